// Plain in-memory stand-in of the JMessage IM service: a group as the service returns it.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {
    private final long groupId;
    private final String groupName;
    private final String groupDescription;
    private final String groupOwner;
    private final List<UserInfo> members;

    public GroupInfo(long groupId, String groupName, String groupDescription, String groupOwner, List<UserInfo> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
        this.groupOwner = groupOwner;
        this.members = new ArrayList<UserInfo>(members);
    }

    public long getGroupID() {
        return groupId;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public String getGroupDescription() {
        return groupDescription == null ? "" : groupDescription;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public List<UserInfo> getGroupMembers() {
        return new ArrayList<UserInfo>(members);
    }
}
