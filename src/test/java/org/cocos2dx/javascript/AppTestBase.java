package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.aldavex.sdk.HZCommonSDK;
import cn.aldavex.sdk.IPayResultListener;
import cn.aldavex.sdk.PMPayRequest;
import cn.aldavex.sdk.PMProductInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric creates the Application named in the manifest before each test; AppActivity is
 * launched from it as the program's start. HZCommonSDK keeps its config in statics that a real
 * process fills once, so each test leaves them as a new process finds them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void tearDown() throws Exception {
        resetSdk();
    }

    private static void resetSdk() throws Exception {
        for (String name : new String[] {"msPolicys", "msPolicyMap", "msPayPoints", "msPayDispatchers"}) {
            Object value = field(name).get(null);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                ((Collection<?>) value).clear();
            }
        }
        field("initialized").set(null, false);
        field("isGameRun").set(null, true);
        for (String name : new String[] {"viewMoreGameChannel", "exitGameChannel", "loginGameChannel", "ver_show"}) {
            field(name).set(null, "");
        }
        field("userID").set(null, "0");
    }

    private static Field field(String name) throws Exception {
        Field field = HZCommonSDK.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Writes files/pay.zip with the given entries (name, content, ...), then starts the Application afresh. */
    protected static void restartWith(String... entries) throws Exception {
        File zipFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pay.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
        for (int i = 0; i < entries.length; i += 2) {
            zip.putNextEntry(new ZipEntry(entries[i]));
            zip.write(entries[i + 1].getBytes("UTF-8"));
        }
        zip.close();
        resetSdk();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** An update.xml whose update_url points at the given port of this machine. */
    protected static String updateXml(int version, int port, String extra) {
        return "<update><version code=\"" + version + "\"/><update_url url=\"http://127.0.0.1:" + port
                + "/check\"/><is_run value=\"true\"/>" + extra + "</update>";
    }

    /** A server on this machine's loopback, port chosen by the system, every path to the handler. */
    protected static HttpServer startServer(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    protected static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** A request for the product whose listener writes "paid", "canceled" or "failed CODE" to results. */
    protected static PMPayRequest payRequest(String productId, final List<String> results) {
        return new PMPayRequest("1", new PMProductInfo(productId, productId, productId, 1), new IPayResultListener() {
            public void onSuccess(PMPayRequest req, String channel) {
                results.add("paid");
            }

            public void onCanceled(PMPayRequest req) {
                results.add("canceled");
            }

            public void onFailed(PMPayRequest req, int errCode) {
                results.add("failed " + errCode);
            }
        });
    }

    protected static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work from other threads lands there). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** What the script layer was handed, in order. */
    protected static List<String> scriptCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            calls.add(item.msg);
        }
        return calls;
    }
}
