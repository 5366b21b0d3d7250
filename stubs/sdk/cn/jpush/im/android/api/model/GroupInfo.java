package cn.jpush.im.android.api.model;

/**
 * Stand-in for the JMessage IM SDK's group record: id and name.
 */
public class GroupInfo {
    private final long groupId;
    private final String groupName;

    public GroupInfo(long groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public long getGroupID() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
