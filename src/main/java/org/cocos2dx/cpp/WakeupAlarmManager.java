/*
 * Schedules a one-shot wake-up alarm that broadcasts to AlarmReceiver and can cancel it again.
 * sendRemind and stopRemind build the same PendingIntent, using request code 0 and the same
 * component, so they refer to one alarm slot. sendRemindByHours picks the next reminder hour and
 * passes its time to sendRemind.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class WakeupAlarmManager {

    static String TAG = "WakeupAlarmManager";

    static void sendRemind(Context context, long time) {
        try {
            AlarmManager alarmManager = ContextCompat.getSystemService(context.getApplicationContext(), AlarmManager.class);
            Intent intent = new Intent(context, AlarmReceiver.class);

            //当用户设备是安卓12及以上
            int FLAG_UPDATE = 0;
            // Android 12 and above require a mutability flag on PendingIntent, so the immutable
            // flag is chosen there.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                FLAG_UPDATE = PendingIntent.FLAG_IMMUTABLE;
            }else{
                FLAG_UPDATE = PendingIntent.FLAG_UPDATE_CURRENT;
            }

            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, FLAG_UPDATE);
            if (alarmManager != null) {
                // Cancelling first, with the same PendingIntent, makes sure only one reminder is
                // pending: the new time replaces any earlier one.
                alarmManager.cancel(pi);

                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pi);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void sendRemindByHours(Context context) {
        // On Android 13 and above, no reminder is scheduled at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            return;
        }
        int[] remindTime = {12, 20};

        Calendar param = Calendar.getInstance();
        Log.i(TAG,"Current Date"+param.getTime());
        int cur_hour = param.get(Calendar.HOUR_OF_DAY);

        int targetHour = -1;
        for (int i = 0; i < remindTime.length; i++) {
            int time = remindTime[i];
            // Picks the first reminder hour strictly after the current hour. For example, 13 gives
            // 20 today, and 12 also gives 20; at 20 or later, no hour matches, so the fallback
            // below moves to 12 the next day.
            if (time > cur_hour) {
                targetHour = time;
                break;
            }
        }
        if (targetHour < 0) {

            targetHour = remindTime[0];
            param.add(Calendar.DAY_OF_YEAR, 1);

        }
        param.set(Calendar.HOUR_OF_DAY, targetHour);
        param.set(Calendar.MINUTE, 0);
        param.set(Calendar.SECOND, 0);
        Log.i(TAG,"Remind Date"+param.getTime());
        sendRemind(context,param.getTimeInMillis());
    }
    /**
     * 关闭提醒
     */
    public static void stopRemind(Context context) {
        try {
            int FLAG_UPDATE = 0;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                FLAG_UPDATE = PendingIntent.FLAG_IMMUTABLE;
            }else{
                FLAG_UPDATE = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // This must match the intent and flags used in sendRemind so that cancel finds the
            // same pending alarm.
            PendingIntent mAlarmSender = PendingIntent.getBroadcast(context,
                    0, new Intent(context, AlarmReceiver.class), FLAG_UPDATE);
            AlarmManager am = ContextCompat.getSystemService(context.getApplicationContext(), AlarmManager.class);
            if (am != null) {
                am.cancel(mAlarmSender);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
