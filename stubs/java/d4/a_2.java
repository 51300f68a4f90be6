package d4;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

/**
 * Stand-in for Play Games' AchievementsClient (shrunk d4.a_2) of one signed-in player: a
 * increments, b loads, c is the achievements screen, e unlocks. Unknown ids fail the task with
 * an ApiException.
 */
public final class a_2 {
    static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final GamesService service;

    a_2(GamesService service) {
        this.service = service;
    }

    public Task<Boolean> a(String achievementId, int steps) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try {
            source.setResult(service.increment(achievementId, steps));
        } catch (ApiException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<b_2<e4.b_2>> b(boolean forceReload) {
        final List<e4.a_2> achievements = service.achievements();
        TaskCompletionSource<b_2<e4.b_2>> source = new TaskCompletionSource<>();
        source.setResult(new b_2<e4.b_2>(new e4.b_2() {
            @Override
            public int getCount() {
                return achievements.size();
            }

            @Override
            public e4.a_2 get(int position) {
                return achievements.get(position);
            }

            @Override
            public void release() {
                achievements.clear();
            }
        }));
        return source.getTask();
    }

    public Task<Intent> c() {
        TaskCompletionSource<Intent> source = new TaskCompletionSource<>();
        source.setResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
        return source.getTask();
    }

    public Task<Void> e(String achievementId) {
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
