// Stand-in for the Easemob IM SDK 2.x (com.easemob.*): contacts kept in memory on this device.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();

    private final Map<String, String> contacts = new LinkedHashMap<String, String>();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only records the user and reason; the Easemob SDK sends the user a contact invitation.
     */
    public synchronized void addContact(String user, String reason) throws EaseMobException {
        contacts.put(user, reason);
    }
}
