// Replacement of the push library's own IQ class (org.jivesoftware.smack.packet2), written from the app's callers: an IQ that Smack 3.2.1 can send and parse.
package org.jivesoftware.smack.packet2;

public abstract class IQ extends org.jivesoftware.smack.packet.IQ {
}
