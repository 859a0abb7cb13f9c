/*
 * Launch tests: with the default config, launching sets AppActivity.app, loads pay point gtnx07
 * with its name and price, allows a channel login and adds a white version label as the last child
 * of the content view. With an end_runtime date in the past, launching shows a toast and finishes
 * the activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldavex.sdk.HZCommonSDK;
import cn.aldavex.sdk.PMLoginRequest;
import cn.aldavex.sdk.PayPoint;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void startLoadsChannelAndProductsAndShowsVersion() {
        AppActivity activity = launch();

        // AppActivity.app is a static reference to the launched activity.
        assertSame(activity, AppActivity.app);
        assertFalse(activity.isFinishing());
        PayPoint point = HZCommonSDK.getPayPoint("gtnx07");
        assertEquals("6000金币", point.getName());
        assertEquals(6, point.getPrice());
        // the Dangbei channel is loaded, initialised and named by login_game
        assertTrue(HZCommonSDK.login(activity, new PMLoginRequest(null, null)));

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The version label is the last view added to the content root.
        View label = content.getChildAt(content.getChildCount() - 1);
        assertEquals("v1.0", ((TextView) label).getText().toString());
        // 0xffffffff is opaque white in ARGB.
        assertEquals(0xffffffff, ((TextView) label).getCurrentTextColor());
    }

    @Test
    public void pastEndRuntimeStopsTheGame() throws Exception {
        // The end_runtime date is earlier than any time this test runs, so the game is treated as
        // past its end.
        restartWith("pay/update.xml", updateXml(1, 1, "<end_runtime time=\"2020-01-01\"/>"));

        AppActivity activity = launch();

        assertEquals("游戏维护中", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
