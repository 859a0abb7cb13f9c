/*
 * Connects the game's script layer to native Android code for payments, channel setup and exit
 * handling. Purchases go out through payAction to the PayCenter singleton. Results return through
 * callback, which logs them and passes one joined string to JsJavaConnection. notifyChannel and
 * notifyChargeItem each build a JSON string from fixed values, URL-encode it as UTF-8 and hand it
 * to a JsJavaConnection method; the CHANNEL constant picks which channel bundle is built. Every
 * member is static, the only mutable state is the CHANNEL_MEG_SOUND flag, and the code shown needs
 * no particular call order.
 */
package org.cocos2dx.javascript;

import android.content.DialogInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.telrozo.pay.PayCenter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper {
	
	/**
	 * The three result codes are Strings rather than ints, so they can be passed directly as the
	 * result argument of callback, e.g. callback("Coin_1", RESULT_OK).
	 */
	public static final String RESULT_OK = "1";
	public static final String RESULT_FAIL = "-1";
	public static final String RESULT_CANCEL = "2";
	public static boolean CHANNEL_MEG_SOUND = true;

	/**
	 * notifyChannel compares this with equals; with the value "RY_U" the third branch runs and
	 * buildUChannelBundle supplies the bundle, while a value matching none of the four names
	 * leaves the bundle empty.
	 */
	public static final String CHANNEL = "RY_U";
	
	/**
	 * Logs first, then forwards both strings unchanged to the PayCenter singleton; nothing is
	 * returned here, so any purchase outcome has to arrive later by another path.
	 */
	public static void payAction(String action, String msg) {
		LogACG.i("action : " + action + " ,msg = " + msg);
		PayCenter.getInstance().pay(action, msg);
	}
	
	public static void callback(String action, String result) {
		// Joins the two values with a quote, comma, quote sequence, e.g. action "Coin_1" and
		// result "1" give Coin_1","1; neither value is escaped before joining, so the text is
		// passed on exactly as built.
		String param = action + "\",\"" + result;
		LogACG.w( "param:" + param );
		JsJavaConnection.callJsMethod(param );
	}
	
	public static void requestUmengEvent(String eventId){
	}
	
	public static void requestExitSDK(){
	}
	
	public static void requestExitGame(){
		// Android dialogs must be created and shown on the main thread, so the builder work is
		// posted with runOnUiThread and this method returns before the dialog appears.
		AppActivity.app.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// AppActivity.app serves both to post the runnable and as the dialog's context, so
				// it must still refer to a live activity when the runnable runs.
				CustomDialog.Builder builder = new CustomDialog.Builder(AppActivity.app);
				builder.setTitle("您确定要退出《高藤女校》吗？");
				builder.setPositiveButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Dismissing first closes the dialog window, then System.exit(0) ends the
						// whole process with status 0, so nothing placed after it in this handler
						// would run.
						System.exit(0);
					}
				});
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only closes the dialog; the game keeps running and no exit call is made.
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}
	
	public static void requestMoreGame(){
	}
	
	public static void requestServiceStatement() {
		AppActivity.showAlertDialog("客服声明",
			"本游戏的版权归 示例互动工作室所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场，炫彩公司对此不承担任何法律责任。");
	}
	
	public static void notifyChannel(){
		// Starts empty so that an unmatched CHANNEL still sends a value; encoding an empty string
		// yields an empty string.
		String bundle = "";
		if(CHANNEL.equals("RY_E3")){
			bundle = buildE3ChannelBundle();
		}else if(CHANNEL.equals("RY_GMUE")){
			bundle = buildGMUEChannelBundle();
		}else if(CHANNEL.equals("RY_U")){
			bundle = buildUChannelBundle();
		}else if(CHANNEL.equals("RY_GMUEum")){
			bundle = buildGMUEumChannelBundle();
		}
		LogACG.w("bundle:" +bundle);
		try {
			// URL-encoding turns JSON punctuation into percent escapes, e.g. {"CHANNEL":"Ry"}
			// becomes %7B%22CHANNEL%22%3A%22Ry%22%7D, and spaces become +, so the receiving side
			// has to decode before it parses.
			JsJavaConnection.callJsMethodNotifyChannel(URLEncoder.encode(bundle, "utf-8") );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each of the four channel builders returns a fresh JSON string with the same twelve keys:
	 * CHANNEL, set to "Ry" in all four, plus eleven boolean flags. This one is the only builder
	 * that sets CUSTOM_SERVICE_STATEMENT to true.
	 */
	public static String buildE3ChannelBundle(){
		JSONObject mJsChannel = new JSONObject();
		try {
			mJsChannel.put("CHANNEL", "Ry");

			mJsChannel.put("CUSTOM_UMENG_EVENT", true);//是否自定义umeng事件
			mJsChannel.put("CUSTOM_CHARGE", false);//是否自定义计费
			mJsChannel.put("CUSTOM_SOUND", true);	//是否开启自定义声音
			mJsChannel.put("CUSTOM_EXIT_SDK", true);	//允许自定义退出SDK
			mJsChannel.put("CUSTOM_EXIT_GAME", true);	//允许自定义退出游戏
			mJsChannel.put("CUSTOM_EXIT_GAME_DISPLAY", true);	//退出游戏显示界面
			mJsChannel.put("CUSTOM_MORE_GAME", true);//允许自定义更多游戏
			mJsChannel.put("CUSTOM_MORE_GAME_DISPLAY", true);//更多游戏显示界面
			mJsChannel.put("CUSTOM_SERVICE_STATEMENT", true);//客服声明
			
			mJsChannel.put("INTERCEPT_SOCIAL", false);//是否拦截分享
			mJsChannel.put("INTERCEPT_CHARGE", false);//是否拦截计费
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJsChannel.toString();
	}
	
	/**
	 * Matches buildE3ChannelBundle except that CUSTOM_SERVICE_STATEMENT is false.
	 */
	public static String buildGMUEChannelBundle(){
		JSONObject mJsChannel = new JSONObject();
		try {
			mJsChannel.put("CHANNEL", "Ry");

			mJsChannel.put("CUSTOM_UMENG_EVENT", true);//是否自定义umeng事件
			mJsChannel.put("CUSTOM_CHARGE", false);//是否自定义计费
			mJsChannel.put("CUSTOM_SOUND", true);	//是否开启自定义声音
			mJsChannel.put("CUSTOM_EXIT_SDK", true);	//允许自定义退出SDK
			mJsChannel.put("CUSTOM_EXIT_GAME", true);	//允许自定义退出游戏
			mJsChannel.put("CUSTOM_EXIT_GAME_DISPLAY", true);	//退出游戏显示界面
			mJsChannel.put("CUSTOM_MORE_GAME", true);//允许自定义更多游戏
			mJsChannel.put("CUSTOM_MORE_GAME_DISPLAY", true);//更多游戏显示界面
			mJsChannel.put("CUSTOM_SERVICE_STATEMENT", false);//客服声明
			
			mJsChannel.put("INTERCEPT_SOCIAL", false);//是否拦截分享
			mJsChannel.put("INTERCEPT_CHARGE", false);//是否拦截计费
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJsChannel.toString();
	}
	
	/**
	 * Differs from buildGMUEChannelBundle only in turning CUSTOM_MORE_GAME and
	 * CUSTOM_MORE_GAME_DISPLAY off; all other flags are the same.
	 */
	public static String buildUChannelBundle(){
		JSONObject mJsChannel = new JSONObject();
		try {
			mJsChannel.put("CHANNEL", "Ry");

			mJsChannel.put("CUSTOM_UMENG_EVENT", true);//是否自定义umeng事件
			mJsChannel.put("CUSTOM_CHARGE", false);//是否自定义计费
			mJsChannel.put("CUSTOM_SOUND", true);	//是否开启自定义声音
			mJsChannel.put("CUSTOM_EXIT_SDK", true);	//允许自定义退出SDK
			mJsChannel.put("CUSTOM_EXIT_GAME", true);	//允许自定义退出游戏
			mJsChannel.put("CUSTOM_EXIT_GAME_DISPLAY", true);	//退出游戏显示界面
			mJsChannel.put("CUSTOM_MORE_GAME", false);//允许自定义更多游戏
			mJsChannel.put("CUSTOM_MORE_GAME_DISPLAY", false);//更多游戏显示界面
			mJsChannel.put("CUSTOM_SERVICE_STATEMENT", false);//客服声明
			
			mJsChannel.put("INTERCEPT_SOCIAL", false);//是否拦截分享
			mJsChannel.put("INTERCEPT_CHARGE", false);//是否拦截计费
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJsChannel.toString();
	}
	
	/**
	 * Produces exactly the same key and value pairs as buildUChannelBundle; only the CHANNEL name
	 * that selects it differs.
	 */
	public static String buildGMUEumChannelBundle(){
		JSONObject mJsChannel = new JSONObject();
		try {
			mJsChannel.put("CHANNEL", "Ry");

			mJsChannel.put("CUSTOM_UMENG_EVENT", true);//是否自定义umeng事件
			mJsChannel.put("CUSTOM_CHARGE", false);//是否自定义计费
			mJsChannel.put("CUSTOM_SOUND", true);	//是否开启自定义声音
			mJsChannel.put("CUSTOM_EXIT_SDK", true);	//允许自定义退出SDK
			mJsChannel.put("CUSTOM_EXIT_GAME", true);	//允许自定义退出游戏
			mJsChannel.put("CUSTOM_EXIT_GAME_DISPLAY", true);	//退出游戏显示界面
			mJsChannel.put("CUSTOM_MORE_GAME", false);//允许自定义更多游戏
			mJsChannel.put("CUSTOM_MORE_GAME_DISPLAY", false);//更多游戏显示界面
			mJsChannel.put("CUSTOM_SERVICE_STATEMENT", false);//客服声明
			
			mJsChannel.put("INTERCEPT_SOCIAL", false);//是否拦截分享
			mJsChannel.put("INTERCEPT_CHARGE", false);//是否拦截计费
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mJsChannel.toString();
	}
	
	public static void notifyChargeItem(){
		// Follows the same encode-and-send path as notifyChannel, but there is no branch: every
		// channel receives the same item list.
		String bundle = buildChargeBundle();
		LogACG.w( "bundle:" + bundle);
		try {
			JsJavaConnection.callJsMethodNotifyChargeItem(URLEncoder.encode(bundle, "utf-8") );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public static String buildChargeBundle(){
		JSONObject bundle = new JSONObject();
		// Array positions follow the order of the put calls, so index 0 is Coin_1 and index 11 is
		// RegisterGift; PropGift, FirstGift and LimitGift come before Gift here, which is not
		// their order in the class.
		JSONArray chargeItemArray = new JSONArray();
		chargeItemArray.put(buildCoinItem_1());
		chargeItemArray.put(buildCoinItem_2());
		chargeItemArray.put(buildCoinItem_3());
		chargeItemArray.put(buildFrozenItem());
		chargeItemArray.put(buildDoubleCoinItem());
		chargeItemArray.put(buildPadmaItem());
		chargeItemArray.put(buildPropGiftItem());
		chargeItemArray.put(buildFirstGiftItem());
		chargeItemArray.put(buildLimitGiftItem());
		chargeItemArray.put(buildGiftItem());
		chargeItemArray.put(buildEmergencyItem());
		chargeItemArray.put(buildRegisterGift());
		try {
			// Wraps the twelve-item array under the single key ChargeItem, giving
			// {"ChargeItem":[...]}.
			bundle.put("ChargeItem", chargeItemArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle.toString();
	}
	
	/**
	 * Each item builder returns a new object with the same fourteen keys: eight text fields (tag,
	 * ID, title, image, introduction, content, success tip and fail tip) and six integer counts.
	 * The twelve chargeTag values are all distinct.
	 */
	public static JSONObject buildCoinItem_1() {
		JSONObject coinItem = new JSONObject();
		try {
			coinItem.put("chargeTag", "Coin_1");
			coinItem.put("chargeID", "Charge_Coin_001");
			coinItem.put("chargeTitle", "金币充值");
			coinItem.put("chargeImg", "");
			coinItem.put("chargeIntroduce", "金币充值");
			coinItem.put("chargeContent", "您选择了6000金币是否购买:\n\n仅需6元。点击购买按钮产生\n扣费，信息费由合作方代收。");
			coinItem.put("chargeSuccessTip", "恭喜您，成功购买了6000金币，\n请继续战斗吧~ Fighting~");
			coinItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			// Among the counts, the coin items set only chargeGiveNum and chargeCoinNum, here 600
			// and 6000, and leave the three prop counts at zero.
			coinItem.put("chargeGiveNum", 600);
			coinItem.put("chargeCoinNum", 6000);
			coinItem.put("chargeFrozenNum", 0);
			coinItem.put("chargeDoubleCoinNum", 0);
			coinItem.put("chargePadmaNum", 0);
			
			coinItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return coinItem;
	}
	
	public static JSONObject buildCoinItem_2() {
		JSONObject coinItem = new JSONObject();
		try {
			coinItem.put("chargeTag", "Coin_2");
			coinItem.put("chargeID", "Charge_Coin_002");
			coinItem.put("chargeTitle", "金币充值");
			coinItem.put("chargeImg", "");
			coinItem.put("chargeIntroduce", "金币充值");
			coinItem.put("chargeContent", "您选择了8000金币是否购买:\n\n仅需8元。点击购买按钮产生\n扣费，信息费由合作方代收。");
			coinItem.put("chargeSuccessTip", "恭喜您，成功购买了8000金币，\n请继续战斗吧~ Fighting~");
			coinItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			// This tier gives 1500 alongside 8000 coins. That ratio differs from the first tier's
			// 600 per 6000, so each tier's numbers have to be edited on their own rather than
			// derived.
			coinItem.put("chargeGiveNum", 1500);
			coinItem.put("chargeCoinNum", 8000);
			coinItem.put("chargeFrozenNum", 0);
			coinItem.put("chargeDoubleCoinNum", 0);
			coinItem.put("chargePadmaNum", 0);
			
			coinItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return coinItem;
	}
	
	public static JSONObject buildCoinItem_3() {
		JSONObject coinItem = new JSONObject();
		try {
			coinItem.put("chargeTag", "Coin_3");
			coinItem.put("chargeID", "Charge_Coin_003");
			coinItem.put("chargeTitle", "金币充值");
			coinItem.put("chargeImg", "");
			coinItem.put("chargeIntroduce", "金币充值");
			coinItem.put("chargeContent", "您选择了10000金币是否购买:\n\n仅需10元。点击购买按钮产生\n扣费，信息费由合作方代收。");
			coinItem.put("chargeSuccessTip", "恭喜您，成功购买了10000金币，\n请继续战斗吧~ Fighting~");
			coinItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			// The third tier pairs 2000 with 10000 coins, following the same shape as the two
			// tiers above.
			coinItem.put("chargeGiveNum", 2000);
			coinItem.put("chargeCoinNum", 10000);
			coinItem.put("chargeFrozenNum", 0);
			coinItem.put("chargeDoubleCoinNum", 0);
			coinItem.put("chargePadmaNum", 0);
			
			coinItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return coinItem;
	}
	
	/**
	 * Each prop item sets exactly one prop count to 3 and leaves coins at zero: chargeFrozenNum
	 * here, chargeDoubleCoinNum and chargePadmaNum in the next two builders.
	 */
	public static JSONObject buildFrozenItem() {
		JSONObject frozenItem = new JSONObject();
		try {
			frozenItem.put("chargeTag", "Frozen");
			frozenItem.put("chargeID", "Charge_Prop_Frozen_001");
			frozenItem.put("chargeTitle", "道具购买");
			// Image names are plain file names carried as text; nothing here checks that the files
			// exist.
			frozenItem.put("chargeImg", "charge_prop_frozen.png");
			frozenItem.put("chargeIntroduce", "全屏冰冻道具可以将全屏\n的僵尸菇凉一直冰冻下去哦，\n可以更方便的解救她们");
			frozenItem.put("chargeContent", "此道具仅需8元，点击购买按钮\n产生扣费，信息费由合作方代\n收");
			frozenItem.put("chargeSuccessTip", "恭喜您，成功购买了全屏冰冻x3，\n请继续战斗吧~ Fighting~");
			frozenItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			frozenItem.put("chargeGiveNum", 0);
			frozenItem.put("chargeCoinNum", 0);
			frozenItem.put("chargeFrozenNum", 3);
			frozenItem.put("chargeDoubleCoinNum", 0);
			frozenItem.put("chargePadmaNum", 0);
			
			frozenItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return frozenItem;
	}
	
	public static JSONObject buildDoubleCoinItem() {
		JSONObject doubleCoinItem = new JSONObject();
		try {
			doubleCoinItem.put("chargeTag", "DoubleCoin");
			doubleCoinItem.put("chargeID", "Charge_Prop_DoubleCoin_001");
			doubleCoinItem.put("chargeTitle", "道具购买");
			doubleCoinItem.put("chargeImg", "charge_prop_doublecoin.png");
			doubleCoinItem.put("chargeIntroduce", "双倍金币道具使一定的时间内\n获得的金币数加倍，简直是\n发财致富居家旅行必备良药~");
			doubleCoinItem.put("chargeContent", "此道具仅需8元，点击购买按钮\n产生扣费，信息费由合作方代\n收");
			doubleCoinItem.put("chargeSuccessTip", "恭喜您，成功购买了双倍金币x3，\n请继续战斗吧~ Fighting~");
			doubleCoinItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			doubleCoinItem.put("chargeGiveNum", 0);
			doubleCoinItem.put("chargeCoinNum", 0);
			doubleCoinItem.put("chargeFrozenNum", 0);
			doubleCoinItem.put("chargeDoubleCoinNum", 3);
			doubleCoinItem.put("chargePadmaNum", 0);
			
			doubleCoinItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return doubleCoinItem;
	}
	
	public static JSONObject buildPadmaItem() {
		JSONObject padmaItem = new JSONObject();
		try {
			padmaItem.put("chargeTag", "Padma");
			padmaItem.put("chargeID", "Charge_Prop_Padma_001");
			padmaItem.put("chargeTitle", "道具购买");
			padmaItem.put("chargeImg", "charge_prop_padma.png");
			padmaItem.put("chargeIntroduce", "全屏炸弹可以消灭满屏\n的僵尸菇凉，给你带来\n前所未有的惊喜!");
			padmaItem.put("chargeContent", "此道具仅需10元，点击购买按钮\n产生扣费，信息费由合作方代\n收");
			padmaItem.put("chargeSuccessTip", "恭喜您，成功购买了全屏炸弹x3，\n请继续战斗吧~ Fighting~");
			padmaItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			padmaItem.put("chargeGiveNum", 0);
			padmaItem.put("chargeCoinNum", 0);
			padmaItem.put("chargeFrozenNum", 0);
			padmaItem.put("chargeDoubleCoinNum", 0);
			padmaItem.put("chargePadmaNum", 3);
			
			padmaItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return padmaItem;
	}
	
	/**
	 * Gift sets all three prop counts to 3 and chargeCoinNum to 9888, with chargeGiveNum at zero.
	 */
	public static JSONObject buildGiftItem() {
		JSONObject giftItem = new JSONObject();
		try {
			giftItem.put("chargeTag", "Gift");
			giftItem.put("chargeID", "Charge_Gift_001");
			giftItem.put("chargeTitle", "爱心便当");
			giftItem.put("chargeImg", "charge_icon_gift.png");
			giftItem.put("chargeIntroduce", "争分夺秒豪礼抢不停\n只需10元即可换购\n价值22元豪华大礼包！");
			giftItem.put("chargeContent", "8888金币 \n双倍金币x1\n冰封之术x1\n全屏炸弹x1");
			giftItem.put("chargeSuccessTip", "恭喜您，成功购买了豪华大礼包，\n请继续战斗吧~ Fighting~");
			giftItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			giftItem.put("chargeGiveNum", 0);
			giftItem.put("chargeCoinNum", 9888);
			giftItem.put("chargeFrozenNum", 3);
			giftItem.put("chargeDoubleCoinNum", 3);
			giftItem.put("chargePadmaNum", 3);
			
			giftItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return giftItem;
	}
	
	/**
	 * FirstGift and LimitGift carry identical counts, 18888 coins and 3 of each prop; they differ
	 * only in tag, ID and title.
	 */
	public static JSONObject buildFirstGiftItem() {
		JSONObject giftItem = new JSONObject();
		try {
			giftItem.put("chargeTag", "FirstGift");
			giftItem.put("chargeID", "Charge_First_Gift_001");
			giftItem.put("chargeTitle", "首充礼包");
			giftItem.put("chargeImg", "charge_icon_gift.png");
			giftItem.put("chargeIntroduce", "争分夺秒豪礼抢不停\n只需10元即可换购\n价值22元豪华大礼包！");
			giftItem.put("chargeContent", "8888金币 \n双倍金币x1\n冰封之术x1\n全屏炸弹x1");
			giftItem.put("chargeSuccessTip", "恭喜您，成功购买~ Fighting~");
			giftItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			giftItem.put("chargeGiveNum", 0);
			giftItem.put("chargeCoinNum", 18888);
			giftItem.put("chargeFrozenNum", 3);
			giftItem.put("chargeDoubleCoinNum", 3);
			giftItem.put("chargePadmaNum", 3);
			
			giftItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return giftItem;
	}
	
	/**
	 * PropGift grants no coins and 5 of each prop, the largest prop counts of any item.
	 */
	public static JSONObject buildPropGiftItem() {
		JSONObject giftItem = new JSONObject();
		try {
			giftItem.put("chargeTag", "PropGift");
			giftItem.put("chargeID", "Charge_Prop_Gift_001");
			giftItem.put("chargeTitle", "道具礼包");
			giftItem.put("chargeImg", "charge_icon_gift.png");
			giftItem.put("chargeIntroduce", "争分夺秒豪礼抢不停\n只需10元即可换购\n价值22元豪华大礼包！");
			giftItem.put("chargeContent", "8888金币 \n双倍金币x1\n冰封之术x1\n全屏炸弹x1");
			giftItem.put("chargeSuccessTip", "恭喜您，成功购买~ Fighting~");
			giftItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			giftItem.put("chargeGiveNum", 0);
			giftItem.put("chargeCoinNum", 0);
			giftItem.put("chargeFrozenNum", 5);
			giftItem.put("chargeDoubleCoinNum", 5);
			giftItem.put("chargePadmaNum", 5);
			
			giftItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return giftItem;
	}
	
	public static JSONObject buildLimitGiftItem() {
		JSONObject giftItem = new JSONObject();
		try {
			giftItem.put("chargeTag", "LimitGift");
			giftItem.put("chargeID", "Charge_Limit_Gift_001");
			giftItem.put("chargeTitle", "限时礼包");
			giftItem.put("chargeImg", "charge_icon_gift.png");
			giftItem.put("chargeIntroduce", "争分夺秒豪礼抢不停\n只需10元即可换购\n价值22元豪华大礼包！");
			giftItem.put("chargeContent", "8888金币 \n双倍金币x1\n冰封之术x1\n全屏炸弹x1");
			giftItem.put("chargeSuccessTip", "恭喜您，成功购买~ Fighting~");
			giftItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			giftItem.put("chargeGiveNum", 0);
			giftItem.put("chargeCoinNum", 18888);
			giftItem.put("chargeFrozenNum", 3);
			giftItem.put("chargeDoubleCoinNum", 3);
			giftItem.put("chargePadmaNum", 3);
			
			giftItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return giftItem;
	}
	
	/**
	 * Emergency grants 5000 coins and no props.
	 */
	public static JSONObject buildEmergencyItem() {
		JSONObject emergencyItem = new JSONObject();
		try {
			emergencyItem.put("chargeTag", "Emergency");
			emergencyItem.put("chargeID", "Charge_Emergency_001");
			emergencyItem.put("chargeTitle", "急救锦囊");
			emergencyItem.put("chargeImg", "charge_icon_emergency.png");
			emergencyItem.put("chargeIntroduce", "获得超值优惠2元急救锦囊，\n绝处逢生大反击，战斗吧主人~");
			emergencyItem.put("chargeContent", "2元换购超值\n急救锦囊，内含2100金币。");
			emergencyItem.put("chargeSuccessTip", "恭喜您，成功购买了急救锦囊，\n请继续战斗吧~ Fighting~");
			emergencyItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			emergencyItem.put("chargeGiveNum", 0);
			emergencyItem.put("chargeCoinNum", 5000);
			emergencyItem.put("chargeFrozenNum", 0);
			emergencyItem.put("chargeDoubleCoinNum", 0);
			emergencyItem.put("chargePadmaNum", 0);
			
			emergencyItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return emergencyItem;
	}
	
	/**
	 * RegisterGift's ID has no Charge_ prefix, unlike the other eleven IDs; it grants 9888 coins
	 * and 2 of each prop.
	 */
	public static JSONObject buildRegisterGift() {
		JSONObject giftItem = new JSONObject();
		try {
			giftItem.put("chargeTag", "RegisterGift");
			giftItem.put("chargeID", "RegisterGift001");
			giftItem.put("chargeTitle", "首次登陆礼包");
			giftItem.put("chargeImg", "charge_icon_emergency.png");
			giftItem.put("chargeIntroduce", "获得超值优惠10元首次登陆礼包，\n轻轻的跟我走，战斗吧主人~");
			giftItem.put("chargeContent", "10元换购超值\n首次登陆礼包，机会只有一次，不能错过哦。");
			giftItem.put("chargeSuccessTip", "恭喜您，成功购买了首次登陆礼包，\n请继续战斗吧~ Fighting~");
			giftItem.put("chargeFailTip", "您的购买请求失败了，很抱歉！。");
			
			giftItem.put("chargeGiveNum", 0);
			giftItem.put("chargeCoinNum", 9888);
			giftItem.put("chargeFrozenNum", 2);
			giftItem.put("chargeDoubleCoinNum", 2);
			giftItem.put("chargePadmaNum", 2);
			
			giftItem.put("chargeMoney", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return giftItem;
	}
}
