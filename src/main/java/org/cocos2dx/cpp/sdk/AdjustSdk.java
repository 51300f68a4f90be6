/*
 * Starts Adjust with the given token, secret and environment, and registers lifecycle callbacks
 * that pass each activity resume and pause on to Adjust. sStarted makes init a one-time step, and
 * trackEvent sends an event by its token.
 */
package org.cocos2dx.cpp.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

/**
 * Starts Adjust and tells it when the game's activities resume and pause.
 */
public class AdjustSdk {
    /**
     * Guards init, so the lifecycle callbacks are never registered twice in one process.
     */
    private static boolean sStarted = false;

    /** Starts Adjust once per process; a later call changes nothing. */
    public static void init(Application application, String appToken, String appSecret, boolean sandbox) {
        if (sStarted) {
            return;
        }
        sStarted = true;
        // sandbox chooses the test environment; false sends data to production.
        String environment = sandbox ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(application, appToken, environment);
        config.setAppSecret(appSecret);
        Adjust.onCreate(config);
        // Covers every activity of the application, not only the one calling init.
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    public static void trackEvent(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }

    /**
     * Only resume and pause are passed to Adjust; the other lifecycle events do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
