package com.priralio.vestigedeal.interfaces;

/**
 * The interface Multiple item selection observer.
 */
public interface MultipleItemSelectionObserver {
    /**
     * Is multiple item selected.
     *
     * @param bool the bool
     */
    public void isMultipleItemSelected(boolean bool);
}
