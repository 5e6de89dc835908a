// Stand-in for the Google Play services Tasks API: a task that is already complete when it is
// handed out. Its listeners are called on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The outcome of an operation: either a result or an exception. Every task here is complete when
 * it is made (see {@link Tasks}), so a listener added to it is posted to the main looper at once
 * and runs when the looper gets to it.
 */
public class Task<TResult> {

    private final TResult result;
    private final Exception exception;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * Calls the listener with the result on the main looper if the task succeeded; otherwise the
     * listener is never called.
     */
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    /**
     * Same as {@link #addOnSuccessListener(OnSuccessListener)}; the activity is not watched.
     */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    /**
     * Calls the listener with this task on the main looper, whether it succeeded or failed.
     */
    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    /**
     * Calls the listener with the exception on the main looper if the task failed; otherwise the
     * listener is never called.
     */
    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        if (exception != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(exception);
                }
            });
        }
        return this;
    }

    /**
     * Same as {@link #addOnFailureListener(OnFailureListener)}; the activity is not watched.
     */
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }
}
