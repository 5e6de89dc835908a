/*
 * Lets the user file a product wish. A category is picked from a list fetched from the server,
 * then a sub-category and an optional brand are picked from that category's own lists, and
 * free-text remarks are added before submit posts everything. Each pick happens in a Dialog whose
 * RecyclerView adapter reports taps through the ViewClickListenCart that clickBrand rebuilds
 * before each adapter is made. The choices are kept in the categorySelected, subCategorySelected
 * and brandSelected fields. Submit stays disabled until a sub-category is chosen or the category
 * is "Other", which fills both lower levels, and a successful submit resets the whole form.
 */
package com.priralio.vestigedeal.fragment.myaccount.wish;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.adapter.wishesadapter.ProductAdapter;
import com.priralio.vestigedeal.adapter.wishesadapter.ProductBrandAdapter;
import com.priralio.vestigedeal.adapter.wishesadapter.ProductSubAdapter;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.model.wishes.Brand;
import com.priralio.vestigedeal.model.wishes.Datum;
import com.priralio.vestigedeal.model.wishes.MakeAWishCategory;
import com.priralio.vestigedeal.model.wishes.MakeAWishClick;
import com.priralio.vestigedeal.model.wishes.SubCategory;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;
import com.priralio.vestigedeal.utility.OnSingleClickListener;
import com.priralio.vestigedeal.utils.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductWish extends Fragment {

    ProductAdapter productSpinnerAdapter;
    ProductSubAdapter subSpinnerAdapter;
    ProductBrandAdapter brandSpinnerAdapter;
    private Context mContext;
    @BindView(R.id.charText)
    TextView charText;
    @BindView(R.id.categorySpinnerLayout)
    RelativeLayout categorySpinnerLayout;
    @BindView(R.id.subCategorySpinnerLayout)
    RelativeLayout subCategorySpinnerLayout;
    @BindView(R.id.brandSpinnerLayout)
    RelativeLayout brandSpinnerLayout;
    @BindView(R.id.categoryText)
    TextView categoryText;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.subCategoryText)
    TextView subCategoryText;
    @BindView(R.id.brandText)
    TextView brandText;
    @BindView(R.id.remarkEdit)
    EditText remarkEdit;
    @BindView(R.id.enterText)
    TextView enterText;
    /**
     * Holds the category list from the last successful fetch. The category-tap callback indexes
     * this field, not the dialog argument, by the tapped position.
     */
    ArrayList<Datum> datumArrayList;
    /**
     * Sub-category and brand lists of the picked category. They are replaced on each category pick
     * and read by the later dialogs and their tap callbacks.
     */
    ArrayList<SubCategory> subChildren;
    ArrayList<Brand> brandChildren;
    /**
     * Stays null until a category is picked. subCategorySelected is also null when unset, while
     * brandSelected is reset to an empty string.
     */
    String categorySelected;
    String subCategorySelected;
    String brandSelected;
    /**
     * The number the remark counter counts down from.
     */
    int initialCount = 500;
    /**
     * Null until clickBrand builds it. Each wishDialog call replaces it just before handing it to
     * the new adapter.
     */
    ViewClickListenCart viewClickListenCart;
    NetworkServices networkServices;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_wish, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        initViews();
    }

    /**
     * Runs as the pager shows or hides this page. When the page becomes visible, the soft keyboard
     * is hidden for both this view's window and the focused view. Any exception is swallowed, for
     * example from getView() or the current focus being null before the page is laid out.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                // non-op
            }
        }
    }

    /**
     * Appends " *" and colours only those two characters red to mark a required choice. For
     * example, "Choose Category" is 15 characters, so the span covers indices 15 to 17.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
     */
    public SpannableStringBuilder setMandatoryHintData(String hint) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(hint);
        int start = stringBuilder.length();
        stringBuilder.append(" *");
        int end = stringBuilder.length();
        stringBuilder.setSpan(new ForegroundColorSpan
                (mContext.getResources().getColor(R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    private void initViews() {
        // Submit starts disabled and is enabled only by a sub-category pick or by choosing the
        // "Other" category.
        disabled();
        // The Retrofit service is created here, before any click can reach apiHitForServer or
        // makeWishAPI.
        networkServices = ServiceManager.createService(NetworkServices.class);
        categoryText.setText(setMandatoryHintData("Choose Category"));
        subCategoryText.setText(setMandatoryHintData("Choose Sub Category"));
        // Brand has no asterisk because enabling submit never waits for it.
        brandText.setText("Choose Brand");
        charText.setText("Character Left: " + initialCount);
        remarkEdit.addTextChangedListener(mTextEditorWatcher);
        remarkEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only logs. Returning false leaves the action to the editor's default handling.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    Log.i("VBD", "Enter pressed");
                }
                return false;
            }
        });
    }

    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the whole current text, so the count is recomputed each time rather than
            // adjusted. For example, 12 typed characters show "Character Left: 488".
            charText.setText("Character Left: " + String.valueOf(initialCount - s.length()));
        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * One handler serves every clickable control. Each spinner layout and its inner text view
     * share the same body, except for the brand pair.
     */
    @OnClick({R.id.categorySpinnerLayout, R.id.categoryText, R.id.subCategorySpinnerLayout, R.id.subCategoryText, R.id.submitButton
            , R.id.brandSpinnerLayout, R.id.brandText})
    public void submit(View view) {
        switch (view.getId()) {
            case R.id.categorySpinnerLayout:
                // Tapping category clears the lower choices, restores their hint labels and
                // disables submit before the list is fetched again, so submit cannot fire with the
                // old lower choices while a new category is pending. The list is refetched on
                // every tap, not cached.
                subCategorySelected = null;
                brandSelected = "";
                subCategoryText.setText(setMandatoryHintData("Choose Sub Category"));
                brandText.setText("Choose Brand");
                disabled();
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    apiHitForServer();
                } else {
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.categoryText:
                subCategorySelected = null;
                brandSelected = "";
                subCategoryText.setText(setMandatoryHintData("Choose Sub Category"));
                brandText.setText("Choose Brand");
                disabled();
                if (NetworkUtilities.isConnectionAvailable(mContext)) {
                    apiHitForServer();
                } else {
                    Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.subCategorySpinnerLayout:
                // The sub-category list opens only after a category has been picked, and never for
                // "Other", whose sub-category is already fixed. An empty list opens nothing.
                if (categorySelected != null) {
                    if (!categorySelected.equalsIgnoreCase("other")) {
                        if (subChildren != null && subChildren.size() > 0) {
                            wishDialog("Choose Subcategory", null, subChildren, null);
                        }
                    }
                } else {
                    Toast.makeText(mContext, "Select Category", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.subCategoryText:
                if (categorySelected != null) {
                    if (!categorySelected.equalsIgnoreCase("other")) {
                        if (subChildren != null && subChildren.size() > 0) {
                            wishDialog("Choose Subcategory", null, subChildren, null);
                        }
                    }
                } else {
                    Toast.makeText(mContext, "Select Category", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.submitButton:
                submitButtonClick();
                break;
            case R.id.brandSpinnerLayout:
                // The brand list is blocked when the sub-category is "Other", but it may open
                // while no sub-category is chosen yet.
                if (subCategorySelected == null || !subCategorySelected.equalsIgnoreCase("other")) {
                    if (brandChildren != null && brandChildren.size() > 0) {
                        wishDialog("Choose Brand", null, null, brandChildren);
                    }
                }
                break;
            case R.id.brandText:
                // This path opens the brand list without the "Other" sub-category test used by the
                // layout case.
                if (brandChildren != null && brandChildren.size() > 0) {
                    wishDialog("Choose Brand", null, null, brandChildren);
                }
                break;
        }
    }

    private void submitButtonClick() {
        if (NetworkUtilities.isConnectionAvailable(mContext)) {
            makeWishAPI();
        } else {
            Toast.makeText(mContext, R.string.internet_check, Toast.LENGTH_SHORT).show();
        }
    }

    private void makeWishAPI() {
        // Form fields for the wish. deal_id is sent empty, and for an "Other" category the literal
        // "Other" is sent for subcategory and brand. brand stays an empty string unless one is
        // picked, because every category tap resets it.
        HashMap<String, String> makeAWishMap = new HashMap<String, String>();
        makeAWishMap.put("mode", "product");
        makeAWishMap.put("description", remarkEdit.getText().toString().trim());
        makeAWishMap.put("customer_id", MyApplication.customerID);
        makeAWishMap.put("deal_id", "");
        makeAWishMap.put("customer_email", MyApplication.emailID);
        makeAWishMap.put("category", categorySelected);
        makeAWishMap.put("subcategory", subCategorySelected);
        makeAWishMap.put("brand", brandSelected);
        Logger.error("sdhhsdhsdhd", "" + makeAWishMap);
        Call<MakeAWishClick> makeAWish = networkServices.makeAWish(makeAWishMap);
        makeAWish.enqueue(new Callback<MakeAWishClick>() {
            @Override
            public void onResponse(Call<MakeAWishClick> call, Response<MakeAWishClick> response) {
                Logger.error("AndroidCurrentLogs", new Gson().toJson(response.body()));
                // A 2xx reply counts as a success only if its status reads "success" in any case;
                // then the server message is shown and the form is reset. Any other status shows
                // the server message and keeps the input for another try.
                if (response.isSuccessful()) {
                    MakeAWishClick makeAWishClick = response.body();
                    if (makeAWishClick.getStatus() != null && makeAWishClick.getStatus().equalsIgnoreCase("success")) {
                        Toast.makeText(mContext, "" + makeAWishClick.getMessage(), Toast.LENGTH_SHORT).show();
                        resetEveryThing();
                    } else {
                        Toast.makeText(mContext, "" + makeAWishClick.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext,R.string.failure,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MakeAWishClick> call, Throwable t) {
                Toast.makeText(mContext,R.string.failure,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the form to its first state: remarks cleared, all three choices unset with their
     * hint labels, and submit disabled. The fetched lists are kept.
     */
    private void resetEveryThing() {
        remarkEdit.setText("");
        categorySelected = null;
        brandSelected = "";
        subCategorySelected = null;
        subCategoryText.setText(setMandatoryHintData("Choose Sub Category"));
        brandText.setText("Choose Brand");
        categoryText.setText(setMandatoryHintData("Choose Category"));
        disabled();
    }

    private void apiHitForServer() {
        // Requests the categories for mode "product" and keeps them in datumArrayList, which the
        // category-tap callback later indexes.
        Call<MakeAWishCategory> makeWish = networkServices.getWishes("product");
        makeWish.enqueue(new Callback<MakeAWishCategory>() {
            @Override
            public void onResponse(Call<MakeAWishCategory> call, Response<MakeAWishCategory> response) {
                if (response.isSuccessful()) {
                    MakeAWishCategory makeAWishServer = response.body();
                    datumArrayList = makeAWishServer.getData();
                    inflateSpinner(datumArrayList);
                }else {
                    Toast.makeText(mContext,R.string.failure,Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<MakeAWishCategory> call, Throwable t) {
                Toast.makeText(mContext,R.string.failure,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void inflateSpinner(ArrayList<Datum> datumArrayList) {
        // A missing or empty list opens no dialog and shows nothing.
        if (datumArrayList != null && datumArrayList.size() > 0) {
            wishDialog("Choose Category", datumArrayList, null, null);
        }
    }

    /**
     * enabled and disabled change the background together with the enabled state, so the button's
     * look matches whether it can be pressed.
     */
    private void enabled() {
        submitButton.setBackground(mContext.getResources().getDrawable(R.drawable.button_addtocart));
        submitButton.setEnabled(true);
    }

    private void disabled() {
        submitButton.setBackground(mContext.getResources().getDrawable(R.drawable.disabled_button));
        submitButton.setEnabled(false);
    }

    /**
     * Only one of the three lists is expected to be non-empty. They are tried in category,
     * sub-category, brand order, and the first non-empty list fills the RecyclerView under the
     * given title.
     */
    public void wishDialog(String text, ArrayList<Datum> datumArrayList
            , ArrayList<SubCategory> subChildren, ArrayList<Brand> brandChildren) {
        Dialog alertDialog = new Dialog(mContext);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);
        // Not cancelable, so Back does not close the dialog. The cross button or a handled row tap
        // dismisses it.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.dialog_wish);
        RecyclerView recyclerView = alertDialog.findViewById(R.id.recyclerView);
        ImageView crossButton = alertDialog.findViewById(R.id.crossButton);
        TextView textCategory = alertDialog.findViewById(R.id.textCategory);
        textCategory.setText(text);
        crossButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        if (datumArrayList != null && datumArrayList.size() > 0) {
            // clickBrand must run before the adapter is built, because the adapter is passed the
            // viewClickListenCart field as it is at that moment. Without this call the first
            // dialog's adapter would be given null.
            clickBrand(alertDialog);
            productSpinnerAdapter = new ProductAdapter(mContext, datumArrayList, viewClickListenCart);
            recyclerView.setAdapter(productSpinnerAdapter);
            productSpinnerAdapter.notifyDataSetChanged();
        } else if (subChildren != null && subChildren.size() > 0) {
            clickBrand(alertDialog);
            subSpinnerAdapter = new ProductSubAdapter(mContext, subChildren, viewClickListenCart);
            recyclerView.setAdapter(subSpinnerAdapter);
            subSpinnerAdapter.notifyDataSetChanged();
        } else if (brandChildren != null && brandChildren.size() > 0) {
            clickBrand(alertDialog);
            brandSpinnerAdapter = new ProductBrandAdapter(mContext, brandChildren, viewClickListenCart);
            recyclerView.setAdapter(brandSpinnerAdapter);
            brandSpinnerAdapter.notifyDataSetChanged();
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Rebuilds the shared tap listener around the given dialog, so each callback can record the
     * choice, update the label and dismiss that dialog. The callbacks read the fragment's list
     * fields, not the lists passed to wishDialog.
     */
    private void clickBrand(final Dialog alertDialog) {
        viewClickListenCart = new ViewClickListenCart() {
            @Override
            public void setOnSubCategoryViewClickListner(View v, int position) {
                // categorySelected was set by the category pick that must come before this dialog.
                // Submit becomes enabled here, once a sub-category has been tapped.
                if (!categorySelected.equalsIgnoreCase("other")) {
                    if (subChildren != null && subChildren.size() > 0) {
                        subCategorySelected = subChildren.get(position).getSubcategoryName();
                        subCategoryText.setText(subCategorySelected);
                        alertDialog.dismiss();
                    }
                    enabled();
                }
            }

            @Override
            public void setOnBrandViewClickListner(View v, int position) {
                if (brandChildren != null && brandChildren.size() > 0) {
                    // Picking a brand does not change whether submit is enabled.
                    brandSelected = brandChildren.get(position).getBrandName();
                    brandText.setText(brandSelected);
                    alertDialog.dismiss();
                }
            }

            @Override
            public void setOnViewCategoryClickListner(View v, int position) {
                // Submit goes back to disabled until a sub-category is chosen for the new
                // category.
                disabled();
                if (datumArrayList != null && datumArrayList.size() > 0) {
                    // The picked category's own lists replace the previous ones, so the later
                    // sub-category and brand dialogs show only its entries.
                    subChildren = datumArrayList.get(position).getSubcategory();
                    brandChildren = datumArrayList.get(position).getBrand();
                    subCategoryText.setText(setMandatoryHintData("Choose Sub Category"));
                    brandText.setText("Choose Brand");
                    categorySelected = datumArrayList.get(position).getCategoryName();
                    categoryText.setText(categorySelected);
                    alertDialog.dismiss();
                    // For "Other", in any case, both lower levels are set to "Other" and submit is
                    // enabled at once, because its sub-category dialog never opens.
                    if (categorySelected.equalsIgnoreCase("other")) {
                        brandText.setText("Other");
                        brandSelected = "Other";
                        subCategorySelected = "Other";
                        subCategoryText.setText("Other");
                        enabled();
                    }
                }
            }

            @Override
            public void setOnViewClickListner(View v, int position) {
            }
        };
    }
}
