/*
 * Wraps Roster calls so that any exception becomes a false result instead of propagating to the
 * caller.
 */
package com.valtevio.jobmanage.chat.util;

import org.jivesoftware.smack.Roster;

/**
 * 好友名册操作
 */
public class XmppUtil {

    /**
     * Creates the group unless the roster has it already.
     */
    public static boolean addGroup(Roster roster, String groupName) {
        try {
            // An existing group is reused, so a second call for the same name also returns true.
            if (roster.getGroup(groupName) == null) {
                roster.createGroup(groupName);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds a contact to the given group; false when the server refuses or is unreachable.
     */
    public static boolean addUsers(Roster roster, String userName, String name, String groupName) {
        try {
            // The new entry goes into exactly one group, named by groupName.
            roster.createEntry(userName, name, new String[]{groupName});
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
