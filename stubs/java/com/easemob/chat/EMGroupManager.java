// Stand-in for the Easemob IM SDK 2.x (com.easemob.*): groups kept in memory on this device (none
// are created by the app, so a lookup finds none).
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public void loadAllGroups() {
    }
}
