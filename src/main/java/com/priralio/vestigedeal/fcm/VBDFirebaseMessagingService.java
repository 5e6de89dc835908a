/*
 * Turns incoming Firebase Cloud Messaging messages into Android notifications. onMessageReceived
 * handles the two payload kinds on their own. A notification payload is shown by
 * fcmConsoleNotification. A data payload becomes either a plain title/body notification, when it
 * has no notificationType, or one chosen by switchElement: a big picture, a text or order text,
 * custom image-and-text layouts, or an audio player with play and pause buttons. All of them use
 * the channel "BestDeals", which is created on Android O and later just before posting. All but
 * the audio one take their ids from a static counter.
 */
package com.priralio.vestigedeal.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.LoginActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.SplashScreen;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fcm.audionotification.AudioPlayerBroadcastReceiver;
import com.priralio.vestigedeal.fcm.audionotification.AudioPlayerService;
import com.priralio.vestigedeal.fcm.audionotification.Controls;
import com.priralio.vestigedeal.fcm.audionotification.PlayerConstant;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.utils.AppUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class VBDFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Holds the last downloaded image. Cases "image" and "image_text" in switchElement overwrite
     * it for each message, so it only matches the notification being built.
     */
    Bitmap bitmap;
    /**
     * Every notification here uses this one channel id, so on Android O and later they all share
     * the lights and vibration the channel had when first created. Creating the same id again does
     * not change those settings.
     */
    String CHANNEL_ID = "BestDeals";
    /**
     * Name of the preferences file whose boolean "loginStatus" decides, for most builders, whether
     * a tap opens MainActivity or LoginActivity.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences mLoginPref;
    /**
     * The device's default notification sound, resolved once per service instance and attached
     * only where a builder calls setSound.
     */
    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    private static final String TAG = "FirebaseMessaging";
    private static final String CHANNEL_NAME ="VestigeBestDeals";
    /**
     * Static, so ids keep rising across messages and service instances within one process, and
     * start again from zero when the process restarts.
     */
    private static final AtomicInteger notificationCounter = new AtomicInteger(0);
    MyPrefs myPrefs;

    public VBDFirebaseMessagingService() {
    }

    /**
     * Returns the next id: 1 on the first call, then 2, 3 and so on. notify replaces a
     * notification that has the same id, so distinct ids let notifications stack instead of
     * overwriting one another.
     */
    public static int getID() {
        return notificationCounter.incrementAndGet();
    }

    /**
     * A message with both a notification payload and a data payload posts two notifications,
     * because the two checks below are independent.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.error(TAG, "From: " + remoteMessage.getFrom());
        // myPrefs and mLoginPref are set for each message before any builder runs, and the
        // builders read them for the login check.
        myPrefs = new MyPrefs(getApplicationContext());
        if (remoteMessage == null)
            return;
        mLoginPref = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        if (remoteMessage.getNotification() != null) {
            Logger.error("androidcurrentAPK","MESSAGE1");
            fcmConsoleNotification(remoteMessage.getNotification());
        }
        if (remoteMessage.getData().size()>0) {
            String notificationTypes = remoteMessage.getData().get("notificationType");
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            // A missing or empty "notificationType" falls back to a title/body notification. Any
            // other value goes to switchElement, whether it is recognized or not.
            if (notificationTypes == null || notificationTypes.equalsIgnoreCase("")) {
                sendNotificationAppClose(title,body);
            } else {
                switchElement(notificationTypes, remoteMessage);
            }
        }

    }

    /**
     * Posts a plain notification from the data keys "title" and "body", always with the default
     * sound. Request code 0 with FLAG_UPDATE_CURRENT means that notifications from here share one
     * PendingIntent per target activity, which is updated rather than duplicated.
     */
    private void sendNotificationAppClose(String title, String body) {
        Bitmap largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.newicon1);
        NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(this,CHANNEL_ID);
        mBuilder.setSmallIcon(R.drawable.newicon1);
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setContentTitle(title);
        mBuilder.setChannelId(CHANNEL_ID);
        mBuilder.setSound(alarmSound);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setContentText(body);
        // True opens MainActivity on top of its declared parent stack. False or absent opens
        // LoginActivity.
        boolean isLOggedIn = mLoginPref.getBoolean("loginStatus", false);
        if (isLOggedIn) {
            Intent resultIntent = new Intent(this, MainActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            mBuilder.setContentIntent(resultPendingIntent);
        } else {

            Intent resultIntent = new Intent(this, LoginActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(LoginActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            mBuilder.setContentIntent(resultPendingIntent);
        }
        mBuilder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On O and later a notification needs a registered channel, so the channel is created
        // right before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationChannel.setDescription("vbdUAT");
            NotificationManager notificationManager1 = getSystemService(NotificationManager.class);
            notificationManager1.createNotificationChannel(notificationChannel);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            Notification notification = mBuilder.build();
            notificationManagerCompat.notify(getID(), notification);
        } else {
            notificationManager.notify(getID(), mBuilder.build());
        }


    }

    /**
     * Shows the payload's title and body as expandable big text. A tap opens SplashScreen without
     * checking the login flag.
     */
    private void fcmConsoleNotification(RemoteMessage.Notification notification) {

        Bitmap largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.newicon1);

            NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(this,CHANNEL_ID);

            // Both branches set the same icon, and the chained setSmallIcon below replaces it with
            // mdpi_newicon1, which is the icon shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(R.drawable.newicon1);
            } else {
                mBuilder.setSmallIcon(R.drawable.newicon1);
            }

        // ""+getTitle() turns a missing title into the text "null", while the body is passed as it
        // is.
        mBuilder.setColor(ContextCompat.getColor(this,R.color.notification)).setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.mdpi_newicon1)
                .setContentTitle(""+notification.getTitle())
                .setSound(alarmSound)
                .setPriority(Notification.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBody()))
                .setContentText(notification.getBody())
            .setAutoCancel(true);
        Intent resultIntent = new Intent(this, SplashScreen.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every console notification reuse one
        // PendingIntent to SplashScreen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

                mBuilder.setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // This uses the same channel id as the other builders but a different name, with
                // lights and vibration. Whichever method first creates "BestDeals" on a device
                // fixes its lights and vibration.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                // The values are milliseconds that alternate wait and vibrate: wait 100, vibrate
                // 200, wait 300, vibrate 400, and so on.
                notificationChannel.setVibrationPattern(new long[]{
                        100,200,300,400,500,400,300,200,400
                });
                mBuilder.setChannelId(CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(getID(), mBuilder.build());

    }

    /**
     * Reads the display keys once and sends them to a builder chosen by type. Each case below
     * traces which data key ends up in which builder parameter, because the argument positions do
     * not line up with the parameter names.
     */
    private void switchElement(String notificationType, RemoteMessage remoteMessage) {

        String title = remoteMessage.getData().get("title");
        String playSound = remoteMessage.getData().get("contentText");
        String imageUrl = remoteMessage.getData().get("sound");
        String message = remoteMessage.getData().get("summaryText");
        int i = -1;
        // The String switch is case-sensitive. "image", "text", "image_text" and "audio" map to 0
        // through 3. Any other value, such as "Image", leaves i at -1, and the second switch then
        // posts nothing.
        switch (notificationType) {
            case "image":
                i = 0;
                break;
            case "text":
                i = 1;
                break;
            case "image_text":
                i = 2;
                break;
            case "audio":
                i = 3;
                break;
        }
        switch (i) {
            case 0:
                // Downloads on the thread running onMessageReceived and waits for the result.
                // bitmap is null when the download fails.
                bitmap = getBitmapfromUrl(remoteMessage.getData().get("image"));
                // The key "summaryText" reaches listImages, "contentText" reaches message, and
                // "sound" reaches playSound, so {"sound":"1"} plays the alarm sound. Each ""+
                // turns a missing key into the text "null" instead of null.
                sendNotification(""+title, bitmap, ""+message, ""+playSound, ""+imageUrl);
                break;
            case 1:
                String order_id = remoteMessage.getData().get("order_id");
                // With "order_id" present, the tap carries the order id. Both branches get
                // "contentText" as message, "sound" as playSound and "summaryText" as listImages.
                if (remoteMessage.getData().containsKey("order_id")) {
                    orderNotification(""+order_id,""+title, ""+playSound,""+imageUrl, ""+message);
                } else {
                    textNotification(""+title, ""+playSound, ""+imageUrl, ""+message);
                }
                break;
            case 2:
                String image = remoteMessage.getData().get("image");
                String summary_color = remoteMessage.getData().get("extra_color");
                String content_color = remoteMessage.getData().get("summary_color");
                // Downloaded synchronously, as in case 0.
                bitmap = getBitmapfromUrl(image);
                // Besides the colors, title, extraText and the "summaryText" and "contentText"
                // values also go in without the "" prefix. Only the "sound" value is prefixed,
                // which keeps the later "1" comparison from running on null.
                String extraText = remoteMessage.getData().get("extraText");
                // The colors are passed without the "" prefix: a missing color key arrives as null. "summary_color" colors summaryText and "extra_color" colors extraText.
                imageTextNotificationRemoteView(title, bitmap, message, playSound, content_color, summary_color, ""+imageUrl, extraText);
                break;
            case 3:
                // A running audio player is stopped before the new one is offered. Any exception
                // here is printed and swallowed, so the notification still posts.
                try {
                    boolean isServiceActive= AppUtils.isServiceRunning(AudioPlayerService.class.getName(),this);
                    Logger.error("onReceive","onReceive isServiceRunning "+isServiceActive);
                    if (isServiceActive) {
                        Controls.stopService("stop");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String mediaUrl = remoteMessage.getData().get("mediaUrl");
                // Passes "contentText" as the shown message and the "sound" value as duration.
                showAudioNotificationsNew(mediaUrl,title, playSound,imageUrl);
                break;
        }
    }

    /**
     * Shows a custom large notification whose play and pause buttons broadcast to
     * AudioPlayerBroadcastReceiver. The URL, title and text go into static PlayerConstant fields
     * rather than intent extras, so each audio message overwrites the previous message's values.
     */
    private void showAudioNotificationsNew(String audioUrl, String title, String message, String duration) {
        Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.newicon1);
        PlayerConstant.SONG_URL = audioUrl;
        PlayerConstant.titleMessage = title;
        PlayerConstant.notificationText = message;

        // Play and pause both use request code 0 but have different actions, "Play_Audio" and
        // "Pause_Audio". The system therefore keeps them as two separate PendingIntents instead of
        // merging them.
        Intent playServiceIntent =  new Intent(this, AudioPlayerBroadcastReceiver.class);
        playServiceIntent.setAction("Play_Audio");
        PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(this, 0,
                playServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent pauseServiceIntent =  new Intent(this, AudioPlayerBroadcastReceiver.class);
        pauseServiceIntent.setAction("Pause_Audio");
        PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(this, 0,
                pauseServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent resultIntent;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Here the login state comes from MyPrefs.isLogin, not from the "loginStatus" flag in
        // mLoginPref that the other builders read.
        if (myPrefs.isLogin()) {
            resultIntent = new Intent(this, MainActivity.class);
            stackBuilder.addParentStack(MainActivity.class);
        } else {
            resultIntent = new Intent(this, LoginActivity.class);
            stackBuilder.addParentStack(LoginActivity.class);
        }
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_large);
        NotificationManager notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The builder gets no channel id and no auto-cancel, so a tap leaves the notification in
        // place. The vibration {0,1000,500,1000} starts at once: 1000 ms on, 500 off, 1000 on. On
        // O and later the channel's settings govern instead.
        NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.newicon1)
                .setLargeIcon(bitmap)
                .setContentTitle(title)
                .setContentText(message)
                .setVibrate(new long[]{0,1000,500,1000})
                .setPriority(Notification.PRIORITY_HIGH)
                .setCustomBigContentView(remoteView);

        mBuilder.setContentIntent(contentIntent);
        // Maximum 0, progress 0, not indeterminate, so the bar starts empty.
        remoteView.setProgressBar(R.id.pb_progress, 0,0, false);
        remoteView.setImageViewBitmap(R.id.image, bitmap);
        remoteView.setTextViewText(R.id.title, title);
        remoteView.setTextViewText(R.id.text, message);
        remoteView.setOnClickPendingIntent(R.id.playIV, pendingPlayIntent);
        remoteView.setOnClickPendingIntent(R.id.pauseIV, pendingPauseIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);

            // Register the channel and attach it to the notification.
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(CHANNEL_ID);
        }
        // A fixed id from PlayerConstant, so a new audio message replaces the old audio
        // notification instead of stacking like the others do.
        notificationManager.notify(PlayerConstant.notificationID, mBuilder.build());
    }

    /**
     * The expanded view renders the message from HTML, and the collapsed line shows the message as
     * given.
     */
    private void orderNotification(String orderId, String title, String message, String playSound, String listImages) {
        Bitmap largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.newicon1);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setSmallIcon(R.drawable.newicon1);
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setContentTitle(title);
        mBuilder.setChannelId(CHANNEL_ID);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(htmlValue(message)));
        // Sound plays only when the "sound" value equals "1", ignoring case. playSound is never
        // null here, because the caller prefixes it with "".
        if (playSound.equalsIgnoreCase("1")){
            mBuilder.setSound(alarmSound);
        }

        mBuilder.setContentText(message);
        boolean isLOggedIn = mLoginPref.getBoolean("loginStatus", false);
        if (isLOggedIn) {
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultIntent.putExtra("orderId", orderId);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // A request code from getID makes each order's PendingIntent distinct, so each keeps
            // its own orderId extra. With a shared code 0 and FLAG_UPDATE_CURRENT, the newest
            // extra would replace the earlier ones. getID runs again for the notification id, so,
            // for example, request code 5 pairs with notification id 6.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                    getID(),
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            mBuilder.setContentIntent(resultPendingIntent);
        } else {

            // Logged out, the tap opens LoginActivity without the order id.
            Intent resultIntent = new Intent(this, LoginActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(LoginActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            mBuilder.setContentIntent(resultPendingIntent);
        }
        mBuilder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Lights, red color and the {0,1000,500,1000} vibration take effect only if this call
            // is the first to create "BestDeals".
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationChannel.setDescription("This Channel Belongs to Vestige Best Deals for sending the notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager1 = getSystemService(NotificationManager.class);
            notificationManager1.createNotificationChannel(notificationChannel);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            Notification notification = mBuilder.build();
            notificationManagerCompat.notify(getID(), notification);

        } else {
            notificationManager.notify(getID(), mBuilder.build());
        }
    }

    /**
     * Turns HTML markup into styled text: "<b>Shipped</b>" becomes a bold "Shipped". From N on,
     * the overload that takes a mode is used, and older versions use the one-argument form. Both
     * parse in legacy mode.
     */
    private CharSequence htmlValue(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(message);
        }
    }

    /**
     * Builds two custom layouts. expand_view holds the image, the title, three text lines and
     * optional text colors. collapse_view holds the posting time, the title and two lines.
     * DecoratedCustomViewStyle wraps both in the system header.
     */
    private void imageTextNotificationRemoteView(String summary, Bitmap bitmap, String message, String playIconURL, String colorTextFull, String colorTextSmall, String listText, String drawable) {
        RemoteViews notificationView =new RemoteViews(getPackageName(), R.layout.expand_view);
        notificationView.setTextViewText(R.id.title, summary);
        notificationView.setImageViewBitmap(R.id.notification_img, bitmap);
        notificationView.setTextViewText(R.id.contentText, playIconURL);
        notificationView.setTextViewText(R.id.summaryText, message);
        notificationView.setTextViewText(R.id.extraText, drawable);
        // A missing or empty color keeps the layout's own color. A non-empty one must be accepted
        // by Color.parseColor, for example "#FF0000" or "red", or it throws IllegalArgumentException.
        if (colorTextFull != null && !colorTextFull.equalsIgnoreCase("")) {
            notificationView.setTextColor(R.id.summaryText, Color.parseColor(colorTextFull));
        }
        if (colorTextSmall != null && !colorTextSmall.equalsIgnoreCase("")) {
            notificationView.setTextColor(R.id.extraText, Color.parseColor(colorTextSmall));
        }
        RemoteViews smallView =new RemoteViews(getPackageName(), R.layout.collapse_view);
        // The posting time in the device's clock format, for example "3:45 PM" or "15:45".
        smallView.setTextViewText(R.id.timestamp,
                DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
        smallView.setTextViewText(R.id.title, summary);
        smallView.setTextViewText(R.id.summaryText, message);
        smallView.setTextViewText(R.id.contentText, playIconURL);
        NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(this, CHANNEL_ID);
        // From N on, the collapsed view is set through setCustomContentView. Before N it is set
        // through setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(smallView)
                    .setCustomBigContentView(notificationView);
        } else {
            mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setContent(smallView)
                    .setCustomBigContentView(notificationView);

        }
        // listText carries the prefixed "sound" value, so it is never null, and "1" turns on the
        // alarm sound.
        if (listText.equalsIgnoreCase("1")) {
            mBuilder.setSound(alarmSound);
        }
        mBuilder.setSmallIcon(R.drawable.newicon1);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.newicon1));
        mBuilder.setContentTitle(summary);
        mBuilder.setChannelId(CHANNEL_ID);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        boolean isLOggedIn = mLoginPref.getBoolean("loginStatus", false);
        if (isLOggedIn) {
            Intent resultIntent = new Intent(this, MainActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            mBuilder.setContentIntent(resultPendingIntent);
        } else {

            Intent resultIntent = new Intent(this, LoginActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(LoginActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            mBuilder.setContentIntent(resultPendingIntent);
        }
        NotificationManager mNotificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // This channel is created without a description, lights or vibration, so those exist only
        // if another method created "BestDeals" first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mNotificationManager.notify(getID(), mBuilder.build());
    }

    /**
     * Plain text notification. listImages, which holds the "summaryText" value, shows as sub text,
     * and the message appears as both the collapsed line and the expandable big text.
     */
    private void textNotification(String title, String message, String playSound, String listImages) {
        Bitmap largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.newicon1);
        NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(this,CHANNEL_ID);
        mBuilder.setSmallIcon(R.drawable.newicon1);
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setContentTitle(title);
        mBuilder.setChannelId(CHANNEL_ID);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        mBuilder.setSubText(listImages);
        // The "sound" value from the caller; only "1", ignoring case, adds the alarm sound.
        if (playSound.equalsIgnoreCase("1")){
            mBuilder.setSound(alarmSound);
        }
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setContentText(message);
        boolean isLOggedIn = mLoginPref.getBoolean("loginStatus", false);
        if (isLOggedIn) {
            Intent resultIntent =new Intent(this, MainActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            mBuilder.setContentIntent(resultPendingIntent);
        } else {
            Intent resultIntent = new Intent(this, LoginActivity.class);
            TaskStackBuilder stackBuilder =TaskStackBuilder.create(this);
            stackBuilder.addParentStack(LoginActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            mBuilder.setContentIntent(resultPendingIntent);
        }
        mBuilder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel=new NotificationChannel(CHANNEL_ID,CHANNEL_NAME,importance);
            notificationChannel.setDescription("VBD Android Current Version APK.");
            NotificationManager notificationManager1 =getSystemService(NotificationManager.class);
            notificationManager1.createNotificationChannel(notificationChannel);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            Notification notification = mBuilder.build();
            notificationManagerCompat.notify(getID(), notification);
        } else {
            notificationManager.notify(getID(), mBuilder.build());
        }
    }

    /**
     * Big picture notification. Only the sound, icons, channel and title are set before the
     * message check, and when message is null nothing is posted.
     */
    private void sendNotification(String summary, Bitmap bitmap, String listImages, String message, String playSound) {
        NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(this,CHANNEL_ID);
        mBuilder.setSmallIcon(R.drawable.newicon1);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.newicon1));
        if (playSound.equalsIgnoreCase("1")) {
            mBuilder.setSound(alarmSound);
        }
        mBuilder.setChannelId(CHANNEL_ID);
        if (summary != null) {
            mBuilder.setContentTitle(summary);
        }
        if (message != null) {
            mBuilder.setContentText(message);
            // bigLargeIcon(null) hides the large icon while the notification is expanded.
            // listImages becomes the summary line under the picture.
            if (listImages != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bitmap);
                bigPictureStyle.setSummaryText(listImages);
                bigPictureStyle.bigLargeIcon(null);
                mBuilder.setStyle(bigPictureStyle);
            }
            boolean isLOggedIn = mLoginPref.getBoolean("loginStatus", false);
            if (isLOggedIn) {
                Intent resultIntent = new Intent(this, MainActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent =stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
                mBuilder.setContentIntent(resultPendingIntent);
            } else {
                Intent resultIntent =new Intent(this, LoginActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(LoginActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
                mBuilder.setContentIntent(resultPendingIntent);
            }
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(Notification.PRIORITY_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Each call takes a new counter id, so big picture notifications stack rather than
            // replace one another.
            notificationManager.notify(getID(), mBuilder.build());
        }
    }

    /**
     * Fetches an image over HTTP on the calling thread and decodes it. It returns null when the
     * URL is null or malformed, when the request fails, or when the data is not a decodable image.
     * The finally block closes the stream and disconnects in every case, including after the
     * return.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            return bitmap;

        } catch (Exception e) {
            Logger.error("ExceptionImage", e.getMessage()+e.getCause());
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * AsyncTask that downloads imageUrl in the background and then, on the main thread, posts a
     * big picture notification through sendNotification.
     */
    private class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {
        private String message, imageUrl, summaryText, contentText, sound;
        private Context mContext;

        public generatePictureStyleNotification(VBDFirebaseMessagingService context, String message, String imageUrl, String summaryText, String contentText, String sound) {
            super();
            this.mContext = context;
            this.message = message;
            this.imageUrl = imageUrl;
            this.summaryText = summaryText;
            this.contentText = contentText;
            this.sound = sound;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            InputStream in;
            try {

                URL url = new URL(this.imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                return myBitmap;
            } catch (Exception e) {
                Logger.error("issuewith", e.getMessage() + e.getCause());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // message becomes the title, summaryText the summary line, contentText the text, and
            // sound the "1" switch. ""+ keeps every argument non-null, so sendNotification always
            // reaches its notify call.
            sendNotification(""+message, result, ""+summaryText, ""+contentText, ""+sound);

        }
    }

}
