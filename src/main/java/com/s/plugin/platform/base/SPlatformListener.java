/*
 * Callbacks the game implements; SBasePlatform calls each one from its matching do* method and
 * passes the channel's outcome through without change.
 */
package com.s.plugin.platform.base;

import com.s.plugin.platform.entity.SErrorPlatform;

import java.util.Map;

/**
 * 游戏实现的监听: SDK的每个结果经SBasePlatform交到这里
 */
public interface SPlatformListener {

    void onInitSuccess();

    void onInitFailure(SErrorPlatform error);

    /**
     * 登录成功的状态信息, 由游戏拿到自己的服务器校验
     */
    void onLoginVerify(Map<String, Object> stateInfo);

    void onLoginFailure(SErrorPlatform error);

    void onPaySuccess();

    void onPayFailure(SErrorPlatform error);

    /**
     * Reports the logout half of an account switch; the new login, if any, arrives later through
     * onLoginVerify.
     */
    void onAccountSwitchLogoutSuccess();

    void onAccountSwitchFailure(SErrorPlatform error);

    /**
     * 渠道的退出界面已结束游戏, 游戏直接退出
     */
    void onPlatformExit();

    /**
     * 渠道没有退出界面, 游戏显示自己的
     */
    void onGameExit();

    void onAntiAddictionQuerySuccess(int state);
}
