/*
 * Loads the banner list each time the view is created. onCreateView binds the views, sets up the
 * toolbar, shows the progress bar and starts SchemesNCH with this fragment as the result handler.
 * The success or failure callback then hides the progress bar and either fills the RecyclerView
 * with a SchemesAdapter or hands a message to showNoData. The adapter reports taps back through
 * onItemClick, which builds a title-less dialog around a TouchImageView and loads the image with
 * Picasso.
 */
package com.priralio.vestigedeal.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.adapter.SchemesAdapter;
import com.priralio.vestigedeal.interfaces.SchemesAdapterCallback;
import com.priralio.vestigedeal.interfaces.callbackhandler.SchemesCallbackHandler;
import com.priralio.vestigedeal.model.schemes.Schemes;
import com.priralio.vestigedeal.networkcallhndler.SchemesNCH;
import com.priralio.vestigedeal.util.TouchImageView;
import com.squareup.picasso.Picasso;

/**
 * The schemes screen: the active promotion banners (getAllActivePromotionBanners/) in a list, or
 * the no-data text when there are none or the call fails. A tap on a banner shows it full screen.
 * It is opened in R.id.container of MainActivity.
 */
public class SchemesFragment extends Fragment implements SchemesCallbackHandler, SchemesAdapterCallback {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView, so they are null before that
     * call.
     */
    @BindView(R.id.searchtoolbar)
    Toolbar searchToolbar;
    @BindView(R.id.tool_bar_scheme)
    Toolbar mToolbar;
    @BindView(R.id.main_title)
    TextView main_title;
    @BindView(R.id.locationList)
    Spinner locationSpinner;
    @BindView(R.id.locationImage)
    ImageView locationImage;
    @BindView(R.id.progressBarSchemes)
    ProgressBar mProgressBar;
    @BindView(R.id.bannersRV)
    RecyclerView mBannersRV;
    @BindView(R.id.noDataTV)
    TextView mNoDataTV;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schemes, container, false);
        // Binding has to come first, because every line below uses the bound fields.
        ButterKnife.bind(this, view);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.backarrow);
        // Back navigation pops the fragment back stack, which returns to the screen that opened
        // this one.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        main_title.setText(R.string.schemes);
        // The banners are the same for every location, so the location switcher is not shown.
        locationSpinner.setVisibility(View.GONE);
        locationImage.setVisibility(View.GONE);
        mBannersRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The progress bar stays visible until one of the two callbacks below hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        // The request runs asynchronously and reports back through
        // onGetAllActivePromotionBannersSuccess or onGetAllActivePromotionBannersFailure on this
        // fragment.
        new SchemesNCH(this).getAllActiveBanners();
        return view;
    }

    @Override
    public void onGetAllActivePromotionBannersSuccess(Schemes response) {
        // The response can arrive after the view is destroyed. A null getView means the bound
        // views are gone, so the result is dropped.
        if (getView() == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // An empty data list is treated like a failure, and the server's message is shown in place
        // of the list.
        if (response.getData().isEmpty()) {
            showNoData(response.getMessage());
        } else {
            mNoDataTV.setVisibility(View.GONE);
            mBannersRV.setVisibility(View.VISIBLE);
            // The adapter gets this fragment as its SchemesAdapterCallback, which is how a tap
            // reaches onItemClick.
            mBannersRV.setAdapter(new SchemesAdapter(getActivity(), response.getData(), this));
        }
    }

    @Override
    public void onGetAllActivePromotionBannersFailure(String errorMsg) {
        if (getView() == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        showNoData(errorMsg);
    }

    /**
     * Swaps the list for the no-data text. A null or empty message, for example "", falls back to
     * R.string.noData.
     */
    private void showNoData(String message) {
        mBannersRV.setVisibility(View.GONE);
        mNoDataTV.setVisibility(View.VISIBLE);
        if (message != null && !message.isEmpty()) {
            mNoDataTV.setText(message);
        } else {
            mNoDataTV.setText(R.string.noData);
        }
    }

    /**
     * Shows the tapped banner full screen; an empty path shows the placeholder.
     */
    @Override
    public void onItemClick(String path) {
        // The view is inflated with no parent because the dialog becomes its container once
        // setView runs.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_preview, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The window feature is requested before setView and show, while the dialog is still
        // unshown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the image is visible around the dialog's
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TouchImageView preview = view.findViewById(R.id.image_preview);
        preview.setAlertDialog(dialog);
        // The layout's own spinner is hidden, since the Picasso placeholder already covers the
        // loading time.
        view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        // The literal text "null" in any case, such as "NULL", counts as a missing path.
        if (path != null && !path.isEmpty() && !path.equalsIgnoreCase("null")) {
            // The error and placeholder drawables are the same, so a failed load looks the same as
            // a missing path.
            Picasso.with(getActivity()).load(path).error(R.drawable.placeholder_new)
                    .placeholder(R.drawable.placeholder_new).into(preview);
        } else {
            Picasso.with(getActivity()).load(R.drawable.placeholder_new).into(preview);
        }
        dialog.setView(view);
        dialog.show();
    }
}
