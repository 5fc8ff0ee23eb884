// Stand-in for Google Mobile Ads' banner view: an empty view that serves no ad; every load fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here, unlike the real view, which lays out at this size.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads a banner: there is none, so the load fails at once. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0); // no ad, no room taken
    }
}
