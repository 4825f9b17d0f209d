/*
 * Launcher splash screen built on the SDK's WanSplashActivity: creation is left to the superclass,
 * and when the SDK splash finishes, onSplashStop starts the game's own splash activity.
 */
package com.sydador.cqsgldyzaqlmzf.baku;

import android.content.Intent;
import android.os.Bundle;

import com.s.core.activity.YouGuSdkSplashActivity;
import com.sum.wmly.WanSplashActivity;

/**
 * 客户端的闪屏类
 */
public class SplashActivity extends WanSplashActivity{
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

	}

    /**
     * 闪屏结束后的操作,将占位闪屏界面替换为真正的游戏界面
     */
    @Override
	public void onSplashStop() {
        //SDK闪屏结束后,开启游戏的闪屏
        startActivity(new Intent(this, YouGuSdkSplashActivity.class));
    }


}
