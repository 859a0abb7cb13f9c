/*
 * Tests HZCommonSDK entry points that depend on the channel file: exit and more-games with and
 * without channels configured, login, pay point lookup, paycode parsing, phone type and music. It
 * also checks that a stored user id is sent with the next update check. Each test stages asset XML
 * with restartWith before launch() when it needs a config other than the default.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.aldavex.sdk.ApplicationUtil;
import cn.aldavex.sdk.HZCommonSDK;
import cn.aldavex.sdk.IChannelPolicy;
import cn.aldavex.sdk.IExitListener;
import cn.aldavex.sdk.PMLoginRequest;
import cn.aldavex.util.SharedPrefer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SdkCallsTest extends AppTestBase {

    @Test
    public void configuredChannelsServeLoginExitAndMoreGames() throws Exception {
        // Records which IExitListener callback fired.
        final List<String> exits = new ArrayList<String>();
        IExitListener listener = new IExitListener() {
            public void onExit() {
                exits.add("exit");
            }
            public void onNo3rdExiterProvide() {
                exits.add("no3rd");
            }
        };
        AppActivity activity = launch();
        // The default config names no exit_game channel, so the listener gets onNo3rdExiterProvide
        // and no more-games entry is needed.
        HZCommonSDK.exit(activity, listener);
        assertEquals("[no3rd]", exits.toString());
        assertFalse(HZCommonSDK.needViewMoreGames(activity));

        // exit_game points at the test channel, whose exit calls onExit, and view_more_game points
        // at the other channel.
        restartWith("pay/channels.xml", "<channels>"
                + "<channel name=\"dangbei\" class=\"cn.aldavex.channels.dangbei.DangbeiPayPolicy\"/>"
                + "<channel name=\"test\" class=\"org.cocos2dx.javascript.TestChannelPolicy\"/>"
                + "<exit_game name=\"test\"/><view_more_game name=\"dangbei\"/></channels>");
        activity = launch();

        assertFalse(HZCommonSDK.login(activity, new PMLoginRequest(null, null)));
        HZCommonSDK.exit(activity, listener);
        // A null listener records nothing and raises nothing, as the single "exit" entry below
        // shows.
        HZCommonSDK.exit(activity, null);
        assertEquals("[no3rd, exit]", exits.toString());
        assertTrue(HZCommonSDK.needViewMoreGames(activity));
        HZCommonSDK.viewMoreGames(activity);
        idle();
        // The more-games alert comes from the channel named by view_more_game and is shown only
        // after idle().
        assertEquals("这里是渠道的更多游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void payPointsPhoneTypeAndMusic() throws Exception {
        // Two paypoints, so the map read back below has exactly two productID to payID entries.
        restartWith("pay/paycode.xml", "<paycodes><paypoint productID=\"gtnx01\" payID=\"30000001\"/>"
                + "<paypoint productID=\"gtnx02\" payID=\"30000002\"/></paycodes>");
        AppActivity activity = launch();

        assertTrue(HZCommonSDK.isMusicEnabled(activity));
        // gtnx11 resolves to a named pay point; an unknown id such as gtnx12 gives null rather
        // than throwing.
        assertEquals("首充礼包", HZCommonSDK.getPayPoint("gtnx11").getName());
        assertNull(HZCommonSDK.getPayPoint("gtnx12"));
        Map<String, String> payIds = ApplicationUtil.getPayPoint(activity, "pay/paycode.xml");
        assertEquals(2, payIds.size());
        assertEquals("30000002", payIds.get("gtnx02"));
        // A missing asset is refused with a RuntimeException whose message names the path.
        try {
            ApplicationUtil.getPayPoint(activity, "pay/none.xml");
            throw new AssertionError("a missing file must be refused");
        } catch (RuntimeException expected) {
            assertEquals("Could not load pay/none.xml from assets!", expected.getMessage());
        }
        assertEquals("4", ApplicationUtil.getPhoneType(activity));
    }

    @Test
    public void userIdGoesWithTheNextUpdateCheck() throws Exception {
        // Synchronized because the server thread adds entries while the test thread polls them.
        final List<String> queries = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = startServer(new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                queries.add(exchange.getRequestURI().getRawQuery());
                reply(exchange, 200, "{\"update\":false}".getBytes("UTF-8"));
            }
        });
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The id is persisted under pay_save/userID, which is where the restarted app reads it
            // from.
            HZCommonSDK.setUserID(app, "u42");
            assertEquals("u42", SharedPrefer.readSharedPreferences(app, "pay_save", "userID"));
            // a new process knows the user only from SharedPreferences
            restartWith("pay/update.xml", updateXml(1, server.getAddress().getPort(), ""));
            launch();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !queries.isEmpty();
                }
            });
            // The query joins its fields with "&&", with userid directly before version; the whole
            // query is the failure message.
            assertTrue(queries.get(0), queries.get(0).contains("&&userid=u42&&version=1&&"));
        } finally {
            server.stop(0);
        }

        // Game user info is kept in a static value and read back through
        // IChannelPolicy.getUserInfo.
        HZCommonSDK.setGameUserInfo("玩家一");
        assertEquals("玩家一", IChannelPolicy.getUserInfo());
    }
}
