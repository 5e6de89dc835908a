/*
 * Signs in seed distributors through the login screen, opens the main screen's account tab and
 * reaches the consistency and refer-and-earn screens by calling the account fragment's own menu
 * handler through reflection. It then checks lists, texts, toasts, the clipboard and the share
 * intent. The path runs through signIn, openFromMenu, current and child: login, account tab, menu
 * row, then the fragment in the container and its child fragments. Lists load asynchronously, so
 * loaded waits for a non-empty adapter before any row is read. Static fields in MyApplication
 * carry the invite code between screens, and they are reset before each test.
 */
package com.priralio.vestigedeal;

import static com.priralio.vestigedeal.LoginTest.logIn;
import static com.priralio.vestigedeal.LoginTest.nextScreen;
import static com.priralio.vestigedeal.LoginTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priralio.vestigedeal.activity.DeepLInkActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.myaccount.MyAccountFragment;
import com.priralio.vestigedeal.fragment.myaccount.consistency.AchievedFragment;
import com.priralio.vestigedeal.fragment.myaccount.consistency.HistoryFragment;
import com.priralio.vestigedeal.fragment.myaccount.consistency.MyConsistencyFragment;
import com.priralio.vestigedeal.fragment.myaccount.referandearn.ReferEarnFragment;
import com.priralio.vestigedeal.fragment.myaccount.referandearn.ReferStatusFragment;
import com.priralio.vestigedeal.fragment.myaccount.referandearn.ReffereCouponFragment;
import com.priralio.vestigedeal.fragment.myaccount.referandearn.RefferedCouponsFragment;
import com.priralio.vestigedeal.interfaces.ViewListenerAccount;
import com.priralio.vestigedeal.model.myaccount.AccountMenuList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

/**
 * My consistency (achieved table and coupon history) and refer and earn (own code, redeeming a
 * friend's code, the invite, the referral status), opened from the account menu's handler as
 * the seed distributors 10000001 (a consistency record, referred by 10000006, referrer of
 * 10000004) and 10000002 (nothing yet).
 */
@RunWith(RobolectricTestRunner.class)
public class ReferTest extends ServerTestBase {

    /**
     * The current test's main screen, set by signIn or by the deep link test. current and the
     * clipboard are read through it.
     */
    private MainActivity main;

    @Before
    public void resetStatics() {
        // These fields are static, so a value left by one test, such as an invite code taken from
        // a referral link, would otherwise reach the next test.
        MyApplication.inviteCode = "";
        MyApplication.screenName = "";
    }

    /**
     * Signs in on the login screen (which makes the shop's customer), then opens the main
     * screen's account tab.
     */
    private void signIn(String mobile, String distributorId) throws Exception {
        // Set before the login screen is launched, so that screen sees the flag from its start.
        server.setAppFlag("otp_login", "0");
        Activity login = LoginTest.launch();
        logIn(login, mobile, distributorId);
        nextScreen(login);
        // A new main screen is built after login. advance(100) then runs pending work so the
        // account tab can show the fragment that openFromMenu casts.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_account).performClick();
        advance(100);
    }

    /**
     * Taps the account menu row of a code: MyAccountFragment's own handler for its menu rows.
     */
    private Fragment openFromMenu(String code, Class<? extends Fragment> screen) throws Exception {
        // The cast fails unless the account fragment is in the container, so callers must be on
        // the account tab. The empty-states test goes Back first for this reason.
        MyAccountFragment account = (MyAccountFragment) current();
        ArrayList<AccountMenuList> rows = new ArrayList<>();
        // A one-row menu is parsed from JSON with only a title and a code, for example code
        // "consistency", so position 0 is that row.
        rows.add(new Gson().fromJson("{\"title\":\"row\",\"code\":\"" + code + "\"}", AccountMenuList.class));
        Method clickListen = MyAccountFragment.class.getDeclaredMethod("clickListen", ArrayList.class);
        clickListen.setAccessible(true);
        // clickListen is private. Invoking it hands the rows to the fragment, and
        // viewListenerAccount is then read and fired for position 0, as a tap on that row would
        // fire it.
        clickListen.invoke(account, rows);
        Field listener = MyAccountFragment.class.getDeclaredField("viewListenerAccount");
        listener.setAccessible(true);
        ((ViewListenerAccount) listener.get(account)).setOnViewClickListner(account.getView(), 0);
        // The new screen arrives through a fragment transaction, so the wait polls the container
        // until it holds the expected type.
        waitUntil(screen.getSimpleName(), () -> screen.isInstance(current()));
        return current();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returns the first child fragment of the type. If there are two of the same type, the
        // later one is never returned.
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails the test, naming the type, when the parent has no child of that type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView loaded(Fragment fragment, int id) throws InterruptedException {
        RecyclerView list = fragment.getView().findViewById(id);
        // The adapter is filled after a server reply. idle then lets the RecyclerView lay out its
        // rows, so getChildAt returns bound views.
        waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        idle();
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String month(int monthsAgo) {
        // Formats a past month as a three-letter English month followed by a four-digit year, the
        // form the month rows show. month(0) is the current month.
        return YearMonth.now().minusMonths(monthsAgo).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH));
    }

