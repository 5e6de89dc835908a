/*
 * Static helpers add a product to the customer's wishlist or remove it, then update the row that
 * shows it. There is an add and a remove for each of two item types, DailyDealDetailsList and
 * DynamicKittingInner. Each helper posts the product and customer ids through RestMagentoClient to
 * wishListAdd/ or wishListRemove/, and Jackson maps the JSON reply to WishAdded or WishRemoved. On
 * a success status, the item's wishlist flag becomes "1" or "0" and the heart drawable on the
 * given ImageView is switched to match. Nothing is returned, so callers see the result only
 * through the item, the view and a Toast of the server's message.
 */
package com.priralio.vestigedeal.utility;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.helper.Logger;
import com.priralio.vestigedeal.helper.RestMagentoClient;
import com.priralio.vestigedeal.model.DailyDealDetailsList;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;
import com.priralio.vestigedeal.model.wish.WishAdded;
import com.priralio.vestigedeal.model.wishlist.WishRemoved;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class WishAPICall {

    /**
     * Marks a daily deal item as wished once the server confirms, filling its heart icon.
     */
    public static void wishApiCall(final DailyDealDetailsList dailyDealDetailsLists, final ImageView wishImage, final Context context) {

        RequestParams rparams = new RequestParams();
        // Both ids are sent as strings via add, while the remove helpers pass the raw values with
        // put.
        rparams.add("customer_id", MyApplication.customerID + "");
        rparams.add("product_id", dailyDealDetailsLists.getProductId() + "");

        RestMagentoClient.post("wishListAdd/", rparams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A null or empty reply changes nothing and shows no message.
                if (response != null && response.length() > 0) {
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        WishAdded wishAdded = mapper.readValue(response.toString(), WishAdded.class);
                        // The status is compared ignoring case, so both Success and success count.
                        if (wishAdded.getStatus().equalsIgnoreCase("Success")) {
                            // The item's flag and the icon are both updated so the model and the
                            // visible heart agree.
                            dailyDealDetailsLists.setWishlist("1");
                            wishImage.setBackgroundResource(R.drawable.ic_heart_fill);
                            Toast.makeText(context, wishAdded.getMessage() + "", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, wishAdded.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        // A reply Jackson cannot map is only printed, and the user sees no
                        // message.
                        e.printStackTrace();
                    }
                }
            }

            // Only an array error body is handled here, and it leaves the item and icon unchanged
            // with no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        });
    }


    /**
     * Clears the wishlist flag of a daily deal item once the server confirms the removal,
     * restoring the empty heart.
     */
    public static void removeAPIFunction(final DailyDealDetailsList dailyDealDetailsList, final ImageView wishImage, final Context context) {

        RequestParams rparams = new RequestParams();
        rparams.put("product_id", dailyDealDetailsList.getProductId());
        rparams.put("customer_id", MyApplication.customerID);

        RestMagentoClient.post("wishListRemove/", rparams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ObjectMapper objectMapper = new ObjectMapper();
                // Unlike the add helpers, the reply is not checked for null or empty, and any
                // exception while mapping or reading it is caught below and only printed.
                try {
                    WishRemoved removedAPi = objectMapper.readValue(response.toString(), WishRemoved.class);
                    if (removedAPi.getStatus().equalsIgnoreCase("success")) {
                        dailyDealDetailsList.setWishlist("0");
                        wishImage.setBackgroundResource(R.drawable.ic_heart);
                    }
                    // The server message is shown whether or not the removal succeeded.
                    Toast.makeText(context, removedAPi.getMessage()+"", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.error("responseString", responseString + "Cause " + throwable.getCause() + "message" + throwable.getMessage());
            }
        });
    }

    /**
     * Follows the same removal flow as removeAPIFunction, applied to a DynamicKittingInner item.
     */
    public static void removeAPIDynamicFunction(final DynamicKittingInner dailyDealDetailsList, final ImageView wishImage, final Context context) {

        RequestParams rparams = new RequestParams();
        rparams.put("product_id", dailyDealDetailsList.getProductId());
        rparams.put("customer_id", MyApplication.customerID);

        RestMagentoClient.post("wishListRemove/", rparams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    WishRemoved removedAPi = objectMapper.readValue(response.toString(), WishRemoved.class);
                    if (removedAPi.getStatus().equalsIgnoreCase("success")) {
                        dailyDealDetailsList.setWishlist("0");
                        wishImage.setBackgroundResource(R.drawable.ic_heart);
                    }
                    Toast.makeText(context, removedAPi.getMessage()+"", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.error("responseString", responseString + "Cause " + throwable.getCause() + "message" + throwable.getMessage());
            }
        });
    }

    /**
     * Follows the same add flow as wishApiCall, applied to a DynamicKittingInner item.
     */
    public static void wishApiDynamicCall(final DynamicKittingInner dailyDealDetailsLists, final ImageView wishImage, final Context context) {

        RequestParams rparams = new RequestParams();
        rparams.add("customer_id", MyApplication.customerID + "");
        rparams.add("product_id", dailyDealDetailsLists.getProductId() + "");

        RestMagentoClient.post("wishListAdd/", rparams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response != null && response.length() > 0) {
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        WishAdded wishAdded = mapper.readValue(response.toString(), WishAdded.class);
                        if (wishAdded.getStatus().equalsIgnoreCase("Success")) {
                            dailyDealDetailsLists.setWishlist("1");
                            wishImage.setBackgroundResource(R.drawable.ic_heart_fill);
                            Toast.makeText(context, wishAdded.getMessage()+"", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, wishAdded.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        });
    }
}
