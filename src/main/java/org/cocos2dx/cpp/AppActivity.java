package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;

import org.cocos2dx.cpp.sdk.MyGameDelegate;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen. Loads the native library and the SDKs, then hands the lifecycle and the
 * activity results on to the bridges the native game calls.
 */
public class AppActivity extends Cocos2dxActivity {
    private GameAPIConnect mGameAPIConnect = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The native library must be loaded before the engine starts.
        Loader.load(this);
        super.onCreate(savedInstanceState);
        // The file:// URIs the game shares must be allowed to leave the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        MyGameDelegate.init(this);
        FunctionLibrary.initData(this, mFrameLayout);
        mGameAPIConnect = new GameAPIConnect(this);
        GameServiceLibrary.init(this, mGameAPIConnect);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGameAPIConnect.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGameAPIConnect.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FunctionLibrary.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FunctionLibrary.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FunctionLibrary.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mGameAPIConnect.onActivityResult(requestCode, resultCode, data);
    }
}
