/*
 * Singleton front for payments. initSDK creates a RyPayHelper, and later pay, operate and exitSDK
 * calls are delegated to it. Results from helpers come back here and are passed on to
 * PayHelper.callback. initSDK must run before the delegating methods, because mPayHelper stays
 * null until then. The lifecycle hooks are empty.
 */
package org.telrozo.pay;

import android.widget.Toast;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.PayHelper;

//支付中心类
public class PayCenter implements IPay {
	private static PayCenter instance = null;
	private IPay mPayHelper = null;
	
	private PayCenter() {
		
	}
	
	public static PayCenter getInstance() {
		if (instance == null) {
			instance = new PayCenter();
		}
		return instance;
	}
	
	@Override
	public void initSDK(Object context) {
		// Each call replaces the current helper with a new one.
		mPayHelper = new RyPayHelper();
		mPayHelper.initSDK(context);
	}
	
	@Override
	public void exitSDK(Object context) {
		mPayHelper.exitSDK(context);
	}

	@Override
	public void pay(String callbackAction, Object price) {
		mPayHelper.pay(callbackAction, price);
	}

	@Override
	public void operate(int sdkAction, Object param) {
		mPayHelper.operate(sdkAction, param);
	}
	
	@Override
	public void resultCallback(String callbackAction, String payResult) {
		PayHelper.callback(callbackAction, payResult);
	}

	@Override
	public void onActivityCreate() {

	}

	@Override
	public void onActivityResume() {
	}

	@Override
	public void onActivityPause() {
	}

	@Override
	public void onActivityStop() {
	}

	@Override
	public void onActivityDestroy() {
		
	}
	
	public void showSocialDialog() {
		// Toasts have to be shown on the UI thread, so the work is posted to AppActivity.app.
		AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
            	Toast toast = Toast.makeText(AppActivity.app, "学生会暂未开启，请耐心等候！", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
	}
}
