package org.cocos2dx.cpp.ads.helpers;

import com.google.android.gms.ads.OnPaidEventListener;

import java.util.LinkedList;
import java.util.Queue;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Load state for one ad slot. The static fields are shared by all helpers, so initialize must run
 * before any helper is constructed or loaded.
 */
public abstract class AdsHelper {

    protected static Cocos2dxActivity _activity;
    protected static final String TAG = "AdmobAdsDelegate";

    protected boolean _bIsLoad = false;
    protected boolean _bIsLoading = false;
    protected boolean _bReload = false;
    protected int _iFailedCount = 0;
    protected boolean _bForbidState = false;

    protected static Queue<AdsHelper> _reloadList;
    protected String _curAdId;
    protected String _hightAdId;
    protected String _lowAdId;

    protected static OnPaidEventListener _onPaidEventListener ;

    /**
     * Returns null when the queue is empty. Each helper is queued at most once per load, because
     * reload sets _bReload and load clears it and takes the helper off the queue.
     */
    public static AdsHelper getReloadAds() {
        if(_reloadList.isEmpty()){
            return null;
        }
        return _reloadList.poll();
    }

    protected abstract void createAd();

    public static void initialize(Cocos2dxActivity activity){
        _activity = activity;
        _reloadList = new LinkedList<>();
    }

    public static void setOnPaidEventListener(OnPaidEventListener listener){
        _onPaidEventListener = listener;
    }

    public boolean isLoaded() {
        return _bIsLoad;
    }

    public boolean isLoading(){
        return _bIsLoading;
    }

    protected void doLoadFailed() {
        _bIsLoad = false;
        _bIsLoading = false;
        // The count is reset by a successful load, so from the fifth failure in a row on reload
        // stops queuing.
        _iFailedCount++;
        if(!_bForbidState){
            reload();
        }
    }

    protected void doLoadSucceeded() {
        _bIsLoad = true;
        _bIsLoading = false;
        _iFailedCount = 0;
    }

    /**
     * _bIsLoading is set before createAd is posted to the UI thread, so repeat calls are ignored
     * until a callback, or createAd skipping the request, clears it. Call setAdId first, since an
     * empty id skips the load.
     */
    public void load(){
		if(_bForbidState || _bIsLoading){
			return;
		}
		if(_curAdId.isEmpty()){
		    return;
		}
		_bReload = false;
		_reloadList.remove(this);
        _bIsLoading = true;
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                createAd();
			}
		});
    }

    public void reload(){
        if(!_bReload && 5 > _iFailedCount){
            _bReload = true;
            _reloadList.add(this);
        }
    }

    /**
     * Nothing shown here clears _bForbidState, so load and show stay disabled for good.
     */
    public void remove() {
        _bIsLoad = false;
        _bForbidState = true;
    }

    public void setAdId(String adId, String lowAdId){
        _curAdId = adId;
        _hightAdId = adId;
        _lowAdId = lowAdId;
    }

    protected void switchAdId(){
    }

    public void show() {
        if (_bForbidState || !_bIsLoad) {
            return;
        }
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        });
    }

    protected abstract void showAd();
}
