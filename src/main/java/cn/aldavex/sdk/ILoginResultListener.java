package cn.aldavex.sdk;

/**
 * 登录结果监听器
 */
public interface ILoginResultListener {
	/**
	 * Called if the Login request completes successfully.
	 * @param pm user登陆信息
	 */
	public void onSuccess(PMLoginRequest pm, String channel);
	
	/**
	 * Called when the login was canceled by the user.
	 */
	public void onCanceled(PMLoginRequest pm);
	
	/**
	 * Called when the login failed.
	 * @param errCode error code
	 * @param error error description
	 */
	public void onFailed(PMLoginRequest pm, final int errCode, final String error);
}
