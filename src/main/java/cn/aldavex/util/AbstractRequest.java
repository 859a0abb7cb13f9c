package cn.aldavex.util;

import cn.dordavik.http.volley.Listener;
import cn.dordavik.http.volley.Request;

/**
 * Base of the SDK's own requests, run through {@link AsyncHttp#addRequest(Request)}.
 */
public abstract class AbstractRequest<T> extends Request<T> {
    public AbstractRequest(int method, String url, Listener<T> listener) {
        super(method, url, listener);
    }
}
