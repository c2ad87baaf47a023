/*
 * Smack IQ provider that ignores the XML it receives and returns a new PingIQ for every IQ parsed.
 */
package com.valtevio.jobmanage.chat.util;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class PingIQProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		return new PingIQ();
	}

}
