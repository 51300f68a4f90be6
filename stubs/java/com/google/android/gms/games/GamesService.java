package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in plumbing for Play Games: the in-memory games service of one signed-in player of an
 * application (best score per leaderboard, achievement progress, event counts), and the
 * achievements the console defined for that application. Both are kept per Application object,
 * so a fresh Application starts with none.
 */
final class GamesService {
    static final int STATUS_ACHIEVEMENT_UNKNOWN = 3001;
    static final int STATUS_ACHIEVEMENT_NOT_INCREMENTAL = 3002;

    private static final Map<Context, Map<String, GamesService>> SERVICES = new WeakHashMap<>();
    private static final Map<Context, Map<String, Definition>> DEFINITIONS = new WeakHashMap<>();

    final String playerName;
    private final Map<String, Definition> definitions;
    private final Map<String, Long> bestScores = new HashMap<>();
    private final Map<String, Integer> steps = new HashMap<>();
    private final Set<String> unlocked = new HashSet<>();
    private final Map<String, Integer> eventCounts = new HashMap<>();

    private GamesService(String playerName, Map<String, Definition> definitions) {
        this.playerName = playerName;
        this.definitions = definitions;
    }

    static synchronized GamesService of(Context context, String playerName) {
        Context app = context.getApplicationContext();
        Map<String, GamesService> services = SERVICES.get(app);
        if (services == null) {
            services = new HashMap<>();
            SERVICES.put(app, services);
        }
        GamesService service = services.get(playerName);
        if (service == null) {
            service = new GamesService(playerName, definitionsOf(app));
            services.put(playerName, service);
        }
        return service;
    }

    static synchronized void define(Context context, String id, String name, int totalSteps) {
        definitionsOf(context.getApplicationContext()).put(id, new Definition(id, name, totalSteps));
    }

    private static Map<String, Definition> definitionsOf(Context app) {
        Map<String, Definition> definitions = DEFINITIONS.get(app);
        if (definitions == null) {
            definitions = new LinkedHashMap<>();
            DEFINITIONS.put(app, definitions);
        }
        return definitions;
    }

    /**
     * A higher score always wins here, whereas Play Games leaderboards can be set so that a
     * smaller score is better, and keep a best per time span.
     */
    synchronized void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }

    synchronized Long bestScore(String leaderboardId) {
        return bestScores.get(leaderboardId);
    }

    /** Adds steps to an incremental achievement; true when this call unlocked it. */
    synchronized boolean increment(String id, int count) throws ApiException {
        Definition definition = definition(id);
        if (definition.totalSteps == 0) {
            throw new ApiException(new Status(STATUS_ACHIEVEMENT_NOT_INCREMENTAL));
        }
        if (unlocked.contains(id)) {
            return false;
        }
        int current = Math.min(definition.totalSteps, stepsOf(id) + count);
        steps.put(id, current);
        if (current >= definition.totalSteps) {
            unlocked.add(id);
            return true;
        }
        return false;
    }

    synchronized void unlock(String id) throws ApiException {
        Definition definition = definition(id);
        unlocked.add(id);
        if (definition.totalSteps > 0) {
            steps.put(id, definition.totalSteps);
        }
    }

    synchronized List<Achievement> achievements() {
        List<Achievement> list = new ArrayList<>();
        for (Definition definition : definitions.values()) {
            list.add(new LoadedAchievement(definition, stepsOf(definition.id), unlocked.contains(definition.id)));
        }
        return list;
    }

    synchronized void addToEvent(String eventId, int count) {
        eventCounts.put(eventId, eventCount(eventId) + count);
    }

    synchronized int eventCount(String eventId) {
        Integer count = eventCounts.get(eventId);
        return count == null ? 0 : count;
    }

    private Definition definition(String id) throws ApiException {
        Definition definition = definitions.get(id);
        if (definition == null) {
            throw new ApiException(new Status(STATUS_ACHIEVEMENT_UNKNOWN));
        }
        return definition;
    }

    private int stepsOf(String id) {
        Integer current = steps.get(id);
        return current == null ? 0 : current;
    }

    /** An achievement as the console defined it: totalSteps 0 for a standard one. */
    private static final class Definition {
        final String id;
        final String name;
        final int totalSteps;

        Definition(String id, String name, int totalSteps) {
            this.id = id;
            this.name = name;
            this.totalSteps = Math.max(0, totalSteps);
        }
    }

    /** A player's achievement as loaded. */
    private static final class LoadedAchievement implements Achievement {
        private final Definition definition;
        private final int currentSteps;
        private final boolean isUnlocked;

        LoadedAchievement(Definition definition, int currentSteps, boolean isUnlocked) {
            this.definition = definition;
            this.currentSteps = currentSteps;
            this.isUnlocked = isUnlocked;
        }

        @Override
        public String getAchievementId() {
            return definition.id;
        }

        @Override
        public String getName() {
            return definition.name;
        }

        @Override
        public int getType() {
            return definition.totalSteps == 0 ? TYPE_STANDARD : TYPE_INCREMENTAL;
        }

        @Override
        public int getCurrentSteps() {
            return currentSteps;
        }

        @Override
        public int getTotalSteps() {
            return definition.totalSteps;
        }

        @Override
        public int getState() {
            // Achievements here are never hidden, unlike Play Games, where one can start in
            // STATE_HIDDEN until it is revealed.
            return isUnlocked ? STATE_UNLOCKED : STATE_REVEALED;
        }
    }
}
