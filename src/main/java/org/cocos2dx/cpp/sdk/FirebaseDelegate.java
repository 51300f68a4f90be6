/*
 * Bridges Firebase Analytics and Remote Config through static state behind a lazily created
 * instance. init starts Firebase, stores the activity, sets a user property, obtains Remote Config
 * when an app is registered and starts a fetch. updateRemoteConfig tracks the fetch in a state
 * field, so only one fetch runs at a time and a success is not repeated. Its completion reads the
 * showCMP flag and logs a one-time event. The event methods and typed getters fall back to doing
 * nothing or to a default when their Firebase object is null.
 */
package org.cocos2dx.cpp.sdk;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class FirebaseDelegate {
    /**
     * Tracks the Remote Config fetch; only RC_UNLOAD and REC_FAIL let updateRemoteConfig start a
     * new fetch.
     */
    private static enum RemoteConfigState{
        RC_UNLOAD,
        RC_LOADING,
        RC_SUCCESS,
        REC_FAIL,
    }

    private static String TAG = "FirebaseDelegate";
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;

    private static Cocos2dxActivity mActivity;
    private static FirebaseDelegate instance;
    /**
     * Static and shared by every instance; it is null until init sets it to RC_UNLOAD.
     */
    private static RemoteConfigState mRemoteConfigState;

    public static FirebaseDelegate getInstance(){
        if(instance == null){
            instance = new FirebaseDelegate();
        }

        return instance;
    }

    public void init(Cocos2dxActivity activity){
        FirebaseApp.initializeApp(activity);
        mRemoteConfigState = RemoteConfigState.RC_UNLOAD;
        mActivity = activity;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.setUserProperty("is_firstopen", MyUtils.getUserTypeString());
        // Remote Config is obtained only when at least one Firebase app is registered; otherwise
        // it stays null and every getter returns its default.
        if (!FirebaseApp.getApps(mActivity).isEmpty()) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        }
        updateRemoteConfig();
    }


    public void updateRemoteConfig() {
        if(mFirebaseRemoteConfig == null) {
            return;
        }

        // A fetch in flight or an earlier success makes this call do nothing, while a failed fetch
        // can be retried by calling again.
        if(mRemoteConfigState == RemoteConfigState.RC_LOADING || mRemoteConfigState == RemoteConfigState.RC_SUCCESS){
            return;
        }

        MyUtils.i(TAG, "updateRemoteConfig");

        // The state becomes loading before the asynchronous call, so a second call made before
        // completion returns early.
        mRemoteConfigState = RemoteConfigState.RC_LOADING;
        // The getters return these defaults until a fetch activates newer values.
        mFirebaseRemoteConfig.setDefaultsAsync(MyAssets.remote_config_defaults());
        // The listener is tied to the activity and runs for both a successful and a failed fetch.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // The result is true only when new values were activated, but the state
                    // becomes success either way.
                    boolean updated = task.getResult();
                    mRemoteConfigState = RemoteConfigState.RC_SUCCESS;
                    MyUtils.i(TAG, "firebase Config params updated: " + updated);
                } else {
                    mRemoteConfigState = RemoteConfigState.REC_FAIL;
                    MyUtils.i(TAG, "firebase Config params updated: is fail");
                }
                // This runs after either outcome, so after a failure showCMP comes from the
                // defaults or from values activated earlier.
                int isShowCmp = getInt("showCMP");
                MyUtils.i(TAG,"GdprManager->showCMP : "+isShowCmp);
                // 仅上报一次 cmp_remote_show_1 事件
                if (isShowCmp == 1 && !Cocos2dxHelper.getBoolForKey("cmp_remote_show_1", false)) {
                    // The flag is stored before the event is logged, so a later completion that
                    // still reads showCMP as 1 skips the event.
                    Cocos2dxHelper.setBoolForKey("cmp_remote_show_1",true);
                    getInstance().doEventByName("cmp_remote_show_1");
                }

            }
        });
    }

    /**
     * Every logging method here does nothing until init has created the analytics instance.
     */
    public void doEventByName(String name) {
        if (mFirebaseAnalytics == null) return;

        MyUtils.d(TAG, "doEventByName name = " + name);
        mFirebaseAnalytics.logEvent(name, null);
    }
    /**
     * keyNames holds '&'-separated keys and valNames holds '&'-separated values, paired by
     * position. For example, "a&b" and "1&2" give a=1 and b=2. valNames needs at least as many
     * parts as keyNames, and any extra values are ignored.
     */
    public void doEventByParam(String name,String keyNames,String valNames) {
        if (mFirebaseAnalytics == null) return;

        String[] arrayPra = keyNames.split("&");
        String[] arrVal = valNames.split("&");
        Bundle bundle = new Bundle();
        for(int i = 0;i < arrayPra.length;i++){
            bundle.putString(arrayPra[i],arrVal[i]);
        }
        MyUtils.d(TAG, "doEventByParam name:" + name + ",bundle:" + bundle.toString());
        mFirebaseAnalytics.logEvent(name, bundle);
    }
    /**
     * Logs the event with exactly one string parameter built from the given key and value.
     */
    public void doEventByValue(String name,String keyName, String valName){
        if (mFirebaseAnalytics == null) return;

        Bundle bundle = new Bundle();
        bundle.putString(keyName,valName);
        MyUtils.d(TAG, "doEventByValue name:" + name + ",bundle:" + bundle.toString());
        mFirebaseAnalytics.logEvent(name, bundle);
    }
    public void doEventByBundle(String name,Bundle bundle) {
        if (mFirebaseAnalytics == null) return;

        MyUtils.d(TAG, "doEventByBundle name = " + name + ",bundle = "+ bundle.toString());
        mFirebaseAnalytics.logEvent(name, bundle);
    }

    public float getFloat(String key) {
        if(mFirebaseRemoteConfig == null) {
            return 0.0f;
        }

        // Remote Config holds numbers as doubles, so narrowing to float can lose precision.
        float result = (float)(mFirebaseRemoteConfig.getDouble(key));
        MyUtils.d(TAG, "getFloat key = " + key + "val = " + result);
        return result;
    }
    public int getInt(String key) {
        if(mFirebaseRemoteConfig == null) {
            return 0;
        }

        // A missing key reads as 0, and a long outside the int range keeps only its low 32 bits
        // after the cast.
        int result = (int)(mFirebaseRemoteConfig.getLong(key));
        MyUtils.d(TAG, "getInt key = " + key + "val = " + result);
        return result;
    }
    public String getString(String key) {
        if(mFirebaseRemoteConfig == null) {
            return "";
        }

        String result = mFirebaseRemoteConfig.getString(key);
        MyUtils.d(TAG, "getString key = " + key + "val = " + result);
        return result;
    }
    public boolean getBoolean(String key) {
        if(mFirebaseRemoteConfig == null) {
            return false;
        }

        boolean result = mFirebaseRemoteConfig.getBoolean(key);
        MyUtils.d(TAG, "getBoolean key = " + key + "val = " + result);
        return result;
    }
    public Double getDouble(String key) {
        if(mFirebaseRemoteConfig == null) {
            return 0.0;
        }

        Double result = mFirebaseRemoteConfig.getDouble(key);
        MyUtils.d(TAG, "getDouble key = " + key + "val = " + result);
        return result;
    }


    public void clearFirebaseCache() {
        if (mFirebaseAnalytics == null) return;

        MyUtils.i(TAG, "clearFirebaseCache");

        // Clears the analytics data held on the device for this app instance.
        mFirebaseAnalytics.resetAnalyticsData();
    }


}
