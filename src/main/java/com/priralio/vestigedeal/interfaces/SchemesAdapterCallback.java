package com.priralio.vestigedeal.interfaces;

/**
 * The interface Schemes adapter callback.
 */
public interface SchemesAdapterCallback {

    /**
     * On item click.
     *
     * @param msg the msg
     */
    void onItemClick(String msg);
}
