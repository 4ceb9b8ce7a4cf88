/*
 * Holds one ad record for submission: an identifying key, the time the user got the ad, and how
 * long it stayed. Each value is set and read through plain accessors with no checks.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 广告提交数据
 */
public class ADSubmitData {
    /** 广告标识 */
    private String key;
    /** 获取时间戳，标示用户获取到的时间 */
    private long showTime;
    /** 停留时间 */
    private long durationTime;

    public long getDurationTime() {
        return durationTime;
    }

    public String getKey() {
        return key;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

}
