/*
 * Feeds a grid RecyclerView with a banner carousel at position 0, followed by one cell per
 * category. Positions 1 to 5 use a compact layout and later positions a larger one, while a list
 * of exactly one category gets a full-width card. The constructor installs a span lookup on the
 * caller's GridLayoutManager so each cell kind gets a width that agrees with getItemViewType. The
 * banner header pages itself through a Timer whose ticks are posted back through a Handler, and
 * onPageSelected moves a row of dot images. Tapping a banner or a category writes that item's data
 * into static fields of MyApplication and routes by its kitting flag: "1" opens
 * KitchenCategoryFragment after a short delay, and anything else loads the first product page and
 * then filter data before opening DealFragment.
 */
package com.priralio.vestigedeal.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.wishesadapter.CircularViewPagerHandler;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.DealFragment;
import com.priralio.vestigedeal.fragment.KitchenCategoryFragment;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.ParseHelper;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.interfaces.PageSelected;
import com.priralio.vestigedeal.interfaces.ViewClickHomePageAndroid;
import com.priralio.vestigedeal.model.CategoryChildList;
import com.priralio.vestigedeal.model.banners.HomePageData;
import com.priralio.vestigedeal.model.dealpagination.DealPaginationList;
import com.priralio.vestigedeal.model.searchnormal.FilterSortMainNon;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.HeightWrappingViewPager;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements PageSelected so the CircularViewPagerHandler attached in headerViewHolder receives
 * this adapter and can call onPageSelected, which moves the highlighted dot.
 */
public class DealCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageSelected {

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITME = 1;  // IF the view under inflation and population is header or Item
    /**
     * View type for category positions 1 to 5, bound with the compact category_recycler_row1
     * layout and given span 2 each.
     */
    private static final int TYPE_FIVE = 2;
    /**
     * View type used only when the list holds exactly one category; that cell is a full-width card
     * with span 10.
     */
    private static final int TYPE_SINGLE_CATEGORY = 3;
    /**
     * Category cells map to this list with an offset of one, because adapter position 0 is the
     * banner header; index i is shown at position i + 1.
     */
    public List<CategoryChildList> categoryList;
    Context context;
    /**
     * Screen size in pixels, read once in the constructor; both stay 0 if the context is not an
     * Activity. width is also used as the square image size for regular category cells.
     */
    int height,width;
    List<HomePageData> homePageData;
    ViewClickHomePageAndroid viewClickHomePageAndroid;
    MyPrefs myPrefs;
    Handler handler = new Handler();
    /**
     * Index of the banner page the auto-pager moves to on its next tick; as a field it carries
     * over when a later bind starts a new timer.
     */
    int currentPage = 0;
    Timer timer;
    /**
     * Milliseconds between automatic banner slides, taken from the first banner's seconds value;
     * stays 0 when there are no banners.
     */
    long slideTime;
    ProgressDialog progressDialog;
    HomePageAdapter homePageAdapter;
    /**
     * One dot image per banner, created in setUiPageViewController; dotsCount equals
     * homePageData.size() at the moment the header holder was built.
     */
    private ImageView[] dots;
    private int dotsCount;
    NetworkServices networkServices;

