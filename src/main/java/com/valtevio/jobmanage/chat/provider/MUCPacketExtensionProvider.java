/*
 * A Smack IQ provider that steps through the parser's events until the closing muc tag. For each
 * room element it builds and logs a MUCInfo, and it returns null instead of an IQ.
 */
package com.valtevio.jobmanage.chat.provider;

import android.util.Log;

import com.valtevio.jobmanage.chat.bean.MUCInfo;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class MUCPacketExtensionProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser xmlPullParser) throws Exception {
        // Starts from the current event, so a room tag that the parser already sits on is handled.
        int event = xmlPullParser.getEventType();
        while (true) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    if ("room".equals(xmlPullParser.getName())) {
                        String account = xmlPullParser.getAttributeValue("", "account");
                        // nextText reads the room text and leaves the parser on the room end tag,
                        // which the END_TAG case passes over because its name is not muc. The
                        // nickname is then set to the account.
                        String room = xmlPullParser.nextText();
                        MUCInfo mucInfo = new MUCInfo();
                        mucInfo.setAccount(account);
                        mucInfo.setRoom(room);
                        mucInfo.setNickname(account);
                        Log.d("###","登录时候接收到的信息："+mucInfo.toString());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("muc".equals(xmlPullParser.getName())) {
                        return null;
                    }
            }
            event = xmlPullParser.next();
        }
    }
}
