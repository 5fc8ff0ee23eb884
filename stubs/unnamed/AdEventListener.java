// Stand-in for Google Mobile Ads' ad listener: callbacks for an ad's life, empty by default.
package unnamed;

public abstract class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdClosed() {
    }
}
