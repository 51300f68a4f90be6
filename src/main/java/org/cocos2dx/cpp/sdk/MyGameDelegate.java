/*
 * Static methods that forward game calls to billing, attribution, Firebase, consent and Facebook
 * helpers, plus a few Android utilities for rating, sharing, opening links, checking the network
 * and reading the app version. The one shared state is the static activity stored by init. doRate,
 * doShareText, openWebUrl, updateRemoteConfig, isNetworkConnected, getVersionCode and
 * getVersionName use that activity without a null check, so init must run before any of them. The
 * remote-config getters and event methods go only to the helper singletons and never read the
 * activity. Methods that start activities catch their own failures, so the game sees no exception
 * from them.
 */
package org.cocos2dx.cpp.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameServiceLibrary;

/**
 * Static bridge between the game and the SDKs it uses.
 */

public class MyGameDelegate {

    private static String TAG = MyGameDelegate.class.getSimpleName();
    /**
     * Null until init assigns it. It is the Context every activity-based method here relies on,
     * and only alert guards against it being null.
     */
    private static AppActivity mActivity = null;

    public static void init(AppActivity activity) {
        // The activity is stored before the SDK inits so the field is already set while they run;
        // each of them receives this activity or its Application.
        mActivity = activity;
        BillingSdk.init(mActivity
                , "10001&10002&10003&10005&10006|10004|");
        AdjustSdk.init(mActivity.getApplication(), "YOUR_ADJUST_APP_TOKEN", "YOUR_ADJUST_SECRET", false);
        FirebaseDelegate.getInstance().init(mActivity);
        GdprSdk.init(mActivity, false);
        FacebookMgr.getInstance().init(mActivity);
    }

    /**
     * The remote-config getters below pass the key straight to the FirebaseDelegate singleton, and
     * the value returned for an unknown key is whatever that class gives.
     */
    public static String getRemoteStringValue(String name) {
        return FirebaseDelegate.getInstance().getString(name);
    }

    public static boolean getRemoteBoolValue(String name) {
        return FirebaseDelegate.getInstance().getBoolean(name);
    }

    public static float getRemoteFloatValue(String name) {
        return FirebaseDelegate.getInstance().getFloat(name);
    }

    public static Double getRemoteDoubleValue(String name) {
        return FirebaseDelegate.getInstance().getDouble(name);
    }

    public static int getRemoteIntValue(String name) {
        return FirebaseDelegate.getInstance().getInt(name);
    }

    /**
     * The event methods below forward their arguments unchanged to FirebaseDelegate.
     */
    public static void doEventByName(String eventName) {
        FirebaseDelegate.getInstance().doEventByName(eventName);
    }

    public static void doEventByParam(String eventName, String keyName, String valName) {
        FirebaseDelegate.getInstance().doEventByParam(eventName, keyName, valName);
    }

    public static void doEventByBundle(String eventName, Bundle bundle) {
        FirebaseDelegate.getInstance().doEventByBundle(eventName, bundle);
    }

    public static void doEventByValue(String eventName, String keyName, String valName) {
        FirebaseDelegate.getInstance().doEventByValue(eventName, keyName, valName);
    }

