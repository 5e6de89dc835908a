/*
 * Reports payment outcomes (success, failure, cancel) to the backend as fire-and-forget Retrofit
 * calls. The constructor builds the NetworkServices proxy once, and each method enqueues one
 * asynchronous request and only logs what comes back, giving the caller no result or callback.
 */
package com.priralio.vestigedeal.networkcallhndler;

import android.util.Log;

import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.model.GenericPojo;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentNCH {

    /**
     * Created in the constructor and used by all three methods.
     */
    NetworkServices networkServices;

    public PaymentNCH() {
        networkServices = ServiceManager.createService(NetworkServices.class);
    }

    public void postPaymentSuccessDataTOServer(HashMap<String, Object> hashMap) {

        Call<GenericPojo> apiCall = networkServices.postPaymentSuccessDataToServer(hashMap);
        // enqueue returns at once and the callbacks run later. Retrofit calls onResponse for any
        // HTTP reply, so the "success" log also covers error statuses, where body() is null.
        apiCall.enqueue(new Callback<GenericPojo>() {

            @Override
            public void onResponse(Call<GenericPojo> call, Response<GenericPojo> response) {
                Log.e("postPaymentSuccess", "postPaymentSuccessDataTOServer success " + response.body());
            }

            @Override
            public void onFailure(Call<GenericPojo> call, Throwable t) {
                Log.e("postPaymentSuccess", "postPaymentSuccessDataTOServer failure " + t);
            }
        });
    }

    public void postPaymentFailureDataTOServer(String hashMap) {

        // Unlike the other two methods, this one sends a plain string plus
        // MyApplication.currentWarehouse, which is read when the call is made, not when the object
        // is built.
        Call<GenericPojo> apiCall = networkServices.postPaymentFailureDataToServer(hashMap,MyApplication.currentWarehouse);
        apiCall.enqueue(new Callback<GenericPojo>() {

            @Override
            public void onResponse(Call<GenericPojo> call, Response<GenericPojo> response) {
                Log.e("postPaymentFailure", "postPaymentFailureDataTOServer success " + response.body());
            }

            @Override
            public void onFailure(Call<GenericPojo> call, Throwable t) {
                Log.e("postPaymentFailure", "postPaymentFailureDataTOServer failure " + t);
            }
        });
    }

    /**
     * Takes string-only values, whereas the success report accepts any Object values in its map.
     */
    public void postPaymentCancelDataTOServer(HashMap<String, String> hashMap) {

        Call<GenericPojo> apiCall = networkServices.postPaymentCancelDataToServer(hashMap);
        apiCall.enqueue(new Callback<GenericPojo>() {

            @Override
            public void onResponse(Call<GenericPojo> call, Response<GenericPojo> response) {
                Log.e("postPaymentCancel", "postPaymentCancelDataTOServer success " + response.body());
            }

            @Override
            public void onFailure(Call<GenericPojo> call, Throwable t) {
                Log.e("postPaymentCancel", "postPaymentCancelDataTOServer failure " + t);
            }
        });
    }



}
