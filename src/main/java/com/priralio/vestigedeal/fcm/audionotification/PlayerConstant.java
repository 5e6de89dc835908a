/*
 * Static fields shared by the receiver and AudioPlayerService: the handlers the service installs,
 * the paused flag, and the notification ID, text and stream URL.
 */
package com.priralio.vestigedeal.fcm.audionotification;

import android.os.Handler;

public class PlayerConstant {


    public static Handler PLAY_PAUSE_HANDLER;
    public static Handler PROGRESSBAR_HANDLER;
    public static boolean SONG_PAUSED = true;
    public static int notificationID = 1111;
    public static String notificationText = "";
    public static String titleMessage = "";
    public static String SONG_URL = "";
    public static Handler STOP_SERVICE_HANDLER;


}