    /**
     * The synchronous startActivity calls are covered by these catches. The review listener runs
     * after doRate returns, so its fallback has the same catches of its own.
     */
    public static void doRate(boolean useInAppReview) {
        Log.d(TAG, "normal doRate:" + String.valueOf(useInAppReview));
        final String appPackageName = mActivity.getPackageName();
        try {
            try {
                // With in-app review, only the request is started here. The rest happens in the
                // listener, so a failure there never reaches the catches around this block.
                if (useInAppReview) {
                    ReviewManager manager = ReviewManagerFactory.create(mActivity);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    request.addOnCompleteListener(task -> {
                        Log.d("ReviewManager", "requestReviewFlow addOnCompleteListener");
                        // We can get the ReviewInfo object
                        if (task.isSuccessful()) {
                            Log.d("ReviewManager", "task.isSuccessful");
                            // Launching the flow needs the ReviewInfo from the successful request
                            // together with the activity that hosts the review UI.
                            ReviewManager flowManager = ReviewManagerFactory.create(mActivity);
                            ReviewInfo reviewInfo = task.getResult();
                            Task<Void> flow = flowManager.launchReviewFlow(mActivity, reviewInfo);
                            flow.addOnCompleteListener(task1 -> {
                                        Log.d("ReviewManager", "launchReviewFlow addOnCompleteListener");
                                        // The flow has finished; nothing else to do.
                                    }
                            );
                        } else {
                            Log.d("ReviewManager", "There was some problem, continue regardless of the result");
                            // Fall back to the store page, caught here as doRate's calls are.
                            try {
                                try {
                                    // With Play Services available the https link is used. Without
                                    // them the market scheme is tried instead.
                                    if (GameServiceLibrary.isGooglePlayServicesAvailable()) {
                                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    } else {
                                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    }
                                } catch (ActivityNotFoundException anfe) {
                                    // If no app handles the market scheme, the https link is tried
                                    // once more. If that also fails, the empty catch below ends
                                    // the attempt.
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    // Open the store page
                    if (GameServiceLibrary.isGooglePlayServicesAvailable()) {
                        // This is the direct path when useInAppReview is false. It makes the same
                        // choice of link as the listener's fallback, but runs synchronously inside
                        // the catches below.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } else {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    }
                }
            } catch (ActivityNotFoundException anfe) {
                // This is the same second try with the https link for a market link that no app
                // handles. Any other exception, or a failure of this retry, is dropped by the
                // outer empty catch.
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } catch (Exception e) {
        }
    }

    public static void doShareText(String shareTxt) {
        try {
            // The same text goes in as both body and subject. NEW_TASK is set on the inner intent,
            // and the chooser titled "Share" is what is actually started. Any failure is dropped.
            Intent t_Intent = new Intent(Intent.ACTION_SEND);
            t_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            t_Intent.putExtra(Intent.EXTRA_TEXT, shareTxt);
            t_Intent.putExtra(Intent.EXTRA_SUBJECT, shareTxt);
            t_Intent.setType("text/plain");
            mActivity.startActivity(Intent.createChooser(t_Intent, "Share"));
        } catch (Exception e) {

        }
    }

    public static void updateRemoteConfig() {
        // The refresh is posted to the UI thread, so this can be called from the game thread. It
        // returns before the refresh runs.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FirebaseDelegate.getInstance().updateRemoteConfig();
            }
        });
    }

    public static boolean contain7Days() {
        // Passes the stored activity to MyUtils as its Context.
        return MyUtils.contain7Days(mActivity);
    }

    public static void alert(final String return_value) {
        if (mActivity != null) {
            // The toast is posted to the UI thread, while the log line below runs right away on
            // the caller's thread, so the log can appear before the toast.
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(mActivity, return_value, Toast.LENGTH_SHORT).show();
                }
            });
            Log.i("Alert", return_value);
        }
    }

    public static void openWebUrl(String urlString) {
        try {
            // A bad URL or a missing handler is only printed; the caller gets no sign of failure.
            Uri uri = Uri.parse(urlString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkConnected() {
        Log.d(TAG, "isNetworkConnected connectivity =======");
        ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            Log.d(TAG, "isNetworkConnected connectivity == null");
            return false;
        } else {
            // This returns true at the first network that is CONNECTED and of type WIFI or MOBILE.
            // A connected network of any other type does not count. A missing service, a null
            // array or an empty array all end in false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                            Log.d(TAG, "isNetworkConnected connectivity == TYPE_WIFI");
                            return true;
                        }
                        if (info[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                            Log.d(TAG, "isNetworkConnected connectivity == TYPE_MOBILE");
                            return true;
                        }
                    }
                }
            }
        }
        Log.d(TAG, "isNetworkConnected connectivity == final");
        return false;
    }

    public static int getVersionCode() {
        // This stays 0 when the PackageManager is null or the lookup throws any exception.
        int versionCode = 0;
        try {
            final PackageManager packageManager = mActivity.getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        // This stays "" only when the package name is not found. Unlike getVersionCode, any other
        // exception here reaches the caller.
        String versionName = "";
        try {
            String pkName = mActivity.getApplicationInfo().packageName;
            versionName = mActivity.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isAppDebug() {
        // This reads MyUtils.isDebug, not the fixed flag in MyAssets.
        return MyUtils.isDebug();
    }

    public static void doEventFacebook(String str) {
        // Forwards the event name unchanged to the FacebookMgr singleton.
        FacebookMgr.getInstance().sendEventByName(str);
    }

    public static void doEventAdjust(String key) {
        // The key is logged under the tag "FirebaseDelegate" before being tracked through
        // AdjustSdk.
        MyUtils.d("FirebaseDelegate", "doEventAdjust key = " + key);
        AdjustSdk.trackEvent(key);
    }
}
