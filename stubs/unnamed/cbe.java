// Stand-in for Firebase Instance ID's app-version constant: the version tokens are made for.
package unnamed;

public final class cbe {
    /** This app's version. */
    public static final String c = "1.0";

    private cbe() {
    }
}
