// Replacement of Smack's missing XEP-0199 ping support (not in smackx 3.2.1), written from the app's callers: told when a server ping gets no answer.
package org.jivesoftware.smackx.ping;

public interface PingFailedListener {

    void pingFailed();
}
