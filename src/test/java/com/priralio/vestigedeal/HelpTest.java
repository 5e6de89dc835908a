/*
 * Runs the help tab of MainActivity and checks what each row opens, for a user with home delivery
 * set in preferences before each test. It covers mail, chat and toll-free call intents with their
 * permission and charges dialogs, the state spinner and the store list with the week's hours, and
 * the policy and FAQ web pages. It also covers the terms list, the contact details, the enquiry
 * form with its image slots, and the location spinner that changes delivery or switches the pickup
 * store. Tests open the screen through openHelp, or through the warehouse screen first, and tap
 * rows through tap so the second of dropped taps is passed. They read the screen from the fragment
 * in the container. Permission requests are answered by feeding the platform's request intent back
 * to MainActivity with a result.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.EnquiryThankYouActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.BvPvPolicy;
import com.priralio.vestigedeal.fragment.ContactUs;
import com.priralio.vestigedeal.fragment.FAQFragment;
import com.priralio.vestigedeal.fragment.HelpFragment;
import com.priralio.vestigedeal.fragment.ReturnPolicy;
import com.priralio.vestigedeal.fragment.SubmitEnquiryFragment;
import com.priralio.vestigedeal.fragment.TermsAndConditions;
import com.priralio.vestigedeal.fragment.VBDStoresFragment;
import com.priralio.vestigedeal.fragment.WishFragmentList;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.WarehouseV4Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The help tab and what it opens, as a signed-in distributor with home delivery reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HelpTest.PlainSpinner.class)
public class HelpTest extends WarehouseTestBase {

    /**
     * A spinner as on the device: Robolectric's own shadow reports setSelection to the listener
     * at once, even for -1, where the device reports a changed selection after the next layout.
     */
    @Implements(AbsSpinner.class)
    public static class PlainSpinner extends ShadowAdapterView<SpinnerAdapter> {
    }

    /**
     * Set by openHelp or by a test, then read by tap, shown, answer and the other helpers, so it
     * must be set before any of them runs.
     */
    private MainActivity main;

    /**
     * Runs before each test on the application's preferences, so any activity built later starts
     * as a delivery user at pincode 110001 with the warehouse flag true.
     */
    @Before
    public void deliveryLocation() {
        MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());
        prefs.setDeliveryType("delivery");
        prefs.setPincodeHome("110001");
        prefs.setWarehouse(true);
    }

    /**
     * Builds MainActivity through setup and switches to the help tab. advance(100) lets the posted
     * work of the switch run before the tab's views are looked up.
     */
    private MainActivity openHelp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_help).performClick();
        advance(100);
        return main;
    }

    /** Taps a row of a screen, after the second in which taps are dropped. */
    private void tap(int id) {
        // 1100 ms is past the one-second window, so the click counts even right after a screen has
        // opened.
        advance(1100);
        main.findViewById(id).performClick();
        idle();
    }

    /**
     * The fragment now in the container, or null if none is attached there.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void wishAndHelpTabsShowTheirScreens() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_wish).performClick();
        advance(100);
        assertTrue(shown() instanceof WishFragmentList);
        // tabSelected records the tab index: 1 for the wish tab, 4 for help.
        assertEquals(1, MyApplication.tabSelected);
        main.findViewById(R.id.tab_help).performClick();
        advance(100);
        assertTrue(shown() instanceof HelpFragment);
        assertEquals(4, MyApplication.tabSelected);
        // isShown needs the row and every ancestor visible, so this proves the help layout is on
        // screen, not only inflated.
        assertTrue(main.findViewById(R.id.lay_fAQ).isShown());
    }

    @Test
    public void contactByMailWhatsAppAndTollFreeCall() throws Exception {
        openHelp();
        // Two apps answer a plain-text send. The assertion below shows that the started intent
        // names the second one, not the first registered.
        mailApp(new ComponentName("com.example.mail", "com.example.mail.Compose"));
        mailApp(new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail"));
        tap(R.id.writeUsLayout);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.google.android.gm.ComposeActivityGmail", mail.getComponent().getClassName());
        assertEquals("support@shop.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(R.id.bulk_email);
        // The bulk row sends to its own address, not the support one.
        assertEquals("b2b@shop.example", shadowOf(main).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Installing a package under the chat app's name is enough for the row to start that app's
        // conversation activity, with the jid extra built from the number.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(main.getPackageManager()).installPackage(whatsApp);
        tap(R.id.watsappLayout);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"), chat.getComponent());
        assertEquals("919800000000@s.whatsapp.net", chat.getStringExtra("jid"));

        // The call row asks for CALL_PHONE first. Once it is granted the data-charges alert
        // appears, and only its positive button starts the dial intent.
        tap(R.id.tollFreeLayout);
        grant(Manifest.permission.CALL_PHONE);
        AlertDialog charges = waitForAlert();
        assertEquals(main.getString(R.string.datacharges), message(charges));
        charges.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only puts the number in the dialer; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18000000000", dial.getDataString());
    }

    /** Installs a mail app that takes plain-text sends. */
    private void mailApp(ComponentName activity) throws IntentFilter.MalformedMimeTypeException {
        // The activity is added before its filter, since the filter is attached to that component.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(activity, send);
    }

    /**
     * Answers the last permission request as the person does; MainActivity hands the answer on.
     */
    private void answer(String permission, int result) {
        // Only the first requested permission is compared, and the results array below has one
        // entry, so a request for several permissions is answered as one.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with the platform's
        // request action. Taking it off the queue here means later getNextStartedActivity calls
        // see the app's own intents.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // The grant is made on the application before the result arrives, so a permission check by
        // the activity afterwards sees it. A denial grants nothing.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        // The result carries names and results under the extras the platform uses, so the
        // activity's permission callback runs as after a real dialog.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle();
    }

    private void grant(String permission) {
        answer(permission, PackageManager.PERMISSION_GRANTED);
    }

    @Test
    public void contactWithoutMailOrWhatsAppSaysSoAndADeniedCallStillDials() throws Exception {
        openHelp();
        // checkActivities(true) makes a start fail when no installed activity takes the intent,
        // which drives the mail and chat rows into their not-found toasts. It is turned off again
        // before the call row, whose dial intent must still start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.writeUsLayout);
        assertEquals("G-Mail Not Found", ShadowToast.getTextOfLatestToast());
        tap(R.id.watsappLayout);
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        tap(R.id.tollFreeLayout);
        answer(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_DENIED);
        // the dialer needs no permission: the charges warning still leads to it
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("tel:18000000000", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Loads the states and picks one, as from the spinner's list. */
    private void pickState(String state) throws InterruptedException {
        // Tapping the state field starts loading the states, and the spinner gets its adapter only
        // once they arrive.
        tap(R.id.stateText);
        Spinner states = main.findViewById(R.id.stateSpinner);
        waitUntil("the states", () -> states.getAdapter() != null);
        advance(100);
        // Starts at 1, so position 0 is never picked. A name not in the list selects nothing.
        for (int i = 1; i < states.getAdapter().getCount(); i++) {
            if (state.equals(states.getAdapter().getItem(i))) {
                // With the PlainSpinner shadow the listener hears of the change only after a
                // layout, which the advance below lets happen.
                states.setSelection(i);
            }
        }
        advance(100);
    }

    @Test
    public void storeLocatorListsAStatesStoresWithTheWeeksHoursTodayFirst() throws Exception {
        // a Sunday, the weekly day off of the MG Road store
        System.setProperty("standin.today", "2026-12-20");
        // Only opening the stores runs inside the try. The finally clears the date property even
        // if a step throws, so it cannot leak into later tests.
        try {
            openHelp();
            // Submit stays off until a state is picked.
            assertFalse(main.findViewById(R.id.submitButton).isEnabled());
            pickState("Haryana");
            assertTrue(main.findViewById(R.id.submitButton).isEnabled());
            tap(R.id.submitButton);
            waitUntil("the stores", () -> shown() instanceof VBDStoresFragment);
            advance(100);
        } finally {
            System.clearProperty("standin.today");
        }
        assertEquals("Haryana", text(main.findViewById(R.id.stateName)));
        RecyclerView stores = main.findViewById(R.id.storeListing);
        // Haryana has two stores. The first is closed on the set Sunday, so its status reads
        // closed today and the second's does not.
        assertEquals(2, stores.getAdapter().getItemCount());
        View first = stores.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("MG Road Gurugram Store", text(first.findViewById(R.id.storeName)));
        assertEquals("Shop 3, MG Road,Opposite Metro Pillar 12,Gurugram,Haryana-122002", text(first.findViewById(R.id.storeAddress)));
        assertEquals("1241000002", text(first.findViewById(R.id.storeMobile)));
        // The leading space is part of the expected mail text.
        assertEquals(" mgroad.store@shop.example", text(first.findViewById(R.id.storeMail)));
        assertEquals(main.getString(R.string.closed_today), text(first.findViewById(R.id.statusTV)));
        View second = stores.findViewHolderForAdapterPosition(1).itemView;
        assertFalse(main.getString(R.string.closed_today).equals(text(second.findViewById(R.id.statusTV))));

        // Tapping the hours row of a store opens that store's week list.
        first.findViewById(R.id.storeHoursLL).performClick();
        advance(100);
        RecyclerView week = first.findViewById(R.id.storeTimingsRV);
        assertEquals(7, week.getAdapter().getItemCount());
        // With the date a Sunday, position 0 is Sunday and position 1 Monday, so the week starts
        // at today.
        View today = week.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sunday", text(today.findViewById(R.id.dayTV)));
        // A closed day shows Closed in the to column.
        assertEquals("Closed", text(today.findViewById(R.id.toTV)));
        View monday = week.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Monday", text(monday.findViewById(R.id.dayTV)));
        assertEquals("09:30 AM", text(monday.findViewById(R.id.fromTV)));
        assertEquals("07:30 PM", text(monday.findViewById(R.id.toTV)));
        assertEquals(main.getString(R.string.lunch_time) + " : 01:30 PM ~ 02:00 PM", text(first.findViewById(R.id.lunchTimeTV)));

        // The mobile view is clicked directly, not through tap, so the one-second window is waited
        // out here.
        advance(1100);
        first.findViewById(R.id.storeMobile).performClick();
        grant(Manifest.permission.CALL_PHONE);
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialled number gets a 0 before the ten digits on the row: 1241000002 becomes
        // tel:01241000002.
        assertEquals("tel:01241000002", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aStateWithoutStoresGetsTheServersMessage() throws Exception {
        openHelp();
        pickState("Rajasthan");
        tap(R.id.submitButton);
        // The toast carries the server's message, and the help screen stays in the container.
        waitUntil("the answer", () -> "No stores in Rajasthan".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof HelpFragment);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Waits until the WebView is filled through loadDataWithBaseURL, then returns the HTML passed
     * to it. The page comes from the server, so it arrives later.
     */
    private String page(Fragment screen) throws InterruptedException {
        WebView content = screen.getView().findViewById(R.id.txt_content);
        waitUntil("the page", () -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        return shadowOf(content).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void policiesAndFaqShowTheServersPages() throws Exception {
        openHelp();
        tap(R.id.lay_returnPolicies);
        assertTrue(shown() instanceof ReturnPolicy);
        assertTrue(page(shown()).startsWith("<h3>Return/Refund Policy</h3>"));
        // Back pops the policy screen to the help menu before the next row is tapped.
        main.onBackPressed();
        advance(100);
        tap(R.id.lay_bv_pv);
        assertTrue(shown() instanceof BvPvPolicy);
        assertTrue(page(shown()).startsWith("<h3>BV/PV Policy</h3>"));
        main.onBackPressed();
        advance(100);
        tap(R.id.lay_fAQ);
        assertTrue(shown() instanceof FAQFragment);
        assertTrue(page(shown()).startsWith("<h3>Frequently Asked Questions</h3>"));
        // The FAQ screen hides the main header.
        assertEquals(View.GONE, main.findViewById(R.id.header).getVisibility());
    }

    /** The location list's row at a position, as the open list shows it. */
    private View locationRow(int position) {
        // getDropDownView builds the row as the open list would, so its click listeners are
        // reached without opening the popup.
        Spinner locations = shown().getView().findViewById(R.id.locationList);
        return locations.getAdapter().getDropDownView(position, null, locations);
    }

    @Test
    public void changeLocationOnHelpGoesToTheWarehouseScreen() throws Exception {
        openHelp();
        // The row is clicked directly, so the one-second window is waited out by hand.
        advance(1100);
        // For a delivery user, position 1 is the change row. It starts the warehouse screen,
        // finishes MainActivity and clears the warehouse flag.
        locationRow(1).findViewById(R.id.mainLayout).performClick();
        idle();
        started(main, WarehouseV3Activity.class);
        assertTrue(main.isFinishing());
        assertFalse(new MyPrefs(main).isWarehouse());
    }

    @Test
    public void faqAndReturnPolicySwitchThePickupStore() throws Exception {
        // At pincode 122001 with store pickup, position 1 of the store list is STGGN02, which is
        // saved when submit starts MainActivity.
        WarehouseV4Activity v4 = openV4("122001");
        v4.findViewById(R.id.radioStore).performClick();
        idle();
        advance(1100);
        ((RecyclerView) v4.findViewById(R.id.wareHouseRecycler)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearLayout).performClick();
        idle();
        v4.findViewById(R.id.submitButton).performClick();
        started(v4, MainActivity.class);
        MyPrefs prefs = new MyPrefs(v4);
        assertEquals("STGGN02", prefs.getWarehouseCode());

        openHelp();
        tap(R.id.lay_fAQ);
        advance(1100);
        // With an empty bag, position 0 switches to STGGN01 at once and pops the FAQ screen,
        // leaving no back stack entry.
        locationRow(0).findViewById(R.id.textView).performClick();
        idle();
        assertEquals("STGGN01", prefs.getWarehouseCode());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        // with a bag, the switch asks first and empties it
        main.findViewById(R.id.tab_help).performClick();
        advance(100);
        tap(R.id.lay_returnPolicies);
        // One kit item in the dynamic bag is enough to make the switch ask first.
        CartInfoCollection.getCartItemDynamic().add(new DynamicKittingInner());
        advance(1100);
        locationRow(1).findViewById(R.id.textView).performClick();
        AlertDialog ask = waitForAlert();
        assertEquals(main.getString(R.string.cart_empty), message(ask));
        // Confirming switches the store, empties that bag and pops the policy screen.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("STGGN02", prefs.getWarehouseCode());
        assertTrue(CartInfoCollection.getCartItemDynamic().isEmpty());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void toolbarSearchNeedsThreeCharacters() throws Exception {
        openHelp();
        tap(R.id.lay_returnPolicies);
        // clickMenuItem expands the search action so its SearchView exists. setQuery with submit
        // set to true then runs the query listener.
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.searchtoolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // Two characters give the three-length toast instead of a search.
        search.setQuery("ab", true);
        assertEquals(main.getString(R.string.three_length), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsFromTheAppsTextAndContactUs() throws Exception {
        openHelp();
        tap(R.id.lay_terms);
        assertTrue(shown() instanceof TermsAndConditions);
        RecyclerView terms = main.findViewById(R.id.tc);
        waitUntil("the terms", () -> terms.getAdapter() != null);
        advance(100);
        // one row for each value of each object of res/raw/tc.json
        assertEquals(5, terms.getAdapter().getItemCount());
        // Position 2 of the flattened list is the row checked.
        assertTrue(text(terms.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text)).startsWith("An order is confirmed"));
        main.onBackPressed();
        advance(100);
        tap(R.id.lay_contact_us);
        assertTrue(shown() instanceof ContactUs);
        // The contact screen shows the support address.
        assertEquals("Email : support@shop.example", text(main.findViewById(R.id.txt_email)));
    }

    /**
     * Opens the enquiry form and waits until the subjects arrive and fill the spinner; advance
     * lets its first selection settle.
     */
    private Spinner openEnquiry() throws InterruptedException {
        openHelp();
        tap(R.id.lay_submit_enquiry);
        assertTrue(shown() instanceof SubmitEnquiryFragment);
        Spinner subjects = main.findViewById(R.id.spinner_category);
        waitUntil("the subjects", () -> subjects.getAdapter() != null);
        advance(100);
        return subjects;
    }

    private Intent submit() throws InterruptedException {
        // The reset makes any toast now come from this submit. The wait ends on a started activity
        // or a toast, and a toast fails the assertion that follows.
        ShadowToast.reset();
        main.findViewById(R.id.btn_category_submit).performClick();
        waitUntil("the answer", () -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        return started(main, EnquiryThankYouActivity.class);
    }

    @Test
    public void anEnquiryIsSubmittedAndThanked() throws Exception {
        Spinner subjects = openEnquiry();
        // Four subjects. Position 0, the return, shows the upload area; position 1 hides it.
        assertEquals(4, subjects.getAdapter().getCount());
        subjects.setSelection(1);
        advance(100);
        assertEquals("Delivery of an order", subjects.getSelectedItem());
        assertEquals(View.GONE, main.findViewById(R.id.lay_img_upload).getVisibility());
        ((TextView) main.findViewById(R.id.input_description_wish)).setText("My order has not arrived.");
        // The 25-character description leaves 975, so the limit is 1000.
        assertEquals("Characters Left : 975", text(main.findViewById(R.id.txt_char_left)));
        Intent thanks = submit();
        assertEquals("HQ1001", thanks.getStringExtra("request_id"));
        // Builds the thank-you screen from the same intent to check that the request id reaches
        // its view.
        EnquiryThankYouActivity shownThanks = Robolectric.buildActivity(EnquiryThankYouActivity.class, thanks).setup().get();
        assertEquals("HQ1001", text(shownThanks.findViewById(R.id.txv_order_id)));
    }

    /** Adds an image to a slot from the gallery, after the permissions asked for. */
    private void pickImage(int slot, String... permissions) throws Exception {
        // The slot tap asks for the given permissions first. Pass none when an earlier pick has
        // already granted them.
        tap(slot);
        for (String permission : permissions) {
            grant(permission);
        }
        // Robolectric records the chooser in both queues: the result queue here and the plain
        // queue drained on the next line. Draining it keeps submit's check on the thank-you
        // intent.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(main).getNextStartedActivity();
        // A real 40 by 30 PNG in a temp file, so the returned uri points at an image that can be
        // decoded.
        File image = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is sent against the chooser intent, carrying the file's uri as data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }

    @Test
    public void aReturnNeedsAnImageAndEveryEnquiryADescription() throws Exception {
        openEnquiry();
        // the first subject is the return
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_img_upload).getVisibility());
        // With no image, a return is refused before the description is looked at.
        main.findViewById(R.id.btn_category_submit).performClick();
        assertEquals("Please upload at least one image for Return.", ShadowToast.getTextOfLatestToast());

        pickImage(R.id.rel_camera1, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // After the first image, slot 1 shows it and slot 2's add control appears.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_galleryimg1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_camera2).getVisibility());
        main.findViewById(R.id.btn_category_submit).performClick();
        assertEquals("Please enter description.", ShadowToast.getTextOfLatestToast());

        // two images, then the first deleted: the second takes its place and is sent
        pickImage(R.id.rel_camera2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_galleryimg2).getVisibility());
        // Slot 2 hiding after the delete shows that the images moved up one slot.
        main.findViewById(R.id.imv_del1).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rel_galleryimg2).getVisibility());
        ((TextView) main.findViewById(R.id.input_description_wish)).setText("The box was damaged.");
        assertEquals("HQ1001", submit().getStringExtra("request_id"));
    }
}
