/*
 * Appends timestamped lines to a per-day log file in a configurable directory, through one shared
 * instance. Callers set the directory with setLOG_PATH_SDCARD_DIR and create it with init before
 * recording. Each record call opens the day's file in append mode through createLogDir. recordLog
 * then writes one line, closes the writer and drops it, so no file handle stays open between
 * records.
 */
package com.bridefen.android.reader.log;

import android.util.Log;

import com.bridefen.android.reader.commonitem.PageDtd;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyLog {

    private static MyLog        instantce      = null;
    private String              LOG_PATH_SDCARD_DIR;
    private static String       Tag            = "MyLogTask";
    private FileWriter          writer;

    /**
     * yyMMdd names one file per calendar day, so all records made on the same day go to the same
     * file.
     */
    private SimpleDateFormat    sdf            = new SimpleDateFormat("yyMMdd");
    private SimpleDateFormat    startTimeSdf   = new SimpleDateFormat("hh:mm:ss:SSS");

    /**
     * Opens the writer for today's file rather than making a directory. Both branches open in
     * append mode, and FileWriter creates the file when it is missing.
     */
    private void createLogDir() {
        String logFilePath = getLOG_PATH_SDCARD_DIR() + File.separator + sdf.format(new Date()) + ".log";
        File file = new File(logFilePath);
        if (file.exists()) {
            try {
                writer = null;
                writer = new FileWriter(logFilePath, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                writer = new FileWriter(logFilePath, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static MyLog getInstance() {
        if (instantce == null) {
            instantce = new MyLog();
        }
        return instantce;
    }

    public String getLOG_PATH_SDCARD_DIR() {
        return LOG_PATH_SDCARD_DIR;
    }

    /**
     * The directory path must be set first, because the File constructor throws on a null path.
     */
    public void init() {
        File file = new File(LOG_PATH_SDCARD_DIR);
        if (!file.isDirectory()) {
            boolean dirFile = file.mkdirs();
            if (!dirFile) {
                file.mkdirs();
            }
        }
    }

    /**
     * 记录当前页码
     * 
     * @param position
     */
    public void record(int position, PageDtd dtd) {
        createLogDir();
        // Both indexes are written 1-based: position 0 with child page index 2 is written as 1,3.
        recordLog(startTimeSdf.format(new Date()), (position + 1) + "," + (dtd.getChildPageIndex() + 1));
    }

    public void record(String type) {
        createLogDir();
        recordLog(startTimeSdf.format(new Date()), type);
    }

    /**
     * Returns true in every case, including when no writer is open and when the write fails. The
     * finally block closes and clears the writer, so the next line needs createLogDir again.
     */
    public boolean recordLog(String startTime, String type) {
        if (writer == null) {
            return true;
        } else {
            try {
                writer.write(startTime + " " + type + "\r\n");
                writer.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(Tag, e.getMessage(), e);
                return true;
            } finally {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                writer = null;
            }
        }
    }

    public void setLOG_PATH_SDCARD_DIR(String lOG_PATH_SDCARD_DIR) {
        LOG_PATH_SDCARD_DIR = lOG_PATH_SDCARD_DIR;
    }

}
