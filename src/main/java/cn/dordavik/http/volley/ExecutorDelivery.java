/*
 * Each callback is wrapped in a Runnable and posted to one Handler, so callbacks run on its looper
 * in the order they were posted, whatever thread posted them. postResponse chooses onSuccess or
 * the error route from the response's state. Both postResponse and postError reach onError only
 * through deliverError, which passes it a NetworkError.
 */
package cn.dordavik.http.volley;

import android.os.Handler;

/**
 * Delivers each callback to the request's listener on the thread of the given handler.
 * 通过Handler把回调分发到主线程
 */
public class ExecutorDelivery implements Delivery {
    private final Handler mHandler;

    public ExecutorDelivery(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void postPreExecute(final Request<?> request) {
        // RequestQueue.add posts this before starting the worker, so onPreExecute is queued ahead
        // of the request's other callbacks.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onPreExecute();
            }
        });
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(final Request<?> request, final Response<?> response,
            final Runnable runnable) {
        mHandler.post(new Runnable() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public void run() {
                // The listener's type parameter is erased, so the raw cast hands the result to
                // onSuccess; a request's Response type must match its Listener's.
                if (response.isSuccess()) {
                    ((Listener) request.getListener()).onSuccess(response.result);
                } else {
                    deliverError(request, response.error);
                }
                // The extra Runnable runs after the listener callback, in the same looper task.
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void postError(final Request<?> request, final VolleyError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverError(request, error);
            }
        });
    }

    // Listener.onError takes a NetworkError: any other error reaches it as the cause of one.
    private static void deliverError(Request<?> request, VolleyError error) {
        // A ParseError from a failed file write, for instance, arrives as the getCause() of a new
        // NetworkError.
        request.getListener().onError(error instanceof NetworkError
                ? (NetworkError) error : new NetworkError(error));
    }

    @Override
    public void postDownloadProgress(final Request<?> request, final long transfered,
            final long total) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Swapped to fit onProgressChange(fileSize, downloadedSize): total comes first.
                request.getListener().onProgressChange(total, transfered);
            }
        });
    }

    @Override
    public void postFinish(final Request<?> request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onFinish();
            }
        });
    }

    @Override
    public void postUsedCache(final Request<?> request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onUsedCache();
            }
        });
    }

    @Override
    public void postRetry(final Request<?> request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onRetry();
            }
        });
    }

    @Override
    public void postCancel(final Request<?> request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onCancel();
            }
        });
    }

    @Override
    public void postNetworking(final Request<?> request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onNetworking();
            }
        });
    }
}
