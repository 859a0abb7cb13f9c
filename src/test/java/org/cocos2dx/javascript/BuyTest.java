/*
 * Drives each payment route from a launched AppActivity and checks what reaches the script layer
 * through scriptCalls. idle() follows each action so that work posted to the main looper has run
 * before the assertions. The tests answer each payment by hand: with an activity result on the
 * payment-activity route, with an ordered SENT_SMS_ACTION_ broadcast on the SMS route, and with
 * button clicks on the confirmation dialog.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Binder;
import android.telephony.SmsManager;

import cn.aldavex.sdk.HZCommonSDK;

import com.android.internal.telephony.ISms;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;
import org.telrozo.pay.RyPayHelper;

public class BuyTest extends AppTestBase {

    @Test
    public void paidResultFromDangbeiReachesTheScript() {
        AppActivity activity = launch();

        // Buys Charge_Coin_001 at price "6"; the assertions check the id, name and price that the
        // SDK places in the payment activity's extras.
        PayHelper.payAction("Charge_Coin_001", "6");
        idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(DangBeiPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("gtnx07", intent.getStringExtra("PID"));
        assertEquals("6000金币", intent.getStringExtra("Pname"));
        assertEquals("6", intent.getStringExtra("Pprice"));

        // the stand-in's own answer is unpaid and reaches the script as such
        Activity payScreen = Robolectric.buildActivity(DangBeiPayActivity.class, intent).setup().get();
        // receiveResult does the platform's part and hands the payment activity's result code and
        // intent back to the game activity.
        shadowOf(activity).receiveResult(intent, shadowOf(payScreen).getResultCode(),
                shadowOf(payScreen).getResultIntent());
        // There is exactly one script call so far: the unpaid answer, with action and result as
        // two string arguments.
        assertEquals(Collections.singletonList("JsJavaConnection.payCallback(\"Charge_Coin_001\",\"0\")"),
                scriptCalls());

        // a paid answer (the test's own)
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("back", 1));
        // A RESULT_OK answer that carries back=1 is reported as "1".
        assertEquals("JsJavaConnection.payCallback(\"Charge_Coin_001\",\"1\")", last(scriptCalls()));
        // the register gift shares gtnx11 with the first-charge gift but is reported as itself
        PayHelper.payAction("RegisterGift001", "10");
        idle();
        // getNextStartedActivityForResult consumes each entry it returns, so this is the
        // register-gift intent, not the earlier one.
        intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("gtnx11", intent.getStringExtra("PID"));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("back", 1));
        assertEquals("JsJavaConnection.payCallback(\"RegisterGift001\",\"1\")", last(scriptCalls()));
    }

    @Test
    public void productThatNoDispatcherRoutesFails() {
        AppActivity activity = launch();
        List<String> results = new ArrayList<String>();

        HZCommonSDK.payFor(activity, payRequest("nosuch", results));
        idle();

        // The listener records onFailed with code 10001, and no activity is started.
        assertEquals("[failed 10001]", results.toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void confirmedSmsReportsSentResultToTheScript() {
        AppActivity activity = launch();
        // Runs before the helper's setup and any SMS send, so SmsManager.getDefault can find a
        // service.
        installSmsService();
        RyPayHelper helper = new RyPayHelper();
        helper.initSDK(activity);

        confirmAndSend(activity, helper, 1, "Charge_Coin_001", Activity.RESULT_OK);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("11802115060", sms.getDestinationAddress());
        assertEquals("131000NQ000001B001jY001" + "0" + "00001", sms.getText());
        assertEquals("JsJavaConnection.payCallback(\"Charge_Coin_001\",\"1\")", last(scriptCalls()));

        // Index 5 answered with RESULT_ERROR_GENERIC_FAILURE: a failed send is reported as "0".
        confirmAndSend(activity, helper, 5, "Charge_Coin_003", SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertEquals("JsJavaConnection.payCallback(\"Charge_Coin_003\",\"0\")", last(scriptCalls()));

        // buying the same item again is reported once
        int calls = scriptCalls().size();
        confirmAndSend(activity, helper, 1, "Charge_Coin_001", Activity.RESULT_OK);
        // The repeat adds exactly one script call, so a second purchase of the same action is not
        // reported twice.
        assertEquals(calls + 1, scriptCalls().size());

        // declining the confirmation is reported as unpaid
        helper.showSecondDialog(7, "Charge_Limit_Gift_001", "限时特惠");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("JsJavaConnection.payCallback(\"Charge_Limit_Gift_001\",\"0\")", last(scriptCalls()));
    }

    @Test
    public void scriptReceivesChannelFlagsAndChargeItems() throws Exception {
        launch();

        // notifyChannel hands the script one URL-encoded JSON object, which argument() decodes
        // back.
        PayHelper.notifyChannel();
        JSONObject channel = new JSONObject(argument(last(scriptCalls()), "JsJavaConnection.notifyChannel"));
        assertEquals("Ry", channel.getString("CHANNEL"));
        assertTrue(channel.getBoolean("CUSTOM_EXIT_GAME"));
        assertFalse(channel.getBoolean("CUSTOM_MORE_GAME"));
        assertFalse(channel.getBoolean("CUSTOM_SERVICE_STATEMENT"));

        PayHelper.notifyChargeItem();
        JSONArray items = new JSONObject(argument(last(scriptCalls()), "JsJavaConnection.notifyChargeItem"))
                .getJSONArray("ChargeItem");
        // There are twelve charge items in order: the first is Charge_Coin_001 and the last, at
        // index 11, is RegisterGift001.
        assertEquals(12, items.length());
        assertEquals("Charge_Coin_001", items.getJSONObject(0).getString("chargeID"));
        assertEquals("您选择了6000金币是否购买:\n\n仅需6元。点击购买按钮产生\n扣费，信息费由合作方代收。",
                items.getJSONObject(0).getString("chargeContent"));
        assertEquals("RegisterGift001", items.getJSONObject(11).getString("chargeID"));
    }

    /** Confirms the second dialog, then answers the SMS sent for the action with the result code. */
    private static void confirmAndSend(Activity activity, RyPayHelper helper, int index, String action, int result) {
        helper.showSecondDialog(index, action, action);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The ordered broadcast's initial result code is what a receiver reads with getResultCode,
        // so it stands for the send outcome; the action suffix ties the intent to this purchase.
        activity.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION_" + action), null, null, null, result, null, null);
        idle();
    }

    /** The device's SMS service, which Robolectric lacks: subscription 1, no IMS. */
    private static void installSmsService() {
        ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("asBinder")) {
                            // The Binder's local interface is the proxy itself, so turning the
                            // binder back into ISms in-process yields this proxy rather than a
                            // remote stub.
                            Binder binder = new Binder();
                            binder.attachInterface((ISms) proxy, "com.android.internal.telephony.ISms");
                            return binder;
                        }
                        // Every other method returns 1 when its return type is int, serving as the
                        // subscription, and Boolean.FALSE otherwise, which covers the IMS checks.
                        return method.getReturnType() == int.class ? Integer.valueOf(1) : Boolean.FALSE;
                    }
                });
        ShadowServiceManager.addBinderService("isms", ISms.class, sms);
    }

    private static String last(List<String> calls) {
        // Throws IndexOutOfBoundsException when nothing has reached the script yet.
        return calls.get(calls.size() - 1);
    }

    /** The URL-decoded text between the quotes of fn("..."). */
    private static String argument(String call, String fn) throws Exception {
        assertTrue(call, call.startsWith(fn + "(\"") && call.endsWith("\")"));
        // Skips fn and the two characters (" and drops the closing "); for f("a%22b") this leaves
        // a%22b, which decodes to a"b.
        return URLDecoder.decode(call.substring(fn.length() + 2, call.length() - 2), "utf-8");
    }
}
