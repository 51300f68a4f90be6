package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' AdView: a banner view of its ad size, a plain blue bar once an ad
 * has loaded. A load posts loaded, impression and a paid event, or failed to load for an ad unit id
 * that does not fill.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void loadAd(AdRequest request) {
        final String id = adUnitId;
        StandInAds.post(() -> {
            // Read at answer time, so a view destroyed meanwhile reports nothing.
            AdListener listener = adListener;
            LoadAdError error = StandInAds.loadError(id);
            if (error != null) {
                if (listener != null) {
                    listener.onAdFailedToLoad(error);
                }
                return;
            }
            setBackgroundColor(0xFF1E88E5);
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdImpression();
            }
            StandInAds.paidEvent(paidListener);
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.getWidth() * density), widthMeasureSpec),
                resolveSize((int) (adSize.getHeight() * density), heightMeasureSpec));
    }

    public void destroy() {
        adListener = null;
        paidListener = null;
    }
}
