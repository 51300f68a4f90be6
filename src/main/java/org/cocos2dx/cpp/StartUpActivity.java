/*
 * Shows a splash layout, then after 500 ms opens AppActivity and finishes itself, so the splash
 * leaves the back stack. Between 07:00 and 17:59 local time, the splash background is white. A
 * static flag means only the first creation in a process waits; a later creation, or a new intent
 * arriving at this activity, forwards to AppActivity at once.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

import wood.blockpuzzle.game.jewel.classic.R;

public class StartUpActivity extends Activity {
    private static String TAG = "StartUpActivity";

    /**
     * Static, so it lasts as long as the process does, beyond any single activity instance.
     */
    private static  boolean mIsAppStarted = false;

    /**
     * Created while the activity is constructed, so the handler is bound to the main looper; the
     * Timer thread posts a message here, and the activity switch runs on the main thread.
     */
    Handler mDelayInitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Intent intent = new Intent(StartUpActivity.this, AppActivity.class);
            startActivity(intent);
            // Zero animation resources turn off the transition between the splash and the game
            // activity.
            overridePendingTransition(0, 0);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_splash_activity);

        RelativeLayout rl_splash = findViewById(R.id.SplashLayout);

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY is 0 to 23, so hours 7 through 17 match. For example, 06:45 gives 6 and
        // keeps the layout's color, while 17:59 gives 17 and turns it white.
        if (hour > 6 && hour < 18) {
            rl_splash.setBackgroundColor(Color.WHITE);
        }

        // Later creations skip the timed wait and go straight to AppActivity; the background has
        // already been set but is not shown long enough to matter.
        if (mIsAppStarted) {
            Intent intent = new Intent(this, AppActivity.class);
            startActivity(intent);

            finish();
            return;
        }

        mIsAppStarted = true;

        hideVirtualButton();

        Timer delayInitTimer = new Timer();
        delayInitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mDelayInitHandler.sendEmptyMessage(0);
            }
        }, 500);
    }

    /**
     * Reads each system UI flag by name through reflection, ORs them together and applies the
     * result to the decor view, which hides the navigation and status bars in sticky immersive
     * mode.
     */
    protected void hideVirtualButton() {
        try {
            int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = (Integer) Cocos2dxReflectionHelper
                    .getConstantValue(View.class,
                            "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
            int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = (Integer) Cocos2dxReflectionHelper
                    .getConstantValue(View.class,
                            "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            int SYSTEM_UI_FLAG_HIDE_NAVIGATION = (Integer) Cocos2dxReflectionHelper
                    .getConstantValue(View.class,
                            "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            int SYSTEM_UI_FLAG_FULLSCREEN = (Integer) Cocos2dxReflectionHelper
                    .getConstantValue(View.class,
                            "SYSTEM_UI_FLAG_FULLSCREEN");
            int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = (Integer) Cocos2dxReflectionHelper
                    .getConstantValue(View.class,
                            "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            int SYSTEM_UI_FLAG_LAYOUT_STABLE = (Integer) Cocos2dxReflectionHelper
                    .getConstantValue(View.class,
                            "SYSTEM_UI_FLAG_LAYOUT_STABLE");

            int _ALL_SMART_ONS = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN
                    | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | SYSTEM_UI_FLAG_LAYOUT_STABLE;

            // If any flag lookup yields null, unboxing it throws NullPointerException. That
            // exception is caught below, so the splash keeps its normal system bars.
            Cocos2dxReflectionHelper.invokeInstanceMethod(getWindow()
                    .getDecorView(), "setSystemUiVisibility",
                    new Class[] { int.class }, new Object[] { _ALL_SMART_ONS });

        } catch (NullPointerException e) {

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The key and packageName extras are only logged; the new activity receives a fresh intent
        // without them.
        String key = intent.getStringExtra("key");
        String packageName = intent.getStringExtra("packageName");
        FunctionLibrary.printCrashAndLocalLog("e", TAG, "onNewIntent new，包名：" + packageName + "，key：" + key);


        Intent newIntent = new Intent(this, AppActivity.class);
        startActivity(newIntent);

        finish();
    }
}
