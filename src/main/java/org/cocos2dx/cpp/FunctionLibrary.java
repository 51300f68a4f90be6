/*
 * Groups static Android helpers that act on one stored Activity and FrameLayout: toasts, share and
 * browser intents, store and rating flows, copying files into the screenshots folder, listing
 * installed apps, network checks, and forwarding analytics events to the Firebase and Facebook
 * helpers. initData stores the activity and layout and sets up the ads delegate, and onResume,
 * onPause and onDestroy pass lifecycle calls on to that delegate. All state is static, so every
 * caller shares the same activity, ads delegate, review manager and package name. Most failures
 * inside intent launches are caught and either printed or dropped, so callers get no error back.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.smaato.sdk.adapters.admob.SMAAdMobAdapter;

import com.google.android.play.core.review.ReviewManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import com.google.android.play.core.tasks.Task;

import org.cocos2dx.cpp.ads.AdmobAdsDelegate;
import org.cocos2dx.cpp.sdk.FacebookMgr;
import org.cocos2dx.cpp.sdk.FirebaseDelegate;
import org.cocos2dx.cpp.sdk.MyUtils;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * initData must run first, because most methods here dereference m_targetActivity or m_frameTarget
 * without a null check.
 */
public class FunctionLibrary {
    /**
     * Default log tag for this class's own messages; printCrashAndLocalLog takes its tag as a
     * parameter instead.
     */
    private static String TAG = "FunctionLibrary";

    /**
     * Set by initData and shared by every static method here; it is the context for intents,
     * system services and the package manager.
     */
    private static Activity m_targetActivity = null;
    /**
     * Read only by doShareImage, which takes its Context from this layout to find the external
     * cache directory.
     */
    private static FrameLayout m_frameTarget = null;

    //InApp Review
    private static ReviewManager mReviewManager = null;
    /**
     * Stays null until initData runs, which is why the lifecycle forwarders check it before use.
     */
    private static AdmobAdsDelegate mAdsDelegate = null;
    /**
     * Written by doRate before the review request, so the asynchronous review callback can build
     * the store link from it later.
     */
    private static String appPackageName;

    /**
     * The targets are stored before the ads delegate is initialised, so the delegate and this
     * class share the same activity. Calling again replaces the targets for all callers.
     */
    public static void initData(Cocos2dxActivity activity, FrameLayout frameLayout) {
        FunctionLibrary.m_targetActivity = activity;
        FunctionLibrary.m_frameTarget = frameLayout;
        mAdsDelegate = AdmobAdsDelegate.getInstance();
        mAdsDelegate.initWithActivity(activity);
    }

