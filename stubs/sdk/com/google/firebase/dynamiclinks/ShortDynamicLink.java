// Stand-in for the Firebase Dynamic Links SDK: see DynamicLink.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The result of building a short link.
 */
public interface ShortDynamicLink {

    Uri getShortLink();
}
