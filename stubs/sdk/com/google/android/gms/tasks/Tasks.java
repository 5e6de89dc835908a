// Stand-in for the Google Play services Tasks API: makes tasks that are already complete.
package com.google.android.gms.tasks;

/**
 * Factory for complete tasks, used by the other stand-ins.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<TResult>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<TResult>(null, e);
    }
}
