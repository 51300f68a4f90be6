/*
 * Wraps the Facebook SDK behind one lazily created shared instance; init starts the SDK with
 * automatic event logging and advertiser ID collection, and keeps the context for later events.
 */
package org.cocos2dx.cpp.sdk;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class FacebookMgr {
    final String TAG = "FacebookMgr";
    private Context mContext;
    private static FacebookMgr instance;

    public FacebookMgr() {

    }

    public static FacebookMgr getInstance(){
        if(instance == null){
            instance = new FacebookMgr();
        }
        return instance;
    }

    public void init(Context context){
        mContext = context;
        FacebookSdk.sdkInitialize(context);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.setLimitEventAndDataUsage(context, true);
    }

    public void sendEventByBundle(){
    }

    public void sendEventByName(String name){
        Log.d(TAG, "sendEventByName: " + name);
        // A new logger is built from the context stored by init on each call, so init has to run
        // before any event is sent here.
        AppEventsLogger.newLogger(mContext).logEvent(name);
    }

}
