/*
 * Models a push notification packet for the Smack IQ layer. getChildElementXML writes a
 * notification element in the androidpn namespace. Each non-null field becomes a child element
 * with its text escaped for XML. ServiceManager registers a provider under the same element name
 * and namespace, so these constants must stay in step with it.
 */
package com.valtevio.jobmanage.push;

import org.jivesoftware.smack.packet.IQ;

/**
 * 推送通知 IQ：&lt;notification xmlns="androidpn:iq:notification"&gt; 中的 id、apiKey、标题、内容、链接与自定义消息
 */
public class NotificationIQ extends IQ {

	public static final String ELEMENT_NAME = "notification";
	public static final String NAMESPACE = "androidpn:iq:notification";

	private String id;
	private String apiKey;
	private String title;
	private String message;
	private String uri;
	private String custMessage;

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		// The output looks like this: with only title "A&B" set, the method returns a notification
		// element holding just a title element whose text is "A&amp;B".
		buf.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
		append(buf, "id", id);
		append(buf, "apiKey", apiKey);
		append(buf, "title", title);
		append(buf, "message", message);
		append(buf, "uri", uri);
		append(buf, "custMessage", custMessage);
		buf.append("</").append(ELEMENT_NAME).append(">");
		return buf.toString();
	}

	private static void append(StringBuilder buf, String tag, String value) {
		// Null fields are left out entirely rather than written as empty elements; an empty string
		// still produces an empty element.
		if (value != null) {
			buf.append("<").append(tag).append(">")
					.append(org.jivesoftware.smack.util.StringUtils.escapeForXML(value))
					.append("</").append(tag).append(">");
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getCustMessage() {
		return custMessage;
	}

	public void setCustMessage(String custMessage) {
		this.custMessage = custMessage;
	}
}
