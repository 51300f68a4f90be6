/*
 * Tests the reminder alarms and notifications. On start the game schedules an AlarmReceiver
 * broadcast. Delivering it shows a notification that opens StartUpActivity and arms the next
 * reminder for 20:00. A later reminder replaces an earlier one, stopRemind cancels it, and
 * reminders by hour are scheduled below API 33 only. Tests set the Android version and a default
 * time zone so the local time is a chosen hour:30; restoreDevice puts both back after each test
 * because they are JVM-wide statics.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

public class ReminderTest extends GameTestSupport {
    /**
     * Saved once when the class loads, before any test changes them, so restoreDevice can put them
     * back.
     */
    private static final int SDK = Build.VERSION.SDK_INT;
    private static final TimeZone ZONE = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreDevice() {
        sdk(SDK);
        TimeZone.setDefault(ZONE);
    }

    /** The device's part: its Android version. */
    private static void sdk(int level) {
        // SDK_INT is a static final field, so it is written through ReflectionHelpers rather than
        // assigned.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /** The one alarm left, checked to be an RTC_WAKEUP broadcast to AlarmReceiver. */
    private ScheduledAlarm alarm() {
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    /** Sets the clock's zone so that the local time now is hour:30 (the device's part). */
    private static TimeZone localTime(int hour) {
        // Minutes since midnight UTC, 0 to 1439.
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        // Offset in minutes, kept within -720..719 by adding and taking away 720. Example: hour 0
        // at 22:00 UTC (1320): 30 - 1320 + 720 = -570, floorMod gives 870, minus 720 is +150, so
        // local time is 00:30.
        long offset = Math.floorMod(hour * 60 + 30 - utcMinute + 720, 1440) - 720;
        TimeZone zone = new SimpleTimeZone((int) offset * 60000, "test");
        TimeZone.setDefault(zone);
        return zone;
    }

    /**
     * Epoch seconds for hour:00:00 local, days ahead of today; the milliseconds are left unset,
     * but dividing by 1000 drops them.
     */
    private static long at(TimeZone zone, int days, int hour) {
        Calendar c = Calendar.getInstance(zone);
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void firstReminderFiresTheNotificationThatOpensTheSplashAndArmsTheNext() {
        sdk(25);
        TimeZone zone = localTime(15);
        startGame();
        // The first alarm has trigger time 1 ms after the epoch, so it is due at once.
        assertEquals(1, alarm().triggerAtTime);
        // The host takes the alarm off the schedule as it delivers it.
        ScheduledAlarm first = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();

        // The saved broadcast is handed to a new receiver directly, as the system would deliver
        // it.
        new AlarmReceiver().onReceive(app, shadowOf(first.operation).getSavedIntent());

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification is titled with the app name, and tapping it starts StartUpActivity.
        assertEquals(app.getString(wood.blockpuzzle.game.jewel.classic.R.string.app_name), shadowOf(shown.get(0)).getContentTitle());
        assertEquals(StartUpActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // At 15:30 local the next reminder is set for 20:00 the same day; triggerAtTime is in
        // milliseconds, so it is divided to compare seconds.
        assertEquals(at(zone, 0, 20), alarm().triggerAtTime / 1000);
    }

    @Test
    public void aSecondReminderReplacesTheFirstAndStopRemindCancelsIt() {
        // Only one alarm remains after the second call, and it carries the later time.
        WakeupAlarmManager.sendRemind(app, 5_000);
        WakeupAlarmManager.sendRemind(app, 9_000);
        assertEquals(9_000, alarm().triggerAtTime);

        WakeupAlarmManager.stopRemind(app);
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void remindByHoursTakesTheNextOfNoonAndEveningBelowApi33Only() {
        sdk(30);
        // Each row is local hour, days ahead, expected hour: before 12:00 gives 12:00 today, 12:00
        // to 19:59 gives 20:00 today, and 20:00 or later gives 12:00 tomorrow.
        int[][] cases = {{11, 0, 12}, {12, 0, 20}, {19, 0, 20}, {20, 1, 12}, {23, 1, 12}, {0, 0, 12}};
        for (int[] c : cases) {
            TimeZone zone = localTime(c[0]);
            // Each call replaces the previous alarm, so alarm() still finds exactly one.
            WakeupAlarmManager.sendRemindByHours(app);
            assertEquals("at " + c[0] + ":30", at(zone, c[1], c[2]), alarm().triggerAtTime / 1000);
        }

        WakeupAlarmManager.stopRemind(app);
        // At API 33 the same call schedules nothing.
        sdk(33);
        WakeupAlarmManager.sendRemindByHours(app);
        assertTrue(alarms().isEmpty());
    }
}
