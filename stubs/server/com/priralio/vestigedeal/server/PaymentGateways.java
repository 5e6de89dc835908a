/*
 * Part of the stand-in for the shop's servers: plain stand-ins for the card and wallet gateways
 * (the CCAvenue and HDFC card pages with the shop's RSA key and response pages, the PayU hashes,
 * the Paytm checksum page). Gateways are billing services: these never take a payment, every
 * transaction is declined.
 */
package com.priralio.vestigedeal.server;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * The gateways' pages. GetRSA.php makes a key pair per order and answers the public key; the card
 * page (/transaction/initTrans) decrypts the amount with it, declines, and answers a page that
 * posts order_status=Failure to the shop's redirect_url; the shop's ccavResponseHandler.php shows
 * that status. getHashes and generateChecksum.php sign the sent fields with SHA-512 / SHA-256.
 */
final class PaymentGateways {

    /** The merchant salt of the PayU and Paytm signatures, known only to the server. */
    private static final String SALT = "stand-in-salt";

    private final Shop shop;
    private final Map<String, PrivateKey> keys = new LinkedHashMap<String, PrivateKey>();

    PaymentGateways(Shop shop) {
        this.shop = shop;
    }

    void register(Router router) {
        for (String path : new String[]{"/ccavenue/", "/hdfcSeam/"}) {
            router.add("POST", path + "GetRSA.php", this::rsaKey);
            router.add("POST", path + "ccavResponseHandler.php", PaymentGateways::responsePage);
        }
        router.add("POST", "/transaction/initTrans", this::cardPage);
        router.add("POST", "/PaytmKit/generateChecksum.php", PaymentGateways::checksum);
        router.add("POST", MagentoApi.BASE + "getHashes", PaymentGateways::hashes);
    }

    private synchronized Reply rsaKey(Request request) throws Exception {
        if (shop.orders.order(request.param("order_id")) == null) {
            return Reply.text("ERROR: unknown order");
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        keys.put(request.param("order_id"), pair.getPrivate());
        return Reply.text(Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
    }

    /** The card page: reads the encrypted amount, then declines and hands back to the shop. */
    private synchronized Reply cardPage(Request request) throws Exception {
        String status = "Failure";
        String amount = "";
        PrivateKey key = keys.get(request.param("order_id"));
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(request.param("enc_val"))), StandardCharsets.UTF_8);
            amount = plain.replaceAll(".*amount=([^&]*).*", "$1");
        } catch (Exception e) {
            status = "Aborted";
        }
        String form = "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\""
                + request.param("redirect_url") + "\">"
                + "<input type=\"hidden\" name=\"order_id\" value=\"" + request.param("order_id") + "\"/>"
                + "<input type=\"hidden\" name=\"order_status\" value=\"" + status + "\"/>"
                + "<input type=\"hidden\" name=\"amount\" value=\"" + amount + "\"/>"
                + "<input type=\"hidden\" name=\"status_message\" value=\"Declined\"/></form></body></html>";
        return html(form);
    }

    /** The shop's page that the card page posts its answer to. */
    private static Reply responsePage(Request request) {
        return html("<html><head><title>Payment</title></head><body><h3>Transaction " + request.param("order_status")
                + "</h3><p>Order " + request.param("order_id") + ": " + request.param("status_message") + "</p></body></html>");
    }

    private static Reply html(String page) {
        return Reply.text(page);
    }

    /** generateChecksum.php: CHECKSUMHASH over the sorted fields and the salt. */
    private static Reply checksum(Request request) throws Exception {
        StringBuilder fields = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<String, String>(request.params).entrySet()) {
            fields.append(field.getValue()).append('|');
        }
        String hash = Base64.getEncoder().encodeToString(digest("SHA-256", fields + SALT));
        return Reply.json(Reply.obj("status", "success", "data", Reply.obj("CHECKSUMHASH", hash, "ORDER_ID", request.param("ORDER_ID"))));
    }

    /** getHashes: the PayU hashes of the payment and of the SDK's commands. */
    private static Reply hashes(Request request) throws Exception {
        String key = request.param("key");
        StringBuilder payment = new StringBuilder(key);
        for (String field : new String[]{"txnid", "amount", "productinfo", "firstname", "email", "udf1", "udf2", "udf3", "udf4", "udf5"}) {
            payment.append('|').append(request.param(field));
        }
        payment.append("||||||").append(SALT);
        String credentials = request.param("user_credentials");
        return Reply.json(Reply.obj("status", "success", "data", Reply.obj("salt", SALT, "hash", Reply.obj("result", Reply.obj(
                "payment_hash", hex(payment.toString()),
                "get_merchant_ibibo_codes_hash", hex(key + "|get_merchant_ibibo_codes|default|" + SALT),
                "vas_for_mobile_sdk_hash", hex(key + "|vas_for_mobile_sdk|default|" + SALT),
                "payment_related_details_for_mobile_sdk_hash", hex(key + "|payment_related_details_for_mobile_sdk|" + credentials + "|" + SALT),
                "verify_payment_hash", hex(key + "|verify_payment|" + request.param("txnid") + "|" + SALT))))));
    }

    private static byte[] digest(String algorithm, String text) throws Exception {
        return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest("SHA-512", text)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
