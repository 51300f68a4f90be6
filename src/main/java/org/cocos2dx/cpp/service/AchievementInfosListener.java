package org.cocos2dx.cpp.service;

/**
 * Receives the achievement records that GoogleServiceDelegate.getAchievementInfos loads.
 */
public interface AchievementInfosListener {
    void onGetAchievementInfos(String achievementInfosJson);
}
