/*
 * The text is spliced into the script as is, so any double quote inside it ends the string
 * literal.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Java 调用脚本层：每个调用把参数放进双引号，交给引擎执行
 */
public class JsJavaConnection {

	// param 由 PayHelper.callback 拼成 action","result，放进引号后即为两个字符串参数
	public static void callJsMethod(String param) {
		// Example: param Charge_Coin_001","1 produces
		// JsJavaConnection.payCallback("Charge_Coin_001","1").
		Cocos2dxJavascriptJavaBridge.evalString("JsJavaConnection.payCallback(\"" + param + "\")");
	}

	// bundle 为URL编码的渠道配置JSON
	public static void callJsMethodNotifyChannel(String bundle) {
		// URL encoding turns the JSON's own quotes into %22, which keeps the whole object inside
		// one string literal.
		Cocos2dxJavascriptJavaBridge.evalString("JsJavaConnection.notifyChannel(\"" + bundle + "\")");
	}

	// bundle 为URL编码的计费点JSON
	public static void callJsMethodNotifyChargeItem(String bundle) {
		Cocos2dxJavascriptJavaBridge.evalString("JsJavaConnection.notifyChargeItem(\"" + bundle + "\")");
	}
}
