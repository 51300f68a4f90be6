package com.google.android.gms.common.api;

/** Stand-in for Play services' ApiException: a failed call, with its status code in the message. */
public class ApiException extends Exception {
    public ApiException(Status status) {
        super(status.getStatusCode() + ": ");
    }
}
