// Stand-in for the PayU India SDK (payu-sdk): the answer of an SDK call, such as a hash.
package com.payu.india.Model;

/**
 * A code (0 means success) and the result text.
 */
public class PostData {

    private int code;
    private String result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
