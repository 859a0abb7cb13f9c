/*
 * Sends a text message through the default SmsManager and reports three stages to an
 * ISMSSenderCallback: submission of each message part, the radio's sent result, and delivery. Each
 * instance owns two broadcast action names suffixed with its requestId. sendMessage registers
 * one-shot receivers for those names before sending, so the PendingIntents attached to every part
 * fire into them. Use one sender per request, because the delivered flag and the action names
 * belong to the instance.
 */
package com.galtenor.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import java.util.List;

import org.cocos2dx.javascript.LogACG;

public class SMSSender {

	private int serviceId;
	private String requestId;
	private String appUserID;
	private String sendActionName = "SENT_SMS_ACTION";
	private String deliveredActionName = "DELIVERED_SMS_ACTION";
	private Context context;
	/**
	 * Ensures onDelivered fires at most once for this sender.
	 */
	private boolean hasDeliveded = false;

	public SMSSender(Context context, String requestId, int serviceId, String appUserID) {
		this.context = context;
		this.serviceId = serviceId;
		this.requestId = requestId;
		this.appUserID = appUserID;
		// Suffixing with requestId keeps the broadcasts of different requests apart; for example,
		// requestId abc gives SENT_SMS_ACTION_abc.
		sendActionName += "_" + requestId;
		deliveredActionName += "_" + requestId;
	}

	/**
	 * sendSMS
	 * 
	 */
	public int sendMessage(String destNumber, String content, final ISMSSenderCallback callback) {

		LogACG.w("destNumber:" + destNumber + ",content:" + content);

		//---sent sms---
		Intent sentIntent = new Intent(sendActionName);  
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent,  
				0);

		//---when the message is sent---
		context.registerReceiver(new BroadcastReceiver(){  
			@Override  
			public void onReceive(Context _context, Intent _intent) {  
				context.unregisterReceiver(this);
				switch (getResultCode()) {  
				// RESULT_OK is reported as 100, and any other code is passed through unchanged.
				case Activity.RESULT_OK: 
					callback.onSent(serviceId, requestId, appUserID, 100);
					break;  
				default:  
					callback.onSent(serviceId, requestId, appUserID, getResultCode());
					break;  
				}  
			}         
		}, new IntentFilter(sendActionName));

		//---deliver sms---
		Intent deliverIntent = new Intent(deliveredActionName);  
		PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0, deliverIntent,  
				0);   

		//---when the sms has been delivered---
		context.registerReceiver(new BroadcastReceiver(){  
			@Override  
			public void onReceive(Context _context, Intent _intent) {  
				if(!hasDeliveded) {
					callback.onDelivered(serviceId, requestId, appUserID);
					clearAbortBroadcast();
					hasDeliveded = true;
				}
				context.unregisterReceiver(this);
			}         
		}, new IntentFilter(deliveredActionName)); 

		System.out.println("Send " + content + " to " + destNumber);

		//---send the sms---
		SmsManager smsManager = SmsManager.getDefault();    

		// Long content is split into parts, and each part is sent with the same PendingIntents.
		// Each part is followed by onSend with 0 when it was submitted, or 1 when sendTextMessage
		// threw.
		List<String> divideContents = smsManager.divideMessage(content);
		for (String text : divideContents) {
			try {
				smsManager.sendTextMessage(destNumber, null, text, sentPI, deliverPI);  

				callback.onSend(serviceId, requestId, appUserID, 0);
			} catch (Exception e) {
				e.printStackTrace();
				callback.onSend(serviceId, requestId, appUserID, 1);
			}  
		}

		// Always 0, so outcomes arrive only through the callback.
		return 0;  
	}
}
