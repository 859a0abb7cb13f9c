/*
 * Runs HTTP requests on a three-thread queue and delivers their callbacks through a Handler bound
 * to the main looper. setContext must run before the first getInstance, because the lazily built
 * singleton takes its looper from the stored context; with none set, construction fails.
 */
package cn.aldavex.util;

import android.content.Context;
import android.os.Handler;

import cn.dordavik.http.volley.BasicNetwork;
import cn.dordavik.http.volley.ExecutorDelivery;
import cn.dordavik.http.volley.Listener;
import cn.dordavik.http.volley.Request;
import cn.dordavik.http.volley.RequestQueue;
import cn.dordavik.http.volley.request.FileDownloadRequest;

/**
 * 异步网络请求，回调在主线程执行
 */
public class AsyncHttp {
	private static final int THREAD_POOL_SIZE = 3;

	private static Context appContext = null;
	private static AsyncHttp instance = null;

	private final RequestQueue requestQueue;

	private AsyncHttp(Context context) {
		requestQueue = new RequestQueue(new BasicNetwork(),
				new ExecutorDelivery(new Handler(context.getMainLooper())), THREAD_POOL_SIZE);
	}

	// 在Application的onCreate调用
	public static void setContext(Context context) {
		// Keeps the application context rather than the one passed in, so the static field never
		// holds an Activity.
		appContext = context.getApplicationContext();
	}

	public static synchronized AsyncHttp getInstance() {
		if (instance == null) {
			instance = new AsyncHttp(appContext);
		}
		return instance;
	}

	public void addRequest(Request<?> request) {
		requestQueue.add(request);
	}

	// 下载文件到localPath
	public void addDownload(String url, String localPath, Listener<Void> listener) {
		requestQueue.add(new FileDownloadRequest(url, localPath, listener));
	}
}
