/*
 * Base checked error of the HTTP layer. networkResponse holds the response only for errors built
 * from one, such as ParseError, and is null otherwise.
 */
package cn.dordavik.http.volley;

/**
 * Exception style class encapsulating Volley errors
 * 所有网络错误的基类
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
