package cn.dordavik.http.volley;

/**
 * Indicates that there was a server error when processing the request.
 * 表示在处理request时候的server error
 */
public class ServerError extends VolleyError {
    /**
     * Extends VolleyError directly, so handlers that catch only NetworkError do not receive it.
     */
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}
