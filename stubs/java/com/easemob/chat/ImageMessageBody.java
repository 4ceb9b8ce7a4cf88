// Stand-in for the Easemob IM SDK 2.x (com.easemob.*): an image message body (a local file).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final File file;

    public ImageMessageBody(File file) {
        this.file = file;
    }

    public String getFileName() {
        return file.getName();
    }
}
