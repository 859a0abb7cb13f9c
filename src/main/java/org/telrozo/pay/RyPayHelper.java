/*
 * Turns a game purchase action into a payment. pay() maps the action string to an SDK product id,
 * a MSGS row index and a confirmation text. It then either starts an HZCommonSDK payment or, when
 * ONCE_CHECK is false, shows a confirmation dialog whose OK button sends a billing SMS through
 * SMSSender. Both paths report the outcome through PayCenter.resultCallback, with "1" for success
 * and "0" for failure or cancel. initSDK must run first, because both paths use currentActivity.
 * UI work is posted to AppActivity.app's UI thread.
 */
package org.telrozo.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.aldavex.sdk.HZCommonSDK;
import cn.aldavex.sdk.IPayResultListener;
import cn.aldavex.sdk.PMPayRequest;
import cn.aldavex.sdk.PMProductInfo;
import cn.aldavex.sdk.PayPoint;

import com.galtenor.sms.ISMSSenderCallback;
import com.galtenor.sms.SMSSender;
import com.umeng.analytics.game.UMGameAgent;

import java.text.DecimalFormat;
import java.util.Random;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.LogACG;

public class RyPayHelper extends AbstractPayHelper {
	/**
	 * Pads the channel id to at least five digits, so channel 12 becomes "00012" in sendAcgSms.
	 */
	private static DecimalFormat df = new DecimalFormat("00000");
    /**
     * Each row pairs an SMS destination number (column 0) with a message prefix (column 1). pay()
     * picks a row by index, and every index it sets lies between 0 and 11, matching the twelve
     * rows.
     */
    private static final String[][] MSGS = new String[][] {
    	{"11802115020", "131000NQ000001B001jX001"},
    	{"11802115060", "131000NQ000001B001jY001"},
    	{"11802115080", "131000NQ000001B001jZ001"},
    	{"11802115080", "131000NQ000001B001ja001"},
    	{"11802115080", "131000NQ000001B001jb001"},
		{"11802115100", "131000NQ000001B001jc001"},
    	{"11802115100", "131000NQ000001B001jd001"},
    	{"11802115100", "131000NQ000001B001je001"},
		{"11802115100", "131000NQ000001B001jf001"},
    	{"11802115100", "131000NQ000001B001jg001"},
    	{"11802115100", "131000NQ000001B001jh001"},
    	{"11802115100", "131000NQ000001B001ji001"},

    };
    
    /**
     * Action of the latest matched pay() call. payForHs receives this field, while the dialog path
     * uses the raw argument instead.
     */
    private String callbackAction;
    private Activity currentActivity = null; 
    
    /**
     * Never reassigned in this class, so pay() takes the SDK path unless this initializer changes.
     */
    private boolean ONCE_CHECK = true; //为true时直接走HZ SDK支付，否则弹出二次确认框后发短信
    
	@Override
	public void initSDK(Object ctx) {
		// The cast throws ClassCastException unless ctx is an Activity. The stored activity hosts
		// both the SDK payment and the confirmation dialog.
		currentActivity = (Activity)ctx;
		HZCommonSDK.initializeApp(currentActivity);
	}
	
	public void onReady() {
		
	}
	
	@Override
	public void exitSDK(Object context) {
		
	}
	
	private String hsproductid = null;
	
	/**
	 * Set only by branches that have a title, so it keeps its last value across calls.
	 */
	private String hstitle = null;

