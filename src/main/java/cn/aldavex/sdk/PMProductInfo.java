/*
 * Immutable holder of one product's id, name, description and integer price, all public final
 * fields set once by the constructor.
 */
package cn.aldavex.sdk;

/**
 * 商品信息
 */
public final class PMProductInfo {
	public final String productId;
	public final String productName;
	public final String description;
	public final int productPrice;
	
	public PMProductInfo(String productId, String productName, String description, int productPrice) {
		this.productId = productId;
		this.productName = productName;
		this.description = description;
		this.productPrice = productPrice;
	}
}