    @Test
    public void consistencyShowsTheMonthsTheMarksTheLegendAndTheTerms() throws Exception {
        signIn("9876500001", "10000001");
        MyConsistencyFragment consistency = (MyConsistencyFragment) openFromMenu("consistency", MyConsistencyFragment.class);
        assertEquals("My Consistency", text(consistency.getView(), R.id.main_title));
        AchievedFragment achieved = child(consistency, AchievedFragment.class);
        RecyclerView months = loaded(achieved, R.id.monthRecycler);
        // Nine months are shown, and the first row is month(8), eight months back.
        assertEquals(9, months.getAdapter().getItemCount());
        assertEquals(month(8), text(months.getChildAt(0), R.id.monthText));
        RecyclerView table = achieved.getView().findViewById(R.id.consistencyRecycler);
        // The table has two rows, and the first column's amount is the 1000 slab.
        assertEquals(2, table.getAdapter().getItemCount());
        View column = table.getChildAt(0);
        assertEquals("₹1000", text(column, R.id.amountTV));
        RecyclerView marks = column.findViewById(R.id.consistencyAchievedRecycler);
        // 1000 a month for 3 months in a row: counted, counted, earned (the first coupon)
        assertEquals("2", text(marks.getChildAt(1), R.id.achievedConsistencyTV));
        assertEquals(View.GONE, marks.getChildAt(1).findViewById(R.id.earnedConsistencyTV).getVisibility());
        assertEquals("1", text(marks.getChildAt(2), R.id.earnedConsistencyTV));
        // a month under 1000 ends the run of 7 months
        assertEquals("7", text(marks.getChildAt(7), R.id.achievedConsistencyTV));
        RecyclerView legend = achieved.getView().findViewById(R.id.recyclerInfo);
        // The legend has five entries. The terms are loaded as HTML data, and their text must
        // state the 2500 slab's two-month rule.
        assertEquals(5, legend.getAdapter().getItemCount());
        WebView terms = achieved.getView().findViewById(R.id.termsAndConditionWebview);
        assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("Rs 2500 or more in each of 2 months"));
    }

    @Test
    public void historyListsTheCouponsCopiesACodeAndCountsTheTotal() throws Exception {
        signIn("9876500001", "10000001");
        MyConsistencyFragment consistency = (MyConsistencyFragment) openFromMenu("consistency", MyConsistencyFragment.class);
        ((TabLayout) consistency.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        HistoryFragment history = child(consistency, HistoryFragment.class);
        RecyclerView coupons = loaded(history, R.id.walletRecycler);
        assertEquals(4, coupons.getAdapter().getItemCount());
        assertEquals("Total Consistency Earned: 4", text(history.getView(), R.id.textConsistency));
        // newest first: the 2500 slab's coupon earned two months ago
        View row = coupons.getChildAt(0);
        // The code is the slab prefix followed by the earning month as yyMM, two months back.
        String code = "CS2500-" + YearMonth.now().minusMonths(2).format(DateTimeFormatter.ofPattern("yyMM"));
        assertEquals(month(2), text(row, R.id.tvMonth));
        assertEquals(code, text(row, R.id.tvCode));
        assertEquals("400.00", text(row, R.id.tvAmount));
        // The expiry is the last day of next month, printed the way LocalDate.toString prints it:
        // year, month and day joined by hyphens.
        assertEquals(YearMonth.now().plusMonths(1).atEndOfMonth().toString(), text(row, R.id.tvExpiry));
        assertEquals("Available", text(row, R.id.tvStatus));
        // Tapping the code copies it to the clipboard and confirms with a toast that names it.
        row.findViewById(R.id.tvCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Coupon Code(" + code + ") Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyFilterKeepsTheCouponsOfOneStatus() throws Exception {
        signIn("9876500001", "10000001");
        MyConsistencyFragment consistency = (MyConsistencyFragment) openFromMenu("consistency", MyConsistencyFragment.class);
        HistoryFragment history = child(consistency, HistoryFragment.class);
        RecyclerView coupons = loaded(history, R.id.walletRecycler);
        Spinner filter = history.getView().findViewById(R.id.spinnerValue);
        String[] statuses = {"Available", "Expired", "Used", "All"};
        int[] counts = {2, 1, 1, 4};
        for (int i = 0; i < statuses.length; i++) {
            // Positions map to statuses by (i + 1) % 4. i = 0 selects 1 (Available, 2 coupons), 1
            // selects 2 (Expired, 1), 2 selects 3 (Used, 1), and 3 wraps to 0 (All, 4), so 2 + 1 +
            // 1 makes up the total.
            filter.setSelection((i + 1) % 4);
            idle();
            assertEquals(statuses[i], counts[i], coupons.getAdapter().getItemCount());
            // The All case is skipped here because its rows mix statuses.
            if (i < 3) {
                assertEquals(statuses[i], text(coupons.getChildAt(0), R.id.tvStatus));
            }
        }
        // the total counts every coupon, whatever the filter
        assertEquals("Total Consistency Earned: 4", text(history.getView(), R.id.textConsistency));
    }

    @Test
    public void referAndEarnShowsTheOwnCodeRedeemsAFriendsCodeAndSharesTheInvite() throws Exception {
        signIn("9876500002", "10000002");
        ReferEarnFragment refer = (ReferEarnFragment) openFromMenu("referandearn", ReferEarnFragment.class);
        // The distributor's own code is shown on screen and also saved in the prefs.
        assertEquals("RAHU0002", text(refer.getView(), R.id.myRefferalCode));
        assertEquals("RAHU0002", new MyPrefs(main).getRefferalCode());
        ((EditText) refer.getView().findViewById(R.id.couponEdit)).setText("asha0001");
        // The friend's code is typed in lower case and is still expected to be applied.
        refer.getView().findViewById(R.id.submitCoupon).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling without
        // throwing until the applied message appears.
        waitUntil("the redeem message", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Referral code applied."));
        idle();
        refer.getView().findViewById(R.id.startInvitingButton).performClick();
        idle();
        // The invite goes out as a chooser. Its EXTRA_INTENT holds the share intent, whose text
        // carries the message and the invite link.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("Shop with my code RAHU0002"));
        // The link is cut from the message where the invite host begins. Its link parameter holds
        // the shop address with the referral code, and apn holds the app's package name.
        Uri link = Uri.parse(message.substring(message.indexOf("https://invite.example")));
        assertEquals("https://shop.example/?referral_code=RAHU0002", link.getQueryParameter("link"));
        assertEquals("com.priralio.vestigedeal.preprod", link.getQueryParameter("apn"));
    }

    @Test
    public void redeemingRefusesAShortCodeTheOwnCodeAnUnknownCodeAndASecondCode() throws Exception {
        signIn("9876500001", "10000001");
        ReferEarnFragment refer = (ReferEarnFragment) openFromMenu("referandearn", ReferEarnFragment.class);
        EditText code = refer.getView().findViewById(R.id.couponEdit);
        // Cases in order: seven characters, one short of eight; this distributor's own code; a
        // code nobody has; and a valid code, refused because this distributor already used one.
        String[][] cases = {
                {"PRIY004", "Please enter full Coupon Code(8 characters)"},
                {"ASHA0001", "You cannot use your own referral code"},
                {"NOSUCH01", "Invalid referral code"},
                {"PRIY0004", "You have already used a referral code"}};
        for (String[] entered : cases) {
            // Reset so that waitForToast matches only the toast raised by this case.
            ShadowToast.reset();
            code.setText(entered[0]);
            refer.getView().findViewById(R.id.submitCoupon).performClick();
            waitForToast(entered[1]);
            // Lets pending work settle before the next case types its code.
            idle();
        }
    }

    @Test
    public void referralLinkOpensReferAndEarnWithTheCodeFilledIn() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/?referral_code=MEEN0006"));
        // No sign-in here. The deep link screen takes the link, and the main screen built
        // afterwards must open refer and earn with the code in the coupon field.
        Robolectric.buildActivity(DeepLInkActivity.class, view).setup();
        idle();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(100);
        assertTrue(current() instanceof ReferEarnFragment);
        assertEquals("MEEN0006", text(current().getView(), R.id.couponEdit));
        // Once the code has been used, the invite code is cleared, and tab index 3 is the selected
        // tab.
        assertEquals("", MyApplication.inviteCode);
        assertEquals(3, MyApplication.tabSelected);
    }

    @Test
    public void referralStatusListsWhoUsedTheCodeAndTheCodeUsed() throws Exception {
        signIn("9876500001", "10000001");
        // the store list of the location spinner comes from the app's database
        new MyPrefs(main).setDeliveryType("storepickup");
        ReferEarnFragment refer = (ReferEarnFragment) openFromMenu("referandearn", ReferEarnFragment.class);
        refer.getView().findViewById(R.id.refferalStatus).performClick();
        // The status screen replaces refer and earn in the container and holds two child lists:
        // the distributors who used this code, and the code this distributor used.
        waitUntil("the referral status", () -> current() instanceof ReferStatusFragment);
        Fragment status = current();
        ReffereCouponFragment referees = child(status, ReffereCouponFragment.class);
        View row = loaded(referees, R.id.referreRecycler).getChildAt(0);
        // The first list names the distributor who used this code, along with their benefit. The
        // second names the distributor whose code this one used.
        assertEquals("10000004", text(row, R.id.distributorId));
        assertEquals("05/10/2026", text(row, R.id.refferalDate));
        assertEquals("Rs 200 off your next order", text(row, R.id.benifits));
        assertEquals("Total : 1", text(referees.getView(), R.id.totalSize));
        RefferedCouponsFragment referred = child(status, RefferedCouponsFragment.class);
        row = loaded(referred, R.id.refferedRecycler).getChildAt(0);
        assertEquals("10000006", text(row, R.id.distributorId));
        assertEquals("Rs 100 off your next order", text(row, R.id.benifits));
        assertEquals("Total : 1", text(referred.getView(), R.id.totalSize));
    }

    @Test
    public void aDistributorWithNothingYetSeesTheEmptyStates() throws Exception {
        signIn("9876500002", "10000002");
        MyConsistencyFragment consistency = (MyConsistencyFragment) openFromMenu("consistency", MyConsistencyFragment.class);
        View achieved = child(consistency, AchievedFragment.class).getView();
        View history = child(consistency, HistoryFragment.class).getView();
        waitUntil("the empty states", () -> achieved.findViewById(R.id.noData).getVisibility() == View.VISIBLE
                && history.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.refer_no_consistency), text(achieved, R.id.noData));
        assertEquals(main.getString(R.string.refer_no_coupons), text(history, R.id.noData));
        // Back returns to the account fragment, which openFromMenu needs to find in the container.
        main.onBackPressed();
        idle();
        ReferEarnFragment refer = (ReferEarnFragment) openFromMenu("referandearn", ReferEarnFragment.class);
        refer.getView().findViewById(R.id.refferalStatus).performClick();
        waitUntil("the referral status", () -> current() instanceof ReferStatusFragment);
        View referees = child(current(), ReffereCouponFragment.class).getView();
        View referred = child(current(), RefferedCouponsFragment.class).getView();
        waitUntil("the empty states", () -> referees.findViewById(R.id.noData).getVisibility() == View.VISIBLE
                && referred.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.refer_no_referees), text(referees, R.id.noData));
        assertEquals(main.getString(R.string.refer_no_referred), text(referred, R.id.noData));
        // With no referees, the list is hidden while the empty message shows.
        assertEquals(View.GONE, referees.findViewById(R.id.referreRecycler).getVisibility());
    }
}
