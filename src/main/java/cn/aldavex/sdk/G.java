/*
 * Holds shared constants: the string carrier codes that ApplicationUtil.getPhoneType returns, and
 * the numeric error codes for failed channel payments.
 */
package cn.aldavex.sdk;

public final class G {
	// 支付异常
	public final static int payException = 11111;
	
	// 短代支付点
	public final static String imsiMobile			= "1"; // 中国移动
	public final static String imsiUnicom			= "2"; // 中国联通
	public final static String imsiDX				= "3"; // 中国电信
	public final static String imsiOther			= "4"; // 其它
	
	// 渠道支付错误代码
	public final static int PAY_ERROR_UNKNOWN		= 10000; // 未知错误
	public final static int PAY_NOT_SUPPORTED		= 10001; // 本次支付不被支持
	public final static int PAY_USER_FAILE			= 10002;
}
