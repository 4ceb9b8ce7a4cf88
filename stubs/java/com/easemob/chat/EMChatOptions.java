// Stand-in for the Easemob IM SDK 2.x (com.easemob.*): chat options.
package com.easemob.chat;

public class EMChatOptions {
    private boolean useSpeaker = true;

    public void setUseSpeaker(boolean useSpeaker) {
        this.useSpeaker = useSpeaker;
    }
}
