/*
 * Gives the game one entry point to a channel SDK. The game calls init, pay and the other public
 * methods here, a subclass turns them into channel calls, and the subclass reports each answer
 * through the protected do* methods, which pass it unchanged to the SPlatformListener stored by
 * init. init must come first, because every do* method calls that listener and would throw
 * NullPointerException before it is set. setRoleInfo and pay keep the game's data in roleInfo and
 * payInfo for the subclass to read. The lifecycle hooks, doLogin, doAccountSwitch and doExit are
 * empty unless a subclass overrides them.
 */
package com.s.plugin.platform.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayInfo;
import com.s.plugin.platform.entity.SPayOrder;
import com.s.plugin.platform.entity.SRoleInfo;

import java.util.Map;

/**
 * 客户端SDK的基类: 游戏调用它的入口, 渠道的结果经它交给游戏的监听
 */
public abstract class SBasePlatform {

    protected boolean isDidCallInitSDK;
    protected boolean isInitSucceed;
    /**
     * 游戏已调用登录; 初始化成功后接着登录
     */
    protected boolean isDidCallLogin;
    protected SRoleInfo roleInfo;
    protected SPayInfo payInfo;

    private Activity activity;
    private SPlatformListener listener;

    /**
     * 游戏调用的初始化入口
     */
    public void init(Activity activity, SPlatformListener listener) {
        this.activity = activity;
        this.listener = listener;
        // initSDK runs last, after the activity and listener are stored, so a subclass can use
        // getActivity() and answer through the listener from inside it.
        initSDK();
    }

    protected Activity getActivity() {
        return activity;
    }

    protected abstract void initSDK();

    protected abstract void doPay(SPayOrder order);

    protected abstract void doPlatformAntiAddiction();

    public abstract String getPlatformKey();

    public abstract String getPlatformSDKVersion();

    public void doLogin() {
    }

    public void doAccountSwitch() {
    }

    public void doExit() {
    }

    /**
     * 游戏的角色信息, 键为SRoleInfo的字段名
     */
    public void setRoleInfo(Map<String, String> stateInfo) {
        // Each call replaces the whole record, and the map must carry roleLevel, roleVipLevel and
        // balance as integers, or the SRoleInfo constructor throws.
        roleInfo = new SRoleInfo(stateInfo);
    }

    public void onRoleLevelUpgrade(int currentRoleLevel) {
        // Changes only the stored record, so setRoleInfo must have run first; otherwise roleInfo
        // is null and this throws NullPointerException.
        roleInfo.roleLevel = currentRoleLevel;
    }

    /**
     * 游戏调用的支付入口: 商品, 价格, 角色(键为SPayInfo的字段名)及游戏自己的订单号(orderId)
     */
    public void pay(Map<String, String> payRequest) {
        // payInfo is stored before doPay so the subclass can read the product and role details
        // while it builds the channel order; the order itself carries only orderId.
        payInfo = new SPayInfo(payRequest);
        doPay(new SPayOrder(payRequest.get("orderId")));
    }

    /**
     * 游戏调用的防沉迷查询入口
     */
    public void queryAntiAddiction() {
        doPlatformAntiAddiction();
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    protected void doInitSDKSuccess() {
        isInitSucceed = true;
        //初始化前游戏已调用过登录, 先接着登录, 再通知游戏(游戏在通知里登录也不会登录两次)
        if (isDidCallLogin) {
            doLogin();
        }
        listener.onInitSuccess();
    }

    protected void doInitSDKFailure(SErrorPlatform error) {
        listener.onInitFailure(error);
    }

    protected void doLoginVerify(Map<String, Object> stateInfo) {
        listener.onLoginVerify(stateInfo);
    }

    protected void doLoginFailure(SErrorPlatform error) {
        listener.onLoginFailure(error);
    }

    protected void doPaySuccess() {
        listener.onPaySuccess();
    }

    protected void doPayFailure(SErrorPlatform error) {
        listener.onPayFailure(error);
    }

    protected void doAccountSwitchLogoutSuccess() {
        listener.onAccountSwitchLogoutSuccess();
    }

    protected void doAccountSwitchFailure(SErrorPlatform error) {
        listener.onAccountSwitchFailure(error);
    }

    protected void doPlatformExit() {
        listener.onPlatformExit();
    }

    protected void doGameExit() {
        listener.onGameExit();
    }

    protected void doAntiAddictionQuerySuccess(int state) {
        listener.onAntiAddictionQuerySuccess(state);
    }
}
