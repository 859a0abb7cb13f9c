/*
 * Hands payments to the Dangbei pay SDK: payFor packs the product into an Intent for
 * DangBeiPayActivity and starts it for a result, and onActivityResult reads the returned code and
 * calls the listener of the request saved in pm. Init and login do no channel work and report
 * success, and results only arrive if the host forwards onActivityResult here.
 */
package cn.aldavex.channels.dangbei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.aldavex.sdk.IChannelPolicy;
import cn.aldavex.sdk.PMLoginRequest;
import cn.aldavex.sdk.PMPayRequest;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.util.UUID;

public class DangbeiPayPolicy extends IChannelPolicy{
	public static final String channelIdentity = DangbeiPayPolicy.class.getSimpleName();
	private static final String CHANNEL_IDENTITY = "DANGBEI";
	public static PMLoginRequest loginReq = null;
	public static PMPayRequest payReq = null;
	/**
	 * Request of the latest payFor call; onActivityResult reports to its listener, so a second
	 * payFor before the result arrives replaces it.
	 */
	private PMPayRequest pm;
    public static final int MSG_SHOW_TOAST = 1;
    public static final int MSG_ON_AUTH_RETURN = 2;
	
	@Override
	public boolean initPolicy(final Context context, String cfgFile, String payFile) {
		initSuccess = true;
		return true;
	}

	@Override
	public boolean loginPolicy(final Activity activity, PMLoginRequest req) {
		return true;
	}

	@Override
	public boolean payFor(Activity activity, PMPayRequest req) {
		pm =req;
		final Intent it = new Intent();
        it.setClass(activity, DangBeiPayActivity.class);
        it.putExtra("PID", req.productInfo.productId);
        it.putExtra("Pname", req.productInfo.productName);
        // Price goes as a string, e.g. productPrice 600 becomes "600".
        it.putExtra("Pprice", req.productInfo.productPrice + "");
        it.putExtra("Pdesc", req.productInfo.productName);
        // A fresh random order number each call; the request's orderKey is not sent.
        it.putExtra("order", UUID.randomUUID().toString());
        // Request code 0 is what onActivityResult checks for.
        activity.startActivityForResult(it, 0);
        return true;
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle params = data.getExtras();
                int backCode = params.getInt("back");
                System.out.println("当贝支付返回码" + backCode);
                switch (backCode) {
                    // Only back code 1 reaches the listener, with CHANNEL_IDENTITY as the channel
                    // name.
                    case 1:
                    	pm.listener.onSuccess(pm, CHANNEL_IDENTITY);
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                }
                String order = params.getString("Out_trade_no");
            } else if (pm != null) {
                pm.listener.onCanceled(pm);
            }
        }
    }
	
	@Override
	public void onDestroy(Activity activity) {
		loginReq = null;
	}
}
