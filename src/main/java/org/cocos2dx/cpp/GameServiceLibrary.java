/*
 * Bridges the native game to Google Play Games for leaderboards and achievements through static
 * methods. init stores the activity and a GameAPIConnect, and every other call depends on that
 * state. Leaderboard calls go through the GoogleApiClient that GameAPIConnect exposes, and
 * achievement calls go to the GoogleServiceDelegate singleton on the UI thread. Score and rank
 * loads are asynchronous: their callbacks write into two synchronized maps, and the getters return
 * whatever those maps already hold. Results meant for native code are sent back on the GL thread
 * through the native methods.
 */
package org.cocos2dx.cpp;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.service.AchievementInfosListener;
import org.cocos2dx.cpp.service.GoogleServiceDelegate;
import org.cocos2dx.lib.Cocos2dxActivity;

public class GameServiceLibrary {

    /**
     * Set once by init and never cleared, so any later init call is ignored, even one with a
     * different activity.
     */
    private static boolean isInitialized = false;
    private static Cocos2dxActivity mActivity = null;
    private static GoogleServiceDelegate mGoogleServiceDelegate = null;

    /**
     * Keyed by leaderboard id. Result callbacks write these maps and the getters read them, so
     * each single access is synchronized.
     */
    private static Map<String, String> mTopScoresMap = Collections.synchronizedMap(new HashMap<String, String>());
    private static Map<String, String> mLeaderboardRankMap = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Passed as the maximum result count to loadTopScores, so only the first entry is requested.
     */
    private static int mTopN = 1;

    private static GameAPIConnect mGameAPIConnect;

    /**
     * Request codes passed to startActivityForResult so the activity can tell which screen a
     * result came from.
     */
    public static final int REQUEST_LEADERBOARD = 2001;
    public static final int REQUEST_ACHIEVEMENTS = 2002;

    /**
     * Implemented in native code; it runs on the GL thread after showLeaderboard has to connect
     * first.
     */
    public static native void onGameServiceConnected();

    /**
     * Implemented in native code; it receives the achievement JSON from the delegate on the GL
     * thread.
     */
    public static native void onAchievementInfosCallback(String achievementInfosJson);

    /**
     * Must run before the achievement methods, which use mActivity and mGoogleServiceDelegate
     * without null checks.
     */
    public static void init(Cocos2dxActivity activity, GameAPIConnect gameAPIConnect) {
        if (!isInitialized) {
            mActivity = activity;
            mGameAPIConnect = gameAPIConnect;
            isInitialized = true;
            mGoogleServiceDelegate = GoogleServiceDelegate.getInstance();
            mGoogleServiceDelegate.initDelegate(activity);
        }
    }

    public static void connectForcely() {
        if (mGameAPIConnect != null) {
            mGameAPIConnect.connectForcely();
        }
    }

    /**
     * Needs init to have stored both the activity and the connector before the connector's own
     * state counts.
     */
    public static boolean isConnected() {
        return mGameAPIConnect != null && mActivity != null && mGameAPIConnect.isConnected();
    }

    public static boolean getIsInitialized() {
        return isInitialized;
    }

    public static boolean isGooglePlayServicesAvailable() {
        if (mActivity == null) {
            return false;
        }
        // Reports availability only when the check returns exactly SUCCESS; it is false before init.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity) == ConnectionResult.SUCCESS;
    }

