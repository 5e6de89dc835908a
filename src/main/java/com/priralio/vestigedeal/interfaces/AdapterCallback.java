package com.priralio.vestigedeal.interfaces;

/**
 * The interface Adapter callback.
 */
public interface AdapterCallback {

    /**
     * On method callback.
     *
     * @param pos          the pos
     * @param qty_selected the qty selected
     */
    void onMethodCallback(int pos, String qty_selected);
}
