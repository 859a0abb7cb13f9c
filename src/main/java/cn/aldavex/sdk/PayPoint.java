/*
 * Reads one pay point XML element: id, name and integer price as fields, plus every attribute of
 * the element, those three included, as strings in attribute.
 */
package cn.aldavex.sdk;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 支付点
 */
public class PayPoint {
	private final String id;
	private final String name;
	private final int price;
	private final Map<String, String> attribute = new HashMap<String, String>();
	
	public PayPoint(final Element config) {
		this.id = config.getAttribute("id");
		this.name = config.getAttribute("name");
		// Throws NumberFormatException if price is missing or not an integer.
		this.price = Integer.parseInt(config.getAttribute("price"));
		NamedNodeMap nameNodeMap = config.getAttributes();
		for(int i=0; i<nameNodeMap.getLength(); i++) {
			Node xmlAttrib = nameNodeMap.item(i);
			attribute.put(xmlAttrib.getNodeName(), xmlAttrib.getNodeValue());
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	/**
	 * Returns the live map, so callers' changes show in this object.
	 */
	public Map<String, String> getAttribute() {
		return attribute;
	}
}
