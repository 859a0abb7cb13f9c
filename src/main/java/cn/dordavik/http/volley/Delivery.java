package cn.dordavik.http.volley;

/**
 * Delivers request callbacks from worker threads.
 * 后台线程向调用方分发回调的接口
 */
public interface Delivery {

    /**
     * 后台任务开始执行前，添加到任务队列就回调
     * @param request to execute
     */
    public void postPreExecute(final Request<?> request);

    /**
     * 后台任务完成，执行结束后，完成后分发结果回调
     * Delivers a parsed response.
     * @param request The request being processed.
     * @param response The response to deliver.
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * Variant of {@link #postResponse(Request, Response)} with an
     * additional runnable.
     */
    public void postResponse(Request<?> request, Response<?> response,
            Runnable runnable);

    /**
     * Posts an error for the given request.
     * @param request The request being processed.
     * @param error The error encountered.
     */
    public void postError(Request<?> request, VolleyError error);

    /**
     * Posts a download progress for the given request.
     * @param request The request being processed.
     * @param transfered The transfered size encountered.
     * @param total total file size.
     */
    void postDownloadProgress(Request<?> request, long transfered, long total);

    /**
     * Posts a request finished.
     * @param request The request being processed.
     */
    void postFinish(Request<?> request);

    /**
     * called when a request is used cache
     * @param request The request being processed.
     */
    void postUsedCache(Request<?> request);

    /**
     * called when a request is retried
     * @param request The request being processed.
     */
    void postRetry(Request<?> request);

    /**
     * called when a request is canceled
     * @param request The request being processed.
     */
    void postCancel(Request<?> request);

    /**
     * called when a request goes to the network
     * @param request The request being processed.
     */
    void postNetworking(Request<?> request);
}