	@Override
	public void pay(String callbackAction, Object price) {
		int index = 0;
		String hsproductid = "";
		// price must be a String holding a decimal amount; for example, "6.0" gives 600. A
		// non-numeric string throws NumberFormatException. The result is only logged.
		int priceInCents = (int)(Float.parseFloat((String)price) * 100);
		LogACG.w("RyPayHelper action=" + callbackAction + ",price=" + priceInCents);
		String second_msg_text = "";
        // Each branch chooses the SDK product id, the MSGS row and the dialog text. Some actions
        // share values: both first-gift actions use product gtnx11 and row 11. An unmatched action
        // leaves hsproductid empty and index 0.
        if (callbackAction.equals(IPay.PAY_GOLD_1)) {
           LogACG.w("Charge_Coin_001");
            hsproductid = "gtnx07";
           this.callbackAction = IPay.PAY_GOLD_1;
            index = 1;
            second_msg_text = "\n您选择了6000金币是否确定:\n\n仅需6元。点击确定按钮产生\n扣费，信息费由合作方代收。\n\n";
        } else if (callbackAction.equals(IPay.PAY_GOLD_2)) {
           LogACG.w("Charge_Coin_002");
            hsproductid = "gtnx08";
           this.callbackAction = IPay.PAY_GOLD_2;
            index = 2;
            second_msg_text = "\n您选择了8000金币是否确定:\n\n仅需8元。点击确定按钮产生\n扣费，信息费由合作方代收。\n\n";
         }else if (callbackAction.equals(IPay.PAY_GOLD_3)) {
          LogACG.w("Charge_Coin_003");
         hsproductid = "gtnx09";
          this.callbackAction = IPay.PAY_GOLD_3;
         index = 5;
          second_msg_text = "\n您选择了10000金币是否确定:\n\n仅需10元。点击确定按钮产生\n扣费，信息费由合作方代收。\n\n";
        }else if (callbackAction.equals(IPay.PAY_Limit_Gift)){
           LogACG.w("Charge_Limit_Gift_001");
            index = 7;
            hsproductid = "gtnx05";
            hstitle = "限时特惠";
           this.callbackAction = IPay.PAY_Limit_Gift;
            second_msg_text = "\n限时特惠仅需10元，点击确定按钮\n产生扣费，信息费由合作方代收。\n\n";
        }	else if (callbackAction.equals(IPay.PAY_PROP_FREEZOM)){
           LogACG.w("Charge_Prop_Frozen_001");
            index = 3;
            hsproductid = "gtnx01";
            hstitle = "冰封之术";
            this.callbackAction = IPay.PAY_PROP_FREEZOM;
            second_msg_text = "\n冰封之术道具仅需8元，点击确定按钮\n产生扣费，信息费由合作方代收。\n\n";
        }	else if (callbackAction.equals(IPay.PAY_PROP_DOUBLEGOLD)){
           LogACG.w("Charge_Prop_DoubleCoin_001");
            index = 4;
            hsproductid = "gtnx02";
            hstitle = "双倍金币";
            this.callbackAction = IPay.PAY_PROP_DOUBLEGOLD ;
            second_msg_text = "\n双倍金币道具仅需8元，点击确定按钮\n产生扣费，信息费由合作方代收。\n\n";
        }	else if (callbackAction.equals(IPay.PAY_PROP_BOOM)){
           LogACG.w("Charge_Prop_Padma_001");
            index = 8;
            hsproductid = "gtnx03";
            hstitle = "全屏炸弹";
            this.callbackAction = IPay.PAY_PROP_BOOM;
            second_msg_text = "\n全屏炸弹道具仅需10元，点击确定按钮\n产生扣费，信息费由合作方代收。\n\n";
        }	else if (callbackAction.equals(IPay.PAY_Gift)){
           LogACG.w("Charge_Gift_001");
            index = 9;
            hsproductid = "gtnx04";
            hstitle = "爱心便当";
            this.callbackAction = IPay.PAY_Gift;
            second_msg_text = "\n爱心便当仅需10元，点击确定按钮\n产生扣费，信息费由合作方代收。\n\n";
        }	else if (callbackAction.equals(IPay.PAY_Prop_Gift)){
           LogACG.w("Charge_Prop_Gift_001");
            hsproductid = "gtnx10";
           this.callbackAction = IPay.PAY_Prop_Gift;
            index = 10;
            second_msg_text = "\n道具礼包仅需10元，点击确定按钮\n产生扣费，信息费由合作方代收。\n\n";
        }	else if (callbackAction.equals(IPay.PAY_Emergency)){
           LogACG.w("Charge_Emergency_001");
            index = 0;
            hsproductid = "gtnx06";
            hstitle = "急救锦囊";
           this.callbackAction = IPay.PAY_Emergency;
            second_msg_text = "\n急救锦囊仅需2元，点击确定按钮\n产生扣费，信息费由合作方代收。\n\n";
        }  else if (callbackAction.equals(IPay.PAY_First_Gift)) {
          hsproductid = "gtnx11";
          this.callbackAction = IPay.PAY_First_Gift;
           LogACG.w("Charge_First_Gift_001");
            index = 11;
            second_msg_text = "\n首充礼包仅需10元，点击确定按钮\n产生扣费，信息费由合作方代收。\n\n";
        }  else if (callbackAction.equals(PAY_REGISTER_GIFT)) {
           LogACG.w("RegisterGift001");
            hsproductid = "gtnx11";
          this.callbackAction = PAY_REGISTER_GIFT;
            index = 11;
            second_msg_text = "\n首次登陆礼包仅需10元，点击确定按钮\n产生扣费，信息费由合作方代收。\n\n";
        }
        // For matched actions the field and the parameter hold the same string, so both paths
        // report under the caller's action.
        if(ONCE_CHECK) {
     	   payForHs(hsproductid, this.callbackAction);
        }else {
        	showSecondDialog(index, callbackAction, second_msg_text);
        }
	}
	
