/*
 * Turns a notification IQ element into a NotificationIQ object. parseIQ reads the parser one event
 * at a time. It copies the text of the id, apiKey, title, message, uri and custMessage child
 * elements into the matching setters and ignores any other tags. It stops at the closing
 * notification tag and returns the object, with unset fields left as they were.
 */
package com.valtevio.jobmanage.push;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class NotificationIQProvider implements IQProvider {

	public NotificationIQProvider() {
	}

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		NotificationIQ notification = new NotificationIQ();
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if ("id".equals(parser.getName())) {
					notification.setId(parser.nextText());
				} else if ("apiKey".equals(parser.getName())) {
					notification.setApiKey(parser.nextText());
				} else if ("title".equals(parser.getName())) {
					notification.setTitle(parser.nextText());
				} else if ("message".equals(parser.getName())) {
					notification.setMessage(parser.nextText());
				} else if ("uri".equals(parser.getName())) {
					notification.setUri(parser.nextText());
				} else if ("custMessage".equals(parser.getName())) {
					notification.setCustMessage(parser.nextText());
				}
				
			} else if (eventType == XmlPullParser.END_TAG) {
				// The loop ends only on this end tag and leaves the parser positioned on it;
				// closing tags with other names are passed over.
				if ("notification".equals(parser.getName())) {
					done = true;
				}
			}
		}//end while
		
		return notification;
	}

}
