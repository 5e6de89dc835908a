// Stand-in for the PayU India SDK (payu-sdk): the app's store of one-click (saved card) hashes.
package com.payu.india.Interfaces;

import java.util.HashMap;

/**
 * Saves, reads and deletes the hashes of saved cards.
 */
public interface OneClickPaymentListener {

    void saveOneClickHash(String cardToken, String oneClickHash);

    void getOneClickHash(String cardToken, String merchantKey, String userCredentials);

    void deleteOneClickHash(String cardToken, String userCredentials);

    HashMap<String, String> getAllOneClickHash(String userCredentials);
}
