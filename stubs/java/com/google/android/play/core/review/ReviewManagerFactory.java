package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core's ReviewManagerFactory: a review request succeeds when the Play Store
 * (com.android.vending) is installed on the device; the flow itself shows no UI.
 */
public class ReviewManagerFactory {
    private static final String PLAY_STORE = "com.android.vending";

    public static ReviewManager create(Context context) {
        return new PlayStoreReviewManager(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    private static class PlayStoreReviewManager implements ReviewManager {
        private final Context context;

        PlayStoreReviewManager(Context context) {
            this.context = context;
        }

        @Override
        public Task<ReviewInfo> requestReviewFlow() {
            try {
                context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
                // The task is already complete when returned, whereas Play Core's request
                // completes later.
                return new Task<>(new ReviewInfo(), null);
            } catch (PackageManager.NameNotFoundException e) {
                return new Task<>(null, new IllegalStateException("The Play Store is not installed", e));
            }
        }

        @Override
        public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
            // The activity goes unused here, whereas Play Core shows its review flow over it.
            if (reviewInfo == null) {
                return new Task<>(null, new IllegalArgumentException("No ReviewInfo from requestReviewFlow"));
            }
            return new Task<>(null, null);
        }
    }
}
