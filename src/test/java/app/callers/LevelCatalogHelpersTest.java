/*
 * Tests the static helpers on LevelCatalog one at a time: value appending, index bounds, matching
 * a pattern inside one outer pair of parentheses, capacity growth, tooltips before and after API
 * 26, boxing Kotlin classes, the WebView factory handler and the index-to-value lookup. Each test
 * fixes inputs and compares results, so these tests spell out the edge cases each helper must
 * keep.
 */
package app.callers;

import static org.junit.Assert.*;

import android.os.Build;
import android.view.View;
import app.levels.LevelCatalog;
import kotlin.jvm.JvmClassMappingKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import tooltips.LongClickTooltip;

@RunWith(RobolectricTestRunner.class)
public class LevelCatalogHelpersTest {

    @Test
    public void appendValueUsesTransformThenTheElementsType() throws Exception {
        StringBuilder sb = new StringBuilder();
        // A non-null transform formats the value, so 5 becomes "<5>"; without one the value's own
        // type decides the text.
        LevelCatalog.appendValue(sb, 5, x -> "<" + x + ">");
        // A null value with no transform appends the four letters null.
        LevelCatalog.appendValue(sb, null, null);
        LevelCatalog.appendValue(sb, "s", null);
        // A Character is appended as the character itself, not its numeric code, so the output
        // reads "c" and not 99.
        LevelCatalog.appendValue(sb, 'c', null);
        LevelCatalog.appendValue(sb, 7L, null);
        assertEquals("<5>nullsc7", sb.toString());
    }

    @Test
    public void checkToIndexAllowsTheSizeButNotBeyond() {
        // toIndex equal to the size is allowed, as for an exclusive end index; only size plus one
        // fails, with the message quoted below.
        LevelCatalog.checkToIndex(5, 5);
        assertEquals("toIndex (6) is greater than size (5).",
                assertThrows(IndexOutOfBoundsException.class, () -> LevelCatalog.checkToIndex(6, 5)).getMessage());
    }

    @Test
    public void parenthesizedMatchNeedsOneOuterPairAroundThePattern() {
        assertTrue(LevelCatalog.isParenthesizedMatch("x", "x"));
        // Spaces between the parentheses and the pattern still match.
        assertTrue(LevelCatalog.isParenthesizedMatch("( x )", "x"));
        // Only the outermost pair is removed, so "((x))" matches "(x)".
        assertTrue(LevelCatalog.isParenthesizedMatch("((x))", "(x)"));
        assertFalse(LevelCatalog.isParenthesizedMatch("", "x"));
        assertFalse(LevelCatalog.isParenthesizedMatch("x)", "x"));
        // The first and last characters are parentheses, but they don't enclose each other, so
        // removing them and matching "a)(b" must fail.
        assertFalse(LevelCatalog.isParenthesizedMatch("(a)(b)", "a)(b"));
        assertFalse(LevelCatalog.isParenthesizedMatch("((a)", "(a"));
    }

    @Test
    public void growCapacityGrowsByHalfOrToThePowerOfTwoAndCaps() {
        // 10 needing 11 expects 16 and 10 needing 40 expects 64, in both cases the next power of
        // two at or above the need.
        assertEquals(16, LevelCatalog.growCapacity(10, 11));
        assertEquals(64, LevelCatalog.growCapacity(10, 40));
        // The next power of two above 1.6 billion is 2^31, beyond int range, so the result is
        // capped at Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, LevelCatalog.growCapacity(1_500_000_000, 1_600_000_000));
        // A negative need trips an assertion instead of returning a capacity.
        assertThrows(AssertionError.class, () -> LevelCatalog.growCapacity(10, -1));
    }

    @Test
    public void tooltipIsTheFrameworksFromApi26AndBelowShowsOnLongClickUntilEmptyTextRemovesIt() {
        View framework = new View(RuntimeEnvironment.getApplication());
        // At Robolectric's default SDK the framework tooltip API exists, so the text lands in
        // View.getTooltipText.
        LevelCatalog.setTooltip(framework, "Hint");
        assertEquals("Hint", framework.getTooltipText());
        int sdk = Build.VERSION.SDK_INT;
        // Below API 26 the framework has no tooltip text, so setTooltip falls back to
        // LongClickTooltip; SDK_INT is static and must be restored in finally so later tests see
        // the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            View view = new View(RuntimeEnvironment.getApplication());
            LevelCatalog.setTooltip(view, "Hint");
            assertNull(view.getTooltipText());
            // The long click shows the text as a toast and records this view as the anchor of the
            // active tooltip.
            assertTrue(view.performLongClick());
            assertEquals("Hint", ShadowToast.getTextOfLatestToast());
            assertSame(view, LongClickTooltip.activeTooltip.anchor);

            // Empty text clears the active tooltip and turns off long clicking on the view.
            LevelCatalog.setTooltip(view, "");
            assertNull(LongClickTooltip.activeTooltip);
            assertFalse(view.isLongClickable());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void toBoxedClassBoxesPrimitivesOnly() {
        Class[][] pairs = {{long.class, Long.class}, {void.class, Void.class}, {char.class, Character.class},
                {int.class, Integer.class}, {String.class, String.class}};
        for (Class[] pair : pairs) {
            // Primitive classes, void included, map to their wrappers; String is not primitive and
            // comes back unchanged.
            assertSame(pair[1], LevelCatalog.toBoxedClass(JvmClassMappingKt.getKotlinClass(pair[0])));
        }
    }

    @Test
    public void webViewFactoryHandlerFailsWithoutTheChromiumProvider() {
        // The Robolectric runtime has no Chromium WebView provider class, so looking it up throws
        // ClassNotFoundException.
        assertThrows(ClassNotFoundException.class, LevelCatalog::createWebViewFactoryHandler);
    }

    @Test
    public void valueForIndexIsOneBasedWithOneAsDefault() {
        assertEquals(1, LevelCatalog.valueForIndex(0));
        assertEquals(3, LevelCatalog.valueForIndex(2));
        // Index 0 gives 1 and index 2 gives 3, so values are one-based; index 3 falls outside and
        // gets the default 1.
        assertEquals(1, LevelCatalog.valueForIndex(3));
    }
}
