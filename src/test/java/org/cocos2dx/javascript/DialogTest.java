/*
 * Robolectric tests of the payment chooser dialog and of the dialogs that script calls open. When
 * two channels tie for gtnx07, paying opens a MyDialog with one column per channel. Clicking a
 * column either leaves the dialog up, when that channel fails, or closes it and starts an
 * activity. The close button or the back key cancels it instead. With unequal priorities, only the
 * higher channel is tried and no dialog appears. The results list is handed to every pay request,
 * and its text is compared after idle() lets queued callbacks run.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldavex.sdk.HZCommonSDK;
import cn.aldavex.sdk.R;
import cn.aldavex.view.MyDialog;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telrozo.pay.PayCenter;

public class DialogTest extends AppTestBase {
    /**
     * Shared by every pay request built here; assertions compare its toString(), so entries appear
     * in call order, e.g. "[canceled, canceled]".
     */
    private final List<String> results = new ArrayList<String>();

    @Test
    public void tiedChannelsArePickedInMyDialog() throws Exception {
        // Both channels get priority 2 for gtnx07, and this tie is what makes payment ask the user
        // instead of picking one channel.
        restartWith("pay/channels.xml", "<channels>"
                + "<channel name=\"dangbei\" class=\"cn.aldavex.channels.dangbei.DangbeiPayPolicy\"/>"
                + "<channel name=\"test\" class=\"org.cocos2dx.javascript.TestChannelPolicy\"/></channels>",
                "pay/dispatch.xml", "<pay_dispatch><paypoint productID=\"gtnx07\">"
                + "<channel name=\"dangbei\" priority=\"2\"/><channel name=\"test\" priority=\"2\"/>"
                + "</paypoint></pay_dispatch>");
        AppActivity activity = launch();

        Dialog dialog = payForGtnx07(activity);
        assertTrue(dialog instanceof MyDialog);
        assertEquals("请选择支付方式：", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        LinearLayout columns = (LinearLayout) dialog.findViewById(R.id.contentView);
        // One column per tied channel, so exactly two.
        assertEquals(2, columns.getChildCount());

        // the channel whose payFor fails keeps the dialog open
        column(columns, "测试").getChildAt(0).performClick();
        // The test channel's payFor returns false, which shows up in results as "failed 10001"
        // once idle() has run the queued callback.
        idle();
        assertEquals("[failed 10001]", results.toString());
        assertTrue(dialog.isShowing());

        // This column's channel starts its own pay activity and the dialog is dismissed, so
        // nothing is left showing.
        column(columns, "支付").getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(DangBeiPayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Cleared so that the two cancels below are the only entries counted.
        results.clear();
        dialog = payForGtnx07(activity);
        // The close button dismisses at once; its "canceled" is read together with the back key's,
        // after idle().
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        dialog = payForGtnx07(activity);
        // only the back key cancels, and once for its key down and up
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        idle();
        assertEquals("[canceled, canceled]", results.toString());
        // Neither cancel path starts an activity; the earlier start was already taken off the
        // queue by getNextStartedActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlyTheHighestPriorityChannelPays() throws Exception {
        // Same two channels, but test (priority 2) outranks the other (priority 1), so only the
        // test channel is asked to pay.
        restartWith("pay/channels.xml", "<channels>"
                + "<channel name=\"dangbei\" class=\"cn.aldavex.channels.dangbei.DangbeiPayPolicy\"/>"
                + "<channel name=\"test\" class=\"org.cocos2dx.javascript.TestChannelPolicy\"/></channels>",
                "pay/dispatch.xml", "<pay_dispatch><paypoint productID=\"gtnx07\">"
                + "<channel name=\"dangbei\" priority=\"1\"/><channel name=\"test\" priority=\"2\"/>"
                + "</paypoint></pay_dispatch>");
        AppActivity activity = launch();

        HZCommonSDK.payFor(activity, payRequest("gtnx07", results));
        idle();

        // No chooser, no started activity and a failure result: a failing top channel is not
        // followed by the lower one.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[failed 10001]", results.toString());
    }

    /**
     * Pays for gtnx07 and returns the dialog that payment opened, failing the test at once if it
     * is not showing.
     */
    private Dialog payForGtnx07(AppActivity activity) {
        HZCommonSDK.payFor(activity, payRequest("gtnx07", results));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Finds the column whose child 1 (its label) has the given text; child 0 is the clickable item
     * the test clicks. Throws AssertionError when no label matches.
     */
    private static ViewGroup column(LinearLayout columns, String title) {
        for (int i = 0; i < columns.getChildCount(); i++) {
            ViewGroup column = (ViewGroup) columns.getChildAt(i);
            if (title.equals(((TextView) column.getChildAt(1)).getText().toString())) {
                return column;
            }
        }
        throw new AssertionError("no column " + title);
    }

    @Test
    public void scriptDialogs() {
        launch();

        // idle() is needed before getLatestDialog, because the exit dialog is shown by queued
        // work, not within the call.
        PayHelper.requestExitGame();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof CustomDialog);
        assertEquals("您确定要退出《高藤女校》吗？", ((TextView) exit.findViewById(R.id.title)).getText().toString());
        assertEquals("确定", ((Button) exit.findViewById(R.id.positiveButton)).getText().toString());
        Button cancel = (Button) exit.findViewById(R.id.negativeButton);
        assertEquals("取消", cancel.getText().toString());
        // The negative button only dismisses; the activity is not checked for finishing here.
        cancel.performClick();
        assertFalse(exit.isShowing());

        PayHelper.requestServiceStatement();
        idle();
        // The statement is a plain AlertDialog, so its title and message are read through the
        // Robolectric shadow.
        AlertDialog statement = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("客服声明", shadowOf(statement).getTitle().toString());
        assertTrue(shadowOf(statement).getMessage().toString().startsWith("本游戏的版权归"));

        // This call shows only a toast and opens no dialog.
        PayCenter.getInstance().showSocialDialog();
        idle();
        assertEquals("学生会暂未开启，请耐心等候！", ShadowToast.getTextOfLatestToast());
    }
}
