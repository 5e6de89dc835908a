/*
 * Exercises push handling by handing intents straight to the services that the manifest binds to
 * the Firebase actions, then reading what Robolectric's NotificationManager shadow recorded.
 * receive builds a messaging intent from key and value pairs and runs VBDFirebaseMessagingService.
 * onlyNotification, text, tap and inflate then take the single posted notification apart into its
 * extras, its tap target and its inflated custom view. signIn sets the login flag before a message
 * arrives, and the tests compare tap targets with and without it. The audio test adds the player
 * service, Robolectric's MediaPlayer shadow and the running-service list, then follows play,
 * pause, resume and stop through the notification's buttons.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.priralio.vestigedeal.activity.LoginActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.SplashScreen;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fcm.FirebaseIDService;
import com.priralio.vestigedeal.fcm.VBDFirebaseMessagingService;
import com.priralio.vestigedeal.fcm.audionotification.AudioPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.List;

/**
 * Push: the device token, the "VBD" topic and the notifications that data and notification
 * messages post, with the audio notification's player.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTestBase {

    /**
     * Shared by every helper: the application whose package and preferences the services use, and
     * the notification manager whose shadow collects everything the services post.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Hands a message to the service that the manifest names for it, as the push service does.
     */
    private void receive(String from, String... pairs) {
        // The intent is resolved with no component set, so the assertion proves that the manifest
        // routes the messaging action to VBDFirebaseMessagingService. If nothing resolves, handler
        // is null and the assertion throws.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo handler = app.getPackageManager().resolveService(intent, 0);
        assertEquals(VBDFirebaseMessagingService.class.getName(), handler.serviceInfo.name);
        intent.putExtra("from", from);
        // Pairs are read two at a time as key then value, so receive(from, "title", "Hi") adds one
        // extra, title=Hi. An odd count leaves the last key without a value and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        // create and then startCommand run the service's start path synchronously with the message
        // intent, using start id 1.
        Robolectric.buildService(VBDFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private void signIn() {
        // Sets login both through MyPrefs and directly under loginStatus in the "MyPrefs" file.
        // commit writes synchronously, so the flag is in place before the next receive.
        new MyPrefs(app).setLogin(true);
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("loginStatus", true).commit();
    }

    private Notification onlyNotification() {
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Fails unless exactly one notification is posted, which is why tests call cancelAll
        // before a second message.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private static String text(Notification notification, String key) {
        CharSequence value = notification.extras.getCharSequence(key);
        // An extra may be absent, and null is returned in that case instead of throwing.
        return value == null ? null : value.toString();
    }

    /**
     * The screen a tap on the notification opens (the last intent of its stack).
     */
    private static Intent tap(Notification notification) {
        // getSavedIntents gives the intents the PendingIntent was built from. With a single
        // intent, the last one is at index 0.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    private View inflate(RemoteViews views) {
        // Each call inflates a fresh copy of the RemoteViews, so it shows the state those views
        // carried when they were posted.
        return views.apply(app, new FrameLayout(app));
    }

    @Test
    public void refreshedTokenIsKeptInThePrefsAndTheTokenFile() {
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        // Checks that the manifest routes the token refresh action to FirebaseIDService before
        // running that service.
        assertEquals(FirebaseIDService.class.getName(), app.getPackageManager().resolveService(refresh, 0).serviceInfo.name);
        Robolectric.buildService(FirebaseIDService.class, refresh).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token must be non-empty, and the same value must appear in the prefs and in the
        // TOKEN file under REG_ID.
        assertFalse(token.isEmpty());
        assertEquals(token, new MyPrefs(app).getDeviceId());
        assertEquals(token, app.getSharedPreferences("TOKEN", Context.MODE_PRIVATE).getString("REG_ID", null));
    }

    @Test
    public void theAppReceivesTheVbdTopicOnly() {
        receive("/topics/OTHER", "title", "Elsewhere", "body", "Not for this app");
        // A message from another topic must post nothing.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        receive("/topics/VBD", "title", "Weekend sale", "body", "Up to 40% off");
        Notification notification = onlyNotification();
        assertEquals("Weekend sale", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Up to 40% off", text(notification, Notification.EXTRA_TEXT));
        // The notification is posted on the "BestDeals" channel, and with no sign-in its tap opens
        // the login screen.
        assertEquals("BestDeals", notification.getChannelId());
        assertEquals(LoginActivity.class.getName(), tap(notification).getComponent().getClassName());
    }

    @Test
    public void notificationPayloadOpensTheSplash() {
        signIn();
        // The gcm.notification keys carry a notification message's title and body. The body is
        // expected as big text, and a signed-in tap opens the splash screen.
        receive("/topics/VBD", "gcm.notification.title", "Hello", "gcm.notification.body", "New deals today");
        Notification notification = onlyNotification();
        assertEquals("Hello", text(notification, Notification.EXTRA_TITLE));
        assertEquals("New deals today", text(notification, Notification.EXTRA_BIG_TEXT));
        assertEquals(SplashScreen.class.getName(), tap(notification).getComponent().getClassName());
    }

    @Test
    public void imageMessagePostsItsPictureNotification() {
        signIn();
        // The picture URL points at the test server. Only the texts, the summary and the tap
        // target are asserted.
        receive("/topics/VBD", "notificationType", "image", "title", "Fresh stock", "contentText", "Rice and dal",
                "summaryText", "Tap to shop", "sound", "1", "image", server.baseUrl() + "/no-such-image.png");
        Notification notification = onlyNotification();
        assertEquals("Fresh stock", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Rice and dal", text(notification, Notification.EXTRA_TEXT));
        assertEquals("Tap to shop", text(notification, Notification.EXTRA_SUMMARY_TEXT));
        assertEquals(MainActivity.class.getName(), tap(notification).getComponent().getClassName());
    }

    @Test
    public void orderMessageOpensTheOrderAndPlainTextFollowsTheLogin() {
        receive("/topics/VBD", "notificationType", "text", "title", "Deals", "contentText", "Sign in for deals",
                "summaryText", "Today only");
        Notification plain = onlyNotification();
        assertEquals("Sign in for deals", text(plain, Notification.EXTRA_TEXT));
        assertEquals("Today only", text(plain, Notification.EXTRA_SUB_TEXT));
        // Not signed in, so the plain text message's tap goes to login, and its summaryText shows
        // as the sub text.
        assertEquals(LoginActivity.class.getName(), tap(plain).getComponent().getClassName());

        // Cancelled so that onlyNotification's count of one holds for the order message.
        manager.cancelAll();
        signIn();
        receive("/topics/VBD", "notificationType", "text", "order_id", "100000042", "title", "Order shipped",
                "contentText", "Your order <b>100000042</b> is on its way");
        Notification order = onlyNotification();
        assertEquals("Order shipped", text(order, Notification.EXTRA_TITLE));
        // The bold tags in contentText do not appear in the big text, and order_id reaches the
        // main screen as the orderId extra.
        assertEquals("Your order 100000042 is on its way", text(order, Notification.EXTRA_BIG_TEXT));
        Intent opens = tap(order);
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("100000042", opens.getStringExtra("orderId"));
    }

    @Test
    public void imageTextMessageShowsItsTextsInTheirColours() {
        signIn();
        receive("/topics/VBD", "notificationType", "image_text", "title", "Kits", "contentText", "Build your kit",
                "summaryText", "Extra BV", "extraText", "Ends Sunday", "summary_color", "#FF0000", "extra_color", "#0000FF");
        // image_text uses a custom big view, checked by inflating bigContentView and reading its
        // text views by id.
        View big = inflate(onlyNotification().bigContentView);
        assertEquals("Kits", ((TextView) big.findViewById(R.id.title)).getText().toString());
        assertEquals("Build your kit", ((TextView) big.findViewById(R.id.contentText)).getText().toString());
        TextView summary = big.findViewById(R.id.summaryText);
        TextView extra = big.findViewById(R.id.extraText);
        assertEquals("Extra BV", summary.getText().toString());
        assertEquals("Ends Sunday", extra.getText().toString());
        // The hex strings arrive as opaque colours: #FF0000 becomes 0xFFFF0000, which equals
        // Color.RED, and #0000FF equals Color.BLUE.
        assertEquals(Color.RED, summary.getCurrentTextColor());
        assertEquals(Color.BLUE, extra.getCurrentTextColor());

        // without colour keys the layout keeps its own colours
        manager.cancelAll();
        receive("/topics/VBD", "notificationType", "image_text", "title", "Kits", "summaryText", "Plain");
        View plain = inflate(onlyNotification().bigContentView);
        assertEquals("Plain", ((TextView) plain.findViewById(R.id.summaryText)).getText().toString());
    }

    @Test
    public void audioNotificationPlaysPausesResumesAndStops() throws Exception {
        String url = server.baseUrl() + "/audio/offer.mp3";
        // Registers the URL with a duration of 60000 ms and no preparation delay, so the shadow
        // player can be prepared and started on it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(60000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The listener catches each MediaPlayer as it is created. The one-element array lets the
        // lambda store it for the checks further down.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        signIn();
        receive("/topics/VBD", "notificationType", "audio", "title", "A word from us", "contentText", "Listen",
                "mediaUrl", url);
        // Read by the id it is posted under rather than through onlyNotification. Its tap also
        // opens the main screen.
        Notification notification = shadowOf(manager).getNotification(1111);
        assertEquals("A word from us", text(notification, Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), tap(notification).getComponent().getClassName());

        // play: the receiver starts the player service, which streams the media URL
        clickAndIdle(notification, R.id.playIV);
        // getNextStartedService takes the start request, and the service is then built and started
        // by hand with that same intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), start.getComponent().getClassName());
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class, start).create().startCommand(0, 1);
        assertTrue(player[0].isPlaying());
        // the system now lists the service as running, so the buttons go to it
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AudioPlayerService.class);
        // Without this list, the shadow ActivityManager reports no running services.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // The buttons swap once the service is listed as running. The wait reads the latest posted
        // notification on every poll, through visible.
        waitUntil("the pause button", () -> visible(R.id.pauseIV) && !visible(R.id.playIV));

        // Fetched again by id, so the click goes to the buttons of the latest posted version and
        // not the one captured earlier.
        clickAndIdle(shadowOf(manager).getNotification(1111), R.id.pauseIV);
        assertFalse(player[0].isPlaying());
        assertTrue(visible(R.id.playIV));
        assertFalse(visible(R.id.pauseIV));

        clickAndIdle(shadowOf(manager).getNotification(1111), R.id.playIV);
        assertTrue(player[0].isPlaying());
        waitUntil("the pause button", () -> visible(R.id.pauseIV) && !visible(R.id.playIV));

        // a new audio message stops the running player service first
        receive("/topics/VBD", "notificationType", "audio", "title", "Another word", "mediaUrl", url);
        // The wait ends once the service has stopped itself. destroy then runs its teardown, after
        // which the player must no longer be playing.
        waitUntil("the service to stop", () -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(player[0].isPlaying());
    }

    private void clickAndIdle(Notification notification, int button) {
        // The click fires the button's PendingIntent, and idling the main looper delivers the
        // broadcast it sends along with anything posted after it.
        inflate(notification.bigContentView).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean visible(int id) {
        // Always reads the notification currently posted under the id, so a repost with changed
        // visibility is seen.
        return inflate(shadowOf(manager).getNotification(1111).bigContentView).findViewById(id).getVisibility() == View.VISIBLE;
    }
}
