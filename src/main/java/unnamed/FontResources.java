package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

/**
 * Loads font resources (res/font) for TextStyle.
 */
public final class FontResources {
    /**
     * The failure reason given when the font cannot be loaded.
     */
    private static final int FAIL_REASON_FONT_LOAD_ERROR = -3;

    private FontResources() {
    }

    /**
     * Loads the font resource fontId (its resource value goes into value). Returns null when
     * fontId is 0 or the font cannot be loaded, telling the callback, if any, of the failure
     * (asynchronously, on the main thread); a loaded font is also handed to the callback. The
     * style and the layout-inflater flag play no part here: the framework picks the face.
     */
    public static Typeface loadFont(Context context, int fontId, TypedValue value, int style,
                                    FontCallback callback, boolean isRequestFromLayoutInflator) {
        Typeface typeface = null;
        // Resources.getFont exists only from API 26 (O). Below that every load returns null and
        // reports failure.
        if (fontId != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Fills value for the caller. A missing resource throws here and counts as a
                // failed load.
                context.getResources().getValue(fontId, value, true);
                typeface = context.getResources().getFont(fontId);
            } catch (RuntimeException e) {
                typeface = null;
            }
        }
        if (callback != null) {
            if (typeface != null) {
                // Success is reported at once, on the calling thread. Failure is reported only
                // later, through a post.
                callback.onFontRetrieved(typeface);
            } else {
                callback.callbackFailAsync(FAIL_REASON_FONT_LOAD_ERROR, null);
            }
        }
        return typeface;
    }

    /**
     * Told the outcome of loadFont.
     */
    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public abstract void onFontRetrievalFailed(int reason);

        /**
         * Posts onFontRetrievalFailed(reason) to the handler, or to the main thread when the
         * handler is null.
         */
        public final void callbackFailAsync(final int reason, Handler handler) {
            if (handler == null) {
                // A new handler on the main looper per call, so the failure runs on the main
                // thread.
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFontRetrievalFailed(reason);
                }
            });
        }
    }
}
