package unnamed;

/**
 * The app's settings. StartActivity overwrites the remote values from the config database; every
 * site URL is baseUrl plus a path. No default address is ever called: a run points firebaseUrl
 * at its config database, whose apiBase becomes baseUrl.
 */
public final class AppConfig {
    // Keys of the remote config child that StartActivity reads.
    public static final String keyTitle = "title";
    public static final String keyAdUnitId = "adUnitId";
    public static final String keyClickInterval = "clickInterval";
    public static final String keyApiBase = "apiBase";
    public static final String keyApiPath = "apiPath";
    public static final String keySiteKey = "siteKey";
    public static final String keyApiKey = "apiKey";
    public static final String keyVersion = "version";
    public static final String keyAltValue = "altValue";

    /** The config version this build expects; the alt value is compared with it too. */
    public static final String expectedValue = "1.0";

    // Values read from the remote config.
    public static String title = "";
    public static String adUnitId = "";
    /**
     * Text like the other remote values. It stays 5 until the config overwrites it.
     */
    public static String clickInterval = "5";
    public static String apiBase = "";
    public static String apiPath = "";
    public static String siteKey = "";
    public static String apiKey = "";
    public static String altValue = "";
    /**
     * No remote key above names these two.
     */
    public static String itemName = "list-story-item";
    public static String itemSearchName = "story_item";

    /** The review flag: "1" switches the lists to fixed addresses and shows the privacy dialog. */
    public static String showPrivacyPolicy = "0";

    /**
     * A .invalid host never resolves, so nothing is reached until a run sets this.
     */
    public static String firebaseUrl = "https://config.mangareader.invalid";
    public static final String firebasePath = "config";
    public static final String firebaseChildPath = "promo";

    /**
     * Replaced by the config's apiBase. Every path below is appended to it.
     */
    public static String baseUrl = "https://mangareader.invalid";
    public static String mirrorUrlA, mirrorUrlB, mirrorUrlC, mirrorUrlD, mirrorUrlE, mirrorUrlF;
    /**
     * Ends in a slash so a page number can follow: pagePath + "1" equals latestPath, firstPagePath
     * and categoryPath.
     */
    public static final String pagePath = "/manga_list/latest/";
    public static final String newestPath = "/manga_list/newest/";
    public static final String topPath = "/manga_list/top/";
    public static final String latestPath = "/manga_list/latest/1";
    public static final String firstPagePath = "/manga_list/latest/1";
    public static final String categoryPath = "/manga_list/latest/1";
    public static final String searchPath = "/search/story/";

    public static final String prefsName = "manga_prefs";
    public static final String keyClickCount = "click_count";
    public static final String EXTRA_CHAPTER_URL = "url_chapter";

    public static final String BANNER_AD_UNIT_ID = "banner";
    public static final String INTERSTITIAL_AD_UNIT_ID = "interstitial";
}
