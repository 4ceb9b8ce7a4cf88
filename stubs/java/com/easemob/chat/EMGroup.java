// Stand-in for the Easemob IM SDK 2.x (com.easemob.*): a chat group.
package com.easemob.chat;

public class EMGroup {
    private final String groupName;

    public EMGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
