package cn.dordavik.http.volley;

/**
 * 接口描述retry 策略
 * Retry policy for a request.
 */
public interface RetryPolicy {

    /**
     * Returns the current timeout.
     */
    public int getCurrentTimeout();

    /**
     * Returns the current retry count.
     */
    public int getCurrentRetryCount();

    /**
     * retry一次,当出现网络错误时。如果无法再retry，则会抛出异常
     * @param error The error of the last attempt.
     * @throws VolleyError In the event that the retry could not be performed.
     */
    public void retry(VolleyError error) throws VolleyError;
}
