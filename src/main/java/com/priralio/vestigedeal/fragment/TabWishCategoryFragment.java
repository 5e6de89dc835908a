/*
 * Lets a signed-in customer send a wish by picking a category and typing a description. When the
 * view is created and the device is online, getCategories loads categories for the stored customer
 * id. It keeps only active ones, both in the spinner and in the shared
 * MyApplication.wishCategoryDetailLists, whose positions match the spinner's. Selecting an item
 * records its name and category id in fields, and the submit button passes these with the
 * description and customer details to makeAWish. Both requests show a progress bar and a
 * non-cancelable overlay dialog that the response callbacks remove.
 */
package com.priralio.vestigedeal.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.WishCategoryDTO;
import com.priralio.vestigedeal.model.WishCategoryDataDTO;
import com.priralio.vestigedeal.model.WishCategoryDetailList;
import com.priralio.vestigedeal.util.ConnectionDetector;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TabWishCategoryFragment extends Fragment {

    Button btn_category_submit;
    EditText input_description_wish;
    Spinner spinner;
    List<String> categories;
    String item, category_id;
    String description;

    String customerID, customerEmailID;
    private ConnectionDetector cd;
    private Boolean isInternetPresent;
    private SharedPreferences sharedPreferences;
    /**
     * Name of the private preferences file that holds the stored customer id.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    ProgressBar progressBar;
    ProgressDialog nDialog;

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name through MyApplication each time the fragment resumes, so
        // returning to the tab counts again.
        MyApplication.getInstance().trackScreenView("Wish Category Page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tab_wish_category, container, false);

        // Connection detector
        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled once here to decide whether to load categories; the submit
        // handler samples it again at click time.
        isInternetPresent = cd.isConnectingToInternet();

        // Shared preferences for getting customer id
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // A missing key yields an empty id, which makes the request path just categoryLevel/ with
        // nothing after it.
        customerID = sharedPreferences.getString("customerID", "");
        customerEmailID = MyApplication.emailID;
        Logger.info("VBD", "Customer ID for Make a wish :" + customerID);
        Logger.info("VBD", "Customer Email ID for Make a wish :" + customerEmailID);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        if (isInternetPresent) {
            // The request is asynchronous, so the spinner below gets its listener before any
            // adapter exists; the adapter arrives when the response is handled.
            getCategories();
        } else {
            Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
        }

        // Spinner element
        spinner = (Spinner) rootView.findViewById(R.id.spinner_category);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // item and category_id are read later by the submit handler; until the first
                // selection fires they stay null.
                item = parent.getItemAtPosition(position).toString();
                WishCategoryDetailList wishCategoryDetailList = MyApplication.wishCategoryDetailLists.get(position);
                        category_id = wishCategoryDetailList.getCategory_id();
                Logger.info("VBD","Category Name :"+item);
                Logger.info("VBD","Category ID :"+category_id);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        input_description_wish = (EditText)rootView.findViewById(R.id.input_description_wish);

        btn_category_submit = (Button)rootView.findViewById(R.id.btn_category_submit);
        btn_category_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                description = input_description_wish.getText().toString();
                cd = new ConnectionDetector(getActivity());
                isInternetPresent = cd.isConnectingToInternet();

                if (isInternetPresent) {

                    // An empty description stops the request here; whitespace-only text still
                    // passes, since only isEmpty is checked.
                    if (description != null && !description.isEmpty())
                        makeAWish(description, item, category_id, customerID, customerEmailID);

                    else
                        Toast.makeText(getActivity(), "Please enter description.", Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(getActivity(), "No internet connection found.", Toast.LENGTH_SHORT).show();
            }
        });

        input_description_wish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on gaining focus as well as on losing it, so the keyboard is asked to hide
                // in both cases.
                hideKeyboard(v);
            }
        });

        return rootView;

    }

    // Fetches the wish categories and fills the spinner with the active ones
    public void getCategories() {

        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // A full-screen panel dialog that cannot be cancelled sits over the screen while the
        // request runs; each callback below ends by dismissing it together with the progress bar.
        final Dialog mOverlayDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
        mOverlayDialog.setCancelable(false);
        mOverlayDialog.show();

        // GET to categoryLevel/ followed by the customer id, with no query parameters.
        RestMagentoClient.get("categoryLevel/"+customerID, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);

                if (json != null) {

                    try {

                        // Only a status of success, in any letter case, is parsed further; any
                        // other status leaves the spinner unchanged and shows no message. A
                        // missing status key throws JSONException and shows the error toast.
                        if (json.getString("status").equalsIgnoreCase("success")) {

                            ObjectMapper objectMapper = new ObjectMapper();
                            // Jackson maps the whole response object into WishCategoryDTO, whose
                            // data list supplies the entries filtered below.
                            WishCategoryDTO wishCategoryDTO = objectMapper.readValue(json.toString(), WishCategoryDTO.class);

                            List<WishCategoryDetailList> wishCategoryDetailLists = new ArrayList<>();
                            WishCategoryDetailList wishCategoryDetailList;
                            // The shared list is emptied before refilling so that entries from an
                            // earlier load don't shift spinner positions; a fresh categories list
                            // is built for the same reason.
                            MyApplication.wishCategoryDetailLists.clear();
                            categories = new ArrayList<>();

                            if (wishCategoryDTO.getData() != null) {

                                List<WishCategoryDataDTO> dataDTOList = wishCategoryDTO.getData();

                                for (WishCategoryDataDTO dataDTO : dataDTOList) {
                                    wishCategoryDetailList = new WishCategoryDetailList();

                                        // Only entries whose active flag equals "1", in any case,
                                        // reach the spinner, and only they get a detail entry, so
                                        // a spinner position indexes its own category.
                                        if (dataDTO.getIsActive().equalsIgnoreCase("1")) {
                                            categories.add(dataDTO.getName());
                                            // A null category id, parent id or name becomes an
                                            // empty string here. For three entries flagged 1, 0
                                            // and 1, two names and two detail entries result, so
                                            // spinner position 1 maps to the third entry.
                                            wishCategoryDetailList.setCategory_id(dataDTO.getCategoryId() != null ? dataDTO.getCategoryId() : "");
                                            wishCategoryDetailList.setParent_id(dataDTO.getParentId() != null ? dataDTO.getParentId().toString() : "");
                                            wishCategoryDetailList.setCategory_name(dataDTO.getName() != null ? dataDTO.getName() : "");
                                            wishCategoryDetailLists.add(wishCategoryDetailList);
                                        }
                                }
                                // The shared list is filled only after the loop, so it stays empty
                                // when data is null.
                                MyApplication.wishCategoryDetailLists.addAll(wishCategoryDetailLists);
                            }

                            // The adapter is set only when at least one category is active and the
                            // fragment is still attached, since getActivity is null after detach
                            // and the adapter needs a context.
                            if (categories != null && !categories.isEmpty() && getActivity() != null) {

                                // Creating adapter for spinner
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
                                spinner.setAdapter(dataAdapter);
                            }
                        }

                    } catch (JSONException e) {
                        // Each parse failure, whether from org.json or Jackson, is logged and
                        // reported with the same toast while the fragment is attached.
                        e.printStackTrace();
                        if (getActivity() != null) Toast.makeText(getActivity(), "Could not get categories from API", Toast.LENGTH_SHORT).show();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        if (getActivity() != null) Toast.makeText(getActivity(), "Could not get categories from API", Toast.LENGTH_SHORT).show();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                        if (getActivity() != null) Toast.makeText(getActivity(), "Could not get categories from API", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (getActivity() != null) Toast.makeText(getActivity(), "Could not get categories from API", Toast.LENGTH_SHORT).show();
                    }

                }

                // Reached after every caught outcome of a success response, so these parse errors
                // still release the screen.
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Could not get categories from API", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // Routes JSON error bodies through the string overload, passing the body as text,
                // so both failure kinds share one cleanup and one toast.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, t);
            }
        });

    }

    /**
     * Posts the wish as form parameters to MakeAWish: the selected category id is sent as deal_id,
     * its name as category, and mode is fixed to category. Callers pass the fragment's fields,
     * which are checked only for a non-empty description.
     */
    public void makeAWish(String description, String item, String category_id, String customerID, String customerEmailID) {

        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // The same blocking overlay and progress bar as in getCategories, removed by each callback
        // below.
        final Dialog mOverlayDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
        mOverlayDialog.setCancelable(false);
        mOverlayDialog.show();

        RequestParams params = new RequestParams();
        params.add("mode","category");
        params.add("description", description);
        params.add("deal_id", category_id);
        params.add("customer_email", customerEmailID);
        params.add("customer_id", customerID);
        params.add("category", item);

        RestMagentoClient.post("MakeAWish", params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);

                if (json != null) {

                    try {
                        if(json.getString("status").equalsIgnoreCase("success"))
                        {
                            // The text is cleared and the toast shown only on a success status.
                            // Any other status leaves the input as is and shows an error message.
                            input_description_wish.setText("");
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Successfully Submitted", Toast.LENGTH_SHORT).show();
                        }
                        else if (getActivity() != null)
                            Toast.makeText(getActivity(), "Problem submitting the wish", Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getActivity() != null) Toast.makeText(getActivity(), "Problem submitting the wish", Toast.LENGTH_SHORT).show();
                    }

                }
                // Runs whether the status was success, another value or unreadable, releasing the
                // screen after any of these.
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                progressBar.setVisibility(View.GONE);
                mOverlayDialog.dismiss();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Problem submitting the wish", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                // Delegates to the string overload so that JSON error bodies get the same cleanup
                // and message.
                onFailure(statusCode, headers, errorResponse != null ? errorResponse.toString() : null, t);
            }
        });
    }

    /**
     * Uses the given view's window token, so any view in the fragment's window can be passed;
     * getContext must be non-null, which means the fragment must be attached.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
