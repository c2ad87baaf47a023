/*
 * A Smack IQ provider that logs the parser's string form and returns null, so no IQ object is
 * produced.
 */
package com.valtevio.jobmanage.chat.provider;

import android.util.Log;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class MUCMembersPacketExtensionProvider implements IQProvider {
    @Override
    public IQ parseIQ(XmlPullParser xmlPullParser) throws Exception {
        // The results of these calls are discarded, and the parser is not advanced.
        xmlPullParser.getEventType();
        xmlPullParser.toString();

        Log.d("###","获取到查询的房间成员信息："+xmlPullParser.toString());
        return null;
    }
}
