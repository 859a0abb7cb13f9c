package cn.aldavex.sdk;

/**
 * 支付结果监听器
 */
public interface IPayResultListener {
	/**
	 * 支付成功
	 * @param req
	 */
	public void onSuccess(PMPayRequest req, String channel);
	
	/**
	 * Used to indicate that a purchase was canceled by the user.
	 */
	public void onCanceled(PMPayRequest req);
	
	/**
	 * Used to indicate that a purchase failed.
	 * @param req
	 * @param errCode
	 */
	public void onFailed(PMPayRequest req, int errCode);
}
