package com.priralio.vestigedeal.interfaces;

import android.view.View;

/**
 * The interface View click listen cart.
 */
public interface ViewClickListenCart {

    /**
     * Sets on view category click listner.
     *
     * @param v                the v
     * @param adapterPosition1 the adapter position 1
     */
    void setOnViewCategoryClickListner(View v, int adapterPosition1);

    /**
     * Sets on view click listner.
     *
     * @param v                the v
     * @param adapterPosition1 the adapter position 1
     */
    void setOnViewClickListner(View v, int adapterPosition1);

    /**
     * Sets on sub category view click listner.
     *
     * @param v                the v
     * @param adapterPosition1 the adapter position 1
     */
    void setOnSubCategoryViewClickListner(View v, int adapterPosition1);

    /**
     * Sets on brand view click listner.
     *
     * @param v                the v
     * @param adapterPosition1 the adapter position 1
     */
    void setOnBrandViewClickListner(View v, int adapterPosition1);
}
