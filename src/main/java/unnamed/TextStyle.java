/*
 * Reads a text appearance style once in the constructor into final fields, then applies it to a
 * TextPaint. applyFont either loads the typeface at once through loadTypeface or starts
 * loadFontAsync, and both cache the result in typeface, with typefaceLoaded marking loading as
 * finished. ensureTypeface fills in a fallback from the family name or typeface index whenever
 * typeface is still null, and applyToPaint adds color and shadow on top of applyFont.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

public final class TextStyle {
  public final float textSize;
  public final ColorStateList textColor;
  public final ColorStateList textColorHint;
  public final ColorStateList textColorLink;
  public final int textStyle;
  public final int typefaceIndex;
  private final int fontId;
  Typeface typeface;
  public final String fontFamily;
  public final boolean allCaps;
  /**
   * Becomes true once loading has finished or failed; from then on the cached typeface is reused
   * without another load.
   */
  boolean typefaceLoaded = false;
  public final ColorStateList shadowColor;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;

  public TextStyle(Context _c, int _t) {
    TypedArray _a = _c.obtainStyledAttributes(_t, LibraryR.styleable.TextAppearance);
    textSize = _a.getDimension(LibraryR.styleable.TextAppearance_android_textSize, 0.0f);
    textColor = ColorResources.getColorStateList(_c, _a, LibraryR.styleable.TextAppearance_android_textColor);
    textColorHint = ColorResources.getColorStateList(_c, _a, LibraryR.styleable.TextAppearance_android_textColorHint);
    textColorLink = ColorResources.getColorStateList(_c, _a, LibraryR.styleable.TextAppearance_android_textColorLink);
    textStyle = _a.getInt(LibraryR.styleable.TextAppearance_android_textStyle, 0);
    typefaceIndex = _a.getInt(LibraryR.styleable.TextAppearance_android_typeface, 1);
    int fontFamilyId = LibraryR.styleable.TextAppearance_fontFamily;
    // The app-namespace fontFamily wins; android:fontFamily is used only when the former has no
    // value.
    if (!_a.hasValue(fontFamilyId)) {
      fontFamilyId = LibraryR.styleable.TextAppearance_android_fontFamily;
    }
    fontId = _a.getResourceId(fontFamilyId, 0);
    fontFamily = _a.getString(fontFamilyId);
    allCaps = _a.getBoolean(LibraryR.styleable.TextAppearance_textAllCaps, false);
    shadowColor = ColorResources.getColorStateList(_c, _a, LibraryR.styleable.TextAppearance_android_shadowColor);
    shadowDx = _a.getFloat(LibraryR.styleable.TextAppearance_android_shadowDx, 0.0f);
    shadowDy = _a.getFloat(LibraryR.styleable.TextAppearance_android_shadowDy, 0.0f);
    shadowRadius = _a.getFloat(LibraryR.styleable.TextAppearance_android_shadowRadius, 0.0f);
    // Every attribute must be read before recycle, since the TypedArray is handed back for reuse.
    _a.recycle();
  }

  private Typeface loadTypeface(Context _c) {
    if (typefaceLoaded) {
      return typeface;
    }
    if (!_c.isRestricted()) {
      try {
        TypedValue typedValue = new TypedValue();
        if (!_c.isRestricted()) {
          this.typeface = FontResources.loadFont(_c, fontId, typedValue, 0, null, false);
          if (this.typeface != null) {
            this.typeface = Typeface.create(this.typeface, this.textStyle);
          }
        } else {
          this.typeface = null;
        }
      } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
      } catch (Exception e) {
        // Missing or unsupported font resources are skipped silently; only other failures are
        // logged, and both cases leave typeface to the fallback below.
        Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
      }
    }
    ensureTypeface();
    // Set even after a failure, so a failed load is not retried on later calls.
    typefaceLoaded = true;
    return typeface;
  }

  private void loadFontAsync(Context _c, final TextPaint _t, final FontResources.FontCallback _h) {
    if (this.typefaceLoaded) {
      applyTypeface(_t, this.typeface);
      return;
    }
    // Gives typeface a fallback value first, so there is something to draw with while the async
    // load runs.
    ensureTypeface();
    if (_c.isRestricted()) {
      this.typefaceLoaded = true;
      applyTypeface(_t, this.typeface);
      return;
    }
    try {
      TypedValue typedValue = new TypedValue();
      final FontResources.FontCallback callback = new FontResources.FontCallback() {

        @Override
        public void onFontRetrieved(Typeface typeface) {
          // Caches the delivered font styled with textStyle, applies it to this paint, marks
          // loading done and passes the font on to the caller's callback.
          TextStyle.this.typeface = Typeface.create(typeface, TextStyle.this.textStyle);
          TextStyle.this.applyTypeface(_t, typeface);
          TextStyle.this.typefaceLoaded = true;
          _h.onFontRetrieved(typeface);
        }

        @Override
        public void onFontRetrievalFailed(int i) {
          // On failure the fallback is kept and marked as loaded, so no retry happens, and the
          // failure code is forwarded.
          TextStyle.this.ensureTypeface();
          TextStyle.this.typefaceLoaded = true;
          _h.onFontRetrievalFailed(i);
        }
      };
      ArgumentChecks.checkNotNull(callback);
      if (_c.isRestricted()) {
        callback.callbackFailAsync(-4, null);
      } else {
        FontResources.loadFont(_c, fontId, typedValue, 0, callback, false);
      }
    } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
    } catch (Exception e) {
      Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
    }
  }

  final void ensureTypeface() {
    if (this.typeface == null && this.fontFamily != null) {
      this.typeface = Typeface.create(this.fontFamily, this.textStyle);
    }
    if (this.typeface == null) {
      // A family name, when present, is tried first; otherwise index 1 (the unset default) gives
      // sans serif, 2 serif, 3 monospace and any other value the default face, which then gets
      // textStyle applied.
      if (this.typefaceIndex == 1) {
        this.typeface = Typeface.SANS_SERIF;
      } else if (this.typefaceIndex == 2) {
        this.typeface = Typeface.SERIF;
      } else if (this.typefaceIndex != 3) {
        this.typeface = Typeface.DEFAULT;
      } else {
        this.typeface = Typeface.MONOSPACE;
      }
      if (this.typeface != null) {
        this.typeface = Typeface.create(this.typeface, this.textStyle);
      }
    }
  }

  public final void applyToPaint(Context _c, TextPaint _p, FontResources.FontCallback _h) {
    applyFont(_c, _p, _h);
    int shadow = 0;
    // With no text color set, it falls back to opaque black.
    _p.setColor(textColor != null ? textColor.getColorForState(_p.drawableState, textColor.getDefaultColor()) : Color.BLACK);
    if (shadowColor != null) {
      shadow = shadowColor.getColorForState(_p.drawableState, shadowColor.getDefaultColor());
    }
    // Without a shadow color the shadow color stays 0, fully transparent, so the radius and
    // offsets draw nothing visible.
    _p.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadow);
  }

  public final void applyTypeface(TextPaint _t, Typeface _x) {
    _t.setTypeface(_x);
    // Styles the typeface cannot supply are faked: with textStyle BOLD_ITALIC (3) and a BOLD (1)
    // typeface, ~1 & 3 = 2, so only italic is faked by a -0.25 skew and fake bold stays off.
    int fakeStyle = (~_x.getStyle()) & this.textStyle;
    _t.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
    _t.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
    _t.setTextSize(this.textSize);
  }

  public final void applyFont(Context _c, TextPaint _t, FontResources.FontCallback _h) {
    if (FontLoadingConfig.loadSynchronously) {
      applyTypeface(_t, loadTypeface(_c));
      return;
    }
    loadFontAsync(_c, _t, _h);
    // If the async load has not completed yet, the fallback from ensureTypeface is applied now,
    // and the callback applies the loaded font later.
    if (!this.typefaceLoaded) {
      applyTypeface(_t, this.typeface);
    }
  }
}
