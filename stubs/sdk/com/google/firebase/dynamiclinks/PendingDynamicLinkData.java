// Stand-in for the Firebase Dynamic Links SDK: the link found in an intent.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The deep link of an opened dynamic link.
 */
public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    /**
     * The deep link, or null when the intent had none.
     */
    public Uri getLink() {
        return link;
    }
}
