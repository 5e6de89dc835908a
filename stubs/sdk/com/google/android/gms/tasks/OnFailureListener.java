// Stand-in for the Google Play services Tasks API: the listener told of a task's failure.
package com.google.android.gms.tasks;

/**
 * Receives the exception of a task that failed.
 */
public interface OnFailureListener {

    void onFailure(Exception e);
}
