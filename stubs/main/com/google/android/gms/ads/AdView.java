/*
 * Stand-in for Google Mobile Ads' banner view: a plain View of a banner's height (50 dp), usable
 * from code and from a layout, that counts and logs each ad request instead of fetching an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public int requests;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest adRequest) {
        requests++;
        Log.i("Ads", "banner request " + requests + " for " + adUnitId);
    }
}
