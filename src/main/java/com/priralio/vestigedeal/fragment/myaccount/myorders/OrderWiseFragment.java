/*
 * Shows the customer's order list one page at a time, with search and a filter bottom sheet. Each
 * reload goes through orderListApiCall, which builds page, filter and search parameters from
 * shared MyApplication state and sends them to the order-list service. Its callback replaces the
 * list on page 1, appends on later pages, records the total page count and refreshes the shared
 * filter options. A scroll listener requests the next page when the last row shows. Search submit,
 * the close button and a FilterAppliedOrder event each reset to page 1 and reload.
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
import com.priralio.vestigedeal.adapter.account.myorders.OrderListAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.OrderDetailFragmentRevamp;
import com.priralio.vestigedeal.interfaces.FilterAppliedOrder;
import com.priralio.vestigedeal.interfaces.RecommendClickListen;
import com.priralio.vestigedeal.model.myaccount.myorder.FiltersData;
import com.priralio.vestigedeal.model.myaccount.myorder.OrderListWithSearch;
import com.priralio.vestigedeal.model.myaccount.myorder.OrderListWithSearchData;
import com.priralio.vestigedeal.model.myaccount.myorder.OrdersData;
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

public class OrderWiseFragment extends Fragment implements SearchView.OnQueryTextListener {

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
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.noDataFound)
  TextView noDataFound;
  @BindView(R.id.linear)
  LinearLayout linear;
  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  Context mContext;
  MyPrefs myPrefs;
  NetworkServices networkServices;
  OrderListAdapter orderListAdapter;
  LinearLayoutManager linearLayoutManager;
  RecommendClickListen recyclerClickListener;
  /**
   * One-shot gate: a drag opens it and reaching the bottom closes it, so a single drag asks for at
   * most one more page.
   */
  boolean isLoading = false;
  private int scrolledOutItems;
  /**
   * Total page count from the last response. It stays 0 until a response arrives, so the scroll
   * listener makes no page request before then.
   */
  private int offset = 0;
  private int totalItems;
  private int currentItems;
  String defaultFilterCode = "6month";

  public OrderWiseFragment() {
    // Required empty public constructor
  }

  /**
   * The adapter is built on this same list object, so the callback changes it in place and then
   * calls notifyDataSetChanged.
   */
  private ArrayList<OrdersData> orderDataList = new ArrayList<>();
  /**
   * One-based number of the page most recently requested. The callbacks read it to drop stale
   * responses and to roll it back when a request fails.
   */
  private int orderListPageNumber = 1;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_orderwise, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
  }

  @OnClick({R.id.linear})
  public void submit(View view) {
    switch (view.getId()) {
      case R.id.linear:
        linearClick();
        break;
    }
  }

  /**
   * The bottom sheet opens only after a successful response has filled the shared filter list.
   * Before that, taps on this row do nothing.
   */
  private void linearClick() {
    if (MyApplication.filterDataOrderList != null && MyApplication.filterDataOrderList.size() > 0) {
      BottomSheetDialogFragment bottomSheetDialogFragment = new FilterFragmentOrder();
      bottomSheetDialogFragment
          .show(getFragmentManager(), bottomSheetDialogFragment.getTag());
    }
  }

  /**
   * scrollListener must run before recyclerViewSetup, because its call to clickListen assigns
   * recyclerClickListener. The adapter receives that listener when it is built, so the reverse
   * order would hand it null.
   */
  private void initViews() {
    mContext = getActivity();
    myPrefs = new MyPrefs(mContext);
    networkServices = ServiceManager.createService(NetworkServices.class);
    scrollListener();
    recyclerViewSetup();
    searchViewSetup();
    orderListPageNumber = 1;
    orderListApiCall(true);
  }

  private void recyclerViewSetup() {
    linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    orderListAdapter = new OrderListAdapter(mContext, orderDataList, recyclerClickListener);
    recyclerView.setAdapter(orderListAdapter);
  }

  /**
   * Runs on the main thread, and only while the fragment is registered (between onResume and
   * onPause). It reloads page 1 with isInit false, so the default date filter is not applied
   * again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void FilterAppliedOrder(FilterAppliedOrder list) {
    orderListPageNumber = 1;
    orderListApiCall(false);
  }

  @Override
  public void onResume() {
    EventBus.getDefault().register(this);
    super.onResume();
  }

  @Override
  public void onPause() {
    EventBus.getDefault().unregister(this);
    super.onPause();
  }

  /**
   * isInit is true only for the first load from initViews. That load adds the default date filter
   * and picks the default entry in the filter options from the response.
   */
  private void orderListApiCall(boolean isInit) {
    progressBar.setVisibility(View.VISIBLE);
    if (isInit) {
      defaultFilter();
    }
    HashMap<String, String> params = new HashMap<>();
    params.put("page_num", String.valueOf(orderListPageNumber));
    // Keeps the page this request was made for, so the callbacks can compare it with the current
    // counter once the response comes back.
    final int requestedPage = orderListPageNumber;
    if (MyApplication.isOrderFilterApplied) {
      // Sends the shared filter map as JSON, for example {"date":["6month"]} after defaultFilter,
      // or an empty string when the map is empty. It is only sent when the shared filter flag is
      // set.
      params.put("filter_duration",
          MyApplication.filterDataOrder.isEmpty() ? "" : new Gson().toJson(MyApplication.filterDataOrder));
    }
    if (MyApplication.isOrderSearchApplied) {
      params.put("search", MyApplication.orderListSearchKeyWord);
    }
    Log.e("VBDOrderWise", "VBDOrderWise params " + params);
    networkServices.orderListWithSearch(MyApplication.customerID, params).enqueue(new Callback<OrderListWithSearch>() {
      @Override
      public void onResponse(Call<OrderListWithSearch> call, Response<OrderListWithSearch> response) {
        // Ignores a response that has been overtaken by a reset. For example, page 3 is requested,
        // a new search sets the counter back to 1, and the page-3 reply then arrives: 1 < 3, so it
        // is dropped before it can append to the new list.
        if (orderListPageNumber < requestedPage) {
          return;
        }
        progressBar.setVisibility(View.GONE);
        Log.e("VBDOrderWise", "VBDOrderWise" + new Gson().toJson(response.body()));
        OrderListWithSearch orderListWithSearch = response.body();
        if (response.isSuccessful() && orderListWithSearch != null && orderListWithSearch.getStatus() != null &&
            !orderListWithSearch.getStatus().equalsIgnoreCase("failed")) {
          OrderListWithSearchData data = orderListWithSearch.getData();
          if (data != null && data.getOrdersData() != null && data.getOrdersData().size() > 0) {
            if (data.getPagingDataOrderList() != null && data.getPagingDataOrderList().getTotal_pages() != null) {
              // A total_pages of "4" lets the scroll listener request pages 2, 3 and 4, and then
              // no more.
              offset = Integer.parseInt(data.getPagingDataOrderList()
                  .getTotal_pages());
            }

            ArrayList<FiltersData> filters = data.getFiltersData();
            // The shared filter options are replaced with the ones in this response, and those are
            // what the bottom sheet shows.
            MyApplication.filterDataOrderList.clear();
            MyApplication.filterDataOrderList = filters;
            ArrayList<OrdersData> ordersData = data.getOrdersData();

            if (orderListPageNumber == 1) {
              orderDataList.clear();
              orderDataList.addAll(ordersData);
            } else {
              orderDataList.addAll(ordersData);
            }

            // Copies the label, code and index of the option whose code matches defaultFilterCode,
            // ignoring case, into both shared selection sets. If several options match, the last
            // one wins. filterText then shows that label.
            if (isInit) {
              for (int i = 0; i < filters.size(); i++) {
                String filterCode = filters.get(i).getCode();
                if (filterCode.equalsIgnoreCase(defaultFilterCode)) {
                  MyApplication.selectedValue = filters.get(i).getLabel();
                  MyApplication.selectedCode = filters.get(i).getCode();
                  MyApplication.selectedValueItem = filters.get(i).getLabel();
                  MyApplication.selectedCodeItem = filters.get(i).getCode();
                  MyApplication.mCheckedRadioPos = i;
                  MyApplication.mCheckedRadioPosItem = i;
                }
              }
            }
            recyclerView.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.INVISIBLE);
            if (orderListAdapter != null) orderListAdapter.notifyDataSetChanged();
          } else {
            handleNoData();
          }
        } else {
          handleNoData();
        }

        filterText.setText(MyApplication.selectedValue);
        Log.e("VBDOrderWise", "VBDOrderWise list size " + orderDataList.size());
      }

      @Override
      public void onFailure(Call<OrderListWithSearch> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        // On failure the counter goes back only if this was a later page and nothing has reset it
        // since. A failed page 2 returns the counter to 1, so the next time the bottom is reached,
        // page 2 is requested again.
        if (requestedPage > 1 && requestedPage == orderListPageNumber) {
          orderListPageNumber--;
        }
        Toast.makeText(mContext, R.string.failure, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * An empty or failed reply on a later page means the end of the list, so the rows already loaded
   * stay visible. On page 1 the list is emptied and the empty-state text is shown. Any exception
   * is printed and swallowed.
   */
  private void handleNoData() {
    try {
      if (orderListPageNumber > 1) {
        recyclerView.setVisibility(View.VISIBLE);
        noDataFound.setVisibility(View.INVISIBLE);
      } else {
        orderDataList.clear();
        orderListAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.INVISIBLE);
        noDataFound.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Puts the default code under the "date" key of the shared filter map, replacing any earlier
   * date selection.
   */
  private void defaultFilter() {
    ArrayList<String> listDateValue = new ArrayList<>();
    listDateValue.add(defaultFilterCode);
    MyApplication.filterDataOrder.put("date", listDateValue);
  }

  private void scrollListener() {
    clickListen();
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          isLoading = true;
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The last row is visible when the first visible position plus the visible row count
        // equals the item count. With 10 items, first visible 6 and 4 children on screen, 6 + 4 =
        // 10, so the next page is requested.
        currentItems = linearLayoutManager.getChildCount();
        totalItems = linearLayoutManager.getItemCount();
        scrolledOutItems = linearLayoutManager.findFirstVisibleItemPosition();
        if (isLoading &&
            currentItems + scrolledOutItems == totalItems) {
          isLoading = false;
          if (orderListPageNumber < offset) {
            orderListPageNumber++;
            orderListApiCall(false);
          }
        }
      }
    });
  }

  /**
   * Opens the detail screen for the tapped order, passing its increment id and creation date as
   * "orderNo" and "orderDate". It casts the view's context to MainActivity, and it replaces the
   * container only when no fragment with id order_detail_fragment is found. The transaction goes
   * on the back stack, so Back returns to this list.
   */
  private void clickListen() {
    recyclerClickListener = ((view, position) -> {
      final int id = view.getId();
      if (id == R.id.constarint) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderDataList.get(position).getIncrement_id());
        bundle.putString("orderDate", orderDataList.get(position).getCreated_at());
        MainActivity activity = (MainActivity) view.getContext();
        OrderDetailFragmentRevamp orderDetailFragment = (OrderDetailFragmentRevamp)
            activity.getSupportFragmentManager().findFragmentById(R.id.order_detail_fragment);
        if (orderDetailFragment == null) {
          OrderDetailFragmentRevamp fragment = new OrderDetailFragmentRevamp();
          fragment.setArguments(bundle);
          activity.getSupportFragmentManager()
              .beginTransaction()
              .replace(R.id.container, fragment)
              .addToBackStack(null).commit();
        }
      }
    });
  }

  private void searchViewSetup() {
    setSearchText();
    // Finds the query text field by walking SearchView's child views by index. This depends on the
    // child order of the support SearchView layout, and a different order throws
    // ClassCastException or NullPointerException.
    LinearLayout linearLayout1 = (LinearLayout) searchView.getChildAt(0);
    LinearLayout linearLayout2 = (LinearLayout) linearLayout1.getChildAt(2);
    LinearLayout linearLayout3 = (LinearLayout) linearLayout2.getChildAt(1);
    AutoCompleteTextView autoComplete = (AutoCompleteTextView) linearLayout3.getChildAt(0);
    autoComplete.setTextSize(12);
    autoComplete.setTextColor(mContext.getResources().getColor(R.color.black));

    final ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
    closeButton.setColorFilter(mContext.getResources().getColor(R.color.black));
    // Clears the query and the shared search state, then reloads page 1 so that the next request
    // carries no search parameter.
    closeButton.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        searchView.setQuery("", false);
        searchView.onActionViewCollapsed();
        searchView.setIconified(false);
        searchView.clearFocus();
        MyApplication.isOrderSearchApplied = false;
        MyApplication.orderListSearchKeyWord = "";
        orderListPageNumber = 1;
        orderListApiCall(false);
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
    searchView.setQueryHint("Search Your Order");
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // The three-character minimum is checked before trimming. So "  a " has length 4 and passes,
    // and the search sends "a".
    if (query.length() >= 3) {
      if (NetworkUtilities.isConnectionAvailable(mContext)) {
        performFilterAPI(query.trim());
      } else {
        Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(mContext, R.string.three_length, Toast.LENGTH_SHORT).show();
    }
    // Returning false lets SearchView carry out its default submit handling as well.
    return false;
  }

  private void performFilterAPI(String searchedKeyword) {
    MyApplication.isOrderSearchApplied = true;
    orderListPageNumber = 1;
    MyApplication.orderListSearchKeyWord = searchedKeyword;
    orderListApiCall(false);
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Returning true marks each text change as handled. Typing does nothing until the query is
    // submitted.
    return true;
  }
}
