package org.cocos2dx.cpp.ads.helpers;

/**
 * The ad formats, as TaichiEvent names them in its revenue events.
 */
public enum AdmobType {
    AD_Banner,
    AD_Full,
    AD_Reward,
    AD_AppOpen,
    AD_Collapsible,
    AD_Native,
    AD_NativeFull,
    AD_NativeReward
}
