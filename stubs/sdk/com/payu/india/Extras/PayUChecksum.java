// Stand-in for the PayU India SDK (payu-sdk): computes a request hash on the phone. The hash is
// the SHA-512 of the fields that were set, joined with '|' and ending with the salt.
package com.payu.india.Extras;

import com.payu.india.Model.PostData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;

/**
 * Collects either the payment fields or a command with its var1, plus the salt.
 */
public class PayUChecksum {

    private String key;
    private String txnid;
    private String amount;
    private String productinfo;
    private String firstname;
    private String email;
    private String udf1;
    private String udf2;
    private String udf3;
    private String udf4;
    private String udf5;
    private String command;
    private String var1;
    private String salt;

    public void setKey(String key) {
        this.key = key;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProductinfo(String productinfo) {
        this.productinfo = productinfo;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setVar1(String var1) {
        this.var1 = var1;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    /**
     * Code 0 with the hex hash: of key|command|var1|salt when a command is set, else of the
     * payment fields and the salt.
     */
    public PostData getHash() {
        String[] fields = command != null
                ? new String[]{key, command, var1, salt}
                : new String[]{key, txnid, amount, productinfo, firstname, email, udf1, udf2, udf3, udf4, udf5, salt};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                text.append('|');
            }
            text.append(fields[i] == null ? "" : fields[i]);
        }
        PostData postData = new PostData();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            postData.setCode(0);
            postData.setResult(hex.toString());
        } catch (NoSuchAlgorithmException e) {
            postData.setCode(1);
            postData.setResult(e.getMessage());
        }
        return postData;
    }
}
