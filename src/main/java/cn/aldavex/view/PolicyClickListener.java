/*
 * Handles a tap on one payment channel in the chooser dialog by handing the shared request to that
 * channel's payFor.
 */
package cn.aldavex.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.aldavex.sdk.G;
import cn.aldavex.sdk.IChannelPolicy;
import cn.aldavex.sdk.PMPayRequest;

public class PolicyClickListener implements View.OnClickListener {
	private Activity parentActivity;
	private IChannelPolicy channelPolicy;
	private PMPayRequest pmRequest;
	private Dialog parentDialog;
	
	public PolicyClickListener(Activity activity, Dialog dialog, IChannelPolicy policy, PMPayRequest request){
		parentActivity = activity;
		channelPolicy = policy;
		pmRequest = request;
		parentDialog = dialog;
	}
	
	public void onClick(View view) {
		// The dialog closes only when payFor returns true. Otherwise it stays open and onFailed is
		// posted with G.PAY_NOT_SUPPORTED.
		if (channelPolicy.payFor(parentActivity, pmRequest)) {
			parentDialog.dismiss();
		} else {
			// With no listener on the request, a refused payment is silently ignored; otherwise
			// the failure callback runs on the UI thread.
			if (pmRequest.listener != null) {
				parentActivity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						pmRequest.listener.onFailed(pmRequest, G.PAY_NOT_SUPPORTED);
					}
				});
			}
		}
		
	}
	
}
