/*
 * Immutable pay request bundling order key, product and result listener; channel policies hand it
 * back in the listener's callbacks.
 */
package cn.aldavex.sdk;

public final class PMPayRequest {
	public final String orderKey;
	public final PMProductInfo productInfo;
	public final IPayResultListener listener;
	
	public PMPayRequest(String orderKey, PMProductInfo product, IPayResultListener listener) {
		this.orderKey = orderKey;
		this.productInfo = product;
		this.listener = listener;
	}
}
