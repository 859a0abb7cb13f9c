/*
 * Tests the pay-config update check against PayCfgUpdateServer serving a temporary folder. serve
 * writes that folder's pay/update.xml with a version and extra files, starts the server and
 * returns its port, which the staged update.xml then points at. A newer version is downloaded and
 * changes how gtnx07 is routed, and a second check within the update period sends nothing. An
 * equal version leaves pay.zip untouched. An unreachable server is reported on stdout while the
 * app keeps running.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.aldavex.sdk.HZCommonSDK;
import cn.aldavex.update.PayCfgUpdateServer;
import cn.aldavex.util.SharedPrefer;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

public class UpdateTest extends AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The update server's stand-in, serving a folder with the given update.xml version and files. */
    private int serve(int version, String... files) throws Exception {
        // Each call uses a new folder; files come in path/content pairs, e.g. serve(2,
        // "pay/dispatch.xml", xml) adds one file next to an update.xml with version 2.
        File folder = tmp.newFolder();
        new File(folder, "pay").mkdir();
        Files.write(new File(folder, "pay/update.xml").toPath(), updateXml(version, 1, "").getBytes("UTF-8"));
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(folder, files[i]).toPath(), files[i + 1].getBytes("UTF-8"));
        }
        // Port 0 binds a free port, which getAddress() then reports.
        server = PayCfgUpdateServer.start(0, folder);
        return server.getAddress().getPort();
    }

    private static String lastCheckUpdateTime() {
        // Reads as an empty string until a check succeeds, which the server-down test relies on.
        return SharedPrefer.readSharedPreferences(RuntimeEnvironment.getApplication(), "pay_save", "lastCheckUpdateTime");
    }

    @Test
    public void newerConfigIsDownloadedAndRoutesPayments() throws Exception {
        // The served dispatch routes gtnx07 only to channel "nosuch", which no channel entry
        // defines, so payment can only fail once this config is in use.
        int port = serve(2, "pay/dispatch.xml", "<pay_dispatch><paypoint productID=\"gtnx07\">"
                + "<channel name=\"nosuch\" priority=\"1\"/></paypoint></pay_dispatch>");
        restartWith("pay/update.xml", updateXml(1, port, ""));
        final AppActivity activity = launch();

        final List<String> results = new ArrayList<String>();
        // payFor is retried on each poll until a call reports a result, which must be the failure
        // that comes from the downloaded dispatch.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                HZCommonSDK.payFor(activity, payRequest("gtnx07", results));
                return !results.isEmpty();
            }
        });
        assertEquals("[failed 10001]", results.toString());
        assertFalse(lastCheckUpdateTime().isEmpty());

        // within update_period a second check sends nothing
        long lastRequest = HZCommonSDK.GetReqTime();
        HZCommonSDK.checkUpdatePayCfg(activity);
        assertEquals(lastRequest, HZCommonSDK.GetReqTime());
    }

    @Test
    public void equalVersionDownloadsNothing() throws Exception {
        int port = serve(1);
        restartWith("pay/update.xml", updateXml(1, port, ""));
        // The staged pay.zip bytes are read before launch, so any rewrite by a download would show
        // in the comparison.
        File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pay.zip");
        byte[] staged = Files.readAllBytes(zip.toPath());
        launch();

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !lastCheckUpdateTime().isEmpty();
            }
        });
        // Gives any download that follows the check time to finish before the bytes are compared.
        Thread.sleep(300);
        idle();
        assertArrayEquals(staged, Files.readAllBytes(zip.toPath()));
    }

    @Test
    public void serverDownReachesOnErrorAndTheAppGoesOn() throws Exception {
        // Binding port 0 and closing the socket gives a port with nothing listening on it.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // The failure is only visible as printed text, so stdout is captured here and restored in
        // the finally block.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            restartWith("pay/update.xml", updateXml(1, port, ""));
            AppActivity activity = launch();
            waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return out.toString("UTF-8").contains("check update fail");
                }
            });
            assertFalse(activity.isFinishing());
            // A failed check records no check time.
            assertEquals("", lastCheckUpdateTime());
        } finally {
            System.setOut(stdout);
        }
    }
}
