/*
 * Robolectric tests of the account tab. They sign in through the login screen before each test,
 * then write name, warehouse and delivery prefs so MainActivity starts from a known state. Each
 * test calls openAccount or openMenuRow first, because those set the controller and main fields
 * that the later helpers read. The small helpers tap, rows and text hide the posted work, the
 * waiting and the manual layout that RecyclerView needs before its rows can be found. The address,
 * wallet, profile and logout tests then drive real screens and check the text they show against
 * the seeded server data.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.AddAddressActivity;
import com.priralio.vestigedeal.activity.LoginActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.AccountFragment;
import com.priralio.vestigedeal.fragment.FilterFragmentVBDWallet;
import com.priralio.vestigedeal.fragment.MyAccountAddress;
import com.priralio.vestigedeal.fragment.SchemesFragment;
import com.priralio.vestigedeal.fragment.MyProfileFragment;
import com.priralio.vestigedeal.fragment.myaccount.MyAccountFragment;
import com.priralio.vestigedeal.fragment.myaccount.MyVBDWalletFragment;
import com.priralio.vestigedeal.fragment.myaccount.consistency.MyConsistencyFragment;
import com.priralio.vestigedeal.fragment.myaccount.myorders.MyOrders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account tab as the seed distributor 10000001 (Asha Verma, signed in through the login
 * screen) reaches it from the bottom bar: its home screen with the menu, and the screens the
 * menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

    /**
     * Set by openAccount; startedForm, reloaded, filter and the assertions read them, so calling
     * those helpers before openAccount or openMenuRow hits a null main.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @Before
    public void signIn() throws Exception {
        // Set before LoginTest.launch, so the login screen starts with the otp_login flag already
        // at 0.
        server.setAppFlag("otp_login", "0");
        // A static field, so it is cleared to keep an email from an earlier test out of this
        // sign-in.
        MyApplication.emailID = null;
        Activity login = LoginTest.launch();
        LoginTest.logIn(login, "9876500001", "10000001");
        LoginTest.nextScreen(login);
        // Written after nextScreen, so these values sit in prefs before openAccount builds
        // MainActivity, replacing whatever the login flow stored for the same keys.
        MyPrefs prefs = new MyPrefs(login);
        prefs.setfName("Asha");
        prefs.setlName("Verma");
        prefs.setWarehouse(true);
        prefs.setDeliveryType("delivery");
        prefs.setPincodeHome("110001");
    }

    /**
     * Opens the main screen and taps the account tab.
     */
    protected MyAccountFragment openAccount() {
        // setup runs the activity through create, start, resume and visible, so the tab bar exists
        // before the click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_account).performClick();
        // Lets the fragment change posted by the click run before the container is read.
        advance(100);
        // Throws ClassCastException if the tab put any other fragment in the container.
        return (MyAccountFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Works for EditText too, since it extends TextView; any other view type throws
     * ClassCastException.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the rows of a list and lays them out.
     */
    protected static RecyclerView rows(View root, int id, int count) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        // The count must match exactly; a list that shows more or fewer rows keeps the wait going.
        waitUntil("the rows of the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Without a layout pass, findViewHolderForAdapterPosition returns null; 1080 by 4000
        // pixels leaves room for every row, so each position gets a holder.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Taps a view and runs what the tap posted.
     */
    protected static void tap(View view) {
        // performClick runs the listener at once; anything it posts runs only during advance.
        view.performClick();
        advance(100);
    }

    @Test
    public void accountTabShowsTheAccountScreen() {
        Fragment account = openAccount();
        assertEquals("My Account", text(account.getView(), R.id.main_title));
        // The static tab index is 3 once the account tab has been chosen.
        assertEquals(3, MyApplication.tabSelected);
    }

    @Test
    public void accountHomeShowsTheDistributorAndTheMenuRowsOpenTheirScreens() throws Exception {
        View view = openAccount().getView();
        assertEquals("Asha Verma", text(view, R.id.distributorName));
        assertEquals("10000001", text(view, R.id.distributorId));
        assertEquals("asha.verma@mail.example", text(view, R.id.distributorEmail));
        assertEquals("+91 9876500001", text(view, R.id.distributorNumber));
        assertEquals("Version: 6.9", text(view, R.id.versionCode));
        // Six menu rows: row 1 is checked by its label, the rest by the fragment they open.
        RecyclerView menu = rows(view, R.id.recyclerMenuView, 6);
        assertEquals("My VBD Wallet", text(menu.findViewHolderForAdapterPosition(1).itemView, R.id.menuName));
        // Row 4, refer and earn, is ReferTest's.
        Class<?>[] screens = {MyOrders.class, MyVBDWalletFragment.class, MyAccountAddress.class, MyConsistencyFragment.class,
                null, SchemesFragment.class};
        // Each tap replaces the container; popping the back stack brings the account screen back
        // with a new view, so the menu is fetched again from it before the next row.
        for (int row = 0; row < screens.length; row++) {
            if (screens[row] == null) {
                continue;
            }
            tap(menu.findViewHolderForAdapterPosition(row).itemView);
            // isInstance also fails on a null container, so a row that opens nothing fails here.
            assertTrue(screens[row].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
            main.getSupportFragmentManager().popBackStackImmediate();
            menu = rows(main.getSupportFragmentManager().findFragmentById(R.id.container).getView(), R.id.recyclerMenuView, 6);
        }
    }

    /**
     * Taps a row of the account menu and returns the screen it opened.
     */
    protected Fragment openMenuRow(int row) throws InterruptedException {
        // Builds a new MainActivity on each call, replacing controller and main.
        RecyclerView menu = rows(openAccount().getView(), R.id.recyclerMenuView, 6);
        tap(menu.findViewHolderForAdapterPosition(row).itemView);
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Fills the address form of AddAddressActivity; the pincode's city and state come from the
     * lookup made when the pincode field loses focus.
     */
    private static void fillAddress(Activity form, String firstname, String street, String pincode) throws InterruptedException {
        ((EditText) form.findViewById(R.id.firstnameEdit)).setText(firstname);
        ((EditText) form.findViewById(R.id.lastnameEdit)).setText("Verma");
        ((EditText) form.findViewById(R.id.mobileNumberEdit)).setText("9876500001");
        ((EditText) form.findViewById(R.id.address1Edit)).setText(street);
        EditText pin = form.findViewById(R.id.pincodeEdit);
        pin.setText(pincode);
        // Calls the listener directly instead of moving focus; losing focus starts the lookup, and
        // the wait ends once districtEdit is filled, for example with Mumbai for 400001 below.
        pin.getOnFocusChangeListener().onFocusChange(pin, false);
        waitUntil("the pincode lookup", () -> !text(form.getWindow().getDecorView(), R.id.districtEdit).isEmpty());
    }

    /**
     * Brings the main screen back to the front, as when the address form closes, and waits for
     * the address book to load the list again.
     */
    private RecyclerView reloaded(View book, int count) throws InterruptedException {
        // The old adapter is kept so the wait can tell a reload, which installs a new adapter,
        // from the list as it was.
        RecyclerView.Adapter<?> before = ((RecyclerView) book.findViewById(R.id.recycler_view_add_new)).getAdapter();
        controller.pause().resume();
        waitUntil("the list again", () -> ((RecyclerView) book.findViewById(R.id.recycler_view_add_new)).getAdapter() != before);
        return rows(book, R.id.recycler_view_add_new, count);
    }

    private Activity startedForm() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // the form is built from that same intent, with whatever extras the address book put in
        // it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
        advance(100);
        return form;
    }

    @Test
    public void addressBookListsAddsEditsAndDeletesTheCustomersAddresses() throws Exception {
        View book = openMenuRow(2).getView();
        RecyclerView list = rows(book, R.id.recycler_view_add_new, 1);
        // The row joins the address parts with commas and no spaces.
        assertEquals("12, Janpath Lane,Connaught Place,New Delhi,Delhi,110001", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.address));

        tap(book.findViewById(R.id.button_add_new_address));
        Activity form = startedForm();
        // Submitting the empty form only shows a toast, and the form stays open.
        tap(form.findViewById(R.id.button_address_continue));
        assertEquals("Please fill up all the fields", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        fillAddress(form, "Ravi", "4, Lake Road", "400001");
        assertEquals("Mumbai", text(form.getWindow().getDecorView(), R.id.districtEdit));
        tap(form.findViewById(R.id.button_address_continue));
        // The form finishes itself once the save completes, so this wait spans the server call.
        waitUntil("the new address", form::isFinishing);
        list = reloaded(book, 2);
        View added = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ravi Verma", text(added, R.id.first_name));
        assertEquals("4, Lake Road,Mumbai,Maharashtra,400001", text(added, R.id.address));

        // The edit form opens prefilled with row 0's first address line, which is then changed and
        // saved.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_add));
        form = startedForm();
        assertEquals("12, Janpath Lane", text(form.getWindow().getDecorView(), R.id.address1Edit));
        ((EditText) form.findViewById(R.id.address1Edit)).setText("14, Janpath Lane");
        tap(form.findViewById(R.id.button_address_continue));
        waitUntil("the edited address", form::isFinishing);
        list = reloaded(book, 2);
        assertEquals("14, Janpath Lane,Connaught Place,New Delhi,Delhi,110001", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.address));

        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_add));
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_yes).performClick();
        // The list drops to one row as soon as the dialog is confirmed; reloading afterwards
        // checks that the deletion held.
        rows(book, R.id.recycler_view_add_new, 1);
        reloaded(book, 1);
    }

    /**
     * The wallet's rows as "amount type", top to bottom.
     */
    private static List<String> walletRows(View wallet, int count) throws InterruptedException {
        RecyclerView list = rows(wallet, R.id.walletRecycler, count);
        List<String> shown = new ArrayList<String>();
        for (int row = 0; row < count; row++) {
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            // Each entry reads like "₹ 30.00 Debit", amount then type.
            shown.add(text(item, R.id.tvAmount) + " " + text(item, R.id.tvType));
        }
        return shown;
    }

    /**
     * Opens the bottom bar's filter sheet, picks an option of a filter group (0 date, 1 type) and
     * applies it; a negative option applies with nothing picked.
     */
    private void filter(int group, int option) throws InterruptedException {
        // the bar's buttons take one tap a second
        advance(1000);
        tap(MainActivity.filterLayout);
        FilterFragmentVBDWallet sheet = null;
        // The last matching fragment wins; if the tap added no sheet, sheet stays null and
        // getDialog throws NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FilterFragmentVBDWallet) {
                sheet = (FilterFragmentVBDWallet) fragment;
            }
        }
        Dialog dialog = sheet.getDialog();
        // For group 0 no group row is tapped, so the options listed are the ones the sheet shows
        // when it opens.
        if (group > 0) {
            RecyclerView groups = dialog.findViewById(R.id.filterMain);
            groups.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            groups.layout(0, 0, 400, 800);
            tap(groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.mainLayout));
        }
        // A negative option skips the options list, so apply runs with nothing new ticked.
        if (option >= 0) {
            RecyclerView options = dialog.findViewById(R.id.filterSub);
            options.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            options.layout(0, 0, 400, 800);
            tap(options.findViewHolderForAdapterPosition(option).itemView);
        }
        tap(dialog.findViewById(R.id.applyFilter));
    }

    private static void sort(int choice) {
        advance(1000);
        tap(MainActivity.sortLayout);
        // The sort tap opens a dialog, so the latest dialog holds the choices.
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.sortRecycler);
        choices.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 400, 800);
        tap(choices.findViewHolderForAdapterPosition(choice).itemView);
    }

    @Test
    public void walletShowsTheBalanceAndPagesSortsAndFiltersTheTransactions() throws Exception {
        View wallet = openMenuRow(1).getView();
        waitUntil("the balance", () -> !text(wallet, R.id.rupee).isEmpty());
        assertEquals("\u20B9 564.75", text(wallet, R.id.rupee));
        // Loading the balance also stores it in prefs as plain digits, without the rupee sign.
        assertEquals("564.75", new MyPrefs(main).getCreditAmount());
        // six seeded transactions, newest first, five to a page
        assertEquals(Arrays.asList("\u20B9 30.00 Debit", "\u20B9 45.25 Credit", "\u20B9 80.00 Debit", "\u20B9 250.00 Credit", "\u20B9 120.50 Debit"),
                walletRows(wallet, 5));
        advance(200);
        // The bottom bar with sort and filter shows once the wallet has loaded.
        assertEquals(View.VISIBLE, MainActivity.bottomBarsheet.getVisibility());
        // dragging the list to its end loads the next page from the local database
        RecyclerView list = wallet.findViewById(R.id.walletRecycler);
        // At 200 pixels high the list shows only part of its rows, so a drag can scroll it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 190, 0));
        for (int y = 170; y >= -1500; y -= 20) {
            // The event time, now + 200 - y/10, grows as y falls: now+183 at y=170, now+350 at
            // y=-1500, so the moves run forward in time before the up at now+400.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200 - y / 10, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 500, -1500, 0));
        advance(300);
        // The second page adds the sixth transaction, making six rows.
        assertEquals(6, list.getAdapter().getItemCount());

        sort(4);
        // Choice 4 puts the highest amount first; the top row is 500.00, the sixth transaction,
        // which the first page did not show.
        assertEquals("\u20B9 500.00 Credit", walletRows(wallet, 5).get(0));
        // the last seven days, highest amount first
        filter(0, 2);
        // The sort from choice 4 stays in force after filtering: 80.00, 45.25, 30.00.
        assertEquals(Arrays.asList("\u20B9 80.00 Debit", "\u20B9 45.25 Credit", "\u20B9 30.00 Debit"), walletRows(wallet, 3));
        // and debits only
        filter(1, 1);
        // The date filter from before still applies, so only the debits of the last seven days
        // remain.
        assertEquals(Arrays.asList("\u20B9 80.00 Debit", "\u20B9 30.00 Debit"), walletRows(wallet, 2));
        sort(3);
        // Choice 3 puts the lowest amount first.
        assertEquals(Arrays.asList("\u20B9 30.00 Debit", "\u20B9 80.00 Debit"), walletRows(wallet, 2));

        advance(1000);
        tap(MainActivity.filterLayout);
        // Clearing drops both filters but keeps the sort, so the lowest amount, 30.00, leads the
        // first page again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.clearButton));
        assertEquals("\u20B9 30.00 Debit", walletRows(wallet, 5).get(0));
    }

    @Test
    public void walletFilterAppliedWithNothingChosenThenSortedListsEveryTransaction() throws Exception {
        View wallet = openMenuRow(1).getView();
        // Waits for the first page so the filter acts on loaded data.
        walletRows(wallet, 5);
        filter(0, -1);
        sort(3);
        // With nothing filtered, the lowest-first sort covers the first page's five amounts;
        // 500.00 is not among them.
        assertEquals(Arrays.asList("\u20B9 30.00 Debit", "\u20B9 45.25 Credit", "\u20B9 80.00 Debit", "\u20B9 120.50 Debit", "\u20B9 250.00 Credit"),
                walletRows(wallet, 5));
    }

    /**
     * Filtering the wallet to last week's credits and then unticking Credit lists last week's debits
     * and credits.
     */
    @Test
    public void walletFilterWithTheTypeUntickedListsTheDateRangesDebitsAndCredits() throws Exception {
        View wallet = openMenuRow(1).getView();
        walletRows(wallet, 5);
        filter(1, 0);
        // Credits only, kept in the newest-first order of the unfiltered list.
        assertEquals(Arrays.asList("\u20B9 45.25 Credit", "\u20B9 250.00 Credit", "\u20B9 500.00 Credit"), walletRows(wallet, 3));
        filter(0, 2);
        // Of those credits, only 45.25 falls in the last seven days.
        assertEquals(Arrays.asList("\u20B9 45.25 Credit"), walletRows(wallet, 1));
        // the sheet keeps both ticks; unticking Credit leaves only the last seven days
        filter(1, 0);
        // The result matches the newest-first rows from the last seven days: 30.00, 45.25 and
        // 80.00.
        assertEquals(Arrays.asList("\u20B9 30.00 Debit", "\u20B9 45.25 Credit", "\u20B9 80.00 Debit"), walletRows(wallet, 3));
    }

    @Test
    public void profileTabOfTheOlderAccountScreenShowsTheStoreCredit() throws Exception {
        openAccount();
        // Puts the older account screen over the new one and adds it to the back stack.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new AccountFragment()).addToBackStack(null).commit();
        advance(100);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tab 1 is the profile; the search below finds its fragment among the activity's
        // fragments.
        tabs.getTabAt(1).select();
        advance(100);
        MyProfileFragment profile = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyProfileFragment) {
                profile = (MyProfileFragment) fragment;
            }
        }
        View view = profile.getView();
        assertEquals("Asha Verma", text(view, R.id.name));
        assertEquals("10000001", text(view, R.id.distributor));
        // The credit text arrives later than the name and ID, so it is waited for.
        waitUntil("the store credit", () -> text(view, R.id.txt_credit_balance).contains("564.75"));
        assertEquals("Store Credit Balance : \u20B9 564.75", text(view, R.id.txt_credit_balance));
    }

    @Test
    public void logoutSignsOutSoTheNextStartOpensTheLoginScreen() throws Exception {
        View view = openAccount().getView();
        tap(view.findViewById(R.id.logoutButton));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure that you want to logout?", text(confirm.getWindow().getDecorView(), android.R.id.message));
        // Confirming finishes MainActivity and starts the login screen.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MyPrefs prefs = new MyPrefs(main);
        assertFalse(prefs.isLogin());
        assertFalse(prefs.isWarehouse());
        // Reads the raw prefs file with a default of true, so this passes only when loginStatus is
        // stored as false, not when the key is missing.
        assertFalse(main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("loginStatus", true));
        // After logout, the screen that LoginTest.launch starts must be a LoginActivity.
        assertTrue(LoginTest.launch() instanceof LoginActivity);
    }
}
