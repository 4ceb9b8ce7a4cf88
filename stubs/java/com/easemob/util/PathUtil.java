// Stand-in for the Easemob IM SDK 2.x (com.easemob.*): where chat images are kept on this device.
package com.easemob.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "easemob/image");
        dir.mkdirs();
        return dir;
    }
}
