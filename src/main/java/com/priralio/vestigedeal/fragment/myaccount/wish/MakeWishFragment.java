/*
 * Hosts the make-a-wish screen. Once its view exists it binds the views, makes the toolbar the
 * action bar with a back arrow and a title, and fills a tabbed ViewPager from MakeAWishAdapter
 * through the child fragment manager. As AdapterCallback, onMethodCallback treats a tab position
 * of zero or more as a menu refresh and -1 as a buy-now click that opens CartActivity with an
 * extra chosen by key. As OnTaskCompleted it hides the progress bar and then either swaps in a
 * DealFragment built from the shared search lists in MyApplication or shows a toast.
 */
package com.priralio.vestigedeal.fragment.myaccount.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.account.MakeAWishAdapter;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.DealFragment;
import com.priralio.vestigedeal.interfaces.AdapterCallback;
import com.priralio.vestigedeal.interfaces.OnTaskCompleted;
import com.priralio.vestigedeal.warehouse.database.DataBaseCurdOperation;

public class MakeWishFragment extends Fragment implements OnTaskCompleted, AdapterCallback {

    Context mContext;
    DataBaseCurdOperation dataBaseCurdOperation;
    MakeAWishAdapter makeAWishAdapter;
    MyPrefs myPrefs;
    AdapterCallback mAdapterCallback;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.progressBar)   ProgressBar progressBar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.main_title)
    TextView main_title;
    @BindView(R.id.tool_bar_wish)
    Toolbar mToolbar;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked for this fragment, so the search
        // item would stay visible.
        setHasOptionsMenu(true);
    }

    private void adapterInit() {
        try {
            // The fragment implements AdapterCallback itself, so mAdapterCallback simply points
            // back at this instance.
            mAdapterCallback = this;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_wishes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because toolBar and setUpViewPager below use the bound views.
        // The Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this,view);
        adapterInit();
        // mContext is set before initViews and setUpViewPager, which pass it to MyPrefs, the
        // database helper and the adapter.
        mContext = getActivity();
        toolBar();
        initViews();
        setUpViewPager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset make a second destroy a no-op, because unbinding the same
        // binding twice throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the action_search item while this screen is shown.
        MenuItem cartIcon = menu.findItem(R.id.action_search);
        cartIcon.setVisible(false);
    }

    private void toolBar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.backarrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        main_title.setText("Make A Wish");
    }

    private void setUpViewPager() {
        // The pages are child fragments, so they are managed by this fragment's own manager.
        // setupWithViewPager then builds one tab per adapter page.
        makeAWishAdapter = new MakeAWishAdapter(getChildFragmentManager(), mContext);
        viewPager.setAdapter(makeAWishAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViews(){
        myPrefs = new MyPrefs(mContext);
        dataBaseCurdOperation = new DataBaseCurdOperation(mContext);
    }

    @Override
    public void onMethodCallback(int tabPos, String buyNowKey) {
        // A tabPos of 0 or more only rebuilds the options menu, and -1 is a buy-now click. Any
        // other negative value does nothing.
        if(tabPos>=0){
            getActivity().invalidateOptionsMenu();
        }else if(tabPos==-1){
            // buy now button click
            Intent intent = new Intent(getContext(), CartActivity.class);
            // Keys match case-insensitively, so for example "FMCG" sets buy_now_dynamic to "1".
            // nfmcg and storePickUp both set buy_now, and an unmatched key starts CartActivity
            // with no extra.
            if(buyNowKey.equalsIgnoreCase("whitegoods")){
                intent.putExtra("buy_now_whitegoods", "1");
            }else if (buyNowKey.equalsIgnoreCase("nfmcg")){
                intent.putExtra("buy_now", "1");
            }else if (buyNowKey.equalsIgnoreCase("fmcg")){
                intent.putExtra("buy_now_dynamic", "1");
            }else if (buyNowKey.equalsIgnoreCase("storePickUp")){
                intent.putExtra("buy_now", "1");
            }
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
        // The size test is on productSearchList, but productSearchMainList is what DealFragment
        // receives. The replace is added to the back stack, so Back returns here, and mContext
        // must be a FragmentActivity whose layout has R.id.container.
        if(MyApplication.productSearchMainList!=null&&MyApplication.productSearchList!=null&&MyApplication.productSearchList.size()>0){
            DealFragment fragment = DealFragment.newInstance(MyApplication.productSearchMainList, true);
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null)
                    .commit();
        }else {
            Toast.makeText(mContext,R.string.failure,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String msg) {
        // Called when the task fails; the progress bar is hidden and the message is shown as a
        // toast.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(mContext,""+msg.toString(),Toast.LENGTH_SHORT).show();
    }
}
