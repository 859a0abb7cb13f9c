/*
 * Thin wrappers that send info and warning messages to the Android log under tag LogACG.
 */
package org.cocos2dx.javascript;

import android.util.Log;

/**
 * 游戏日志
 */
public class LogACG {
	private static final String TAG = "LogACG";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}
}
