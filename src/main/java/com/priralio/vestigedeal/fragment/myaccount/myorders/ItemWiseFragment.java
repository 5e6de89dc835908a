/*
 * Lists the customer's ordered items page by page, with a keyword search and a filter sheet that
 * both restart the list from page 1. orderItemList builds each request from the page counter and
 * the shared search and filter state in MyApplication. Page 1 replaces orderDataItemList and later
 * pages append to it, and the adapter displays that list directly. Reaching the end of the list
 * after a drag requests the next page while the counter is below the page total from the last
 * reply. EventBus events are received only while the fragment is resumed.
 */
package com.priralio.vestigedeal.fragment.myaccount.myorders;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.account.myorders.ItemWiseAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.OrderDetailFragmentRevamp;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.FilterAppliedOrderItem;
import com.priralio.vestigedeal.interfaces.RecommendClickListen;
import com.priralio.vestigedeal.model.myaccount.myorder.OrderItemList;
import com.priralio.vestigedeal.model.myaccount.myorder.OrderItemListData;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemWiseFragment extends Fragment implements SearchView.OnQueryTextListener {

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.filterText)
    TextView filterText;
    @BindView(R.id.filterLayout)
    LinearLayout filterLayout;
    @BindView(R.id.arrowImage)
    ImageView arrowImage;
    @BindView(R.id.filterOrder)
    TextView filterOrder;
    @BindView(R.id.noDataFound)
    TextView noDataFound;
    @BindView(R.id.linear)
    LinearLayout linear;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ItemWiseAdapter itemWiseAdapter;
    LinearLayoutManager linearLayoutManager;
    Context mContext;
    NetworkServices networkServices;
    RecommendClickListen recyclerClickListener;
    /**
     * Visible-row count, first visible position and total row count, refreshed on every scroll
     * callback.
     */
    private int currentItems, scrolledOutItems, totalItems;

    /**
     * Page total from the last reply that carried paging data. It stays 0 until then, which blocks
     * any next-page request.
     */
    private int offset = 0;
    /* Paging */
    private ArrayList<OrderItemListData> orderDataItemList = new ArrayList<>();
    /**
     * Page most recently requested. Every fresh load resets it to 1, the scroll listener
     * increments it, and a failed later page steps it back.
     */
    private int orderItemPageNumber = 1;
    /**
     * Set when a drag starts and cleared once the end of the list is reached, so one drag triggers
     * at most one page request.
     */
    boolean isLoading = false;


    MyPrefs myPrefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_itemwise, container, false);
        ButterKnife.bind(ItemWiseFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        initViews();
    }

    @OnClick(R.id.linear)
    public void submit(View view) {
        switch (view.getId()) {
            case R.id.linear:
                linearClick();
                break;
        }
    }

    private void linearClick() {
        // The sheet opens only when the shared filter list has entries; otherwise the tap does
        // nothing.
        if (MyApplication.filterDataOrderList != null && MyApplication.filterDataOrderList.size() > 0) {
            BottomSheetDialogFragment bottomSheetDialogFragment = new FilterFragmentOrder();
            bottomSheetDialogFragment.show(getFragmentManager(), bottomSheetDialogFragment.getTag());
        }
    }

    private void initViews() {
        searchViewSetup();
        myPrefs = new MyPrefs(mContext);
        networkServices = ServiceManager.createService(NetworkServices.class);
        scrollListener();
        // Order matters: scrollListener runs clickListen first, so recyclerClickListener is set
        // before recyclerViewSetup hands it to the adapter. Swapping these two calls would pass
        // null.
        recyclerViewSetup();

        orderItemPageNumber = 1;
        // The first load applies the default date filter and, being page 1, replaces any existing
        // rows.
        orderItemList(true);
    }

    private void recyclerViewSetup() {
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        itemWiseAdapter = new ItemWiseAdapter(mContext, orderDataItemList, recyclerClickListener);
        recyclerView.setAdapter(itemWiseAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FilterAppliedOrderItem(FilterAppliedOrderItem filterAppliedOrder) {
        // Keeps the filter map as the sheet left it, with no default reset, and reloads from page
        // 1.
        orderItemPageNumber = 1;
        orderItemList(false);
    }

    @Override
    public void onResume() {
        // Registered only between onResume and onPause, so events posted while paused are missed.
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    private void orderItemList(boolean defaultFilter) {
        progressBar.setVisibility(View.VISIBLE);
        if (defaultFilter) {
            // Initial load only: puts the six-month date entry into the shared filter map before
            // the request is built.
            defaultFilter();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page_num", String.valueOf(orderItemPageNumber));
        // Records which page this call asked for, because orderItemPageNumber can change before
        // the reply arrives.
        final int requestedPage = orderItemPageNumber;
        if (MyApplication.isOrderItemFilterApplied) {
            // The filter map is sent as JSON, and an empty map sends an empty string. With only
            // the default entry the value is {"date":["6month"]}.
            params.put("filter_duration", MyApplication.filterDataItemOrder.isEmpty() ? "" : new Gson().toJson(MyApplication.filterDataItemOrder));
        }
        if (MyApplication.isOrderItemSearchApplied) {
            params.put("search", MyApplication.orderListItemSearchKeyWord);
        }
        Logger.error("orderItemList", "orderItemList params " + params);
        networkServices.orderItemList(MyApplication.customerID, params).enqueue(new Callback<OrderItemList>() {
            @Override
            public void onResponse(Call<OrderItemList> call, Response<OrderItemList> response) {
                // A reply for a page above the current counter belongs to a load that has since
                // been restarted, and it is dropped. For example, page 3 is in flight when a
                // search resets the counter to 1: 1 < 3, so the stale rows are ignored.
                if (orderItemPageNumber < requestedPage) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Logger.error("orderItemList", "orderItemList " + new Gson().toJson(response.body()));
                OrderItemList orderItemList = response.body();
                // Success requires a body with a non-null status other than "failed", compared
                // ignoring case; a null status counts as failure.
                if (response.isSuccessful() && orderItemList != null && orderItemList.getStatus() != null && !orderItemList.getStatus().equalsIgnoreCase("failed")) {
                    if (orderItemList != null && orderItemList.getData() != null && orderItemList.getData().getOrderItemListData() != null && orderItemList.getData().getOrderItemListData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataFound.setVisibility(View.INVISIBLE);
                        if (orderItemList.getData().getPagingData() != null && orderItemList.getData().getPagingData().getTotal_pages() != null) {
                            // The total-pages string becomes the upper bound for scroll paging.
                            offset = Integer.parseInt(orderItemList.getData().getPagingData().getTotal_pages());
                        }
                        ArrayList<OrderItemListData> orderItemListData = orderItemList.getData().getOrderItemListData();
                        // Page 1 replaces the rows so results from an earlier search or filter
                        // don't linger; later pages append.
                        if (orderItemPageNumber == 1) {
                            orderDataItemList.clear();
                            orderDataItemList.addAll(orderItemListData);
                        } else {
                            orderDataItemList.addAll(orderItemListData);
                        }
                    } else {
                        handleNoData();
                    }
                    if (itemWiseAdapter != null) {
                        itemWiseAdapter.notifyDataSetChanged();
                    }
                } else {
                    handleNoData();
                }
                // The filter label is refreshed from shared state after every reply that is not
                // stale, whether or not it succeeded.
                filterText.setText(MyApplication.selectedValueItem);
                Log.e("orderItemList", "orderItemList list size " + orderDataItemList.size());
            }

            @Override
            public void onFailure(Call<OrderItemList> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
                // Rolls back a failed later page so the next end-of-list scroll retries it, e.g.
                // page 4 fails and the counter returns to 3. Page 1 is never decremented, and
                // nothing changes if the counter has moved on.
                if (requestedPage > 1 && requestedPage == orderItemPageNumber) {
                    orderItemPageNumber--;
                }
            }
        });
    }

    private void handleNoData() {
        try {
            // An empty later page keeps the loaded rows visible, while an empty or failed page 1
            // clears the list and shows the no-data text.
            if (orderItemPageNumber > 1) {
                recyclerView.setVisibility(View.VISIBLE);
                noDataFound.setVisibility(View.INVISIBLE);
            } else {
                orderDataItemList.clear();
                itemWiseAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.INVISIBLE);
                noDataFound.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void scrollListener() {
        clickListen();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Arming the flag only on a drag means layout passes that happen before any user
                // drag never load a page.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isLoading = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = linearLayoutManager.getChildCount();
                totalItems = linearLayoutManager.getItemCount();
                scrolledOutItems = linearLayoutManager.findFirstVisibleItemPosition();
                // The end is reached when the visible count plus the first visible index equals
                // the total, e.g. 5 rows visible from index 15 of 20. The flag is cleared before
                // the page check.
                if (isLoading && (currentItems + scrolledOutItems == totalItems)) {
                    isLoading = false;
                    if (orderItemPageNumber < offset) {
                        orderItemPageNumber++;
                        orderItemList(false);
                    }
                }
            }
        });
    }

    private void clickListen() {
        // Opens order details with the tapped row's increment id and creation date, replacing the
        // container and adding to the back stack. Nothing happens if an OrderDetailFragmentRevamp
        // is already found at R.id.order_detail_fragment. The row's context is cast to
        // MainActivity.
        recyclerClickListener = (view, pos) -> {
            switch (view.getId()) {
                case R.id.constarint:
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderDataItemList.get(pos).getIncrement_id());
                    bundle.putString("orderDate", orderDataItemList.get(pos).getCreated_at());
                    MainActivity mainActivity = (MainActivity) view.getContext();
                    if (null == (OrderDetailFragmentRevamp) mainActivity.getSupportFragmentManager().findFragmentById(R.id.order_detail_fragment)) {
                        Fragment fragment = new OrderDetailFragmentRevamp();
                        fragment.setArguments(bundle);
                        mainActivity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, fragment).addToBackStack(null).commit();
                    }
                    break;
            }
        };
    }

    private void defaultFilter() {
        ArrayList<String> listSelectedValue = new ArrayList<>();
        listSelectedValue.add("6month");
        MyApplication.filterDataItemOrder.put("date", listSelectedValue);
    }

    private void searchViewSetup() {
        setSearchText();
        // Reaches the query field by fixed child positions inside SearchView's own layout; the
        // casts throw if that layout is arranged differently.
        AutoCompleteTextView search_text = (AutoCompleteTextView) ((LinearLayout) ((LinearLayout) ((LinearLayout) searchView.getChildAt(0)).getChildAt(2)).getChildAt(1)).getChildAt(0);
        search_text.setTextSize(12f);
        search_text.setTextColor(mContext.getResources().getColor(R.color.black));
        final ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(mContext.getResources().getColor(R.color.black));
        // Clearing the search resets the shared keyword and flag, then reloads page 1 with the
        // current filter.
        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
                searchView.setIconified(false);
                searchView.clearFocus();
                MyApplication.isOrderItemSearchApplied = false;
                orderItemPageNumber = 1;
                MyApplication.orderListItemSearchKeyWord = "";
                orderItemList(false);
            }
        });

        searchView.setOnQueryTextListener(this);
        searchView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                searchView.onActionViewExpanded();
                closeButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setSearchText() {
        searchView.setQueryHint("Search Your Item");

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Length is checked before trimming: "ab " has length 3 and passes, and is then sent as
        // "ab". Shorter queries only show a toast.
        if (query.length() >= 3) {
            if (NetworkUtilities.isConnectionAvailable(mContext)) {
                performFilterAPI(query.trim());
            } else {
                Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
        }
        // Returning false leaves SearchView's default submit handling in place.
        return false;
    }

    private void performFilterAPI(String keywordData) {
        MyApplication.isOrderItemSearchApplied = true;
        MyApplication.orderListItemSearchKeyWord = keywordData;
        orderItemPageNumber = 1;
        orderItemList(false);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true marks each text change as handled, so typing alone never searches; only
        // submit does.
        return true;
    }

}
