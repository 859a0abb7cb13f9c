package cn.dordavik.http.volley;

/**
 * Indicates that there was a network error when performing a Volley request.
 * 网络错误，Listener.onError 收到的类型
 */
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
