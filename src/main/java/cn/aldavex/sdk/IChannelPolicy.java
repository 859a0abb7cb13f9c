/*
 * Base class for one payment channel: loadConfig fills the name and config paths from an XML
 * element, then subclasses override initPolicy, loginPolicy, payFor and the lifecycle hooks the
 * host forwards. Defaults do nothing and return false for init, login and pay, so a subclass that
 * skips an override reports failure. initSuccess is false after loadConfig until a subclass's
 * initPolicy sets it.
 */
package cn.aldavex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.w3c.dom.Element;

public abstract class IChannelPolicy {
	/**
	 * Static, so shared by every channel; getUserInfo returns it.
	 */
	static public String	GameUserInfo		= "请先登录";
	protected boolean		initSuccess;
	protected String		channelName;
	private String			cfgPath;
	private String			payPath;

	public String getCfgPath() {
		return cfgPath;
	}

	public String getPayPath() {
		return payPath;
	}

	public String getName() {
		return channelName;
	}

	public boolean getInitSuccess() {
		return initSuccess;
	}

	public boolean initInApplication(final Context context, String cfgPath, String payPath) {
		return false;
	}

	public boolean initPolicy(final Context context, String cfgPath, String payPath) {
		return false;
	}

	public boolean loginPolicy(final Activity activity, PMLoginRequest req) {
		return false;
	}

	public boolean isMusicEnabled(final Activity activity) {
		return true;
	}

	public boolean payFor(final Activity activity, PMPayRequest req) {
		return false;
	}

	/**
	 * Missing attributes come back as empty strings; always returns true.
	 */
	public boolean loadConfig(final Element root) {
		this.channelName = root.getAttribute("name");
		this.cfgPath = root.getAttribute("cfg");
		this.payPath = root.getAttribute("pay");
		initSuccess = false;
		return true;
	}

	public void viewMoreGames(final Activity activity) {
		// Posts the dialog to the UI thread, since Android shows dialogs only there.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage("这里是渠道的更多游戏");
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
	}

	public void exit(final Activity activity, final IExitListener listener) {
		// With no listener nothing happens; otherwise the default tells it on the UI thread
		// through onNo3rdExiterProvide, never onExit.
		if (null == listener) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				listener.onNo3rdExiterProvide();
			}
		});
	}

	public void onCreate(final Activity activity) {

	}

	public void onStart(final Activity activity) {

	}

	public void onReStart(final Activity activity) {

	}

	public void onResume(final Activity activity) {

	}

	public void onPause(final Activity activity) {

	}

	public void onStop(final Activity activity) {

	}

	public void onDestroy(final Activity activity) {

	}

	public void onNewIntent(final Activity activity, Intent intent) {

	}

	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

	}

	public static final String getUserInfo() {
		return GameUserInfo;
	};

	public Bitmap getPayIcon(Context ctx) {
		return null;
	}

	public String getPayTitle(Context ctx) {
		return "支付";
	}
}
