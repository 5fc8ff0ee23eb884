package unnamed;

/**
 * How TextStyle resolves fonts: when true it blocks until the typeface is loaded, otherwise it
 * applies a fallback and replaces it through a callback.
 */
public final class FontLoadingConfig {
    /**
     * One process-wide setting, false unless some caller sets it.
     */
    public static boolean loadSynchronously = false;

    private FontLoadingConfig() {
    }
}
