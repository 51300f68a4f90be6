package com.google.android.ump;

/** Stand-in for UMP's FormError: why a consent step failed (none ever does here). */
public class FormError {
    private final String message;

    FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
