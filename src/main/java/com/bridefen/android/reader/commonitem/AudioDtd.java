/*
 * Describes one audio element: its source, repeat count, play range and start delay. Repeat and
 * delay default to 0 and src defaults to null.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 音频组件的数据类
 */
public class AudioDtd extends BaseDtd {

    /**
     * 音频src
     */
    private String src = null;
    /**
     * 音频循环次数
     */
    private int repeat = 0;
    /**
     * 播放范围
     */
    private int range;

    /**
     * 开始播放延时时间
     */
    private long delaytime;
    
    /**
     * The primitive long field is boxed on return, so this never yields null.
     */
    public Long getDelaytime() {
        return delaytime;
    }

    /**
     * 页面的<audio>都是背景音乐（由BackMusic按页面范围播放）
     */
    public int getIsBackground() {
        // Returns 1 whatever the other fields hold, so every audio element reports itself as
        // background.
        return 1;
    }

    public int getRange() {
        return range;
    }

    public int getRepeat() {
        return repeat;
    }

    public String getSrc() {
        return src;
    }

    public void setDelaytime(long delaytime) {
        this.delaytime = delaytime;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setSrc(String src) {
        this.src = src;
    }

}
