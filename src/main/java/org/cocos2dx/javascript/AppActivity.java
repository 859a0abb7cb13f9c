/*
 * Game activity that stores itself in the static app, starts the payment center, and passes each
 * lifecycle step, new intent and activity result to HZCommonSDK after the framework's own
 * handling.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import cn.aldavex.sdk.HZCommonSDK;

import org.telrozo.pay.PayCenter;

/**
 * 游戏主界面：初始化支付中心，并把生命周期转给支付SDK
 */
public class AppActivity extends Activity {
	public static AppActivity app = null;

	// 渠道号，短信计费时格式化为5位
	public static final int CHANNEL_ID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the SDK calls, so code they reach, and showAlertDialog, can find the
		// activity; it stays null until the first onCreate.
		app = this;
		PayCenter.getInstance().initSDK(this);
		HZCommonSDK.onCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		HZCommonSDK.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		HZCommonSDK.onReStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		HZCommonSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		HZCommonSDK.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		HZCommonSDK.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HZCommonSDK.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		HZCommonSDK.onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		HZCommonSDK.onActivityResult(requestCode, resultCode, data);
	}

	public static void showAlertDialog(final String title, final String message) {
		// Callable from any thread, since the dialog is built and shown on the activity's UI
		// thread. An AppActivity must already have been created, because app is used without a
		// check.
		app.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(app).setTitle(title).setMessage(message)
						.setPositiveButton("确定", null).show();
			}
		});
	}
}
