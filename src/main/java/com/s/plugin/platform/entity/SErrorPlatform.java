/*
 * Immutable error passed to the game's listener. The factories fix one code for each kind, from 1
 * for an init failure to 5 for a failed account switch, and only getInitFailure takes its message
 * from the caller.
 */
package com.s.plugin.platform.entity;

/**
 * SDK交给游戏的错误: 错误码与信息
 */
public class SErrorPlatform {

    public final int code;
    public final String message;

    public SErrorPlatform(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static SErrorPlatform getInitFailure(String message) {
        return new SErrorPlatform(1, message);
    }

    public static SErrorPlatform getLoginFailure() {
        return new SErrorPlatform(2, "登录失败");
    }

    public static SErrorPlatform getPayCancel() {
        return new SErrorPlatform(3, "支付取消");
    }

    public static SErrorPlatform getPayFailure() {
        return new SErrorPlatform(4, "支付失败");
    }

    public static SErrorPlatform getAccountSwitchFailure() {
        return new SErrorPlatform(5, "切换账号失败");
    }
}
