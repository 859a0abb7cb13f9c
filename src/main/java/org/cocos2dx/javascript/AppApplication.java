/*
 * Initializes HZCommonSDK once per process, when the application is created, before any activity.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import cn.aldavex.sdk.HZCommonSDK;

/**
 * 游戏的Application：初始化支付SDK
 */
public class AppApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		HZCommonSDK.onApplicationCreate(this);
	}
}
