/*
 * Handles the play and pause broadcasts sent from the audio notification's buttons. If
 * AudioPlayerService is not running, it sets the shared paused flag and starts the service;
 * otherwise it passes the action on to Controls.
 */
package com.priralio.vestigedeal.fcm.audionotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.utils.AppUtils;

public class AudioPlayerBroadcastReceiver extends BroadcastReceiver {
    MediaPlayer mediaPlayer = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.error("onReceive", "onReceive ");
        String action = intent.getAction();
        boolean serviceRunning = AppUtils.isServiceRunning(AudioPlayerService.class.getName(), context);
         Logger.error("onReceive", "onReceive action " + action);
        // When the service is not running, the action is not forwarded; starting the service
        // prepares PlayerConstant.SONG_URL from the beginning.
        if(!serviceRunning){
            // start service
            PlayerConstant.SONG_PAUSED = true;
            context.startService(new Intent(context, AudioPlayerService.class));
        }else {
            //pass play/pause state to service
            if(action!= null) {
                // Actions must match those set on the intents in AudioPlayerService; case is
                // ignored and other actions do nothing.
                if (action.equalsIgnoreCase("Play_Audio")) {
                    Controls.playControl(context);
                } else if (action.equalsIgnoreCase("Pause_Audio")) {
                    Controls.pauseControl(context);
                }
            }
        }
    }

}
