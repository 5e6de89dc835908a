package com.priralio.vestigedeal.interfaces;

/**
 * The interface View click home page android.
 */
public interface ViewClickHomePageAndroid {
    /**
     * On single click.
     *
     * @param position the position
     */
    void onSingleClick(int position);
}
