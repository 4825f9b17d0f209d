/*
 * Stand-in for the channel SDK's manager, a sign-in and billing service, written for this project.
 * It keeps the listeners it is given and answers each call after it returns, on the main looper,
 * as a service would. Nobody is signed in (login fails) and nothing is paid (pay fails) unless a
 * test sets user or payAnswer; a test may also call the kept listeners to play the channel's own
 * side. The lifecycle calls are traced in calls.
 */
package com.sum.wmly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.sum.wmly.domain.PayInfor;
import com.sum.wmly.domain.RoleInfo;
import com.sum.wmly.domain.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WsdkManger {

    private static WsdkManger instance;

    public InitLinstener initLinstener;
    public LoginLinstener loginLinstener;
    public PayLinstener payLinstener;
    public LoginOutLinstener loginOutLinstener;
    public SwitchUserLinstener switchUserLinstener;
    public ExitLinstener exitLinstener;

    /** Set by a test: init answers onFailed. */
    public boolean initFails;
    /** The user signed in with the channel; null: login fails. */
    public UserInfo user;
    /** Set by a test: "success" or "cancel"; anything else is unpaid. */
    public String payAnswer;
    /** What showExitDialod gives: -1, the channel has no exit screen. */
    public int exitDialog = -1;
    public RoleInfo roleInfo;
    public PayInfor payInfor;
    public final List<List<Object>> calls = new ArrayList<>();

    public static WsdkManger getInstance(Context context) {
        if (instance == null) {
            instance = new WsdkManger();
        }
        return instance;
    }

    /** Lets a test start with a new service. */
    public static void reset() {
        instance = null;
    }

    public interface InitLinstener {
        void onSuccess();
        void onFailed();
    }

    public interface LoginLinstener {
        void onSuccess(UserInfo userInfo);
        void onFailed(String message);
    }

    public interface PayLinstener {
        void onSuccess(String message);
        void onCancel(String message);
        void onFailed(String message);
    }

    public interface LoginOutLinstener {
        void onSuccess();
        void onFailed();
    }

    public interface SwitchUserLinstener {
        void onSuccess(UserInfo userInfo);
        void onFailed();
    }

    public interface ExitLinstener {
        void onSuccess();
        void onFailed();
    }

    public void setInitLinstener(InitLinstener linstener) { initLinstener = linstener; }
    public void setLoginLinstener(LoginLinstener linstener) { loginLinstener = linstener; }
    public void setPayLinstener(PayLinstener linstener) { payLinstener = linstener; }
    public void setLoginOutLinstener(LoginOutLinstener linstener) { loginOutLinstener = linstener; }
    public void setSwitchUserLinstener(SwitchUserLinstener linstener) { switchUserLinstener = linstener; }
    public void setExitLinstener(ExitLinstener linstener) { exitLinstener = linstener; }

    private void answer(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }

    public void init(Activity activity) {
        answer(() -> {
            if (initFails) {
                initLinstener.onFailed();
            } else {
                initLinstener.onSuccess();
            }
        });
    }

    public void login(Activity activity) {
        answer(() -> {
            if (user != null) {
                loginLinstener.onSuccess(user);
            } else {
                loginLinstener.onFailed("no user signed in");
            }
        });
    }

    public void LoginOut(Activity activity) {
        answer(() -> loginOutLinstener.onSuccess());
    }

    public void pay(Activity activity, PayInfor payInfor) {
        this.payInfor = payInfor;
        answer(() -> {
            if ("success".equals(payAnswer)) {
                payLinstener.onSuccess("paid");
            } else if ("cancel".equals(payAnswer)) {
                payLinstener.onCancel("cancelled");
            } else {
                payLinstener.onFailed("unpaid");
            }
        });
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public int showExitDialod(Activity activity) {
        return exitDialog;
    }

    private void trace(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public void onCreate(Activity activity) { trace("onCreate", activity); }
    public void onResume(Activity activity) { trace("onResume", activity); }
    public void onStart(Activity activity) { trace("onStart", activity); }
    public void onRestart(Activity activity) { trace("onRestart", activity); }
    public void onPause(Activity activity) { trace("onPause", activity); }
    public void onStop(Activity activity) { trace("onStop", activity); }
    public void onDestroy(Activity activity) { trace("onDestroy", activity); }
    public void onNewIntent(Intent intent) { trace("onNewIntent", intent); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        trace("onActivityResult", requestCode, resultCode, data);
    }
    public void onConfigurationChanged(Configuration newConfig) { trace("onConfigurationChanged", newConfig); }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        trace("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }
}
