package com.priralio.vestigedeal.interfaces;

/**
 * The interface Can change qty.
 */
public interface CanChangeQty {
    /**
     * Qty changed.
     *
     * @param changeSize the change size
     */
    void qtyChanged(boolean changeSize);

    /**
     * Is changed.
     *
     * @param changeAddress the change address
     */
    void isChanged(boolean changeAddress);
}
