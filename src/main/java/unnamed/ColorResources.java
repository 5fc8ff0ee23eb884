package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Reads color state lists out of styled attributes.
 */
public final class ColorResources {
    private ColorResources() {
    }

    /**
     * The color state list at index: a color resource (a selector or a plain color) is resolved
     * with the context's theme, a literal color becomes a one-color list; null when the attribute
     * is absent.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        if (!attributes.hasValue(index)) {
            return null;
        }
        // 0 means the value is not a resource reference, as with a literal color like #ff0000.
        int resourceId = attributes.getResourceId(index, 0);
        if (resourceId != 0) {
            // The theme lets a selector refer to theme attributes. This overload needs API 23 or
            // later.
            return context.getResources().getColorStateList(resourceId, context.getTheme());
        }
        return attributes.getColorStateList(index);
    }
}
