/*
 * Switches chat audio output according to a "state" extra on the received intent: 0 turns the
 * speaker on and 1 turns it off. Each switch is written both to the chat SDK's options and to the
 * app model so the two agree. Intents without the extra, or with any other value, change nothing.
 */
package com.zendatec.oleducation.teacher.easemob.applib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.zendatec.oleducation.teacher.easemob.applib.controller.AppContextHolder;

public class HeadsetPlugReceiver extends BroadcastReceiver{
	@Override public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("state")){
			EMChatOptions options = EMChatManager.getInstance().getChatOptions();
			if (intent.getIntExtra("state", 0) == 0){
				// The options object is modified and then set back, so the SDK sees the change
				// only after setChatOptions.
				options.setUseSpeaker(true);
				EMChatManager.getInstance().setChatOptions(options);
				AppContextHolder.getInstance().getModel().setUseSpeaker(true);
			} else if (intent.getIntExtra("state", 0) == 1){
				options.setUseSpeaker(false);
				EMChatManager.getInstance().setChatOptions(options);
				AppContextHolder.getInstance().getModel().setUseSpeaker(false);
			}
		}
	}
}
