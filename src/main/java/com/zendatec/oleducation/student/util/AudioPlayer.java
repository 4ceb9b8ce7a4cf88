/*
 * Wraps a MediaPlayer that plays on the music stream and starts by itself once preparation
 * finishes. Callers set a data source on the public mediaPlayer field and prepare it, and the
 * prepared listener registered in the constructor then calls start.
 */
package com.zendatec.oleducation.student.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.SeekBar;

/**
* 使用MediaPlayer播放音频，准备完成后自动开始播放
*/
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener{
       
        public MediaPlayer mediaPlayer;            //媒体播放器
        
        /**
         * Any exception during setup is only printed, so mediaPlayer can be left null or only
         * partly configured.
         */
        public AudioPlayer(SeekBar seekBar){   
               try{   
                mediaPlayer = new MediaPlayer();  
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  
                mediaPlayer.setOnBufferingUpdateListener(this);   
                mediaPlayer.setOnPreparedListener(this);   
               }catch(Exception e){   
               e.printStackTrace();      
           }   
     }   
         
         /*通过onPrepared播放*/
        @Override   
        public void onPrepared(MediaPlayer player) {  
        player.start();
        Log.e("mediaPlayer", "onPrepared");   
        }   
      
      
        @Override   
        public void onCompletion(MediaPlayer player) {   
                // A stopped MediaPlayer must be prepared again before another start, so replaying
                // needs a new prepare call.
                player.stop();
                Log.e("mediaPlayer", "onCompletion");   
        }   
        
        /*缓冲更新*/
        @Override   
        public void onBufferingUpdate(MediaPlayer player, int percent) {   
         } 
}
