package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

/**
 * Stand-in for Play Games' AchievementsClient of one signed-in player. Unknown ids fail the task
 * with an ApiException.
 */
public final class AchievementsClient {
    static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final GamesService service;

    AchievementsClient(GamesService service) {
        this.service = service;
    }

    /**
     * The task is already complete when returned, unlike Play Games, which completes it once the
     * service answers; unlockImmediate does the same.
     */
    public Task<Boolean> incrementImmediate(String achievementId, int steps) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try {
            source.setResult(service.increment(achievementId, steps));
        } catch (ApiException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * forceReload is ignored: every load reads the player's current in-memory state.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        final List<Achievement> achievements = service.achievements();
        TaskCompletionSource<AnnotatedData<AchievementBuffer>> source = new TaskCompletionSource<>();
        source.setResult(new AnnotatedData<AchievementBuffer>(new AchievementBuffer() {
            @Override
            public int getCount() {
                return achievements.size();
            }

            @Override
            public Achievement get(int position) {
                return achievements.get(position);
            }

            @Override
            public void release() {
                achievements.clear();
            }
        }));
        return source.getTask();
    }

    public Task<Intent> getAchievementsIntent() {
        TaskCompletionSource<Intent> source = new TaskCompletionSource<>();
        source.setResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
        return source.getTask();
    }

    public Task<Void> unlockImmediate(String achievementId) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            service.unlock(achievementId);
            source.setResult(null);
        } catch (ApiException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
