// Stand-in for Google Mobile Ads' ad listener: callbacks for an ad's life, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    /**
     * Unlike Google Mobile Ads, whose failure callback takes an error, this one takes none.
     */
    public void onAdFailedToLoad() {
    }

    public void onAdClosed() {
    }
}
