// Stand-in for the Firebase Dynamic Links SDK: reads the deep link of the intent that opened the
// app, and builds links to share (see DynamicLink). There is no link service, so the link is the
// intent's own data URI.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Gives the link of an intent as a task.
 */
public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /**
     * A task that succeeds with the intent's data URI as the link (null when it has none).
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return Tasks.forResult(new PendingDynamicLinkData(intent.getData()));
    }

    /**
     * Starts a new link to share.
     */
    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
