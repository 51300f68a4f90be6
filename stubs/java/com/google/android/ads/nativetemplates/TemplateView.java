package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for Google's native ad TemplateView: a FrameLayout that shows a bound native ad as a
 * plain "Ad" label; binding counts the ad's impression.
 */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        addView(label);
        nativeAd.recordImpression();
    }
}
