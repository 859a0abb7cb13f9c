/*
 * Pairs a user's info with the listener that hears the login result; both fields stay mutable.
 */
package cn.aldavex.sdk;

public class PMLoginRequest {
	public PMUserInfo userInfo;
	public ILoginResultListener listener;
	
	public PMLoginRequest(PMUserInfo userInfo, ILoginResultListener listener) {
		this.userInfo = userInfo;
		this.listener = listener;
	}
}
