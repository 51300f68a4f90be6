package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' GoogleSignInOptions; n is the default games sign-in. */
public final class GoogleSignInOptions {
    public static final GoogleSignInOptions n = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
