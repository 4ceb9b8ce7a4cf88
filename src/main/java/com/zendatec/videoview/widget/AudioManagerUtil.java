/*
 * Wraps the system AudioManager for the music stream only, reading and setting its volume and mute
 * state.
 */
package com.zendatec.videoview.widget;

import android.content.Context;
import android.media.AudioManager;

public class AudioManagerUtil {

    private Context mContext = null;
    private AudioManager mAM = null;

    private int mMaxVolume;

    public final static String TAG = "AudioManagerUtil";

    AudioManagerUtil(Context context) {
        mContext = context;
        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // The maximum is read once here and reused by getMaxVolume and setVoiceVolumn.
        mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 返回当前的的音量
     *
     * @return
     */
    public int getCurVolume() {
        return mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 返回最大音量
     *
     * @return
     */

    public int getMaxVolume() {
        return this.mMaxVolume;
    }

    /**
     * 设置静音模式
     */

    public void setStreamMute(boolean mode) {
        mAM.setStreamMute(AudioManager.STREAM_MUSIC, mode);
    }

    /**
     * 设置音量
     */
    public void setVoiceVolumn(int Volumn) {
        // The check compares the stream's current volume with the maximum, not the requested one.
        // Any Volumn of 0 or more is passed on, and the stream is then unmuted.
        if ((mAM.getStreamVolume(AudioManager.STREAM_MUSIC) <= mMaxVolume) && Volumn >= 0) {
            mAM.setStreamVolume(AudioManager.STREAM_MUSIC, Volumn, 0);
            mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }

    }

    /**
     * 音乐流是否静音
     */
    public boolean isMuted() {
        return mAM.isStreamMute(AudioManager.STREAM_MUSIC);
    }

    /**
     * setMuted, mute and unmute all route through setStreamMute.
     */
    public void setMuted(boolean muted) {
        setStreamMute(muted);
    }

    public void mute() {
        setStreamMute(true);
    }

    public void unmute() {
        setStreamMute(false);
    }
}
