/*
 * Does one-time process startup: initializes the Mobile Ads SDK, calls
 * WakeupAlarmManager.sendRemind on devices older than Android 8.0, then loads the app's native
 * library named in the manifest meta-data.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;

public class Loader
{
    private static boolean m_isLoaded = false;
    public static boolean getIsLoaded()
    {
        return m_isLoaded;
    }

    /**
     * Synchronized so concurrent callers cannot both pass the flag check. The flag is set before
     * any work, so a later call returns early even if loading the library failed.
     */
    public static synchronized void load(Context context)
    {
        if(m_isLoaded)
        {
            return;
        }

        m_isLoaded = true;

        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            WakeupAlarmManager.sendRemind(context, 1);

        }

        onLoadNativeLibraries(context);
    }

    protected static void onLoadNativeLibraries(Context ctx)
    {
        try
        {
            final ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);

            // Reads the library name from the application meta-data key android.app.lib_name. Any
            // exception here or in loadLibrary is printed and swallowed, so load still returns
            // normally.
            String libName = ai.metaData.getString("android.app.lib_name");
            System.loadLibrary(libName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
