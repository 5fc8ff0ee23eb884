/*
 * Lists twelve framework text attributes, sorts them by ID and stores each attribute's position in
 * the sorted array as an index constant. A caller passes TextAppearance to obtainStyledAttributes
 * and reads the returned TypedArray with these constants. All fields are set once, in the static
 * block that runs when styleable is first used, so the indices follow the sort rather than the
 * listing order.
 */
package unnamed;

import java.util.Arrays;

/**
 * The TextAppearance styleable that TextStyle reads, built on the framework's public attributes.
 * The fontFamily and android_fontFamily indices both name android:fontFamily, textAllCaps names
 * android:textAllCaps.
 */
public final class LibraryR {
    private LibraryR() {
    }

    public static final class styleable {
        /**
         * Sorted ascending, as obtainStyledAttributes requires.
         */
        public static final int[] TextAppearance;
        /**
         * Each index is valid only for a TypedArray obtained with the TextAppearance array;
         * another attribute array would place the attributes elsewhere.
         */
        public static final int TextAppearance_android_textSize;
        public static final int TextAppearance_android_textColor;
        public static final int TextAppearance_android_textColorHint;
        public static final int TextAppearance_android_textColorLink;
        public static final int TextAppearance_android_textStyle;
        public static final int TextAppearance_android_typeface;
        public static final int TextAppearance_fontFamily;
        public static final int TextAppearance_android_fontFamily;
        public static final int TextAppearance_textAllCaps;
        public static final int TextAppearance_android_shadowColor;
        public static final int TextAppearance_android_shadowDx;
        public static final int TextAppearance_android_shadowDy;
        public static final int TextAppearance_android_shadowRadius;

        static {
            // The listing order here plays no part, since the sort below reorders the IDs.
            int[] attrs = {
                    android.R.attr.textSize,
                    android.R.attr.textColor,
                    android.R.attr.textColorHint,
                    android.R.attr.textColorLink,
                    android.R.attr.textStyle,
                    android.R.attr.typeface,
                    android.R.attr.fontFamily,
                    android.R.attr.textAllCaps,
                    android.R.attr.shadowColor,
                    android.R.attr.shadowDx,
                    android.R.attr.shadowDy,
                    android.R.attr.shadowRadius,
            };
            // Must come before every binarySearch below: on an unsorted array the search results
            // are undefined.
            Arrays.sort(attrs);
            TextAppearance = attrs;
            // Every searched ID is in the array exactly once, so each binarySearch returns its
            // real, non-negative index; searching an absent ID would give a negative value
            // instead.
            TextAppearance_android_textSize = Arrays.binarySearch(attrs, android.R.attr.textSize);
            TextAppearance_android_textColor = Arrays.binarySearch(attrs, android.R.attr.textColor);
            TextAppearance_android_textColorHint = Arrays.binarySearch(attrs, android.R.attr.textColorHint);
            TextAppearance_android_textColorLink = Arrays.binarySearch(attrs, android.R.attr.textColorLink);
            TextAppearance_android_textStyle = Arrays.binarySearch(attrs, android.R.attr.textStyle);
            TextAppearance_android_typeface = Arrays.binarySearch(attrs, android.R.attr.typeface);
            TextAppearance_android_fontFamily = Arrays.binarySearch(attrs, android.R.attr.fontFamily);
            // Two names, one index: reading either gets the android:fontFamily value.
            TextAppearance_fontFamily = TextAppearance_android_fontFamily;
            TextAppearance_textAllCaps = Arrays.binarySearch(attrs, android.R.attr.textAllCaps);
            TextAppearance_android_shadowColor = Arrays.binarySearch(attrs, android.R.attr.shadowColor);
            TextAppearance_android_shadowDx = Arrays.binarySearch(attrs, android.R.attr.shadowDx);
            TextAppearance_android_shadowDy = Arrays.binarySearch(attrs, android.R.attr.shadowDy);
            TextAppearance_android_shadowRadius = Arrays.binarySearch(attrs, android.R.attr.shadowRadius);
        }

        private styleable() {
        }
    }
}
