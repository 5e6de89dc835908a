package com.priralio.vestigedeal.interfaces;

import android.os.Bundle;

/**
 * The interface Edit item click.
 */
public interface EditItemClick {
    /**
     * On item click.
     *
     * @param bundle the bundle
     */
    public void onItemClick(Bundle bundle);
}
