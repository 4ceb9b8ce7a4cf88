// Stand-in for the Easemob IM SDK 2.x (com.easemob.*): no chat server is reached; the signed-in user,
// the conversations and their messages are kept in memory on this device, and a sent message is
// stored in the receiver's conversation and reported sent.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * The password is ignored, and login succeeds at once on the calling thread; the Easemob SDK
     * checks the password with its server, calls back on another thread and reports a failure
     * through onError.
     */
    public void login(String user, String password, EMCallBack callback) {
        currentUser = user;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout() {
        currentUser = null;
    }

    String getCurrentUser() {
        return currentUser;
    }

    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversationByType(String user, EMConversation.EMConversationType type) {
        EMConversation conversation = conversations.get(user);
        if (conversation == null) {
            conversation = new EMConversation(user, type);
            conversations.put(user, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (message.getTo() != null) {
            EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
            getConversationByType(message.getTo(), type).addMessage(message);
        }
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }
}
