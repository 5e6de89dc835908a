/*
 * Shows the BV/PV policy page, whose body is HTML fetched from the "BVPVPolicyHtml" endpoint and
 * rendered in a WebView under a toolbar with a back arrow. onCreate turns on options-menu
 * callbacks so that onCreateOptionsMenu can hide the search item. onCreateView binds the views and
 * then starts the request. The response handlers fill the WebView and hide the spinner.
 */
package com.priralio.vestigedeal.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONObject;

public class BvPvPolicy extends Fragment {

    HashMap<Integer, JSONObject> list;
    ProgressBar progressBar;
    Toolbar toolbar;
    TextView main_title, header;
    WebView txt_content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called and the search item would stay
        // visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the action_search item already present in the menu.
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bv_pv_policy, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar_termsAndCondition);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        main_title = (TextView) view.findViewById(R.id.main_title);
        main_title.setText("BV/PV Policies");
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        header = (TextView) view.findViewById(R.id.header);
        header.setText("Best Deal BV/PV Policies");
        txt_content = (WebView) view.findViewById(R.id.txt_content);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The request starts only after the views are bound, because its callbacks use progressBar
        // and txt_content.
        getBVPVPolicy();
        return view;
    }

    public void getBVPVPolicy(){
        // Shows the spinner and tints it gray until one of the callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // Plain GET with no parameters; the outcome is handled in the callbacks below.
        RestMagentoClient.get("BVPVPolicyHtml", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Logger.info("VBD", "getReturnPolicy() Success Response :" + response.toString());

                try {
                    String requestStatus = response.getString("status");
                    // Content is loaded only when "status" equals "success", ignoring case.
                    if (requestStatus != null && requestStatus.equalsIgnoreCase("success")) {
                        // The "webview_url" value is read and dropped. getString throws when the
                        // key is missing, so content is loaded only when both "webview_url" and
                        // "data" are present.
                        response.getString("webview_url");
                        String content = response.getString("data");
                        // Renders the HTML string directly as UTF-8 with no base URL, so relative
                        // links have nothing to resolve against.
                        txt_content.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hidden after every success callback, even when the status wasn't "success" or
                // parsing threw.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // Both failure overloads, for a string body and for a JSON body, log the response
                // and hide the spinner, so it never keeps spinning after an error.
                super.onFailure(statusCode, headers, res, t);
                Logger.info("VBD", "getReturnPolicy() Failed Response :" + res);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, t, errorResponse);
                Logger.info("VBD", "getReturnPolicy() Failed Response :" + errorResponse);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name for tracking each time the page resumes.
        MyApplication.getInstance().trackScreenView("BV/Pv Policy Page");
    }
}
