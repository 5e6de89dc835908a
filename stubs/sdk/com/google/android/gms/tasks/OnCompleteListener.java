// Stand-in for the Google Play services Tasks API: the listener told when a task is done.
package com.google.android.gms.tasks;

/**
 * Receives a task once it has succeeded or failed.
 */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