    /**
     * Gives true only for ORIENTATION_PORTRAIT; landscape and undefined orientations both give
     * false.
     */
    public static boolean isScreenOriatationPortrait(){
        return m_targetActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void setHorizontalAlignment(int align){

    }

    /**
     * The null check makes this a no-op when initData has not run yet.
     */
    public static void onResume(){
        if(mAdsDelegate != null){
            mAdsDelegate.onResume();
        }
    }

    public static void onPause(){
        if(mAdsDelegate != null){
            mAdsDelegate.onPause();
        }
    }

    /**
     * The adapter's onDestroy runs even when no ads delegate was ever created.
     */
    public static void onDestroy(){
        if(mAdsDelegate != null){
            mAdsDelegate.onDestroy();
        }
        SMAAdMobAdapter.onDestroy();
    }

    // Show message
    public static void alert(final String message){

        // With no activity the message is dropped silently. runOnUiThread posts the Toast to the
        // UI thread, so alert can be called from any thread.
        if(m_targetActivity != null){
            m_targetActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(m_targetActivity, message, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Any failure, such as no app able to handle the URI, is caught and only its stack trace is
     * printed.
     */
    public static void openWebUrl(String strUrl){
        try {
            Uri uri = Uri.parse(strUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            m_targetActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAppWall(){
    }

    public static void doShake(int milliSecond){
        Vibrator v = (Vibrator) m_targetActivity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * The same text goes in both as the message body and as the subject. Any exception from
     * building or starting the chooser is ignored.
     */
    public static void doShareText(String strText){
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, strText);
            intent.putExtra(Intent.EXTRA_SUBJECT, strText);
            intent.setType("text/plain");
            m_targetActivity.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
        }
    }

    /**
     * Returns the root of external storage, not the Screenshots subfolder. It returns "" when
     * storage is not mounted or no path is available, so callers must check for an empty result.
     */
    public static String getScreenshotsPath() {
        String imageDir = "";
        String sdStatus = Environment.getExternalStorageState();
        if(sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (sdCardPath == null) {
                return "";
            } else {
                imageDir = sdCardPath;
            }
        } else {
            return "";
        }
        return imageDir;
    }

    /**
     * Copies filename to <external root>/DCIM/Screenshots/<name>, asks the media scanner to index
     * it, then deletes the source. It returns false only when storage is unusable; a missing
     * source or a failed copy still gives true.
     */
    public static boolean copyToPhoto(String filename,String name) {
        boolean bCreateScreenshotsFolder = false;
        String imageDir = "";
        String sdStatus = Environment.getExternalStorageState();
        if(sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (sdCardPath == null) {
                bCreateScreenshotsFolder = true;
            } else {
                imageDir = sdCardPath + "/DCIM/Screenshots/";
            }
        } else {
            bCreateScreenshotsFolder = true;
        }

        // Despite its name, this flag records that no usable storage path was found, and in that
        // case the method ends with false before touching any file.
        if (bCreateScreenshotsFolder) {
            return false;
        }

        // mkdirs creates DCIM and Screenshots together when either is missing.
        File folder = new File(imageDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        try {
            File check = new File(filename);
            if(check.exists()) {
                // Both streams are closed by try-with-resources even if the write throws. The
                // buffer is sized from in.available(), and exactly as many bytes as one read
                // returns are written.
                try (InputStream in = new FileInputStream(filename);
                     FileOutputStream out = new FileOutputStream(imageDir + name)) {
                    byte[] buf = new byte[in.available()];
                    out.write(buf, 0, in.read(buf));
                }

                // Scanning the new path lets the gallery index the copy. The source is deleted
                // only after the copy block has finished without throwing.
                MediaScannerConnection.scanFile(m_targetActivity,new String[]{imageDir + name}, null, null);

                check.delete();
            }
        } catch (Exception e) {
        }
        // Reached even when the source did not exist or an exception was swallowed above.
        return true;
    }

    public static void logCrash(String msg) {

    }

    /**
     * A name containing "/" is treated as a full path and copied to share.png in the external
     * cache directory, replacing any earlier copy. Any other name is taken as a file under
     * DCIM/Screenshots/. Returns without sharing when that copy fails or storage is not mounted.
     */
    public static void doShareImage(String imageName,String imageTitle,String imageDes){
        if(imageName != null && imageName.contains("/")){
            Context context = m_frameTarget.getContext();
            File cacheDir = context.getExternalCacheDir();
            // Uses a fixed name, so each share overwrites the previous share.png.
            File imageFile = new File(cacheDir,"share.png");
            try (FileInputStream in = new FileInputStream(imageName);
                 FileOutputStream out = new FileOutputStream(imageFile)) {
                byte[] buf = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1, writing only the len bytes
                // each read filled.
                while ((len = in.read(buf, 0, 1024)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } catch (Exception e) {
                return;
            }
            // From here on, the chooser shares the cache copy rather than the caller's original
            // path.
            imageName = imageFile.getPath();
        }else if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return;
        }else{
            // For a bare name such as "shot.png", the result becomes <external
            // root>/DCIM/Screenshots/shot.png.
            String screenshotPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if(screenshotPath.isEmpty()){
                return;
            }
            screenshotPath += "/DCIM/Screenshots/";
            imageName = screenshotPath + imageName;
        }

        if(imageName == null || imageName.isEmpty())
            return;

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageName))).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, imageTitle);
            intent.putExtra(Intent.EXTRA_SUBJECT, imageDes);
            intent.setType("image/*");
            m_targetActivity.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
        }
    }

    /**
     * When the package is installed it is launched through its launch intent; otherwise its store
     * page is opened. Example: with "com.example.game" not installed, the https details page for
     * that id is opened.
     */
    public static void doOpenStoreUrl(String packagename){
        PackageManager manager = m_targetActivity.getPackageManager();
        List<PackageInfo> packageInfos = manager.getInstalledPackages(0);
        boolean bInstalled = false;
        // Walks every installed package until it finds a matching name; null entries are skipped.
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            if (packageInfo != null && packageInfo.packageName.equals(packagename)) {
                bInstalled = true;
                break;
            }
        }

        if(!bInstalled) {
            try {
                try {
                    // isGooglePlayServicesAvailable only tests that the activity is set, which the
                    // getPackageManager call above already required, so this opens the https link.
                    if (FunctionLibrary.isGooglePlayServicesAvailable()) {
                        Intent intentGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                        m_targetActivity.startActivity(intentGooglePlay);
                    } else {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                        m_targetActivity.startActivity(intent);
                    }
                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent intentGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                    m_targetActivity.startActivity(intentGooglePlay);
                }
            } catch (Exception e){

            }
        }
        else{
            try{
                // Any exception while launching the installed app is caught and only its stack
                // trace is printed.
                final Intent intent = m_targetActivity.getPackageManager().getLaunchIntentForPackage( packagename );
                m_targetActivity.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * With isAppReview true, the Play in-app review flow is requested asynchronously and launched
     * on success; on failure, or with isAppReview false, this app's store page is opened instead.
     */
    public static void doRate(final boolean isAppReview) {
        printCrashAndLocalLog("d",TAG, "normal doRate:"+String.valueOf(isAppReview));
        // Stored in the static field so the review callback, which runs later, can still build the
        // store link.
        appPackageName = m_targetActivity.getPackageName();
        try {
            try{
                //in-app review
                if(isAppReview){
                    String strLog = "d";
                    // Issue request rating for Google Play users.
                    mReviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(m_targetActivity);
                    // The try and catch blocks around this call cover only the request itself. The
                    // listener runs later, outside them, so an exception from its startActivity
                    // calls is not caught here.
                    Task<ReviewInfo> request = mReviewManager.requestReviewFlow();
                    request.addOnCompleteListener(task->{
                        printCrashAndLocalLog(strLog,"ReviewManager","requestReviewFlow addOnCompleteListener");
                        if (task.isSuccessful()) {
                            printCrashAndLocalLog(strLog,"ReviewManager","task.isSuccessful");
                            // A new ReviewManager replaces the shared one before the flow is
                            // launched with the ReviewInfo from the completed task.
                            mReviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(m_targetActivity);
                            // We got the ReviewInfo object
                            ReviewInfo reviewInfo = task.getResult();
                            Task<Void> flow = mReviewManager.launchReviewFlow(m_targetActivity, reviewInfo);
                            //when in-app review is shown, continue with your normal user flow.
                            flow.addOnCompleteListener(task1 -> {});
                        }
                        else{
                            printCrashAndLocalLog(strLog,"ReviewManager","There was some problem, continue regardless of the result");
                            // There was some problem, continue regardless of the result.
                            // show native rate app dialog on error
                            if (FunctionLibrary.isGooglePlayServicesAvailable()) {
                                Intent intentGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                m_targetActivity.startActivity(intentGooglePlay);
                            } else {
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                m_targetActivity.startActivity(intent);
                            }
                        }
                    });

                }
                else {
                    if (FunctionLibrary.isGooglePlayServicesAvailable()) {
                        Intent intentGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        m_targetActivity.startActivity(intentGooglePlay);
                    } else {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        m_targetActivity.startActivity(intent);
                    }
                }
            } catch (android.content.ActivityNotFoundException anfe) {
                // When neither store intent finds a handler, the https link is tried; if that
                // fails too, the outer catch drops it.
                Intent intentGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                m_targetActivity.startActivity(intentGooglePlay);
            }
        } catch (Exception e){
        }
    }

    /**
     * Reports true exactly when an activity has been stored; it does not query the Google Play
     * services library.
     */
    private static boolean isGooglePlayServicesAvailable() {
        if (m_targetActivity != null) {
            return true;
        }
        return false;
    }

    /**
     * True when the FLAG_SYSTEM bit is clear, meaning the app is not a system app.
     */
    public static boolean filterApp(ApplicationInfo info) {
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return true;
        }

        return false;
    }

    /**
     * Builds a comma-separated list of "package;label" pairs for user apps, with spaces removed
     * from labels. For example, a.b labelled "My Game" and c.d labelled "Tool" give
     * "a.b;MyGame,c.d;Tool". It returns "" when no app qualifies.
     */
    public static String GetInstallApps()
    {
        List<PackageInfo> pinfos = m_targetActivity.getPackageManager().getInstalledPackages(0);
        String strInstallApps = "";
        for (int i = 0; i < pinfos.size(); i++) {
            PackageInfo pinfo = pinfos.get(i);
            // Packages without a versionName are left out of the list.
            if( pinfo.versionName == null )
                continue;

            // filter system app
            if(!filterApp(pinfo.applicationInfo))
                continue;

            String strAppName = pinfo.applicationInfo.loadLabel(m_targetActivity.getPackageManager()).toString();
            // Removes only space characters; tabs and other whitespace stay in the label.
            strAppName = strAppName.replaceAll(" ", "");
            String strValue = pinfo.packageName + ";" + strAppName;
            // Adds the comma only between entries, so the string has no leading or trailing
            // separator.
            if (strInstallApps.length() == 0) {
                strInstallApps = strValue;
            }
            else {
                strInstallApps += "," + strValue;
            }
        }
        return strInstallApps;
    }

    public static void doEventByName(String pszEventName) {
        FirebaseDelegate.getInstance().doEventByName(pszEventName);
    }

    public static void doEventFacebook(String name){
        FacebookMgr.getInstance().sendEventByName(name);
    }

    public static void doEventBundle(String pszEventName, Bundle bundle) {
        FirebaseDelegate.getInstance().doEventByBundle(pszEventName, bundle);
    }

    public static void doEventVaule(String event, int value) {
        // Passes the event name twice and the value as a decimal string, so a value of 5 is sent
        // as "5".
        FirebaseDelegate.getInstance().doEventByValue(event, event, Integer.toString(value));
    }
    public static void doSendEmail() {

    }

    public static void doEventPageStart(String name) {

    }

    public static void doEventPageEnd(String name) {

    }

    public static String GetDeviceIdentify() {
        return "";
    }

    public static String GetOnlineParam(String key) {
        return "0";
    }

    public static void doEventAdjust(String eventId) {

    }

    public static int getTotalMemory(){
        // Whatever MyUtils returns is cast to int, in the units MyUtils uses.
        return (int) MyUtils.getTotalMemory(m_targetActivity);
    }

    public static int getFreeMemory(){
        return (int) MyUtils.getAvailMemory(m_targetActivity);
    }

    /**
     * True when any network of type Wi-Fi or mobile is CONNECTED. Other connected types are
     * ignored, and a missing service or a null network array gives false.
     */
    public static boolean isNetworkConnected(){
        ConnectivityManager connectivity = (ConnectivityManager) m_targetActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info == null) {
                return false;
            } else {
                for (int i = 0; i < info.length; i++) {
                    if ((info[i].getState() == NetworkInfo.State.CONNECTED)) {
                        if(info[i].getType() == ConnectivityManager.TYPE_WIFI){
                            return true;
                        }else if (info[i].getType() == ConnectivityManager.TYPE_MOBILE){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Opens a market search for every app listed under the given publisher name; failures only
     * print a stack trace.
     */
    public static void doListDeveloperApps(String developerAccountName){
        try
        {
            String url = "market://search?q=pub:" + developerAccountName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            m_targetActivity.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Maps "d", "e", "i" and "w" to the matching Log level. Any other type logs nothing, and a
     * null type throws. The TAG parameter hides the class field.
     */
    public static void printCrashAndLocalLog(String strType,String TAG,String message){
        String[] strTypes = {"d", "e", "i", "w"};
        if(strType.equals(strTypes[0]))
            Log.d(TAG, message);
        else{
            if(strType.equals(strTypes[1]))
                Log.e(TAG, message);
            else if(strType.equals(strTypes[2]))
                Log.i(TAG, message);
            else if(strType.equals(strTypes[3]))
                Log.w(TAG, message);
        }
    }
}
