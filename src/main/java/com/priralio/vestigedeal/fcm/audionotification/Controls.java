package com.priralio.vestigedeal.fcm.audionotification;

import android.content.Context;
import android.os.Handler;

/**
 * Passes play, pause and stop requests to AudioPlayerService through the handlers it keeps in
 * PlayerConstant. A request made while the service has not set its handler is dropped.
 */
public class Controls {

    public static void playControl(Context context) {
        send(PlayerConstant.PLAY_PAUSE_HANDLER, "play");
    }

    public static void pauseControl(Context context) {
        send(PlayerConstant.PLAY_PAUSE_HANDLER, "pause");
    }

    public static void stopService(String message) {
        send(PlayerConstant.STOP_SERVICE_HANDLER, message);
    }

    private static void send(Handler handler, String message) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(0, message));
        }
    }
}
