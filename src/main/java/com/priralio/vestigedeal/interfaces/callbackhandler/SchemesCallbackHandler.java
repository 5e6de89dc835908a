/*
 * Callback for the service call that returns a Schemes result, or an error message string on
 * failure.
 */
package com.priralio.vestigedeal.interfaces.callbackhandler;

import com.priralio.vestigedeal.model.schemes.Schemes;

/**
 * To get the response from service
 */
public interface SchemesCallbackHandler {
    void onGetAllActivePromotionBannersSuccess(Schemes response);

    void onGetAllActivePromotionBannersFailure(String errorMsg);
}
