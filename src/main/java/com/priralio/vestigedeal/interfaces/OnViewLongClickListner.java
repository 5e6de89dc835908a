package com.priralio.vestigedeal.interfaces;

/**
 * The interface On view long click listner.
 */
public interface OnViewLongClickListner {
    /**
     * Sets on view long click listner.
     *
     * @param pos the pos
     */
    public void setOnViewLongClickListner(int pos);
}