    /**
     * The score is dropped without notice when there is no connection; nothing queues it for
     * later.
     */
    public static void submitScore(String leaderboardId, int score) {
        if (mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
            try {
                Games.Leaderboards.submitScore(
                        mGameAPIConnect.getGoogleApiClient(),
                        leaderboardId, score
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a connection, it opens the screen on the UI thread; an empty id opens the list of all
     * leaderboards, and any other id opens that board's all-time public view. Without a
     * connection, it registers a one-shot listener and forces a connect.
     */
    public static void showLeaderboard(final String leaderboardId) {
        if (mActivity == null || mGameAPIConnect == null) {
            return;
        }
        if (mGameAPIConnect.isConnected()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if ("".equals(leaderboardId)) {
                            mActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGameAPIConnect.getGoogleApiClient()), REQUEST_LEADERBOARD);
                        } else {
                            mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGameAPIConnect.getGoogleApiClient(), leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC), REQUEST_LEADERBOARD);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mGameAPIConnect.setOnGameServiceConnectedListener(new GameAPIConnect.OnGameAPIConnectedListener() {
                @Override
                public void onConnected(boolean connected) {
                    if (connected) {
                        // Re-entering now takes the connected branch, so the screen opens once the
                        // connection exists.
                        GameServiceLibrary.showLeaderboard(leaderboardId);
                        mActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                GameServiceLibrary.onGameServiceConnected();
                            }
                        });
                        // The listener is removed only after a successful connect; a failed
                        // attempt leaves it registered for the next one.
                        mGameAPIConnect.setOnGameServiceConnectedListener(null);
                    }
                }
            });
            mGameAPIConnect.connectForcely();
        }
    }

    /**
     * Returns the cached raw top score from an earlier completed load, or null if none has
     * arrived. The load started here fills the map later, so a first call usually returns null and
     * a later call sees the value.
     */
    public static String getTopScore(final String leaderboardId) {
        if (mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
            try {
                Games.Leaderboards.loadTopScores(
                        mGameAPIConnect.getGoogleApiClient(),
                        leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                        LeaderboardVariant.COLLECTION_PUBLIC,
                        mTopN
                ).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadScoresResult leaderboardScores) {
                        try {
                            // An empty result leaves any older cached value in place; only entry 0
                            // is read because mTopN limits the load to one score.
                            if (leaderboardScores.getScores().getCount() > 0) {
                                LeaderboardScore leaderboardScore = leaderboardScores
                                        .getScores().get(0);
                                leaderboardScore.getDisplayRank();
                                leaderboardScore.getScoreHolder().getDisplayName();
                                String rankOne = String.valueOf(leaderboardScore.getRawScore());
                                mTopScoresMap.put(leaderboardId, rankOne);
                            }
                            // Releases the score buffer once the value has been copied out as a
                            // string.
                            leaderboardScores.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mTopScoresMap.get(leaderboardId);
    }

    /**
     * Works like getTopScore: it starts an asynchronous load of the current player's all-time
     * public score and returns the rank cached earlier, or null.
     */
    public static String getLeaderboardRank(final String leaderboardId) {
        if (mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
            try {
                Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
                        mGameAPIConnect.getGoogleApiClient(),
                        leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                        LeaderboardVariant.COLLECTION_PUBLIC
                ).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                        try {
                            if (loadPlayerScoreResult != null
                                    && loadPlayerScoreResult.getScore() != null) {
                                String score = loadPlayerScoreResult.getScore().getDisplayScore();
                                long rank = loadPlayerScoreResult.getScore().getRank();
                                // The rank is cached only when the player has a display score, so
                                // a player without a score keeps any older or pushed value.
                                if (score != null) {
                                    mLeaderboardRankMap.put(leaderboardId, String.valueOf(rank));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mLeaderboardRankMap.get(leaderboardId);
    }

    /**
     * Lets the caller seed or overwrite the rank cache. Both arguments must be non-null, since
     * isEmpty is called on them, and an empty string for either leaves the map unchanged.
     */
    public static void pushLearderboardRank(String leaderboardId, String rank) {
        if (!leaderboardId.isEmpty() && !rank.isEmpty()) {
            mLeaderboardRankMap.put(leaderboardId, rank);
        }
    }

    //显示成就
    public static void showAchievement() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoogleServiceDelegate.showAchievement();
            }
        });
    }

    //设置成就进度
    public static void incrementAchievement(final String id, final int increment){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoogleServiceDelegate.incrementAchievement(id, increment);
            }
        });

    }

    //解锁成就
    public static void unlockAchievement(final String id){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoogleServiceDelegate.unlockAchievement(id);
            }
        });
    }

    //加载成就信息
    public static void getAchievementInfos(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is set before the request starts so the delegate's result can reach
                // it, and the JSON is then forwarded to native code on the GL thread.
                mGoogleServiceDelegate.setAchievementInfosListener(new AchievementInfosListener() {
                    @Override
                    public void onGetAchievementInfos(final String achievementInfosJson) {
                        mActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                onAchievementInfosCallback(achievementInfosJson);
                            }
                        });
                    }
                });
                mGoogleServiceDelegate.getAchievementInfos();
            }
        });
    }

    //发送成就事件
    public static void sendActivityEvent(final String id, final int increment){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoogleServiceDelegate.sendEvents(id, increment);
            }
        });
    }

    /**
     * Shared countdown for the paging chain below; listPlayerInfos resets it to 25 before each
     * chain starts.
     */
    private static int page = 25;
    private static void listPlayerInfos(final String leaderboardID) {
        page = 25;
        if (mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
            try {
                // Loads up to 20 all-time public scores around the current player, then hands the
                // buffer to listMorePlayer to page onward if the status is OK.
                Games.Leaderboards.loadPlayerCenteredScores(mGameAPIConnect.getGoogleApiClient(), leaderboardID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 20, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadScoresResult leaderboardScores) {
                        if (leaderboardScores != null && leaderboardScores.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                            LeaderboardScoreBuffer leaderboard = leaderboardScores.getScores();
                            if (leaderboard != null) {
                                listMorePlayer(leaderboard);
                                leaderboardScores.release();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each result callback decrements page and asks for 20 more scores from the new buffer while
     * page is still positive. Starting from 25, the chain issues at most 25 loadMoreScores calls,
     * and it stops earlier on a non-OK status or a null buffer.
     */
    private static void listMorePlayer(LeaderboardScoreBuffer leaderboard) {
        Games.Leaderboards.loadMoreScores(mGameAPIConnect.getGoogleApiClient(), leaderboard, 20, 0).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(Leaderboards.LoadScoresResult leaderboardScores) {
                page--;
                if (page > 0) {
                    if (leaderboardScores != null && leaderboardScores.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                        LeaderboardScoreBuffer leaderboard = leaderboardScores.getScores();
                        if (leaderboard != null) {
                            listMorePlayer(leaderboard);
                        }
                    }
                }
                // Releases this page's result after the next request has been issued from its
                // buffer.
                leaderboardScores.release();
            }
        });
    }
}