    public DealCategoryAdapter(Context context, List<CategoryChildList> categoryList, List<HomePageData> homePageData, GridLayoutManager manager) {
        this.context = context;
        // Clears the shared kitting flag each time the adapter is built; the click handlers set it
        // again for whichever item is chosen.
        MyApplication.isDynamicKitting = false;
        this.categoryList = categoryList;
        this.homePageData = homePageData;
        networkServices = ServiceManager.createService(NetworkServices.class);
        myPrefs = new MyPrefs(context);
        // The dialog is created once here and reused by every show and hide pair in the click
        // flows.
        initProgress();
        try
        {
            DisplayMetrics metrics = new DisplayMetrics();

            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if(homePageData.size() > 0){
            // Only the first banner's timing is used for the whole carousel. Example: a value of
            // "4" gives 4 * 1000 = 4000 ms. A value that is not a whole number makes
            // Long.parseLong throw NumberFormatException out of the constructor.
            slideTime = Long.parseLong(homePageData.get(0).getSlideTimeSecond()) * 1000;
        }

        // The lookup is installed on the caller's manager, so this adapter and that grid belong
        // together. Widths are relative to the header's 10: five compact cells of 2, or two
        // regular cells of 5, add up to the same 10.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //return span value based on your logic
                if (DealCategoryAdapter.this.categoryList != null && !DealCategoryAdapter.this.categoryList.isEmpty() && DealCategoryAdapter.this.categoryList != null && !DealCategoryAdapter.this.categoryList.isEmpty()) {
                    // Reusing getItemViewType keeps each position's width in step with the layout
                    // chosen for it.
                    switch (getItemViewType(position)) {
                        case TYPE_HEADER:
                            return 10;
                        case TYPE_ITME:
                            // Gives the last regular cell the whole row when the regular cells are
                            // odd in number. Example: 8 categories leave 8 - 5 = 3 regular cells
                            // at positions 6, 7 and 8; 3 % 2 == 1 and position 8 equals the list
                            // size, so position 8 spans 10 while 6 and 7 share a row at 5 each.
                            if ((DealCategoryAdapter.this.categoryList.size() - 5) % 2 == 1 && position == DealCategoryAdapter.this.categoryList.size()) {
                                return 10;
                            }
                            return 5;
                        case TYPE_FIVE:
                            return 2;
                        case TYPE_SINGLE_CATEGORY:
                            return 10;
                    }
                }
                // Reached when the category list is null or empty, in which case even the header
                // gets span 5.
                return 5;
            }

        });
    }

    /**
     * Neither back nor an outside touch closes the dialog, so only hideProgressDialog dismisses
     * it.
     */
    private void initProgress() {
        progressDialog = new ProgressDialog(context, R.style.VestigeProgress);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    ////// This method creates different RecyclerView.ViewHolder objects based on the item view type.\\\\\\\\\
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the layout per view type; a value outside the four constants falls through and
        // returns null.
        switch (viewType) {
            case TYPE_ITME:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_recycler_row, parent, false);
                return new ViewHolder(view);
            case TYPE_HEADER:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager_row, parent, false);
                return new HeaderViewHolder(v);
            case TYPE_FIVE:
                View view_five = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_recycler_row1, parent, false);
                return new ViewHolderFive(view_five);
            case TYPE_SINGLE_CATEGORY:
                View view_single_category = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_recycler_row2, parent, false);
                return new ImageViewHolder(view_single_category);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are recycled and the header branch may set its view GONE, so each bind first
        // restores visibility.
        holder.itemView.setVisibility(View.VISIBLE);

        // The header position holds the banner view pager; it is hidden when there are no banners
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                HeaderViewHolder holderHeader = (HeaderViewHolder) holder;
                if (homePageData.size() > 0){
                    headerViewHolder(holderHeader);
                }else{
                    holderHeader.itemView.setVisibility(View.GONE);
                    holderHeader.viewPagerIndicator.setVisibility(View.GONE);
                }
                break;

            // Rest of the views are bound here:::::::::::
            case TYPE_ITME:
                // position - 1 converts the adapter position to a list index by skipping the
                // header row.
                CategoryChildList singleItem = categoryList.get(position - 1);
                ViewHolder mainHolder = (ViewHolder) holder;
                holderSetup(mainHolder, position - 1, singleItem.getImageUrl());
                break;

            case TYPE_FIVE:
                CategoryChildList singleItem1 = categoryList.get(position - 1);
                ViewHolderFive mainHolderFive = (ViewHolderFive) holder;
                holderSetupFive(mainHolderFive, position - 1, singleItem1.getImageUrl());
                break;
            case TYPE_SINGLE_CATEGORY:
                // TYPE_SINGLE_CATEGORY only occurs at position 1, so this always reads index 0.
                CategoryChildList categoryChildList = categoryList.get(position - 1);
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                Glide.with(context).load(categoryChildList.getImageUrl())
                        .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .into(imageViewHolder.categoryIV);
                // Names go through Html.fromHtml, so markup or entities in them are rendered
                // rather than shown as text.
                imageViewHolder.categoryName.setText(Html.fromHtml(categoryChildList.getStrname1()));
                break;
        }
    }

    /**
     * Binds a compact cell with a small 10sp name and an image stretched with FIT_XY to fill its
     * frame; Glide keeps both original and transformed images in its disk cache.
     */
    private void holderSetupFive(ViewHolderFive mainHolder, int position, String imageUrl) {
        mainHolder.cat_name.setVisibility(View.VISIBLE);
        mainHolder.cat_name.setText(android.text.Html.fromHtml(categoryList.get(position).getStrname1()));
        mainHolder.cat_name.setTextSize(10);

        mainHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.placeholder)

                .into(mainHolder.imageView);
    }

    private void headerViewHolder(HeaderViewHolder holderHeader) {
        // Must run before the HomePageAdapter is built, because it assigns
        // viewClickHomePageAndroid, which is passed into that adapter; otherwise the first bind
        // would hand it null.
        clickListener();
        // A new banner adapter is built on every header bind and replaces the previous one in the
        // field.
        homePageAdapter =  new HomePageAdapter(context, homePageData, holderHeader.viewPager, slideTime, viewClickHomePageAndroid);
        holderHeader.viewPager.setAdapter(homePageAdapter);
        // Every bind restarts the banner at the first page and starts a new timer in place of the
        // previous one, which is cancelled.
        holderHeader.viewPager.setCurrentItem(0);
        holderHeader.viewPager.measure(-1, -2);
        // Page changes go through CircularViewPagerHandler with this adapter as its PageSelected,
        // which is how onPageSelected gets called to update the dots.
        holderHeader.viewPager.setOnPageChangeListener(new CircularViewPagerHandler(holderHeader.viewPager, this));
        setupAutoPager(holderHeader.viewPager);
    }

    /**
     * Sizes the pager to a quarter of the screen height. Example: a height of 1922 gives 1922 / 4
     * = 480 by integer division before Math.round, so the rounding changes nothing.
     */
    private void heightContainer(HeaderViewHolder holderHeader) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int nHeight = Math.round(height/4);
        params.height = nHeight;
        holderHeader.viewPager.setLayoutParams(params);
    }

    private void setupAutoPager(final ViewPager viewPager) {
        // Created on the binding thread, which is the main thread for a RecyclerView, so the
        // posted updates reach the ViewPager on the UI thread even though the Timer ticks on its
        // own thread.
        final Handler handler = new Handler();
        final Runnable Update = () -> {
            viewPager.setCurrentItem(currentPage, true);
            // currentPage wraps after the last banner. Example: with 3 banners the sequence set
            // is 0, 1, 2, 0, 1, ...
            if (currentPage >= homePageData.size() - 1) {
                currentPage = 0;
            } else {
                currentPage++;
            }
        };

        // Cancelling the old timer keeps one ticker per adapter; without it, each rebind of the
        // header would add another timer advancing the same pager.
        if (timer != null) timer.cancel();
        timer = new Timer(); // This will create a new Thread
        // The first slide comes 500 ms after scheduling and then every slideTime ms. A banner time
        // of 0 seconds gives a period of 0, which Timer.schedule rejects with
        // IllegalArgumentException.
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, slideTime);
    }

    /**
     * Builds the banner click callback; the position it receives is the banner's index in
     * homePageData.
     */
    private void clickListener(){
        viewClickHomePageAndroid = new ViewClickHomePageAndroid() {
            @Override
            public void onSingleClick(int position) {

                // A kitting flag of "1", in any letter case, takes the dynamic kitting route; null
                // or any other value takes the product-list route.
                try { if(homePageData.get(position).getIsDynamicKitting() != null && homePageData.get(position).getIsDynamicKitting().equalsIgnoreCase("1")){
                    MyApplication.isDynamicKitting = true;
                    // Clears the earlier kitting selection and filters, then copies this banner's
                    // price, thumbnail, name and ranges into MyApplication, so nothing from a
                    // previous category is left before navigation.
                    MyApplication.kitchenItemsArrayList.clear();
                    MyApplication.filterData.clear();
                    MyApplication.filterDataHashMap.clear();
                    MyApplication.sortingBasis = "";
                    MyApplication.minimumPrice = homePageData.get(position).getMinimumPrice();
                    MyApplication.thumbnail = homePageData.get(position).getThumbnail();
                    MyApplication.message = homePageData.get(position).getStrName();
                    MyApplication.kittingRangesLists = homePageData.get(position).getKittingRangeList();
                    dynamicKittingOne(homePageData.get(position).getCategoryId(),homePageData.get(position).getIsDynamicKitting());
                }else{
                    MyApplication.isDynamicKitting = false;
                    // The product-list route keeps its own filter and sort state in the Non
                    // fields, and that state is reset here instead of the kitting fields.
                    MyApplication.filterDataNon.clear();
                    MyApplication.filterDataHashMapNon.clear();
                    MyApplication.sortingBasisNon = "";
                    MyApplication.isDynamicKitting = false;

                    dynamicKittingZero(homePageData.get(position).getCategoryId(),homePageData.get(position).getIsDynamicKitting());
                }

                } catch (Exception e) {
                    Toast.makeText(context,R.string.failure, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        };

    }

    /**
     * Adds one unselected dot per banner to the given layout and marks the first as selected; the
     * only caller runs it when at least one banner exists, so dots[0] is present.
     */
    private void setUiPageViewController(LinearLayout viewPagerCountDots) {
        dotsCount = homePageData.size();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.nonselecteditem_dot));
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            viewPagerCountDots.addView(dots[i], params);
        }
        dots[0].setImageDrawable(context.getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    /**
     * Binds a regular cell with a bold 14sp name and an image scaled with FIT_CENTER, requested
     * from Glide at width by width pixels, so the image keeps its aspect ratio inside the cell.
     */
    private void holderSetup(ViewHolder mainHolder, int position, String imageUrl) {
        mainHolder.cat_name.setVisibility(View.VISIBLE);
        mainHolder.cat_name.setTextSize(14);
        mainHolder.cat_name.setText(android.text.Html.fromHtml(("<b>" + categoryList.get(position).getStrname1() + "</b>")));
        mainHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.placeholder)
                .override(width, width)
                .into(mainHolder.imageView);
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: the header check comes first so position 0 is never a category, and the
        // single-category check precedes isFirstFive, which would otherwise claim position 1.
        // Example: with 1 category, position 1 is TYPE_SINGLE_CATEGORY; with 3, positions 1 to 3
        // are TYPE_FIVE; with 8, positions 1 to 5 are TYPE_FIVE and 6 to 8 are TYPE_ITME.
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }

        if (categoryList.size() == 1 && position == 1) {
            return TYPE_SINGLE_CATEGORY;
        }

        if (isFirstFive(position)) {
            return TYPE_FIVE;
        }

        return TYPE_ITME;
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner header, so an empty category list still yields a count of
        // 1.
        return categoryList.size() + 1;
    }

    ///////////////// onPageSelected(int position) These method is to set up the view pager indicator///////////////////

    @Override
    public void onPageSelected(int position) {
        // Clears every dot, then highlights the selected one. position must be below dotsCount,
        // and dots must already be filled by setUiPageViewController.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }
        dots[position].setImageDrawable(context.getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    private void showProgressDialog() {
        // A dialog needs the activity's window, so both show and hide are skipped while the
        // activity is finishing; either way the context must be an Activity for the cast.
        if (!((Activity) context).isFinishing()) {
            if (progressDialog != null) progressDialog.show();
        }

    }

    private void hideProgressDialog() {

        if (!((Activity) context).isFinishing()) {
            // The isShowing check turns a second hide into a no-op, since the network callbacks
            // hide the dialog from more than one place.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        }
    }



    /**
     * Holds the banner pager and its dot row; the dots are built when the holder is created, not
     * on each bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        HeightWrappingViewPager viewPager;
        LinearLayout viewPagerCountDots;
        RelativeLayout viewPagerIndicator;

        public HeaderViewHolder(View view) {
            super(view);
            viewPager = (HeightWrappingViewPager) itemView.findViewById(R.id.customViewPager);
            viewPagerIndicator = (RelativeLayout) itemView.findViewById(R.id.viewPagerIndicator);
            viewPagerCountDots = (LinearLayout) itemView.findViewById(R.id.viewPagerCountDots);
            if (homePageData.size() > 0) {
                // Keeps every banner page alive off screen, so swiping back and forth does not
                // rebuild pages.
                viewPager.setOffscreenPageLimit(homePageData.size());
                setUiPageViewController(viewPagerCountDots);
            }
        }


        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Regular category cell; taps are handled on mainLayout through OnSingleClickListener, while
     * the root view's onClick does nothing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        ConstraintLayout mainLayout;
        TextView cat_name;
        ProgressBar progressBar;
        private Context itemContext = null;
        MyPrefs myPrefs;

        public ViewHolder(View view) {
            super(view);
            itemContext = view.getContext();
            view.setOnClickListener(this);
            myPrefs = new MyPrefs(itemContext);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            mainLayout = (ConstraintLayout) itemView.findViewById(R.id.mainLayout);
            cat_name = (TextView) itemView.findViewById(R.id.cat_name);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

            mainLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    try {
                        // Subtracts the header row. getAdapterPosition returns -1 while the holder
                        // has no position, giving -2 and an IndexOutOfBoundsException that the
                        // catch turns into a failure toast.
                        int pos = (getAdapterPosition() - 1);
                        CategoryChildList categoryChildList = categoryList.get(pos);

                        // Same routing as a banner click: "1" prepares the kitting state and opens
                        // the kitchen screen, while anything else resets the non-kitting filters
                        // and loads products. Both branches track the event with the trimmed
                        // category name.
                        if(categoryChildList.getDynamicKitting() != null && categoryChildList.getDynamicKitting().equalsIgnoreCase("1")){
                            MyApplication.getInstance().trackEvent("Category", ""+categoryList.get(pos).getStrname1().trim(), "DealCategoryAdapter", myPrefs.getDistributor_Id());

                            MyApplication.isDynamicKitting = true;
                            MyApplication.kitchenItemsArrayList.clear();
                            MyApplication.filterData.clear();
                            MyApplication.filterDataHashMap.clear();
                            MyApplication.sortingBasis = "";
                            MyApplication.minimumPrice = categoryChildList.getMinimumPrice();
                            MyApplication.thumbnail = categoryChildList.getThumbnail();
                            MyApplication.message = categoryChildList.getStrname1();
                            MyApplication.kittingRangesLists = categoryChildList.getKittingRangeList();
                            dynamicKittingOne(categoryChildList.getStrcategory_id1(),categoryChildList.getDynamicKitting());
                        } else{
                            MyApplication.isDynamicKitting = false;
                            MyApplication.filterDataNon.clear();
                            MyApplication.filterDataHashMapNon.clear();
                            MyApplication.sortingBasisNon = "";

                            MyApplication.getInstance().trackEvent("Category", ""+categoryList.get(pos).getStrname1().trim(), "DealCategoryAdapter", myPrefs.getDistributor_Id());

                            MyApplication.isDynamicKitting = false;
                            dynamicKittingZero(categoryChildList.getStrcategory_id1(),categoryChildList.getDynamicKitting());

                        }
                    } catch (Exception e) {
                        Toast.makeText(itemContext,R.string.failure, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Full-width card for a single category. The tapped item is read from the first entry of
     * MyApplication.categoryListArray rather than from categoryList, while the tracked name comes
     * from categoryList; this type only occurs at position 1, so pos is 0 for both.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView categoryIV;
        TextView categoryName;
        private Context itemContext = null;

        public ImageViewHolder(View view) {
            super(view);
            categoryIV = (ImageView) view.findViewById(R.id.categoryIV);
            categoryName = (TextView) view.findViewById(R.id.categoryName);
            itemContext = view.getContext();

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int pos = (getAdapterPosition() - 1);
                        CategoryChildList categoryChildList = MyApplication.categoryListArray.get(0).getChildListArray().get(pos);
                        if (categoryChildList.getDynamicKitting() != null && categoryChildList.getDynamicKitting().equalsIgnoreCase("1")) {
                            MyApplication.getInstance().trackEvent("Category", ""+categoryList.get(pos).getStrname1().trim(), "DealCategoryAdapter", myPrefs.getDistributor_Id());
                            MyApplication.isDynamicKitting = true;
                            MyApplication.kitchenItemsArrayList.clear();
                            MyApplication.filterData.clear();
                            MyApplication.filterDataHashMap.clear();
                            MyApplication.sortingBasis = "";
                            MyApplication.minimumPrice = categoryChildList.getMinimumPrice();
                            MyApplication.thumbnail = categoryChildList.getThumbnail();
                            MyApplication.message = categoryChildList.getStrname1();
                            MyApplication.kittingRangesLists = categoryChildList.getKittingRangeList();
                            Logger.error("categdfjhdfhdfh", "" + categoryChildList.getStrcategory_id1());
                            dynamicKittingOne(categoryChildList.getStrcategory_id1(), categoryChildList.getDynamicKitting());
                        } else {
                            MyApplication.isDynamicKitting = false;
                            MyApplication.filterDataNon.clear();
                            MyApplication.filterDataHashMapNon.clear();
                            MyApplication.sortingBasisNon = "";
                            MyApplication.getInstance().trackEvent("Category", ""+categoryList.get(pos).getStrname1().trim(), "DealCategoryAdapter", myPrefs.getDistributor_Id());


                            MyApplication.isDynamicKitting = false;
                            dynamicKittingZero(categoryChildList.getStrcategory_id1(), categoryChildList.getDynamicKitting());
                        }
                    } catch (Exception e) {
                        Toast.makeText(itemContext, R.string.failure, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Compact cell for positions 1 to 5; its tap flow matches ViewHolder's.
     */
    public class ViewHolderFive extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        LinearLayout mainLayout;
        TextView cat_name;
        ProgressBar progressBar;
        private Context itemContext = null;
        MyPrefs myPrefs;

        public ViewHolderFive(View view) {
            super(view);
            itemContext = view.getContext();
            view.setOnClickListener(this);
            myPrefs = new MyPrefs(itemContext);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.mainLayout);
            cat_name = (TextView) itemView.findViewById(R.id.cat_name);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

            mainLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    try {
                        int pos = (getAdapterPosition() - 1);
                        CategoryChildList categoryChildList = categoryList.get(pos);

                        if(categoryChildList.getDynamicKitting() != null && categoryChildList.getDynamicKitting().equalsIgnoreCase("1")){

                            MyApplication.getInstance().trackEvent("Category", ""+categoryList.get(pos).getStrname1().trim(), "DealCategoryAdapter", myPrefs.getDistributor_Id());
                            MyApplication.isDynamicKitting = true;
                            MyApplication.kitchenItemsArrayList.clear();
                            MyApplication.filterData.clear();
                            MyApplication.filterDataHashMap.clear();
                            MyApplication.sortingBasis = "";
                            MyApplication.minimumPrice = categoryChildList.getMinimumPrice();
                            MyApplication.thumbnail = categoryChildList.getThumbnail();
                            MyApplication.message = categoryChildList.getStrname1();
                            MyApplication.kittingRangesLists = categoryChildList.getKittingRangeList();
                            Logger.error("categdfjhdfhdfh", "" + categoryChildList.getStrcategory_id1());
                            dynamicKittingOne(categoryChildList.getStrcategory_id1(),categoryChildList.getDynamicKitting());
                        } else{
                            MyApplication.isDynamicKitting = false;
                            MyApplication.filterDataNon.clear();
                            MyApplication.filterDataHashMapNon.clear();
                            MyApplication.sortingBasisNon = "";
                            MyApplication.getInstance().trackEvent("Category", ""+categoryList.get(pos).getStrname1().trim(), "DealCategoryAdapter", myPrefs.getDistributor_Id());

                            MyApplication.isDynamicKitting = false;
                            dynamicKittingZero(categoryChildList.getStrcategory_id1(),categoryChildList.getDynamicKitting());

                        }
                    } catch (Exception e) {
                        Toast.makeText(itemContext,R.string.failure, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Shows the dialog, waits 100 ms on the main thread, then closes it and opens
     * KitchenCategoryFragment for the given category id.
     */
    private void dynamicKittingOne(String categoryId, String dynamicKitting){
        showProgressDialog();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                // Before navigating, resets the kit page counter to 0, clears the search and
                // back-press flags and empties the kitchen items and cartItemArray. The fragment
                // then replaces R.id.container on the back stack, and commitAllowingStateLoss lets
                // the commit go through even after the activity has saved its state.
                MyApplication.kitchenItemsArrayList.clear();
                MyApplication.curntPageKit = 0;
                MyApplication.isDkSearch = false;
                MyApplication.backPressCalled = false;
                MyApplication.cartItemArray.clear();
                /*this line will redirect user to kitchencategory page*/
                KitchenCategoryFragment kitchenCategoryFragment = KitchenCategoryFragment.newInstance(categoryId,"dealCategoryAdapter","mainPage");
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, kitchenCategoryFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        }, 100); // Here you give your delay time
    }

    /**
     * Loads page 1 of the category's products and, only if that reply holds products, fetches
     * filter data, which in turn opens DealFragment. The dialog is hidden when the first reply
     * arrives and shown again by getFilterDataAPI.
     */
    private void dynamicKittingZero(String categoryId, String dynamicKitting){
        // curPage starts at 1 for this request and becomes 2 after a successful first page, so
        // later page loads continue from page 2.
        MyApplication.curPage = 1;
        showProgressDialog();
        // A null or empty id sends no request; the dialog is closed and the id is logged instead.
        if (categoryId != null && !categoryId.isEmpty()) {
            RequestParams params = new RequestParams();
            params.put("customer_id", MyApplication.customerID);
            params.put("page_num", MyApplication.curPage);
            params.put("wcode", myPrefs.getWarehouseCode());
            Logger.error("requestPram", "" + params);
            // The category id is appended to the endpoint path, while customer, page number and
            // warehouse code go as request parameters.
            RestMagentoClient.post("catProdsFilterPagerWarehouseV2" + "/" + categoryId, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Logger.error("DynamicKittingOne", response.toString());
                    // The dialog is hidden before parsing, so a reply without products or paging
                    // data closes it and opens no screen.
                    hideProgressDialog();
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        if (response != null && response.length() > 0) {
                            DealPaginationList dealPaginationList = mapper.readValue(response.toString(), DealPaginationList.class);
                            if (dealPaginationList.getData() != null && !dealPaginationList.getData().getProducts().isEmpty()) {
                                if (dealPaginationList.getData().getProducts().size() > 0 && dealPaginationList.getData().getPagingData() != null) {
                                    // Totals from the reply's paging data are stored for later
                                    // page loads.
                                    MyApplication.curPage += 1;
                                    MyApplication.totalPage = dealPaginationList.getData().getPagingData().getTotalPages();
                                    MyApplication.totalSize = dealPaginationList.getData().getPagingData().getTotalSize();
                                    // Only a reply that reports page 1 stores the category ids,
                                    // hands the list to ParseHelper and moves on to filter data; a
                                    // reply for any other page stops after the totals are updated.
                                    if(dealPaginationList.getData().getPagingData().getCurPage() == 1){
                                        MyApplication.nonDkCategoryId = categoryId;
                                        new ParseHelper().parseCategoryDealDetail(dealPaginationList);
                                        MyApplication.categoryIdCurrent = categoryId;
                                        getFilterDataAPI(categoryId, dynamicKitting);
                                    }
                                }
                            }
                        }
                    }catch (IOException e) {
                        // Jackson mapping failures and any other exception from parsing both close
                        // the dialog and show the failure toast.
                        hideProgressDialog();
                        Toast.makeText(context,R.string.failure, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    } catch (Exception e) {
                        hideProgressDialog();
                        Toast.makeText(context,R.string.failure, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // The two onFailure overloads cover error replies with a JSON body and with a
                    // plain string body; each closes the dialog and shows a toast.
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    hideProgressDialog();
                    Toast.makeText(context,R.string.failure, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    hideProgressDialog();
                    Toast.makeText(context,R.string.failure, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            hideProgressDialog();
            Logger.error("CategoryId", "category" + categoryId);
        }
    }

    /**
     * Only position 0 is the header.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * True for positions 0 to 5; getItemViewType checks the header first, so in practice this
     * selects positions 1 to 5.
     */
    private boolean isFirstFive(int position) {
        return position < 6;
    }

    /**
     * Fetches filter and sort options for the category under the current warehouse code, stores
     * them through ParseHelper, then opens DealFragment unless the category is flagged "1".
     */
    private void getFilterDataAPI(String strcategory_id1, String dynamicKitting) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("wcode", myPrefs.getWarehouseCode());

        RestMagentoClient.post("getWarehouseFilterData"+ "/" + strcategory_id1, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logger.error("AndroidSuccess", response.toString());
                hideProgressDialog();
                ObjectMapper mapper = new ObjectMapper();
                try {
                    FilterSortMainNon filterSortMainNon = mapper.readValue(response.toString(), FilterSortMainNon.class);
                    new ParseHelper().parseSortFilterDataNon(filterSortMainNon);
                    // Only the product-list route navigates here; with a "1" flag the filter data
                    // is stored and no fragment is opened.
                    if (dynamicKitting == null || !dynamicKitting.equalsIgnoreCase("1")) {

                        MyApplication.isWhichCategory = "normal";
                        MyApplication.categoryIdCurrent = strcategory_id1;

                        // DealFragment receives MyApplication.dailyDealLists as it stands when
                        // this reply arrives.
                        DealFragment dealFragment = DealFragment.newInstance(MyApplication.dailyDealLists, true);
                        ((FragmentActivity) context).getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, dealFragment)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                } catch (IOException e) {
                    // Only IOException from readValue is caught here; the dialog is closed but no
                    // toast is shown, unlike in the failure callbacks.
                    hideProgressDialog();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgressDialog();
                Toast.makeText(context,R.string.failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Logs the string body together with the throwable's cause and message before
                // closing the dialog.
                Logger.error("responseString", responseString + "Cause " + throwable.getCause() + "message" + throwable.getMessage());
                hideProgressDialog();
                Toast.makeText(context,R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
