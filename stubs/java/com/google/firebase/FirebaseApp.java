package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase's FirebaseApp: the default app, bound to the application context it was
 * initialised with. Initialising with another application starts a new app.
 */
public class FirebaseApp {
    private static FirebaseApp sDefault;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    private static Context appContextOf(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public static FirebaseApp initializeApp(Context context) {
        Context app = appContextOf(context);
        if (sDefault == null || sDefault.applicationContext != app) {
            sDefault = new FirebaseApp(app);
        }
        return sDefault;
    }

    /** Lists the default app when it was initialised for this context's application. */
    public static List<FirebaseApp> getApps(Context context) {
        List<FirebaseApp> apps = new ArrayList<>();
        if (sDefault != null && sDefault.applicationContext == appContextOf(context)) {
            apps.add(sDefault);
        }
        return apps;
    }

    /** Plumbing for the other Firebase stand-ins: the default app. */
    public static FirebaseApp getInstance() {
        if (sDefault == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return sDefault;
    }

    /** Plumbing for the other Firebase stand-ins: the application context the app was made with. */
    public Context getApplicationContext() {
        return applicationContext;
    }
}
