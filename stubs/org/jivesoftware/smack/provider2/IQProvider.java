// Replacement of the push library's own IQProvider (org.jivesoftware.smack.provider2), written from the app's callers: a Smack 3.2.1 IQ provider that yields packet2 IQs.
package org.jivesoftware.smack.provider2;

import org.jivesoftware.smack.packet2.IQ;
import org.xmlpull.v1.XmlPullParser;

/** Registrable with Smack's ProviderManager.addIQProvider(element, namespace, provider). */
public interface IQProvider extends org.jivesoftware.smack.provider.IQProvider {

    /** Parses the IQ's child element; the parser stands on its start tag and must end on its end tag. */
    @Override
    IQ parseIQ(XmlPullParser parser) throws Exception;
}
