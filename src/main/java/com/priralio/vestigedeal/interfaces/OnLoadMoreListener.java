package com.priralio.vestigedeal.interfaces;

/**
 * The interface On load more listener.
 */
public interface OnLoadMoreListener {
    /**
     * On load more.
     */
    void onLoadMore();
}
