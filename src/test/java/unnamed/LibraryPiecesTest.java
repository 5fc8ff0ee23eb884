/*
 * Robolectric tests run in native graphics mode, so Paint and Typeface hold real values, for two
 * pieces: TextStyle, which applies a text appearance to a TextPaint, and GenericType, which
 * captures a type argument. The static field strings exists only so that its declared type,
 * List<String>, can be read by reflection and compared with a captured one.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    static List<String> strings;

    @Test
    public void textStyleAppliesAppearanceToPaint() {
        Context c = RuntimeEnvironment.getApplication();
        TextPaint paint = new TextPaint();
        // Both font callbacks are empty; the assertions read the paint right after applyToPaint
        // returns.
        new TextStyle(c, android.R.style.TextAppearance_WindowTitle).applyToPaint(c, paint,
                new FontResources.FontCallback() {
                    public void onFontRetrieved(Typeface t) {}
                    public void onFontRetrievalFailed(int r) {}
                });
        // The WindowTitle appearance must give a size of 14, white text and a bold typeface.
        // isFakeBoldText being false shows that the bold comes from the typeface rather than being
        // faked.
        assertEquals(14f, paint.getTextSize(), 0f);
        assertEquals(Color.WHITE, paint.getColor());
        assertEquals(Typeface.BOLD, paint.getTypeface().getStyle());
        assertFalse(paint.isFakeBoldText());
    }

    /** An appearance with a monospace typeface and no font family draws in monospace. */
    @Test
    public void typefaceIndexAppliesWithoutFontFamily() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        TextStyle style = new TextStyle(c, android.R.style.TextAppearance_WindowTitle);
        // no framework style sets android:typeface, so the index read from one is set here
        java.lang.reflect.Field index = TextStyle.class.getField("typefaceIndex");
        index.setAccessible(true);
        // With typefaceIndex set to 3, applyToPaint must produce the exact instance that
        // Typeface.create returns for monospace combined with the appearance's bold style, as
        // assertSame checks.
        index.setInt(style, 3);
        TextPaint paint = new TextPaint();
        style.applyToPaint(c, paint, new FontResources.FontCallback() {
            public void onFontRetrieved(Typeface t) {}
            public void onFontRetrievalFailed(int r) {}
        });
        assertSame(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD), paint.getTypeface());
    }

    @Test
    public void genericTypeCapturesAndCompares() throws Exception {
        // The trailing {} makes an anonymous subclass whose declared supertype keeps List<String>
        // at run time, with List as the raw type.
        GenericType<List<String>> t = new GenericType<List<String>>() {};
        assertEquals(List.class, t.rawType);
        // A GenericType built by ofType from the reflected field type must equal the captured one,
        // while a different type argument must not.
        assertEquals(GenericType.ofType(getClass().getDeclaredField("strings").getGenericType()), t);
        assertNotEquals(new GenericType<List<Integer>>() {}, t);
        // An anonymous subclass of the raw GenericType has no type argument to capture, so its
        // construction must throw with this message.
        assertEquals("Missing type parameter.",
                assertThrows(RuntimeException.class, () -> new GenericType() {}).getMessage());
    }
}
