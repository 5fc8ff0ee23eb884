// Stand-in for Firebase Instance ID's stored token: the token and the app version it was made for.
package unnamed;

public final class cbn {
    public final String token;
    public final String version;

    public cbn(String token, String version) {
        this.token = token;
        this.version = version;
    }

    /** True when the token was made for another app version (it is stale). */
    public boolean b(String appVersion) {
        return !version.equals(appVersion);
    }
}
