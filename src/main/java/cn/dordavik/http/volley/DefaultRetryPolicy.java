/*
 * Keeps one request's retry count and timeout across its attempts; with a multiplier of 1, each
 * retry doubles the timeout.
 */
package cn.dordavik.http.volley;

/**
 * Default retry policy: the timeout grows by the backoff multiplier on each retry.
 * 默认的重试策略
 */
public class DefaultRetryPolicy implements RetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int mCurrentTimeoutMs = DEFAULT_TIMEOUT_MS;
    private int mCurrentRetryCount = 0;

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        mCurrentRetryCount++;
        // Trace: the first retry gives count 1 and 2500 + 2500 = 5000 ms, with no throw; the
        // second gives count 2 and throws, so one retry is allowed.
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * DEFAULT_BACKOFF_MULT);
        if (mCurrentRetryCount > DEFAULT_MAX_RETRIES) {
            throw error;
        }
    }
}