    /**
     * Runs on the UI thread. It looks up the pay point for the product id, wraps it in a request
     * with a fresh 10-digit order key, and hands that request to HZCommonSDK.payFor. The listener
     * reports success, failure and cancel to PayCenter.
     */
    private void payForHs(final String hsproductid, final String callbackAction) {  
    	AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
            	PayPoint pt = HZCommonSDK.getPayPoint(hsproductid);  
                PMPayRequest req = new PMPayRequest(generateOrderKey(), new PMProductInfo(pt.getId(), pt.getName(), pt.getName(), pt.getPrice()),  
                        new IPayResultListener() {  
                            
                    @Override  
                    public void onSuccess(PMPayRequest payRequest, String orderNumberID) {  
                    	PayCenter.getInstance().resultCallback(callbackAction, "1");
                    	// Also records an analytics payment event with the pay point's name and
                    	// price.
                    	UMGameAgent.pay(1, payRequest.productInfo.productName, 1, payRequest.productInfo.productPrice, 2);
                    }  
                        
                    @Override  
                    public void onFailed(PMPayRequest payRequest, int error) {  
                    	// Failure and cancel both map to "0", so the game side cannot tell them
                    	// apart.
                    	PayCenter.getInstance().resultCallback(callbackAction, "0");
                    }
                    @Override  
                    public void onCanceled(PMPayRequest payRequest) {   
                    	PayCenter.getInstance().resultCallback(callbackAction, "0");
                    }  
                }) ;  
                
                HZCommonSDK.payFor(currentActivity, req);  
                System.out.println("request" + req);
            }
        });
    }      
    //获得10位随机数
    private static String generateOrderKey() {  

        String chars = "1234567890";  

        Random r = new Random();  

        StringBuilder sb = new StringBuilder();  

        // nextInt(10) yields a value from 0 to 9, and appending the int writes that digit, so the
        // key is ten decimal digits and may start with 0. chars is used only for its length.
        for (int i = 0; i < 10; i++)  

            sb.append(r.nextInt(chars.length()));  

        return sb.toString();  

    }  

    
    /**
     * Shows an OK/Cancel dialog with msg. OK sends the SMS for MSGS row index, and Cancel reports
     * "0" for action.
     */
    public void showSecondDialog(final int index, final String action, final String msg) {
		AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
            	//首先得到Dialog的Builder
            	AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                builder.setMessage(msg);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton){
                    	sendAcgSms(index, action, msg);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton){
                    	PayCenter.getInstance().resultCallback(action, "0");
                    }
                });
                builder.show();
            }
        });
	}

    private void sendAcgSms(final int index, final String action, final String text) {

        // Using the action as requestId gives this request its own sent and delivered broadcast
        // names.
        SMSSender sender = new SMSSender(currentActivity.getBaseContext(), action, 0, "0");
        // Channel id 12 gives "000012", which is appended to the row's prefix to form the SMS
        // body.
        String productId = "0" + df.format(AppActivity.CHANNEL_ID);
        AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
            	Toast toast = Toast.makeText(AppActivity.app, "发送中...", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
		sender.sendMessage(MSGS[index][0], MSGS[index][1] + productId, new ISMSSenderCallback(){
				@Override  
					public void onSent(int serviceId, String requestId, String appUserID, int resultCode) {  
					LogACG.w("serviceId:" + serviceId + ",requestId:" + requestId + ",appUserID:" + appUserID + ",status:" + resultCode);

					// SMSSender maps a successful send to 100, and any other code counts as
					// failure. Because its sent receiver unregisters after the first broadcast,
					// only the first part's result of a multi-part message arrives here.
					if(resultCode == 100) {  
						PayCenter.getInstance().resultCallback(action, "1");
					} else{  
						PayCenter.getInstance().resultCallback(action, "0");
					} 
				}  

				@Override  
					public void onSend(int serviceId, String requestId, String appUserID, int resultCode) {  
					LogACG.w("serviceId:" + serviceId + ",requestId:" + requestId + ",appUserID:" + appUserID + ",status:" + resultCode);
					// 1 means sendTextMessage threw. 0 only confirms submission and is ignored
					// here, because the result is reported from onSent.
					if(resultCode == 1) { 
						PayCenter.getInstance().resultCallback(action, "0");
						AppActivity.app.runOnUiThread(new Runnable() {
				            public void run() {
				            	Toast toast = Toast.makeText(AppActivity.app, "支付失败！", Toast.LENGTH_SHORT);
				                toast.show();
				            }
				        });
					} 
				}  

				@Override  
				public void onDelivered(int serviceId, String requestId, String appUserID) {  
					LogACG.w("serviceId:" + serviceId + ",requestId:" + requestId + ",appUserID:" + appUserID);
				}  
		});  
    }
    
	/**
	 * No SDK operations are handled here, and the lifecycle hooks below are empty too.
	 */
	@Override
	public void operate(int sdkAction, Object param) {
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
}
