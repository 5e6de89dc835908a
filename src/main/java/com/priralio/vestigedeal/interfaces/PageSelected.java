package com.priralio.vestigedeal.interfaces;

/**
 * The interface Page selected.
 */
public interface PageSelected {
    /**
     * On page selected.
     *
     * @param position the position
     */
    public void onPageSelected(int position);
}
