/*
 * Mutable holder for a platform user's id and name.
 */
package cn.aldavex.sdk;

public class PMUserInfo {
	/**
	 * The empty-string defaults are replaced by the constructor, so a null passed in stays null.
	 */
	private String platFormUserId = "";
	private String platFormUserName = "";
	
	public PMUserInfo(String platFormUserId, String platFormUserName) {
		this.platFormUserId = platFormUserId;
		this.platFormUserName = platFormUserName;
	}

	public String getPlatFormUserName() {
		return platFormUserName;
	}

	public void setPlatFormUserName(String platFormUserName) {
		this.platFormUserName = platFormUserName;
	}

	public String getPlatFormUserId() {
		return platFormUserId;
	}

	public void setPlatFormUserId(String platFormUserId) {
		this.platFormUserId = platFormUserId;
	}
}
