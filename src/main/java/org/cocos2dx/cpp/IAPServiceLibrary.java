/*
 * Keeps the in-app purchase state on the Java side. init stores the activity and base key, copies
 * the product IDs, and starts an empty purchase map, which isProductPurchased reads. The three
 * native methods are callbacks into the C++ layer for setup, purchase and product-sync results.
 */
package org.cocos2dx.cpp;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class IAPServiceLibrary {
    static final String Key_OnceStup = "iap_once";
    
    // request code for the purchase flow
    static final int RC_REQUEST = 10001;
    
    public interface OnIAPStartListener
    {
        void onStart();
    }
    
    static final String TAG = "IAPServiceLibrary";
    
    /**
     * Static state shared by every caller; it stays null until init runs.
     */
    static Cocos2dxActivity mActivity;
    static String mBaseKey;
    static List<String> mSKUList;
    static Map<String, Boolean> mSKUPurchaseMap;
    static boolean mIsStarted, mIsPurchaseSyncing;
    static OnIAPStartListener mStartListener;

    public static native void onIAPSetupCompleted(boolean isSuccess);
    public static native void onPurchaseCompleted(String skuId, boolean isSuccess);
    public static native void onProductsSyncCompleted();

    /**
     * 초기화
     */
    public static void init(Cocos2dxActivity activity, String baseKey, List<String> purchaseItems)
    {
        mActivity = activity;
        // Copies the caller's list element by element, so later changes to purchaseItems do not
        // reach mSKUList.
        mSKUList = new ArrayList<String>();

        for (String i : purchaseItems)
        {
            mSKUList.add(i);
        }

        // Each call to init replaces the map, which drops any purchase states recorded before.
        mSKUPurchaseMap = new HashMap<String, Boolean>();
        mBaseKey = baseKey;
    }
    
    /**
     * 서비스 시작
     */
    public static void start()
    {

    }

    public static void setOnIAPStartListener(OnIAPStartListener listener)
    {
       mStartListener = listener;
    }

    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    public static boolean isProductPurchased(String productId)
    {
        // Before init the map is null, so every product reads as not purchased.
        if(mSKUPurchaseMap == null) {
            return false;
        }

        // A missing key and a stored false both give false; for example, an ID never recorded
        // returns false instead of failing when a null Boolean is unboxed.
        Boolean val = mSKUPurchaseMap.get(productId);
        return val != null ? val : false;
    }
    
    /**
     * 구매 상품 동기화함.
     */
    public static void syncProductsStatus()
    {

    }
    
    /**
     * 선택한 상품을 구매한다.
     */
    public static void purchaseProduct(String productId)
    {

    }

    public static void consumePurchase(String productId)
    {

    }

    public static void destroy()
    {

    }
}
