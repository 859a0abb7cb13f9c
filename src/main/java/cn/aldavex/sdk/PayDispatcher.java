/*
 * Reads one dispatcher XML element into its productID and a map from channel name to integer
 * priority, taken from its channel descendants.
 */
package cn.aldavex.sdk;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 支付路由
 */
public class PayDispatcher {
	// 计费点ID
	private final String productID;
	// 渠道列表(ChannelName, 优先级)
	private final HashMap<String, Integer> channels = new HashMap<String, Integer>();
	public PayDispatcher(final Element dispatcher) {
		this.productID = dispatcher.getAttribute("productID");
		NodeList nodeList = dispatcher.getElementsByTagName("channel");
		for(int i=0; i<nodeList.getLength(); i++) {
			Element xmlElement = (Element)nodeList.item(i);
			String name = xmlElement.getAttribute("name");
			// A missing or non-numeric priority throws NumberFormatException, failing the whole
			// constructor; a repeated name keeps the last priority.
			Integer prior = Integer.parseInt(xmlElement.getAttribute("priority"));
			channels.put(name, prior);
		}
	}
	
	public HashMap<String, Integer> getChannels() {
		return channels;
	}

	public String getProductID() {
		return productID;
	}
}
