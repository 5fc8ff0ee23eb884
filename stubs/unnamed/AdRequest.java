// Stand-in for Google Mobile Ads' ad request and its builder: a request with no targeting.
package unnamed;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
