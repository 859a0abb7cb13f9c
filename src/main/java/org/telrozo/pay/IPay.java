/*
 * Contract shared by payment backends and PayCenter: call initSDK first, then pay with an action
 * string and a price, and get results back through resultCallback; it also carries activity
 * lifecycle hooks. The constants are the action strings that RyPayHelper.pay matches to choose a
 * product and a message row.
 */
package org.telrozo.pay;

public interface IPay {
	/**
	 * Action ids passed in by the game; the same id is echoed back unchanged with the result in
	 * resultCallback.
	 */
	public static final String PAY_GOLD_1 = "Charge_Coin_001";
	public static final String PAY_GOLD_2 = "Charge_Coin_002";
	
	public static final String PAY_GOLD_3 = "Charge_Coin_003";
	public static final String PAY_Limit_Gift = "Charge_Limit_Gift_001";
	public static final String PAY_PROP_FREEZOM = "Charge_Prop_Frozen_001";
	public static final String PAY_PROP_DOUBLEGOLD = "Charge_Prop_DoubleCoin_001";
	public static final String PAY_Gift = "Charge_Gift_001";
	public static final String PAY_PROP_BOOM = "Charge_Prop_Padma_001";
	public static final String PAY_Prop_Gift = "Charge_Prop_Gift_001";
	public static final String PAY_First_Gift = "Charge_First_Gift_001";
	public static final String PAY_Emergency = "Charge_Emergency_001";
    
    public static final String PAY_FISRT_CHARGE = "3001";
    public static final String PAY_REGISTER_GIFT = "RegisterGift001";

	void initSDK(Object context);
	void exitSDK(Object context);
	void pay(String callbackAction, Object price);
	void operate(int sdkAction, Object param);
	void resultCallback(String callbackAction, String payResult);
	void onActivityCreate();
	void onActivityResume();
	void onActivityPause();
	void onActivityStop();
	void onActivityDestroy();
}
