/*
 * Base for payment helpers: it routes results to the PayCenter singleton, which forwards them to
 * PayHelper, and gives activity results a no-op default.
 */
package org.telrozo.pay;

import android.content.Intent;

public abstract class AbstractPayHelper implements IPay {

	@Override
	public void resultCallback(String callbackAction, String payResult) {
		PayCenter.getInstance().resultCallback(callbackAction, payResult);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) { }

}
