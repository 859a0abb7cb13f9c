/*
 * Tests AsyncHttp requests against a local HttpServer whose handler serves a UTF-8 text body, a
 * 10000-byte file, a path that never answers, and 500 for every other path. One recorder Listener
 * type writes success or error into the shared result field and retries or progress into events.
 * resultOf queues a request and polls until result is set. Each test gets a fresh server and
 * launched activity before it runs, and the server is stopped after it. The last test round-trips
 * a SerializableCookie through Java serialization without the network.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.aldavex.util.AsyncHttp;
import cn.aldavex.util.StringAdRequest;
import cn.dordavik.http.volley.Listener;
import cn.dordavik.http.volley.NetworkError;
import cn.dordavik.http.volley.NoConnectionError;
import cn.dordavik.http.volley.Request;
import cn.dordavik.http.volley.ServerError;
import cn.dordavik.http.volley.TimeoutError;
import cn.dordavik.http.volley.cookie.SerializableCookie;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HttpTest extends AppTestBase {
    /**
     * All zeros until the download test sets its last byte to 7, so a truncated copy fails the
     * byte comparison.
     */
    private static final byte[] FILE = new byte[10000];

    private HttpServer server;
    private String base;
    private final List<String> events = new ArrayList<String>();
    private Object result;

    @Before
    public void startServer() throws Exception {
        server = startServer(new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/text")) {
                    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                    reply(exchange, 200, "你好".getBytes("UTF-8"));
                } else if (path.equals("/file")) {
                    reply(exchange, 200, FILE);
                } else if (path.equals("/slow")) {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        return;
                    }
                } else {
                    reply(exchange, 500, new byte[0]);
                }
            }
        });
        // Requests go to the loopback address and to the port the server actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        launch();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Every recorder writes the same result field, so a test must reset it to null before waiting
     * on a second request.
     */
    private <T> Listener<T> recorder() {
        return new Listener<T>() {
            @Override
            public void onSuccess(T response) {
                result = response;
            }

            @Override
            public void onError(NetworkError error) {
                result = error;
            }

            @Override
            public void onRetry() {
                events.add("retry");
            }

            @Override
            public void onProgressChange(long fileSize, long downloadedSize) {
                // Entries read "downloaded/total", e.g. "10000/10000" once the whole FILE has
                // arrived.
                events.add(downloadedSize + "/" + fileSize);
            }
        };
    }

    /**
     * Blocks in waitFor until any callback sets result, and returns either the response body or
     * the NetworkError.
     */
    private Object resultOf(Request<?> request) throws Exception {
        AsyncHttp.getInstance().addRequest(request);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result != null;
            }
        });
        return result;
    }

    @Test
    public void stringRequestGivesTheBody() throws Exception {
        // The handler sends UTF-8 bytes with charset=utf-8 in Content-Type, so equality shows the
        // body was decoded as UTF-8.
        assertEquals("你好", resultOf(new StringAdRequest(Request.Method.GET, base + "/text", this.<String>recorder())));
    }

    @Test
    public void errorsReachOnError() throws Exception {
        // "/500" matches no branch of the handler, so the server answers 500 and the ServerError
        // is wrapped as the NetworkError's cause.
        NetworkError error = (NetworkError) resultOf(new StringAdRequest(Request.Method.GET, base + "/500",
                this.<String>recorder()));
        assertTrue(error.getCause() instanceof ServerError);
        assertEquals(500, ((ServerError) error.getCause()).networkResponse.statusCode);

        // Without the reset, waitFor would return at once with the previous error.
        result = null;
        // With the server stopped, nothing listens on the port, which the client reports as
        // NoConnectionError.
        server.stop(0);
        assertTrue(resultOf(new StringAdRequest(Request.Method.GET, base + "/text", this.<String>recorder()))
                instanceof NoConnectionError);
    }

    @Test
    public void slowServerIsRetriedThenTimesOut() throws Exception {
        NetworkError error = (NetworkError) resultOf(new StringAdRequest(Request.Method.GET, base + "/slow",
                this.<String>recorder()));
        assertTrue(error.getCause() instanceof TimeoutError);
        // Exactly one retry happens before the timeout error reaches onError.
        assertEquals("[retry]", events.toString());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download.bin");
        FILE[9999] = 7;
        AsyncHttp.getInstance().addDownload(base + "/file", file.getPath(), this.<Void>recorder());
        // Waits on the final progress event rather than on result, since the test requires result
        // to stay null.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return events.contains("10000/10000");
            }
        });
        // Runs queued main-looper work before the file and result are checked.
        idle();
        assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));
        // Completion of this download shows only in progress events; neither onSuccess nor onError
        // set result.
        assertEquals(null, result);
    }

    @Test
    public void serializableCookieKeepsItsAttributes() throws Exception {
        // Every attribute gets a value other than its default, so each one is shown to survive the
        // round trip.
        BasicClientCookie cookie = new BasicClientCookie("session", "abc");
        cookie.setDomain("example.com");
        cookie.setPath("/pay");
        cookie.setExpiryDate(new Date(1800000000000L));
        cookie.setVersion(1);
        cookie.setSecure(true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new SerializableCookie(cookie));
        out.close();

        Cookie read = ((SerializableCookie) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))
                .readObject()).getCookie();

        assertEquals("session", read.getName());
        assertEquals("abc", read.getValue());
        assertEquals("example.com", read.getDomain());
        assertEquals("/pay", read.getPath());
        assertEquals(new Date(1800000000000L), read.getExpiryDate());
        assertEquals(1, read.getVersion());
        assertTrue(read.isSecure());
    }
}
