/*
 * Loads all active promotion banners through a Retrofit call and passes the result to the
 * SchemesCallbackHandler given at construction. When the asynchronous reply or error arrives, it
 * goes to the handler's success method with the whole Schemes body or to its failure method with a
 * message.
 */
package com.priralio.vestigedeal.networkcallhndler;

import android.util.Log;

import com.priralio.vestigedeal.interfaces.callbackhandler.SchemesCallbackHandler;
import com.priralio.vestigedeal.model.schemes.Schemes;
import com.priralio.vestigedeal.retrofit.NetworkServices;
import com.priralio.vestigedeal.retrofit.ServiceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchemesNCH {

    NetworkServices networkServices;
    SchemesCallbackHandler schemesCallbackHandler;

    public SchemesNCH(SchemesCallbackHandler schemesCallbackHandler) {
        this.schemesCallbackHandler = schemesCallbackHandler;
        networkServices = ServiceManager.createService(NetworkServices.class);
    }


    public void getAllActiveBanners() {

        Call<Schemes> apiCall = networkServices.getAllActivePromotionBanners();
        apiCall.enqueue(new Callback<Schemes>() {

            @Override
            public void onResponse(Call<Schemes> call, Response<Schemes> response) {
                // This is logged before any check, so for a non-2xx reply it prints a null body.
                Log.e("getAllActiveBanners", "getAllActiveBanners success " + response.body());

                try {

                    // A reply counts as success only when it is 2xx and has a body with non-null
                    // data. Otherwise the body's message is passed if there is one, else an empty
                    // string.
                    if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {

                        if (response.body() != null && response.body().getMessage() != null)
                            schemesCallbackHandler.onGetAllActivePromotionBannersFailure(response.body().getMessage());
                        else
                            schemesCallbackHandler.onGetAllActivePromotionBannersFailure("");
                    } else {

                        schemesCallbackHandler.onGetAllActivePromotionBannersSuccess(response.body());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    schemesCallbackHandler.onGetAllActivePromotionBannersFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Schemes> call, Throwable t) {
                Log.e("getAllActiveBanners", "getAllActiveBanners failure " + t);
                // Covers network and conversion errors. t.getMessage() can be null, so the handler
                // may receive null here.
                schemesCallbackHandler.onGetAllActivePromotionBannersFailure(t.getMessage());
            }
        });
    }

}
