/*
 * Exposes the resource id of the remote-config defaults XML and a fixed debug flag of false.
 */
package org.cocos2dx.cpp.sdk;

import wood.blockpuzzle.game.jewel.classic.R;

public class MyAssets {
    public static int remote_config_defaults() {
        return R.xml.remote_config_defaults;
    }

    public static boolean getMyAppDebug() {
        return false;
    }
}
