/*
 * Adapts the wmly channel SDK to the SBasePlatform contract: initSDK gets the WsdkManger
 * singleton, registers listeners for init, login, pay, logout, account switch and exit, then calls
 * init, and each listener turns an SDK callback into the matching base-class report. Game-facing
 * calls for login, account switch, payment, exit and role updates build the SDK's request objects
 * from base-class state such as roleInfo and payInfo. Activity lifecycle and result callbacks go
 * to the base class first, then to the SDK. Login needs init to have succeeded; otherwise initSDK
 * is run again instead.
 */
package com.s.plugin.platform;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.s.plugin.platform.base.SBasePlatform;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayOrder;
import com.sum.wmly.WsdkManger;
import com.sum.wmly.domain.PayInfor;
import com.sum.wmly.domain.RoleInfo;
import com.sum.wmly.domain.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端SDK接入的包装实现类
 *
 */
public final class SPlatformWrapper extends SBasePlatform {

    /**
     * Set only in initSDK; doExit reads this field, while the other methods fetch the singleton
     * through getInstance.
     */
    private WsdkManger wsdkManger;

    @Override
    protected void initSDK() {
        // Skips only when an earlier call already succeeded; after a failed init (isInitSucceed
        // false), a later call, for example from doLogin, repeats the whole setup.
        if (isDidCallInitSDK && isInitSucceed) {
            return;
        }
        isDidCallInitSDK = true;

        /* 获取SDK的包装类实例 */
        wsdkManger = WsdkManger.getInstance(getActivity());
        /* SDK初始化 */
        wsdkManger.onCreate(getActivity());
        // Listeners are registered before wsdkManger.init at the end, so the init result and later
        // callbacks already have receivers.
        wsdkManger.setInitLinstener(new WsdkManger.InitLinstener() {
            @Override
            public void onSuccess() {
                doInitSDKSuccess();
            }

            @Override
            public void onFailed() {
                doInitSDKFailure(SErrorPlatform.getInitFailure("初始化失败"));
            }
        });
        wsdkManger.setLoginLinstener(new WsdkManger.LoginLinstener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Packs the SDK user fields under the keys username, logintime, token and age for
                // the base-class login verification.
                Map stateInfo = new HashMap<>();
                stateInfo.put("username", userInfo.getUsername());
                stateInfo.put("logintime", userInfo.getLogin_time());
                stateInfo.put("token", userInfo.getToken());
                stateInfo.put("age", userInfo.getAge());
                doLoginVerify(stateInfo);
            }

            @Override
            public void onFailed(String message) {
                // The SDK's failure message is dropped and a generic login failure is reported.
                doLoginFailure(SErrorPlatform.getLoginFailure());
            }
        });
        wsdkManger.setPayLinstener(new WsdkManger.PayLinstener() {
            @Override
            public void onSuccess(String message) {
                doPaySuccess();
            }

            @Override
            public void onCancel(String message) {
                // Cancel and failure both end in doPayFailure and differ only in the error object
                // passed.
                doPayFailure(SErrorPlatform.getPayCancel());
            }

            @Override
            public void onFailed(String message) {
                doPayFailure(SErrorPlatform.getPayFailure());
            }
        });
        wsdkManger.setLoginOutLinstener(new WsdkManger.LoginOutLinstener() {
            @Override
            public void onSuccess() {
                // A successful SDK logout is reported as the logout half of an account switch,
                // followed at once by a fresh doLogin so the user can sign in again.
                doAccountSwitchLogoutSuccess();
                //重新调用登录接口
                SPlatformWrapper.this.doLogin();
            }

            @Override
            public void onFailed() {
                doAccountSwitchFailure(SErrorPlatform.getAccountSwitchFailure());
            }
        });
        // When the SDK has already switched to a new user, the base class is first told that the
        // old account logged out, and the new user is verified one second later on the main thread
        // through postDelayed with 1000 ms.
        wsdkManger.setSwitchUserLinstener(new WsdkManger.SwitchUserLinstener() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                //切换账号成功后需要游戏给SDK一些回调来进行账号的切换逻辑
                //调用登出接口
                doAccountSwitchLogoutSuccess();
                //此处加一个延迟
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //然后调用登陆校验状态的接口
                        Map stateInfo = new HashMap<>();
                        // Unlike the login listener, this map uses the key login_time and carries
                        // no age.
                        stateInfo.put("username", userInfo.getUsername());
                        stateInfo.put("login_time", userInfo.getLogin_time());
                        stateInfo.put("token", userInfo.getToken());
                        doLoginVerify(stateInfo);
                    }
                }, 1000);
            }

            @Override
            public void onFailed() {
                //切换账号失败后,不需要游戏进行登出及登录的逻辑,只需要什么都不用做就可以了
            }
        });
        wsdkManger.setExitLinstener(new WsdkManger.ExitLinstener() {
            @Override
            public void onSuccess() {
                doPlatformExit();
            }

            @Override
            public void onFailed() {

            }
        });
        // Starts SDK initialization; the outcome arrives later through the init listener
        // registered above.
        wsdkManger.init(getActivity());
    }

    @Override
    public void doLogin() {
        super.doLogin();
        isDidCallLogin = true;

        // Without a successful init, no login request reaches the SDK here: initSDK runs again and
        // this call returns.
        if (!isInitSucceed) {
            initSDK();
            return;
        }
        //调用SDK的登录方法
        WsdkManger.getInstance(getActivity()).login(getActivity());
    }

    @Override
    public void setRoleInfo(Map<String, String> stateInfo) {
        // super runs first, so any change it makes to roleInfo is part of the upload.
        super.setRoleInfo(stateInfo);
        //数据上报
        uploadRoleData();
    }

    @Override
    public void onRoleLevelUpgrade(int currentRoleLevel) {
        super.onRoleLevelUpgrade(currentRoleLevel);
        //数据上报
        uploadRoleData();
    }

    /**
     * Maps the base-class roleInfo onto the SDK's RoleInfo, turning numbers into strings by
     * concatenating with an empty string (roleLevel 35 becomes "35"); fields with no source in
     * roleInfo get fixed values such as "0" and "999".
     */
    private void uploadRoleData() {
        RoleInfo channelRoleInfo = new RoleInfo();
        channelRoleInfo.setFriendlist("0");
        channelRoleInfo.setGameRoleBalance(roleInfo.balance + "");
        channelRoleInfo.setGameRoleGender("男");
        channelRoleInfo.setGameRolePower("999");
        channelRoleInfo.setPartyId("0");
        channelRoleInfo.setPartyName(roleInfo.partyName);
        channelRoleInfo.setPartyRoleName("0");
        channelRoleInfo.setRoleName(roleInfo.roleName);
        channelRoleInfo.setPartyRoleId("0");
        channelRoleInfo.setRoleCreateTime("0");
        channelRoleInfo.setProfession("0");
        channelRoleInfo.setProfessionId("0");
        channelRoleInfo.setRoleLevel(roleInfo.roleLevel + "");
        channelRoleInfo.setRoleId(roleInfo.roleId);
        channelRoleInfo.setServerId(roleInfo.zoneId);
        channelRoleInfo.setServerName(roleInfo.zoneName);
        channelRoleInfo.setVipLevel(roleInfo.roleVipLevel + "");
        WsdkManger.getInstance(getActivity()).setRoleInfo(channelRoleInfo);
    }

    /**
     * Account switching is driven only by the SDK logout; the logout listener then reports the
     * outcome and restarts login.
     */
    @Override
    public void doAccountSwitch() {
        super.doAccountSwitch();
        //调用SDK的登出接口,在【登出】回调中需要调【doAccountSwitchLogoutSuccess】或者调【doAccountSwitchFailure】
        WsdkManger.getInstance(getActivity()).LoginOut(getActivity());
    }

    /**
     * Builds a single-item purchase from payInfo: amount and unit price are both productPrice with
     * count 1, and the order id is sent both as the CP order id and as the extras parameter.
     */
    @Override
    protected void doPay(SPayOrder order) {
        PayInfor payInfor = new PayInfor();
        payInfor.setAmount(payInfo.productPrice);
        payInfor.setCount(1);
        payInfor.setPrice(payInfo.productPrice);
        payInfor.setCpOrderID(order.orderId);
        payInfor.setExtrasParams(order.orderId);
        payInfor.setGameRoleBalance("" + payInfo.balance);
        payInfor.setGoodsdesc(payInfo.productDesc);
        payInfor.setGoodsID(payInfo.productId);
        payInfor.setGoodsName(payInfo.productName);
        payInfor.setPartyName(payInfo.partyName);
        payInfor.setRoleId(payInfo.roleId);
        payInfor.setRoleName(payInfo.roleName);
        payInfor.setServerId(payInfo.zoneId);
        payInfor.setServerName(payInfo.zoneName);
        payInfor.setUserLevel("" + payInfo.roleLevel);
        payInfor.setVipLevel("" + payInfo.roleVipLevel);
        WsdkManger.getInstance(getActivity()).pay(getActivity(), payInfor);
    }

    @Override
    public void doExit() {
        super.doExit();
        //WsdkManger提供一个内置的退出界面
        int isExit = wsdkManger.showExitDialod(getActivity());
        // Any value other than -1 is taken to mean the SDK shows its own dialog, so the platform
        // exit is reported right away; the exit listener also calls doPlatformExit when the user
        // confirms.
        if (isExit == -1) { //渠道没有退出界面
            doGameExit();
        } else { //渠道有界面
            doPlatformExit();
        }
    }

    @Override
    protected void doPlatformAntiAddiction() {
        // Reports a successful anti-addiction query with the value 2 without asking the SDK.
        doAntiAddictionQuerySuccess(2);
    }

    /**
     * Each lifecycle and result callback from here on calls super first, then passes the same
     * arguments to the SDK singleton fetched through getInstance.
     */
    @Override
    public void onResume() {
        super.onResume();
        WsdkManger.getInstance(getActivity()).onResume(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        WsdkManger.getInstance(getActivity()).onStart(getActivity());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        WsdkManger.getInstance(getActivity()).onRestart(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        WsdkManger.getInstance(getActivity()).onPause(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        WsdkManger.getInstance(getActivity()).onStop(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WsdkManger.getInstance(getActivity()).onDestroy(getActivity());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WsdkManger.getInstance(getActivity()).onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WsdkManger.getInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WsdkManger.getInstance(getActivity()).onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WsdkManger.getInstance(getActivity()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getPlatformKey() {
        return "8ku";
    }

    @Override
    public String getPlatformSDKVersion() {
        return "1.0";
    }

}
