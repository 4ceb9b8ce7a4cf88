// Stand-in for the Easemob IM SDK 2.x (com.easemob.*): the common type of message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
