package cn.dordavik.http.volley;

/**
 * Callbacks of one request, each posted on the main thread by {@link Delivery}.
 * 请求的回调，覆盖需要的方法即可
 * @param <T> Parsed type of the response
 */
public abstract class Listener<T> {

    /** Called when the request is added to the queue. */
    public void onPreExecute() {
    }

    /** Called when the request goes to the network. */
    public void onNetworking() {
    }

    /** Called with the parsed response. */
    public void onSuccess(T response) {
    }

    /** Called with any error; one that is not a NetworkError arrives as its cause. */
    public void onError(NetworkError error) {
    }

    /** Called after onSuccess or onError. */
    public void onFinish() {
    }

    /** Called when the request is canceled. */
    public void onCancel() {
    }

    /** Called when a cached response is used. */
    public void onUsedCache() {
    }

    /** Called when the request is retried after a timeout. */
    public void onRetry() {
    }

    /** Called while the body is read. */
    public void onProgressChange(long fileSize, long downloadedSize) {
    }
}
