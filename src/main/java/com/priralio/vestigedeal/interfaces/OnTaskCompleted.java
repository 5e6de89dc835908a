package com.priralio.vestigedeal.interfaces;

/**
 * The interface On task completed.
 */
public interface OnTaskCompleted {
    /**
     * On success.
     */
    void onSuccess();

    /**
     * On error.
     *
     * @param msg the msg
     */
    void onError(String msg);
}
