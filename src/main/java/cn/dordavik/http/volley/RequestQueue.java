/*
 * For each request the callbacks come in this order: onPreExecute, onNetworking, any onRetry or
 * progress calls, then onSuccess or onError, then onFinish.
 */
package cn.dordavik.http.volley;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request on a worker thread through the network and posts its callbacks through the
 * delivery.
 * 请求队列
 */
public class RequestQueue {
    private final Network mNetwork;
    private final Delivery mDelivery;
    private final ExecutorService mExecutor;

    public RequestQueue(Network network, Delivery delivery, int threadPoolSize) {
        mNetwork = network;
        mDelivery = delivery;
        // Set before any request can run, since BasicNetwork posts retry and progress notices
        // through it.
        mNetwork.setDelivery(delivery);
        mExecutor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void add(final Request<?> request) {
        mDelivery.postPreExecute(request);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mDelivery.postNetworking(request);
                try {
                    NetworkResponse networkResponse = mNetwork.performRequest(request);
                    mDelivery.postResponse(request, request.parseNetworkResponse(networkResponse));
                } catch (VolleyError error) {
                    mDelivery.postError(request, error);
                } catch (RuntimeException e) {
                    // Runtime failures, such as one thrown while parsing, become a VolleyError, so
                    // the listener still gets onError and onFinish instead of the worker task
                    // ending early.
                    mDelivery.postError(request, new VolleyError(e));
                }
                mDelivery.postFinish(request);
            }
        });
    }
}
