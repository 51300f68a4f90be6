/*
 * Wraps a GoogleApiClient for Play Games sign-in and reports each outcome to one listener as a
 * boolean. The owning activity is expected to call onStart, onStop and onActivityResult from its
 * own lifecycle, since onStart connects and onStop disconnects. A failed connection starts the
 * sign-in resolution only after connectForcely has set the resolution flag; otherwise the listener
 * gets false at once. When the user finishes that resolution with RESULT_OK, onActivityResult
 * reconnects, and a successful connection then reports true.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameAPIConnect {
	private GoogleApiClient mGoogleApiClient = null;
	private Activity mActivity = null;
	/**
	 * Set only by connectForcely, and cleared when sign-in is cancelled or a result arrives with
	 * another request code. It decides whether a connection failure may show the sign-in UI.
	 */
	private boolean mIsGameResolutionApplyed = false;
	/**
	 * The request code given to startResolutionForResult, so onActivityResult can tell the sign-in
	 * result apart from other results.
	 */
	private final static int RC_SIGN_IN = 1000;
	/**
	 * May be null; every call site checks it before reporting.
	 */
	private OnGameAPIConnectedListener mGameAPIConnectListener = null;
	
    /**
     * The callback fields are initialised before this constructor body runs, so the builder
     * receives non-null listeners.
     */
    public GameAPIConnect(Activity activity) {
    	mActivity = activity;
    	mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(mCallbacks)
                .addOnConnectionFailedListener(mFailListener)
                .addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();
    }
    
    
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try{ 
        	// A RESULT_OK reconnects unless a connection is already in progress. RESULT_CANCELED
        	// reports false. Other result codes for this request do nothing.
        	if (requestCode == RC_SIGN_IN) {
	        	if  (resultCode == Activity.RESULT_OK) {
	        		if (!mGoogleApiClient.isConnecting()){
	        			mGoogleApiClient.connect();
	        		}
	        	}
	        	else if (resultCode == Activity.RESULT_CANCELED) {
	        		mIsGameResolutionApplyed = false;
	        		if (mGameAPIConnectListener != null)
	        			mGameAPIConnectListener.onConnected(false);
	        	}
        	}
        	else {
        		// A result for any other request code also clears the flag, so the next failure
        		// reports false instead of showing sign-in.
        		mIsGameResolutionApplyed = false;
        	}
        }
        catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // google api listener
    private GoogleApiClient.ConnectionCallbacks mCallbacks
            = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
        	if (mGameAPIConnectListener != null)
        		mGameAPIConnectListener.onConnected(true);
        }

        @Override
        public void onConnectionSuspended(int i) {
        	// A suspended connection is reconnected at once, without notifying the listener.
        	mGoogleApiClient.connect();
        }
    };
    
    private GoogleApiClient.OnConnectionFailedListener mFailListener
            = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // The sign-in UI is shown only when forced and when the failure offers a resolution;
            // its result comes back through onActivityResult with RC_SIGN_IN.
            if (mIsGameResolutionApplyed && connectionResult.hasResolution()){
            	
            	try {
            		connectionResult.startResolutionForResult(mActivity, RC_SIGN_IN);
            	}
            	catch (IntentSender.SendIntentException e){
            		if (mGameAPIConnectListener != null)
            			mGameAPIConnectListener.onConnected(false);
				}
            }
            else {
            	if (mGameAPIConnectListener != null)
            		mGameAPIConnectListener.onConnected(false);
            }
        }
    };
    
    // google api service
    public boolean isGooglePlayServicesAvailable() {
    	// Without an activity there is nothing to check against, so this reports false.
    	if (mActivity == null)
    		return false;
    	
    	int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
	    // Any status other than SUCCESS, such as an update being required, counts as unavailable.
	    if (resultCode  == ConnectionResult.SUCCESS){
	    	return true;
	    }
	    
	    return false;
    }
    
    public boolean isNetworkConnected(){
    	if (mActivity != null) {
    		try {
	    		ConnectivityManager cm = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    		NetworkInfo netInfo = cm.getActiveNetworkInfo();
			    // Uses only the active network. Any exception, including a missing connectivity
			    // service, falls through to false.
			    return netInfo != null && netInfo.isConnected();
    		}
    		catch(Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
    	return false;
    }
    
    public void setOnGameServiceConnectedListener(OnGameAPIConnectedListener listener) {
    	mGameAPIConnectListener =listener;
    }
    
    public void onStart(){
    	if (mGoogleApiClient != null)
    		mGoogleApiClient.connect();
    }
    
    public void onStop(){
		if (mGoogleApiClient != null) {
			if ( mGoogleApiClient.isConnected() ) {
				mGoogleApiClient.disconnect();
			}
		}
    }
    
    public void connectForcely(){
    	// The flag is set before connecting, so a failure on this attempt may start the sign-in
    	// resolution.
    	mIsGameResolutionApplyed = true;
    	
    	onStart();
    }
    
    public GoogleApiClient getGoogleApiClient(){
    	return mGoogleApiClient;
    }
    
    public boolean isConnected(){
    	if (mGoogleApiClient != null) {
    		return mGoogleApiClient.isConnected();
    	}
    	
    	return false;
    }
    
    public boolean getIsConnectForcely() {
    	return mIsGameResolutionApplyed;
    }
    
    
    public interface OnGameAPIConnectedListener {
        public void onConnected(boolean isConnected);
    }
}
