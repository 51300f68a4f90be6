/*
 * Static helpers for the Android side of a cocos2d-x game: date checks against install time or a
 * stored first-open time, memory checks in MiB from ActivityManager, dp/px conversion, immersive
 * mode, a device exclusion list and logging gated on a debug flag. The two first-day checks use
 * separate stored keys. One holds seconds in an integer key and the other milliseconds in a string
 * key, so each starts counting from its own first call.
 */
package org.cocos2dx.cpp.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MyUtils {

	/**
	 * Compares calendar dates, not elapsed time. For example, with an install on March 1, every
	 * time of day from March 1 through March 7 returns true and March 8 returns false. If the
	 * install time lookup fails it returns 0, so the window lies in January 1970 and the result is
	 * false.
	 */
	public static boolean contain7Days(Context context) {
		Calendar cal = Calendar.getInstance();
		int currentYear = cal.get(Calendar.YEAR);
		int currentMonth = cal.get(Calendar.MONTH) + 1;
		int currentDay = cal.get(Calendar.DAY_OF_MONTH);

		long firstInstallTime = getAppFirstInstallTime(context);

		for (int i = 0; i < 7; i++) {
			Calendar newCal = Calendar.getInstance();
			newCal.setTimeInMillis(firstInstallTime);

			newCal.add(Calendar.DAY_OF_MONTH, i);

			int year = newCal.get(Calendar.YEAR);
			int month = newCal.get(Calendar.MONTH) + 1;
			int day = newCal.get(Calendar.DAY_OF_MONTH);

			if (year == currentYear && month == currentMonth && day == currentDay) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Drops the message unless isDebug() holds. e() and i() always log.
	 */
	public static void d(String TAG, String log) {
		if (MyUtils.isDebug() == false){
			return;
		}
		Log.d(TAG, log);
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
		// 2.75 gives 27.5 + 0.5, which becomes 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static void e(String TAG, String log){
		Log.e(TAG, log);
	}

	/**
	 * Takes the simple class name after the last dot and cuts it before its last "Adapter". For
	 * example, "a.b.FooAdapter" gives "Foo". A null or empty name, a name with no dot, or one with
	 * no "Adapter" gives "unknow".
	 */
	public static String getAdapterName(String className){
		String result = "unknow";
		if(className != null && !className.isEmpty()){
			int index = className.lastIndexOf(".");
			if(index > -1){
				String subClassName = className.substring(index + 1);
				index = subClassName.lastIndexOf("Adapter");
				if(index > -1){
					result = subClassName.substring(0, index);
				}
			}
		}
		return result;
	}

	public static long getAppFirstInstallTime(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);

			Log.d("getAppFirstInstallTime", "[API 9+:" + packageInfo.firstInstallTime + "] ");
			// Milliseconds since the epoch. contain7Days feeds this straight into a Calendar.
			return packageInfo.firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * check 可用内存
	 *
	 * @param context
	 * @return
	 */
	public static long getAvailMemory(Context context) {

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Shifting right by 20 divides the byte count by 1048576, giving whole MiB rounded down.
		return mi.availMem >> 20;
	}

	public static <T> T getSystemService(Context ctx, Class<T> tag) {
		return ContextCompat.getSystemService(ctx.getApplicationContext(), tag);
	}

	public static long getTotalMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.totalMem >> 20;
	}

	/**
	 * Returns "1" while at most 86400 seconds have passed since the first call, which records the
	 * current time, and "0" after that. The stored value is in seconds, so 0 means the time has
	 * not been recorded yet.
	 */
	public static String getUserTypeString(){
		String user = "0";
		long firstOpenTime = Cocos2dxHelper.getIntegerForKey("key_first_open_time", 0);
		long currentTime = System.currentTimeMillis() / 1000;
		if (firstOpenTime <= 0){
			Cocos2dxHelper.setIntegerForKey("key_first_open_time", (int)currentTime);
			firstOpenTime = currentTime;
		}
		MyUtils.e("QQQ", "firstOpenTime:" + firstOpenTime);
		if (currentTime - firstOpenTime <= 3600 * 24){
			user = "1";
		}
		return user;
	}

	public static void hideVirtualButton(Activity act) {
		try {
			// Immersive sticky mode hides both the navigation and status bars and lays content out
			// beneath them. Any exception is swallowed, leaving the bars as they were.
			act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} catch (Exception e) {
		}
	}

	public static void i(String TAG, String log) {
		Log.i(TAG, log);
	}

	public static boolean isDebug() {
		// True when MyAssets.getMyAppDebug() reports debug or the version code equals 1.
		return MyAssets.getMyAppDebug() ||
				MyGameDelegate.getVersionCode() == 1;
	}

	/**
	 * Matches Build.DEVICE case-insensitively against the list. Any exception makes it return
	 * false.
	 */
	public static boolean isExcludeDevice(){
		try
		{
			String deviceName = android.os.Build.DEVICE;
			Boolean result = false;
			ArrayList<String> list = new ArrayList<String>();
			list.add("HWDRA-MG");

			for(String d : list){
				if (deviceName.equalsIgnoreCase(d)){
					result = true;
					break;
				}
			}
			return result;
		}
		catch (Exception e)
		{

		}
		return false;
	}

    /**
     * Returns true for the first 24 hours, in milliseconds, after the first call, which stores the
     * current time as a string. Long.parseLong is outside any try, so a stored value that is not a
     * number throws.
     */
    public static boolean isFristDay(){
        long currentTime = new Date().getTime();
        long fristTime = Long.parseLong(Cocos2dxHelper.getStringForKey("frist_open_time","0"));
        if(fristTime == 0){
            Cocos2dxHelper.setStringForKey("frist_open_time",String.valueOf(currentTime));
            fristTime = currentTime;
        }
        long deltaTime = currentTime - fristTime;
        if(deltaTime >= 24*60*60*1000){//超过1天
            return false;
        }
        return true;
    }

	/**
	 * 判断是否低端手机
	 *
	 * @param context
	 * @return
	 */
	public static boolean isLowMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		long mAvail = mi.availMem >> 20;

		// The first check catches low free memory on any device, whatever its total memory.
		if (mAvail <= 50) {// 过滤掉当前可用内存少于50M的情况
			return true;
		} else {
			long mTotal = mi.totalMem >> 20;
			// Reached only with more than 50 MiB free. Exactly 1024 MiB total still counts as low.
			// For example, 2048 total with 300 free returns false.
			if (mTotal > 1024) {// 总内存大于1G的机器，肯定不是低端机器
				return false;
			} else {
				return true;
			}
		}
	}

	public static boolean isOutOfMemory(Context context) {
		long availMem = getAvailMemory(context);
		// Uses the same 50 MiB floor as the first check in isLowMemory.
		if (availMem <= 50) {
			return true;
		}
		return false;
	}

	public static int px2dip(Context context, float pxValue) {
		// Rounds like dip2px. For example, 100px at density 3 gives 33.33 + 0.5, which becomes 33.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
