package org.cocos2dx.cpp.service;

/**
 * A call that GoogleServiceDelegate queued while signed out; it runs once sign-in completes.
 */
public interface ConnectCompleteListener {
    void OnConnectCompleteListener();
}
