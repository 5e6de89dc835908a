// Stand-in for the PayU India checkout screen (payu-ui module). PayU is a billing service, so
// the stand-in never takes a payment: it closes at once and answers that the payment was
// declined.
package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payu.india.Model.PaymentParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started for a result with the extras "payment_params", "payuConfig", "payu_hashes" and
 * "salt". It finishes with RESULT_CANCELED and, in the extra "payu_response", a JSON answer whose
 * status is "failure" for the transaction id of the payment params.
 */
public class PayUBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentParams params = getIntent().getParcelableExtra("payment_params");
        Intent data = new Intent();
        data.putExtra("payu_response", declinedResponse(params == null ? "" : params.getTxnId()).toString());
        setResult(RESULT_CANCELED, data);
        finish();
    }

    private static JSONObject declinedResponse(String txnId) {
        JSONObject response = new JSONObject();
        try {
            response.put("status", "failure");
            response.put("txnid", txnId);
            response.put("id", "");
            response.put("mihpayid", "");
            response.put("mode", "CC");
            response.put("PG_TYPE", "CC");
            response.put("payment_source", "payu");
            response.put("bank_ref_no", "");
            response.put("error_code", "DECLINED");
            response.put("Error_Message", "Declined");
            response.put("field9", "Transaction declined");
            response.put("name_on_card", JSONObject.NULL);
            response.put("card_no", JSONObject.NULL);
            response.put("issuing_bank", JSONObject.NULL);
            response.put("card_type", JSONObject.NULL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }
}
