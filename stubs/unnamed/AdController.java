// Stand-in for Google Mobile Ads' interstitial ad: it serves no ad; loads fail and none is ready.
package unnamed;

import android.app.Activity;

public class AdController {
    public final Interstitial interstitial = new Interstitial();
    private AdEventListener listener;

    public AdController(Activity activity) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** Loads an interstitial: there is none, so the load fails at once. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad();
        }
    }

    public static final class Interstitial {
        public boolean isLoaded() {
            return false;
        }

        public void show() {
        }
    }
}
