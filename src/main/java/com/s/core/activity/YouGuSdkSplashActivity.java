/*
 * Shows the yougu_splash layout for SPLASH_MILLIS, then starts the game's main screen through the
 * ACTION_GAME intent and finishes itself, so the game screen takes the splash's place on the back
 * stack.
 */
package com.s.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sydador.cqsgldyzaqlmzf.baku.R;

/**
 * 游戏的闪屏类: 渠道闪屏结束后显示, 之后开启游戏的主界面
 */
public class YouGuSdkSplashActivity extends Activity {

    /**
     * 游戏主界面在清单中声明的action
     */
    public static final String ACTION_GAME = "com.s.core.action.GAME";

    /**
     * 闪屏显示的时长(毫秒)
     */
    public static final long SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yougu_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //闪屏结束后开启游戏的主界面
                startActivity(new Intent(ACTION_GAME).setPackage(getPackageName()));
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
