package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's Task: the outcome of a Play Core call, a result or a failure. These
 * tasks are complete when handed out, so a listener runs at once when added.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    /** Plumbing for the review stand-in: a complete task, failed when exception is not null. */
    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }
}
