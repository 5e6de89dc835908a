/*
 * Shows the customer's wallet balance and transaction list. It fetches both from the network, then
 * pages, sorts and filters the transactions from a local database table. onViewCreated wires the
 * sort and filter controls held as static fields on MainActivity and starts getCreditBalance. Any
 * HTTP response to that call chains into transactionHistory and myTransactionHistory, which cache
 * the downloaded list in the table on a background thread and then let setWalletAdapter read one
 * page back. The fields fetchType, filterDate, filterType, the two applied flags, offset and
 * pageLimit form a shared query state; sort clicks, EventBus filter events and scrolling each
 * change it and re-query through setWalletAdapter.
 */
package com.priralio.vestigedeal.fragment.myaccount;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.SortDataAccount;
import com.priralio.vestigedeal.adapter.TransactionHistoryAdapter;
import com.priralio.vestigedeal.adapter.account.SortAdapterAccount;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.FilterFragmentVBDWallet;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.RecyclerClickListener;
import com.priralio.vestigedeal.interfaces.bundleevents.FilterAppliedVBD;
import com.priralio.vestigedeal.model.CreditBalance;
import com.priralio.vestigedeal.model.TransactionData;
import com.priralio.vestigedeal.model.TransactionHistory;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.CommonUtils;
import com.priralio.vestigedeal.utils.NetworkUtilities;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVBDWalletFragment extends Fragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.walletRecycler)
    RecyclerView walletRecycler;

    @BindView(R.id.rupee)
    TextView rupee;
    @BindView(R.id.noData)
    TextView noData;
    Context mContext;
    Toolbar mToolbar;
    TextView title;
    NetworkServices networkServices;
    TransactionHistoryAdapter transactionHistoryAdapter;
    LinearLayoutManager linearLayoutManager;
    MyPrefs myPrefs;
    DataBaseCurdOperation dataBaseCurdOperation;
    /**
     * The full list from the last server response; its size is the upper bound that pagination
     * checks offset against.
     */
    ArrayList<TransactionData> mTransactionList;
    /**
     * Rows currently handed to the adapter: setWalletAdapter clears and refills it with one page,
     * and the scroll listener appends further pages to it.
     */
    ArrayList<TransactionData> mLocalTransactionList = new ArrayList<>();
    /**
     * pageLimit is the page size taken from the server's paging data and offset is the row offset
     * of the next database query; both stay 0 until the first history response arrives.
     */
    int pageLimit = 0, offset = 0, pageNumber;
    /**
     * fetchType "pagination" is the default order; a sort choice replaces it with one of the sort
     * codes, and the filter strings hold the last chosen date key and type value.
     */
    String fetchType = "pagination", filterDate = "", filterType = "";
    CommonUtils commonUtils;
    /**
     * Scratch values the scroll listener refreshes on every scroll event to detect when the last
     * row is on screen.
     */
    private int currentItems, totalItems, scrolledOutItems;
    /**
     * Set when the user starts a touch scroll and cleared as soon as one page load is triggered,
     * so each drag loads at most one page.
     */
    private boolean isLoading = false;
    Handler handler;
    /**
     * Passed as "yes"/"no" strings to the database query to say whether filterDate and filterType
     * should count.
     */
    String dateFilterApplied = "no", typeFilterApplied = "no";
    SortAdapterAccount sortAdapterAccount;
    /**
     * Rebuilt each time the sort dialog opens, so it always refers to that dialog and its list.
     */
    RecyclerClickListener recyclerClickListener;

    public MyVBDWalletFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called, and the search item would stay visible.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // Only hides search when hosted by MainActivity, where the menu is expected to contain
        // action_search.
        if (getActivity() instanceof MainActivity) {
            MenuItem mSearch = menu.findItem(R.id.action_search);
            mSearch.setVisible(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vbd_wallet_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews, which uses progressBar and walletRecycler.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // Reset each time the view is created, so a recreated view starts on the first unfiltered,
        // unsorted page.
        fetchType = "pagination";
        filterType = "";
        offset = 0;
        pageLimit = 0;
        handler = new Handler();
        commonUtils = new CommonUtils(mContext, R.style.VestigeProgress);
        toolBarSetUp(view);
        findViewById(view);
        sortClick();
        filterClick();
        initViews();
    }

    private void filterClick() {
        // The filter button belongs to MainActivity; when that static field is null, no listener
        // is set and filtering cannot be opened from here.
        if (MainActivity.filterLayout != null) {
            MainActivity.filterLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    BottomSheetDialogFragment filterFragment = new FilterFragmentVBDWallet();
                    filterFragment.show(getFragmentManager(), filterFragment.getTag());
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the pair balanced, so filter
        // events reach this fragment only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterAppliedEvent(FilterAppliedVBD filterApplied) {
        // A "cleardata" message resets all query state; any other message re-reads the selections
        // stored in MyApplication.filterDataVbd.
        if (filterApplied.getMessage().equalsIgnoreCase("cleardata")) {
            clearData();
        } else {
            applyFilter();
        }
    }

    private void clearData() {
        // Also resets the sort order to the default, not only the filters, and returns to the
        // first page.
        fetchType = "pagination";
        filterDate = "";
        filterType = "";
        MyApplication.vbdFilterApplied = false;
        dateFilterApplied = "no";
        typeFilterApplied = "no";
        offset = 0;
        setWalletAdapter();
    }

    /**
     * Reads only the first value under "date" and under "type". With both set, the table is
     * queried twice: for example date "week" with type "credit" first queries with filterDate
     * "week" and typeFilterApplied "no", then with filterType "Credit" and both flags "yes".
     */
    private void applyFilter() {
        offset = 0;
        // Cleared before the date query, so that query does not apply a type flag left from an
        // earlier filter.
        typeFilterApplied = "no";
        ArrayList<String> filterDateValue = MyApplication.filterDataVbd.get("date");
        if (filterDateValue != null) {
            String date = filterDateValue.get(0);
            dateFilterApplied = "yes";
            filterOnBasisOfDate(date);
        } else {
            dateFilterApplied = "no";
        }
        ArrayList<String> filterTypeValue = MyApplication.filterDataVbd.get("type");
        if (filterTypeValue != null) {
            String type = filterTypeValue.get(0);
            typeFilterApplied = "yes";
            filterOnBasisOfType(type);
        } else {
            typeFilterApplied = "no";
        }
    }

    private void filterOnBasisOfType(String type) {
        // Maps the lowercase key to the capitalised value the query uses; any other value leaves
        // filterType as it was and causes no re-query, though typeFilterApplied is already "yes".
        switch (type) {
            case "debit":
                filterType = "Debit";
                setWalletAdapter();
                break;
            case "credit":
                filterType = "Credit";
                setWalletAdapter();
                break;
        }
    }

    private void filterOnBasisOfDate(String filterDate) {
        // Only these six keys are stored and trigger a re-query; any other key leaves filterDate
        // unchanged while dateFilterApplied is already "yes".
        switch (filterDate) {
            case "today":
                this.filterDate = filterDate;
                setWalletAdapter();
                break;
            case "yesterday":
                this.filterDate = filterDate;
                setWalletAdapter();
                break;
            case "week":
                this.filterDate = filterDate;
                setWalletAdapter();
                break;
            case "month":
                this.filterDate = filterDate;
                setWalletAdapter();
                break;
            case "6month":
                this.filterDate = filterDate;
                setWalletAdapter();
                break;
            case "oneyear":
                this.filterDate = filterDate;
                setWalletAdapter();
                break;
        }
    }

    private void sortClick() {
        // Any exception while attaching the listener is printed and swallowed, leaving the sort
        // button without a handler.
        try {
            if (MainActivity.sortLayout != null) {
                MainActivity.sortLayout.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // No dialog opens until the application-wide sort options list has been
                        // set.
                        if (MyApplication.sortDataArrayListVBD != null) {
                            dialogSorting(MyApplication.sortDataArrayListVBD);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog has no title and a transparent window background, so only the sort_dialog layout
     * is visible; touching outside cancels it.
     */
    private void dialogSorting(ArrayList<SortDataAccount> sortDataArrayList) {
        Dialog alertDialog = new Dialog(getActivity());
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.sort_dialog);
        setRecyclerView(alertDialog, sortDataArrayList);
        alertDialog.show();

    }

    private void setRecyclerView(Dialog alertDialog, ArrayList<SortDataAccount> sortList) {
        // Has to run before the adapter is constructed, because the adapter receives the current
        // value of recyclerClickListener.
        clickListenerSorting(sortList, alertDialog);
        RecyclerView sortRecycler;
        sortRecycler = (RecyclerView) alertDialog.findViewById(R.id.sortRecycler);
        sortRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        sortAdapterAccount = new SortAdapterAccount(getActivity(), sortList, recyclerClickListener);
        sortRecycler.setAdapter(sortAdapterAccount);
        sortAdapterAccount.notifyDataSetChanged();

    }

    private void clickListenerSorting(ArrayList<SortDataAccount> sortDataArrayList, Dialog dialog) {
        recyclerClickListener = new RecyclerClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list that was given to the sort adapter.
                SortDataAccount sortData = sortDataArrayList.get(position);
                String code = sortData.getCode();
                // Every known code resets offset to 0, so the re-sorted list starts from its first
                // page; an unknown code changes nothing, but the dialog is still dismissed.
                switch (code) {
                    case "dateAscending":
                        offset = 0;
                        fetchType = "dateAscending";
                        setWalletAdapter();
                        break;
                    case "dateDescending":
                        offset = 0;
                        fetchType = "dateDescending";
                        setWalletAdapter();
                        break;
                    case "type":
                        offset = 0;
                        fetchType = "type";
                        setWalletAdapter();
                        break;
                    case "amountLow":
                        offset = 0;
                        fetchType = "amountLow";
                        setWalletAdapter();
                        break;
                    case "amountHigh":
                        offset = 0;
                        fetchType = "amountHigh";
                        setWalletAdapter();
                        break;
                }
                dialog.dismiss();

            }
        };

    }

    private void findViewById(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar_order_list);
        title = (TextView) view.findViewById(R.id.main_title);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.backarrow);
        title.setText("My VBD Wallet");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow behaves like the system back button.
                getActivity().onBackPressed();
            }
        });
    }


    private void initViews() {
        myPrefs = new MyPrefs(mContext);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
        networkServices = ServiceManager.createService(NetworkServices.class);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        walletRecycler.setLayoutManager(linearLayoutManager);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // The connectivity check gates the whole load chain; offline, only a toast is shown and
        // neither request is made.
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            progressBar.setVisibility(View.VISIBLE);
            getCreditBalance();
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updates the balance only when the body's status flag is false. For example, data "150.5"
     * becomes scale 2, so "₹ 150.50" is shown and "150.50" is saved in preferences; null data
     * shows and saves "0.00". Any exception from the body, such as a null body or an unparsable
     * number, is printed and skipped.
     */
    private void getCreditBalance() {
        Call<CreditBalance> call = networkServices.getCreditBalance(MyApplication.customerID);
        call.enqueue(new Callback<CreditBalance>() {
            @Override
            public void onResponse(Call<CreditBalance> call, Response<CreditBalance> response) {
                if (response.isSuccessful()) {
                    try {
                        CreditBalance creditBalance = response.body();
                        if (!creditBalance.isStatus()) {
                            if (creditBalance.getData() != null) {
                                BigDecimal bigDecimal = new BigDecimal(creditBalance.getData()).setScale(2);
                                rupee.setText("₹ " + bigDecimal.toString());
                                myPrefs.setCreditAmount(bigDecimal.toString());
                            } else {
                                rupee.setText("₹ 0.00");
                                myPrefs.setCreditAmount("0.00");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
                // Runs after any HTTP response, even a non-success one, so the history still
                // loads; only onFailure stops the chain.
                transactionHistory();
            }

            @Override
            public void onFailure(Call<CreditBalance> call, Throwable t) {
                // A transport failure ends the chain here, so the transaction history is not
                // requested.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void transactionHistory() {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            // Resets every sort and filter field and the offset, so the freshly loaded list is
            // shown from its first row in default order.
            fetchType = "pagination";
            filterDate = "";
            filterType = "";
            dateFilterApplied = "no";
            typeFilterApplied = "no";
            offset = 0;
            myTransactionHistory();
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    private void myTransactionHistory() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends only the customer id; the server returns the whole list together with the page
        // size.
        hashMap.put("customer_id", MyApplication.customerID);
        Call<TransactionHistory> call = networkServices.getTransaction(hashMap);
        call.enqueue(new Callback<TransactionHistory>() {
            @Override
            public void onResponse(Call<TransactionHistory> call, Response<TransactionHistory> response) {
                Logger.error("myTransactionHistory", "myTransactionHistory " + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    try {
                        TransactionHistory transactionHistory = response.body();
                        // Like the balance call, the body is used only when its status flag is
                        // false; a true flag leaves the screen as it is.
                        if (!transactionHistory.isStatus()) {
                            if (transactionHistory.getData() != null) {
                                showSortNFilter();
                                walletRecycler.setVisibility(View.VISIBLE);
                                noData.setVisibility(View.GONE);
                                mTransactionList = transactionHistory.getData().getCurrentCustomTransaction();
                                pageLimit = transactionHistory.getData().getPagingData();
                                // Integer division: 45 rows with a page size of 10 gives 4.
                                pageNumber = mTransactionList.size() / pageLimit;
                                // The table is replaced off the main thread by deleting and then
                                // inserting. setWalletAdapter is posted back to the UI thread only
                                // after the insert, so its query sees the new rows. If the
                                // fragment is detached, getActivity returns null and the exception
                                // is caught, so the screen is not updated.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            dataBaseCurdOperation.deleteTransactionTable();
                                            dataBaseCurdOperation.insertTransactionHistory(mTransactionList);
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressBar.setVisibility(View.GONE);
                                                    setWalletAdapter();
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                            } else {
                                // Null data means no transactions: the bottom sort and filter bar
                                // is hidden and the empty message replaces the list.
                                progressBar.setVisibility(View.GONE);
                                hideSortNFilter();
                                walletRecycler.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TransactionHistory> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void hideSortNFilter() {
        // Posted through the fragment's handler with a 100 ms delay instead of changing
        // MainActivity's bottom bar at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.bottomBarsheet != null) {
                    MainActivity.bottomBarsheet.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    private void showSortNFilter() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.bottomBarsheet != null) {
                    MainActivity.bottomBarsheet.setVisibility(View.VISIBLE);
                }
            }
        }, 100);

    }

    private void loadMoreDataOnRecycler() {
        // The scroll listener has already appended the new page to mLocalTransactionList, the list
        // this adapter was built with; this only refreshes the display.
        transactionHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the visible rows with the page at the current offset under the current sort and
     * filter state, builds a new adapter for it and attaches the pagination listener. The
     * commonUtils progress dialog is dismissed whether or not rows were found.
     */
    private void setWalletAdapter() {
        mLocalTransactionList.clear();
        // Arguments follow the query state: page size, offset, sort code, date key, type value,
        // then the type and date applied flags.
        mLocalTransactionList.addAll(dataBaseCurdOperation.getTransactionList(pageLimit, offset, fetchType, filterDate, filterType, typeFilterApplied, dateFilterApplied));
        if (mLocalTransactionList != null && mLocalTransactionList.size() > 0) {
            walletRecycler.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            transactionHistoryAdapter = new TransactionHistoryAdapter(mContext, mLocalTransactionList, walletRecycler);
            walletRecycler.setAdapter(transactionHistoryAdapter);
            transactionHistoryAdapter.notifyDataSetChanged();
            paginationItem();
        } else {
            walletRecycler.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
        commonUtils.dismiss();
    }

    private void paginationItem() {
        // A listener is added on each call to setWalletAdapter that finds rows.
        walletRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a user's touch scroll arms loading, not programmatic scrolling.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isLoading = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = linearLayoutManager.getChildCount();
                totalItems = linearLayoutManager.getItemCount();
                scrolledOutItems = linearLayoutManager.findFirstVisibleItemPosition();
                // The end is reached when visible children plus the first visible index equal the
                // item count, for example 6 visible starting at index 4 out of 10.
                if (isLoading && (currentItems + scrolledOutItems == totalItems)) {
                    Logger.error("loadMoreCalled", "loadMore" + offset);
                    isLoading = false;
                    commonUtils.show();
                    // Advances one page, for example 0 to 10. With 45 downloaded rows and a limit
                    // of 10, offsets 10 to 40 load pages and 50 stops. Offset still grows on each
                    // further attempt past the end.
                    offset = offset + pageLimit;
                    if (offset <= mTransactionList.size()) {
                        // After a 200 ms delay, the next page is queried from the table with the
                        // same sort and filter state and appended to the list already on screen.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                commonUtils.dismiss();
                                mLocalTransactionList.addAll(dataBaseCurdOperation.getTransactionList(pageLimit, offset, fetchType, filterDate, filterType, typeFilterApplied, dateFilterApplied));
                                loadMoreDataOnRecycler();
                            }
                        }, 200);
                    } else {
                        commonUtils.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Has no body; the toolbar is set up in findViewById.
     */
    private void toolBarSetUp(View view) {
    }
}
