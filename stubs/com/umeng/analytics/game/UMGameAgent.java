package com.umeng.analytics.game;

import android.util.Log;

/**
 * Stand-in for the Umeng game analytics SDK (not served): it only logs the payment it is told of.
 */
public class UMGameAgent {
    public static void pay(double money, String item, int number, double price, int source) {
        Log.i("UMGameAgent", "pay " + money + " " + item + " x" + number + " " + price + " source " + source);
    }
}
