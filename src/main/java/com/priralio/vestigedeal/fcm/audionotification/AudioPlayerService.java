/*
 * Streams audio from PlayerConstant.SONG_URL and mirrors its state in one custom notification.
 * onStartCommand shows a buffering view and prepares the stream asynchronously. onPrepared then
 * starts playback and a one-second Timer whose ticks reach handler, which sends the percent played
 * to PROGRESSBAR_HANDLER, which stores it and redraws. Other classes reach the running service
 * through the handlers it places in PlayerConstant: PLAY_PAUSE_HANDLER takes "play" and "pause",
 * and STOP_SERVICE_HANDLER stops the service. Completion and pause redraw through newNotification,
 * which toggles the shared SONG_PAUSED flag, while errors cancel the notification and stop the
 * service.
 */
package com.priralio.vestigedeal.fcm.audionotification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.widget.RemoteViews;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.LoginActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.helper.Logger;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener  {
    /**
     * The channel ID and name are used only on Android O and later, where every notification build
     * creates the channel with low importance and no sound.
     */
    private final String CHANNEL_ID = "BestDealsAudioNotifications";
    private final String CHANNEL_NAME = "VestigeBestDeals";
    /**
     * Created in onCreate and set to null in onDestroy after release; the tick handler and the
     * play/pause handler check for null before touching it.
     */
    private MediaPlayer mp;
    AudioManager audioManager;
    MyPrefs myPrefs;
    /**
     * Despite its name, this holds playback progress as a percent from 0 to 100 for the
     * notification's progress bar; 100 also marks a finished track in updateProgressNotification.
     */
    private int duration = 0;
    /**
     * Static, so the field is shared at class level; each Timer runs its own background thread,
     * and cancel ends that thread.
     */
    private static Timer timer;

    @Override
    public void onCreate() {
        myPrefs = new MyPrefs(getApplicationContext());
        mp = new MediaPlayer();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        timer = new Timer();

        // On completion the ticks stop and progress is pinned at 100. With SONG_PAUSED cleared
        // first, newNotification shows the play button and flips the flag to true.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                PlayerConstant.SONG_PAUSED = false;
                timer.cancel();
                duration = 100;
                newNotification();
            }
        });

        PlayerConstant.PROGRESSBAR_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // The message comes from handler and carries {position, duration, percent}; only
                // the percent at index 2 is kept.
                Integer[] bundle = (Integer[]) msg.obj;
                duration = bundle[2];
                updateProgressNotification();
            }
        };


        // Other classes send a message here to end the service; stopSelf leads to onDestroy, which
        // releases the player.
        PlayerConstant.STOP_SERVICE_HANDLER = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Logger.error("onReceive", "handleMessage stop service ");
                try { stopSelf();
                } catch (Exception e) { e.printStackTrace();
                }
            }
        };

        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                Logger.error("onReceive", "setOnBufferingUpdateListener");
            }
        });

        // Runs once the prepareAsync call in playSong completes; the first tick fires at once and
        // then every 1000 ms.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Logger.error("onReceive", "setOnPreparedListener");
                mp.start();
                // A cancelled java.util.Timer cannot schedule tasks again, so each preparation
                // gets a fresh one.
                timer.cancel();
                timer = new Timer();
                timer.scheduleAtFixedRate(new MainTask(), 0, 1000);
            }
        });

        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Logger.error("onReceive", "setOnErrorListener " + what + " " + extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener. The notification is removed and the service stops instead.
                abandonPlayback();
                return true;
            }
        });

        super.onCreate();
    }

    /**
     * Each start command restarts playback of SONG_URL from the beginning and installs a new
     * PLAY_PAUSE_HANDLER on the main thread, replacing the previous one.
     */
    @SuppressLint({"HandlerLeak", "NewApi"})
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.error("onReceive", "onStartCommand");
        try {
            // The buffering view goes up first and stays until the stream is prepared in the
            // background.
            showBufferingNotification();
            duration = 0;
            playSong(PlayerConstant.SONG_URL);

            // message.obj must be a String; "play" and "pause" are matched ignoring case, and
            // anything else is ignored. Returning false lets Handler's own handleMessage run too,
            // which does nothing here.
            PlayerConstant.PLAY_PAUSE_HANDLER = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    Logger.error("onReceive", "handleMessage " + message);
                    String action = (String) message.obj;
                    // Once onDestroy has released the player, play and pause messages are dropped.
                    if (mp == null) {
                        return false;
                    }
                    if (action.equalsIgnoreCase("play")) {

                        // Playback resumes from the paused position. duration is 0 only until the
                        // first tick, which fires immediately and stores the real percent.
                        PlayerConstant.SONG_PAUSED = true;
                        mp.start();
                        duration = 0;
                        timer = new Timer();
                        timer.scheduleAtFixedRate(new MainTask(), 0, 1000);
                    } else if (action.equalsIgnoreCase("pause")) {

                        // Cancelling before pausing stops further progress redraws.
                        // newNotification then sees SONG_PAUSED false, shows the play button and
                        // sets the flag back to true.
                        timer.cancel();
                        mp.pause();
                        PlayerConstant.SONG_PAUSED = false;
                        newNotification();
                    }
                    return false;
                }
            });
        } catch (Exception error_message) {
            // Other exceptions are printed here, such as the IllegalArgumentException or
            // IllegalStateException that setDataSource can throw.
            error_message.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service if its process is killed;
        // onStartCommand then runs again and prepares whatever SONG_URL holds at that point.
        return START_STICKY;
    }


    /**
     * Runs on the Timer's background thread, so it only posts an empty message and leaves reading
     * the player to handler on the main thread.
     */
    private class MainTask extends TimerTask {
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created with the service on the main thread. Each tick turns the player's position into a
     * percent and forwards it to PROGRESSBAR_HANDLER as message 0.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mp != null) {
                // Integer division truncates: at 45000 ms of a 180000 ms track, 45000 * 100 /
                // 180000 = 25.
                int mCurrentPosition = mp.getCurrentPosition() * 100 / mp.getDuration();
                Integer[] bundle = {mp.getCurrentPosition(), mp.getDuration(),mCurrentPosition};
                try { PlayerConstant.PROGRESSBAR_HANDLER.sendMessage(PlayerConstant.PROGRESSBAR_HANDLER.obtainMessage(0, bundle));
                } catch (Exception e) {}
            }
        }
    };

    /**
     * Focus changes have no effect on playback.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service runs through startService, as the
        // receiver starts it.
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancelled first so no later tick reads the player after it is released.
        timer.cancel();
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                // stop is not allowed while preparing or after an error; release still runs.
            }
            mp.release();
            // Clearing the field lets handler and PLAY_PAUSE_HANDLER, which may still receive
            // messages, skip the released player.
            mp = null;
        }
        super.onDestroy();
    }

    /**
     * Redraws the notification on each progress tick. The bar shows duration as a percent, and the
     * visible button follows the player's state.
     */
    private void updateProgressNotification() {
        Intent playIntent = new Intent(this, AudioPlayerBroadcastReceiver.class);
        playIntent.setAction("Play_Audio");
        PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(this, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent pauseIntent = new Intent(this, AudioPlayerBroadcastReceiver.class);
        pauseIntent.setAction("Pause_Audio");
        // Both PendingIntents use request code 0 but differ in action, so they stay separate.
        // FLAG_UPDATE_CURRENT reuses an existing one and updates its extras.
        PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(this, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Class<?> cls;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Tapping the notification opens MainActivity when logged in and LoginActivity otherwise.
        // Each is pushed with its parent stack, so Back leads to its declared parent.
        if (myPrefs.isLogin()) {
            cls = MainActivity.class;  // go to main activity
            stackBuilder.addParentStack(MainActivity.class);
        } else {
            cls = LoginActivity.class;   // go to login
            stackBuilder.addParentStack(LoginActivity.class);
        }
        Intent contentIntent = new Intent(this, cls);
        stackBuilder.addNextIntent(contentIntent);

        PendingIntent contentPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_large);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.newicon1)
                        .setContentTitle(PlayerConstant.titleMessage)
                        .setContentText(PlayerConstant.notificationText)
                        .setVibrate(null)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setCustomBigContentView(remoteViews);
        mBuilder.setContentIntent(contentPendingIntent);

        // The max is 100 because duration holds a percent, not milliseconds.
        remoteViews.setProgressBar(R.id.pb_progress, 100, duration, false);
        remoteViews.setImageViewResource(R.id.image, R.drawable.newicon1);
        remoteViews.setTextViewText(R.id.title, PlayerConstant.titleMessage);
        remoteViews.setTextViewText(R.id.text, PlayerConstant.notificationText);
        remoteViews.setOnClickPendingIntent(R.id.playIV, pendingPlayIntent);
        remoteViews.setOnClickPendingIntent(R.id.pauseIV, pendingPauseIntent);

        // Channels exist only from Android O on. Creating one that already exists with this ID
        // keeps its settings, so repeating it on each redraw leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(CHANNEL_ID);
        }

        // A finished track shows the play button. A player that stopped without finishing also
        // shows play, and only a playing player shows pause.
        if (duration == 100) {
            // playback finished
            remoteViews.setViewVisibility(R.id.playIV, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.pauseIV, View.GONE);
        } else if (!mp.isPlaying()) {
            // Stopping the ticks here keeps a stopped player on the play button without further
            // redraws.
            timer.cancel();
            remoteViews.setViewVisibility(R.id.playIV, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.pauseIV, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.playIV, View.GONE);
            remoteViews.setViewVisibility(R.id.pauseIV, View.VISIBLE);
        }

        // The fixed notificationID makes each call replace the same notification instead of adding
        // another.
        mNotificationManager.notify(PlayerConstant.notificationID, mBuilder.build());
    }

    /**
     * Used after completion and pause. It picks the button from SONG_PAUSED rather than from the
     * player and toggles that flag, so callers set the flag before calling.
     */
    @SuppressLint("NewApi")
    private void newNotification() {
        Intent playIntent = new Intent(this, AudioPlayerBroadcastReceiver.class);
        playIntent.setAction("Play_Audio");
        PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(this, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent pauseIntent = new Intent(this, AudioPlayerBroadcastReceiver.class);
        pauseIntent.setAction("Pause_Audio");
        PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(this, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Class<?> cls;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        if (myPrefs.isLogin()) {
            cls = MainActivity.class;  // go to main activity
            stackBuilder.addParentStack(MainActivity.class);
        } else {
            cls = LoginActivity.class;   // go to login
            stackBuilder.addParentStack(LoginActivity.class);
        }
        Intent contentIntent = new Intent(this, cls);
        stackBuilder.addNextIntent(contentIntent);

        PendingIntent contentPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_large);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.newicon1)
                        .setContentTitle(PlayerConstant.titleMessage)
                        .setContentText(PlayerConstant.notificationText)
                        .setVibrate(null)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setCustomBigContentView(remoteViews);
        mBuilder.setContentIntent(contentPendingIntent);

        remoteViews.setProgressBar(R.id.pb_progress, 100, duration, false);
        remoteViews.setImageViewResource(R.id.image, R.drawable.newicon1);
        remoteViews.setTextViewText(R.id.title, PlayerConstant.titleMessage);
        remoteViews.setTextViewText(R.id.text, PlayerConstant.notificationText);
        remoteViews.setOnClickPendingIntent(R.id.playIV, pendingPlayIntent);
        remoteViews.setOnClickPendingIntent(R.id.pauseIV, pendingPauseIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(CHANNEL_ID);
        }

        // true shows the pause button and clears the flag; false shows the play button and sets
        // it. For example, pause sets false first, so the play button appears and the flag becomes
        // true.
        if (PlayerConstant.SONG_PAUSED) {
            remoteViews.setViewVisibility(R.id.playIV, View.GONE);
            remoteViews.setViewVisibility(R.id.pauseIV, View.VISIBLE);
            PlayerConstant.SONG_PAUSED = false;
        } else {
            remoteViews.setViewVisibility(R.id.playIV, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.pauseIV, View.GONE);
            PlayerConstant.SONG_PAUSED = true;
        }

        mNotificationManager.notify(PlayerConstant.notificationID, mBuilder.build());
    }


    /**
     * Shown before preparing: a spinner replaces both buttons, so no play or pause broadcast can
     * be sent while buffering.
     */
    @SuppressLint("NewApi")
    private void showBufferingNotification() {
        Intent playIntent = new Intent(this, AudioPlayerBroadcastReceiver.class);
        playIntent.setAction("Play_Audio");
        PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(this, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent pauseIntent = new Intent(this, AudioPlayerBroadcastReceiver.class);
        pauseIntent.setAction("Pause_Audio");
        PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(this, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Class<?> cls;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        if (myPrefs.isLogin()) {
            cls = MainActivity.class;  // go to main activity
            stackBuilder.addParentStack(MainActivity.class);
        } else {
            cls = LoginActivity.class;   // go to login
            stackBuilder.addParentStack(LoginActivity.class);
        }

        Intent contentIntent = new Intent(this, cls);
        stackBuilder.addNextIntent(contentIntent);

        PendingIntent contentPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_large);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.newicon1)
                        .setContentTitle(PlayerConstant.titleMessage)
                        .setContentText(PlayerConstant.notificationText)
                        .setVibrate(null)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setCustomBigContentView(remoteViews);
        mBuilder.setContentIntent(contentPendingIntent);

        remoteViews.setProgressBar(R.id.pb_progress, 100, duration, false);
        remoteViews.setImageViewResource(R.id.image, R.drawable.newicon1);
        remoteViews.setTextViewText(R.id.title, PlayerConstant.titleMessage);
        remoteViews.setTextViewText(R.id.text, PlayerConstant.notificationText);
        remoteViews.setOnClickPendingIntent(R.id.playIV, pendingPlayIntent);
        remoteViews.setOnClickPendingIntent(R.id.pauseIV, pendingPauseIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(CHANNEL_ID);
        }

        // Later redraws build fresh RemoteViews from the layout, so this spinner setting does not
        // carry into them.
        remoteViews.setViewVisibility(R.id.bufferingProgress, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.playIV, View.GONE);
        remoteViews.setViewVisibility(R.id.pauseIV, View.GONE);

        mNotificationManager.notify(PlayerConstant.notificationID, mBuilder.build());
    }

    /**
     * Starts asynchronous preparation of url. prepareAsync returns at once, and onPrepared starts
     * playback later.
     */
    @SuppressLint("NewApi")
    private void playSong(String url) {
        try {

            // Ticks from an earlier song must not read the player while it prepares again.
            timer.cancel();
            handler.removeMessages(0);
            // reset returns the player to the idle state, where setDataSource may be called, so
            // the same player can take another URL.
            mp.reset();
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // A data source that cannot be opened removes the notification and stops the service
            // instead of leaving the buffering view up.
            abandonPlayback();
        }
    }

    /**
     * Shared by the error listener and playSong. The notification is cancelled before stopSelf,
     * which leads to onDestroy and release of the player.
     */
    private void abandonPlayback() {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(PlayerConstant.notificationID);
        stopSelf();
    }

}
