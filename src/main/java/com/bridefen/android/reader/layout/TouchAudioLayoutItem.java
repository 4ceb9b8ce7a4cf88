/*
 * Builds a tappable audio control on a reader page: an image button whose picture switches between
 * the play and pause artwork, plus an optional seek bar that follows playback. The interrupt
 * setting ("pause" or "stop") decides what happens to the background music, other audios and audio
 * groups held by the PageTemp singleton when this clip starts. In "pause" mode, tapping to pause
 * this clip resumes them. The Audio is prepared at once, paused unless autostart is set, and
 * passed to PageTemp at the end of getLayout. A background thread copies the player position into
 * the seek bar every 100 ms, and releasing the thumb seeks the player.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TouchAudioDtd;
import com.bridefen.android.reader.util.Audio;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.PlayAudio;
import com.bridefen.android.reader.util.ReadBitmapMng;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;

/**
 * 触摸音频处理
 */
public class TouchAudioLayoutItem extends BaseLayoutItem {

    TouchAudioDtd touchAudioDtd;
    ImageView playImageView;
    SeekBar seekBar;
    /**
     * 1 means interrupt "pause" and 2 means "stop". Any other interrupt value leaves it 0, so none
     * of the branches below touch other audio.
     */
    int type;

    public TouchAudioLayoutItem(TouchAudioDtd touchAudioDtd) {
        this.touchAudioDtd = touchAudioDtd;
    }

    @Override
    public boolean getLayout(Context context, AbsoluteLayout absoluteLayout, BookConfig mBookConfig,
							 PageHead pageHead) {

        android.widget.AbsoluteLayout.LayoutParams layoutParams = getLayoutParas(mBookConfig, touchAudioDtd
                        .getX(), touchAudioDtd.getY(), touchAudioDtd.getWidth(),
                touchAudioDtd.getHeight());
        // Separate params place the seek bar independently of the button, from the bar coordinates
        // in the same config.
        android.widget.AbsoluteLayout.LayoutParams barLayoutParas = getLayoutParas(mBookConfig, touchAudioDtd.getBarX(), touchAudioDtd.getBarY(), touchAudioDtd.getBarWith(), touchAudioDtd.getBarHeigth());

        playImageView = new ImageView(context);
        final Audio audio = new Audio(context);
        PlayAudio playAudio = new PlayAudio();
        // The match ignores case, so "Pause" and "PAUSE" both select mode 1. Only this mode marks
        // the audio as resumable.
        if (touchAudioDtd.getInterrupt().equalsIgnoreCase("pause")) {
            type = 1;
            audio.setCanResume(true);
        } else if (touchAudioDtd.getInterrupt().equalsIgnoreCase("stop")) {
            type = 2;
        }

        // The clip is loaded with its repeat setting and started by this call. The branch below
        // pauses it again when autostart is off.
        playAudio.playAudio(context, mBookConfig, touchAudioDtd.getSrc(),
                audio, touchAudioDtd.getRepeat());
        // The button always shows the opposite action: the play image while paused, the pause
        // image while playing.
        if (!touchAudioDtd.isAutostart()) {
            audio.pauseAudio();
            ReadBitmapMng.getInstance().loadBitmap(playImageView,
                    context, mBookConfig, touchAudioDtd.getPlayImg(), pageHead,
                    layoutParams, null);

        } else {
            ReadBitmapMng.getInstance().loadBitmap(playImageView,
                    context, mBookConfig, touchAudioDtd.getPauseImag(),
                    pageHead, layoutParams, null);
            // An autostarting clip silences the other sounds at once, exactly as a start tap does
            // below.
            if (type == 2) {
                // clear背景音乐
                PageTemp.getInstance().stopBackMusic();
                // clear其他音频
                PageTemp.getInstance().stopAudios(audio);

                // Clear音频组
                PageTemp.getInstance().stopGroupAudios();

            } else if (type == 1) {
                // 暂停其他音频
                PageTemp.getInstance().pauseAudios(audio);

                // 暂停背景音乐
                PageTemp.getInstance().pauseBackMusic();

                // 暂停音频组
                PageTemp.getInstance().pauseGroupAudios();

            }
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The toggle reads the player's live state rather than a stored flag, so it stays
                // correct after the clip ends by itself.
                if (audio.myPlayer.isPlaying()) {

                    audio.pauseAudio();
                    ReadBitmapMng.getInstance().loadBitmap(playImageView,
                            context, mBookConfig, touchAudioDtd.getPlayImg(),
                            pageHead, layoutParams, null);
                    // Only pause mode brings the other sounds back. In stop mode they stay stopped
                    // after this clip is paused.
                    if (type == 1) {
                        // 回复背景音乐
                        PageTemp.getInstance().resumBackMusics();
                        // 激活被挂起的播放音频组件
                        PageTemp.getInstance().resumAudios(audio);

                        // 激活被挂起的音频组
                        PageTemp.getInstance().resumGroupAudios();

                    }
                } else {

                    audio.startAudio();
                    ReadBitmapMng.getInstance().loadBitmap(playImageView,
                            context, mBookConfig, touchAudioDtd.getPauseImag(),
                            pageHead, layoutParams, null);

                    if (type == 2) {
                        // clear背景音乐
                        PageTemp.getInstance().stopBackMusic();

                        // clear其他音频
                        PageTemp.getInstance().stopAudios(audio);

                        // Clear音频组
                        PageTemp.getInstance().stopGroupAudios();

                    } else if (type == 1) {
                        // 暂停其他音频
                        PageTemp.getInstance().pauseAudios(audio);

                        // 暂停背景音乐
                        PageTemp.getInstance().pauseBackMusic();

                        // 暂停音频组
                        PageTemp.getInstance().pauseGroupAudios();

                    }

                    // Each start tap hands the audio to PageTemp.addAudios, in addition to the
                    // call at the end of getLayout.
                    PageTemp.getInstance().addAudios(audio);
                }
            }
        };

        playImageView.setOnClickListener(onClickListener);
        absoluteLayout.addView(playImageView, layoutParams);

        // 当配置文件中 progressbar段值为 ”hidden“时，不显示组件
        //  否则 动态加载progressbar
        if (!touchAudioDtd.getProgressbar().equalsIgnoreCase("hidden")) {
            seekBar = new SeekBar(context);
            // MediaPlayer reports both duration and position in milliseconds, so they share one
            // scale. A 90 s clip gives a max of 90000, and 1.5 s into playback the bar reads 1500.
            seekBar.setMax(audio.myPlayer.getDuration());
            new Thread(new Runnable() {
                int position = 0;
                MediaPlayer player = audio.myPlayer;

                @Override
                public void run() {
                    // The loop polls for as long as the captured player reference is non-null, and
                    // that field is never reassigned here.
                    while (player != null) {
                        position = player.getCurrentPosition();
                        seekBar.setProgress(position);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                    }
                }

            }).start();

            // Only onStopTrackingTouch acts, so the player seeks once when the thumb is released,
            // not on every drag step.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    audio.myPlayer.seekTo(bar.getProgress());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                }
            });
            // The bar is added after the button, so where the two overlap the bar is drawn on top.
            absoluteLayout.addView(seekBar, barLayoutParas);
        }

        // Registers the audio with PageTemp whether or not it autostarted. The method always
        // reports success.
        PageTemp.getInstance().addAudios(audio);
        return true;
    }
}
