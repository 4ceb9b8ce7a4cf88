/*
 * Defines absolute paths under the external storage root, computed once when the class loads.
 */
package com.zendatec.oleducation.student.util;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    /**
     * Not final, but appDataDir and apkDir copy its value at class load, so reassigning it later
     * leaves them unchanged.
     */
    public static String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();


    public static final String appDataDir = externalRoot + "/.oleducation";


    public static final String apkDir = externalRoot + File.separator + "APK";
}
