/*
 * Stand-in for the game engine's main activity (the host), written for this project. It does the
 * host's part and no more: it starts the platform with this activity as its listener, logs each
 * result, asks for login once init succeeds, and forwards its lifecycle callbacks.
 */
package com.sydador.cqsgldyzaqlmzf.baku;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.s.plugin.platform.SPlatformWrapper;
import com.s.plugin.platform.base.SPlatformListener;
import com.s.plugin.platform.entity.SErrorPlatform;

import java.util.Map;

public class GameActivity extends Activity implements SPlatformListener {

    private static final String TAG = "GameActivity";

    private final SPlatformWrapper platform = new SPlatformWrapper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "starting " + platform.getPlatformKey() + " SDK " + platform.getPlatformSDKVersion());
        platform.init(this, this);
    }

    private void log(String result, Object detail) {
        Log.i(TAG, detail instanceof SErrorPlatform
                ? result + " " + ((SErrorPlatform) detail).code + " " + ((SErrorPlatform) detail).message
                : result + (detail == null ? "" : " " + detail));
    }

    @Override public void onInitSuccess() { log("onInitSuccess", null); platform.doLogin(); }
    @Override public void onInitFailure(SErrorPlatform error) { log("onInitFailure", error); }
    @Override public void onLoginVerify(Map<String, Object> stateInfo) { log("onLoginVerify", stateInfo); }
    @Override public void onLoginFailure(SErrorPlatform error) { log("onLoginFailure", error); }
    @Override public void onPaySuccess() { log("onPaySuccess", null); }
    @Override public void onPayFailure(SErrorPlatform error) { log("onPayFailure", error); }
    @Override public void onAccountSwitchLogoutSuccess() { log("onAccountSwitchLogoutSuccess", null); }
    @Override public void onAccountSwitchFailure(SErrorPlatform error) { log("onAccountSwitchFailure", error); }
    @Override public void onPlatformExit() { log("onPlatformExit", null); finish(); }
    @Override public void onGameExit() { log("onGameExit", null); }
    @Override public void onAntiAddictionQuerySuccess(int state) { log("onAntiAddictionQuerySuccess", state); }

    @Override
    protected void onResume() {
        super.onResume();
        platform.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        platform.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platform.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platform.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        platform.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
