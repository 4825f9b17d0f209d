/*
 * Stand-in for the channel SDK's splash, written for this project: it shows nothing of its own and,
 * once shown for SPLASH_MILLIS, ends by calling onSplashStop().
 */
package com.sum.wmly;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class WanSplashActivity extends Activity {

    public static final long SPLASH_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
    }

    public abstract void onSplashStop();
}
