/*
 * Singleton that signs in to Google Play Games and forwards achievement and event calls.
 * initDelegate must run first, because every other path uses the activity, the sign-in client and
 * the listener queue it sets up. Each public action runs at once when its client exists. Otherwise
 * it queues a ConnectCompleteListener that calls the same action again, then calls SignIn. On
 * success onConnected builds the clients and drains the queue on the UI thread. On failure the
 * clients are cleared and a retry is scheduled with a growing delay.
 */
package org.cocos2dx.cpp.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GoogleServiceDelegate {

    private static String TAG = "GoogleServiceDelegate";
    /**
     * Created on the first getInstance call and kept after that.
     */
    private static GoogleServiceDelegate instance = null;
    /**
     * Actions waiting for sign-in. Duplicates are kept, so several calls made before connecting
     * each run once connected.
     */
    LinkedList<ConnectCompleteListener> mConnectCompleteListenerQueue;
    AchievementInfosListener mAchievementInfosListener;

    private Activity mActivity;
    private GoogleSignInClient mGoogleSignInClient;
    private AchievementsClient mAchievementsClient;
    private EventsClient mEventsClient;
    private GoogleSignInAccount mGoogleSignInAccount;

    /**
     * Pending increment per event id, kept until an events client exists to send them.
     */
    private Map<String, Integer> mEventsMap = new HashMap<String, Integer>();
    /**
     * Set true when a sign-in starts and false once an asynchronous attempt completes.
     */
    private Boolean mWaitConnect = false;
    /**
     * Consecutive failed sign-ins. It sets the retry delay and is reset to 0 on success.
     */
    private int retryAttempt = 0;

    public static GoogleServiceDelegate getInstance() {
        if (instance == null) {
            instance = new GoogleServiceDelegate();
        }
        return instance;
    }

    private boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(mActivity) != null;
    }

    /**
     * Replaces both clients with ones bound to the new account, then drains the queue. Each
     * listener is posted to the UI thread, so it runs after this returns and its action then finds
     * the clients set.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        mGoogleSignInAccount = googleSignInAccount;

        mAchievementsClient = Games.getAchievementsClient(mActivity, mGoogleSignInAccount);
        mEventsClient = Games.getEventsClient(mActivity, mGoogleSignInAccount);

        // poll returns null on an empty queue, so the first pass is harmless when nothing is
        // waiting.
        do {
            final ConnectCompleteListener listener = mConnectCompleteListenerQueue.poll();
            if (listener != null) {
                mActivity.runOnUiThread(new Runnable() { public void run() { listener.OnConnectCompleteListener(); } });
            }
        } while (mConnectCompleteListenerQueue.size() > 0);
    }

    /**
     * With the clients null, later public calls queue their action and sign in again instead of
     * calling Play Games.
     */
    private void onDisconnected() {
        mGoogleSignInAccount = null;
        mAchievementsClient = null;
        mEventsClient =null;
    }

    /**
     * Each call starts a new silent sign-in, even while another is pending. An already finished
     * task is handled at once. Otherwise the listener is tied to the activity, so it is dropped
     * when the activity stops.
     */
    void SignIn() {
        mWaitConnect = true;

        Task<GoogleSignInAccount> task = mGoogleSignInClient.silentSignIn();
        if (task.isSuccessful()) {
            onConnected(task.getResult());
            retryAttempt = 0;
        } else {
            task.addOnCompleteListener(mActivity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    try {
                        if (task.isSuccessful()) {
                            onConnected(task.getResult(ApiException.class));
                            retryAttempt = 0;
                        } else {
                            onDisconnected();

                            // connect fail, try again later
                            retryAttempt++;

                            // The delay is 2 to the power min(6, attempts) seconds, so it is 2s
                            // after the first failure, 4s after the second and 64s from the sixth
                            // onward.
                            long sleep = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                            // Task listeners run on the main thread by default, so this Handler
                            // posts the retry to the main looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SignIn();
                                }
                            }, sleep);
                        }
                    } catch (ApiException apiException) {
                    }

                    mWaitConnect = false;
                }
            });
        }
    }

    void SignOut() {

    }

    /**
     * Does nothing while there is no events client, so the counts stay pending for the queued
     * flush. Otherwise it sends every count and empties the map.
     */
    public void doSendEvents() {
        if (mEventsClient == null) {
            return;
        }

        for (String key : mEventsMap.keySet()) {
            Integer value = mEventsMap.get(key);
            mEventsClient.increment(key, value);
        }
        mEventsMap.clear();
    }

    public void getAchievementInfos() {
        if (mAchievementsClient != null) {
            // The listener gets records joined by "╏", each with six fields joined by "┃". The
            // third field is fixed text, the fourth and fifth are 0 unless the type is incremental, and an
            // empty buffer gives "".
            mAchievementsClient.load(true).addOnCompleteListener(new OnCompleteListener<AnnotatedData<AchievementBuffer>>() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onComplete(Task<AnnotatedData<AchievementBuffer>> task) {
                    try {
                        AnnotatedData<AchievementBuffer> annotatedData = task.getResult(ApiException.class);
                        AchievementBuffer achievementBuffer = annotatedData.get();
                        String bodyString = "";

                        // String.format uses the default locale, so it is switched to English for
                        // the loop to keep the numbers in ASCII digits. The change is process-wide
                        // until it is restored below.
                        Locale originLocale = Locale.getDefault();
                        Locale.setDefault(Locale.ENGLISH);

                        for (int i = 0; i < achievementBuffer.getCount(); i++) {
                            Achievement a = achievementBuffer.get(i);
                            bodyString += String.format("%s┃%s┃%s┃%d┃%d┃%b",
                                    a.getAchievementId(), a.getName(), "not need",
                                    a.getType() == Achievement.TYPE_INCREMENTAL ? a.getCurrentSteps() : 0,
                                    a.getType() == Achievement.TYPE_INCREMENTAL ? a.getTotalSteps() : 0,
                                    a.getState() == Achievement.STATE_UNLOCKED);
                            if (i < achievementBuffer.getCount()-1) {
                                bodyString += "╏";
                            }
                        }

                        Locale.setDefault(originLocale);
                        // The buffer is released only after every entry has been read into the
                        // string.
                        achievementBuffer.release();

                        if (mAchievementInfosListener != null) {
                            mAchievementInfosListener.onGetAchievementInfos(bodyString);
                        }
                    } catch (ApiException e) {
                        // getResult throws ApiException when the load failed. The listener is then
                        // not called.
                        Toast.makeText(mActivity, "get achievements error: canceled by the user", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            mConnectCompleteListenerQueue.offer(new ConnectCompleteListener() {
                @Override
                public void OnConnectCompleteListener() {
                    getAchievementInfos();
                }
            });
            // The queued listener repeats this call once sign-in succeeds.
            SignIn();
        }
    }

    public void incrementAchievement(final String achievementId, final int steps) {
        if (mAchievementsClient != null) {
            mAchievementsClient.incrementImmediate(achievementId, steps).addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        // The result is read but not acted on.
                        boolean isIncrementFinish = task.getResult();
                    }
                }
            });

        } else {
            mConnectCompleteListenerQueue.offer(new ConnectCompleteListener() {
                @Override
                public void OnConnectCompleteListener() {
                    incrementAchievement(achievementId, steps);
                }
            });
            SignIn();
        }
    }

    /**
     * Must run before any other method. If the device already has a signed-in account, the clients
     * are built now and actions skip sign-in. Calling it again replaces the queue, dropping any
     * waiting listeners.
     */
    public void initDelegate(Activity mainActivity) {
        mActivity = mainActivity;
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, signInOptions);

        mGoogleSignInAccount = GoogleSignIn.getLastSignedInAccount(mActivity);
        if (mGoogleSignInAccount != null) {
            mAchievementsClient = Games.getAchievementsClient(mActivity, mGoogleSignInAccount);
            mEventsClient = Games.getEventsClient(mActivity, mGoogleSignInAccount);
        }
        mConnectCompleteListenerQueue = new LinkedList<ConnectCompleteListener>();
    }

    public void sendEvents(final String key, final int value) {
        // Each call adds value to the pending count for key, e.g. three calls of 1 before sign-in
        // send 3 for that key once connected. Each disconnected call also queues a flush; only the
        // first flush finds anything to send.
        Integer newValue = mEventsMap.get(key);
        if (newValue == null) {
            newValue = value;
        } else {
            newValue += value;
        }
        mEventsMap.put(key, newValue);

        // With a client, the flush also sends counts left from earlier calls made while
        // disconnected.
        if (mEventsClient != null) {
            doSendEvents();
        } else {
            mConnectCompleteListenerQueue.offer(new ConnectCompleteListener() {
                @Override
                public void OnConnectCompleteListener() {
                    doSendEvents();
                }
            });
            SignIn();
        }
    }

    public void setAchievementInfosListener(AchievementInfosListener mAchievementInfosListener) {
        this.mAchievementInfosListener = mAchievementInfosListener;
    }

    /**
     * Opens the Play Games achievements screen. A finished task starts it directly. Otherwise the
     * success listener starts it from the UI thread with request code 10002. The complete and
     * failure listeners only log.
     */
    public void showAchievement() {
        if (mAchievementsClient != null) {
            Task<Intent> intentTask = mAchievementsClient.getAchievementsIntent();

            if (intentTask.isSuccessful()) {
                Log.d(TAG, "showAchievement isSuccessful");
                Intent intent = intentTask.getResult();
                mActivity.startActivity(intent);
            } else {
                intentTask.addOnCompleteListener(new OnCompleteListener<Intent>() {
                    @Override
                    public void onComplete(Task<Intent> task) {
                        Log.d(TAG, "showAchievement onComplete");
                    }
                });

                intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(final Intent intent) {
                        Log.d(TAG, Thread.currentThread().getName() + ":showAchievement addOnSuccessListener");

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, Thread.currentThread().getName() + ":showAchievement startActivityForResult");

                                mActivity.startActivityForResult(intent, 10002);
                            }
                        });
                    }
                });

                intentTask.addOnFailureListener( new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "showAchievement onFailure:" + e.toString());
                    }} );
            }
        } else {
            mConnectCompleteListenerQueue.offer(new ConnectCompleteListener() {
                @Override
                public void OnConnectCompleteListener() {
                    showAchievement();
                }
            });
            SignIn();
        }
    }

    /**
     * Uses the immediate variant. The completion callback does not check the outcome.
     */
    public void unlockAchievement(final String achievementId) {
        if (mAchievementsClient != null) {
            mAchievementsClient.unlockImmediate(achievementId).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    task.isComplete();
                }
            });
        } else {
            mConnectCompleteListenerQueue.offer(new ConnectCompleteListener() {
                @Override
                public void OnConnectCompleteListener() {
                    unlockAchievement(achievementId);
                }
            });
            SignIn();
        }
    }
}
