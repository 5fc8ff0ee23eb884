// Stand-in for Google Mobile Ads' ad sizes: the standard banner size.
package unnamed;

public final class AdSizes {
    /** The standard 320x50 banner. */
    public static final AdSizes BANNER = new AdSizes();

    private AdSizes() {
    }
}
