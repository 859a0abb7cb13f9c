/*
 * Each pass of the loop opens one connection and either returns the whole 2xx body or throws. Only
 * a socket timeout that the request's retry policy accepts starts another pass, with the larger
 * timeout. Retry and progress notices go through the Delivery, so setDelivery must run before any
 * request does.
 */
package cn.dordavik.http.volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Network over HttpURLConnection: a timeout is retried while the request's RetryPolicy allows,
 * then gives TimeoutError; a refused connection or unknown host gives NoConnectionError, a 5xx
 * ServerError, any other failure NetworkError.
 * 基于HttpURLConnection的网络层
 */
public class BasicNetwork implements Network {
    private static final String DEFAULT_CHARSET = "ISO-8859-1";

    private Delivery mDelivery;

    @Override
    public void setDelivery(Delivery delivery) {
        mDelivery = delivery;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        while (true) {
            HttpURLConnection connection = null;
            try {
                // Read on each pass, so a retry uses the enlarged timeout: 2500 ms on the first
                // try, 5000 ms after one timeout.
                int timeout = request.getRetryPolicy().getCurrentTimeout();
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                // Only POST goes out as POST; GET and any other value go out as GET.
                connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
                int statusCode = connection.getResponseCode();
                if (statusCode >= 500) {
                    throw new ServerError(new NetworkResponse(statusCode, new byte[0], DEFAULT_CHARSET));
                }
                // A status below 500 outside 200–299, such as 304 or 404, ends here as a
                // NetworkError with no response attached.
                if (statusCode < 200 || statusCode > 299) {
                    throw new NetworkError();
                }
                byte[] data = readBody(request, connection.getInputStream(), connection.getContentLength());
                return new NetworkResponse(statusCode, data, charsetOf(connection.getContentType()));
            } catch (SocketTimeoutException e) {
                // 超时：按重试策略重试，用完后抛出TimeoutError
                request.getRetryPolicy().retry(new TimeoutError());
                // Reached only when retry did not throw; the notice is posted before the next
                // connection opens.
                mDelivery.postRetry(request);
            } catch (ConnectException e) {
                // These catches must follow the timeout catch and precede the IOException one,
                // since all three exception types are IOExceptions and would otherwise become
                // NetworkError.
                throw new NoConnectionError(e);
            } catch (UnknownHostException e) {
                throw new NoConnectionError(e);
            } catch (IOException e) {
                throw new NetworkError(e);
            } finally {
                if (connection != null) {
                    // Runs on every pass, whether it returns, throws or loops, so each attempt's
                    // connection is released.
                    connection.disconnect();
                }
            }
        }
    }

    private byte[] readBody(Request<?> request, InputStream in, long total) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                // Posts the running byte count after each chunk; total is the Content-Length, or
                // -1 when none is sent.
                mDelivery.postDownloadProgress(request, out.size(), total);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    // For "text/html; charset=UTF-8" the parts are "text/html" and
                    // "charset=UTF-8", giving "UTF-8" as written.
                    return pair[1];
                }
            }
        }
        return DEFAULT_CHARSET;
    }
}
