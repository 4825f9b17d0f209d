/*
 * Application subclass that adds nothing of its own to the SDK application; onCreate only
 * delegates to super.
 */
package com.s.plugin.platform;

import com.sum.wmly.WSdkApplication;

/**
 * 客户端SDK的自定义应用类
 *
 */
public class SPlatformApplication extends WSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
