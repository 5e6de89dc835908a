/*
 * Hosts the consistency screens as tabs. It installs its toolbar as the activity's action bar,
 * with a back arrow and the title "My Consistency". It then backs a ViewPager with
 * ConsistencyPagerAdapter on the child fragment manager and links it to the TabLayout. It also
 * hides the search item when shown in MainActivity, and keeps the ButterKnife Unbinder so the
 * bindings are released in onDestroyView.
 */
package com.priralio.vestigedeal.fragment.myaccount.consistency;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.adapter.pageradapter.ConsistencyPagerAdapter;

public class MyConsistencyFragment extends Fragment {
    @BindView(R.id.main_title)
    TextView main_title;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.tool_bar_consistency)
    Toolbar mToolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    ConsistencyPagerAdapter viewPagerAdapter;
    Context mContext;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search item is hidden only when the host is MainActivity.
        if (getActivity() instanceof MainActivity) {
            MenuItem item = menu.findItem(R.id.action_search);
            item.setVisible(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_consistency, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // The toolbar is set up first, then the pager views are looked up again, then the pager is
        // wired; setUpViewPager needs viewPager and tabLayout to be set.
        toolBar(view);
        initViews(view);
        findById(view);
        setUpViewPager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make the release run once, since a second unbind on the binding
        // throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void toolBar(View view) {
        mToolbar = view.findViewById(R.id.tool_bar_consistency);
        main_title = view.findViewById(R.id.main_title);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.backarrow);
        main_title.setText("My Consistency");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow delegates to the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });
    }

    private void initViews(View view) {

    }

    private void findById(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabs);
    }

    private void setUpViewPager() {
        // The child fragment manager ties the tab fragments to this fragment, so they are removed
        // along with it.
        viewPagerAdapter = new ConsistencyPagerAdapter(getChildFragmentManager(), mContext);
        viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates one tab per page, titled from the pager adapter, and keeps
        // tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
