package com.google.android.play.core.tasks;

/** Stand-in for Play Core's OnCompleteListener: told when a Task completes. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
