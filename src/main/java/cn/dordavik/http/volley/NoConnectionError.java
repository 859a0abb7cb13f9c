/*
 * A NetworkError subtype, built with or without a cause throwable.
 */
package cn.dordavik.http.volley;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
