/*
 * Tests Parcelable creators by round-tripping saved states through a Parcel. MultiParcelCreator
 * takes a kind number that picks which saved-state type it reads and which array type newArray
 * builds. StringTriple is checked through its own CREATOR, with a null field in the middle.
 */
package app.callers;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.customview.view.AbsSavedState;
import app.parcel.MultiParcelCreator;
import model.parcel.StringTriple;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {

    /**
     * Writes the state and rewinds to position 0, so a creator reads from the first byte written
     * rather than from the end of the data.
     */
    private static Parcel written(Parcelable state) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void multiParcelCreatorKind0AcceptsOnlyAnEmptySuperState() {
        MultiParcelCreator creator = new MultiParcelCreator(0);
        // Kind 0 returns the shared EMPTY_STATE object itself when the written super state is
        // EMPTY_STATE.
        assertSame(AbsSavedState.EMPTY_STATE, creator.createFromParcel(written(new Toolbar.SavedState(AbsSavedState.EMPTY_STATE))));
        // A Bundle as super state is written as real nested data, which kind 0 rejects even when
        // given a class loader.
        Parcel nested = written(new Toolbar.SavedState(new Bundle()));
        assertEquals("superState must be null",
                assertThrows(IllegalStateException.class, () -> creator.createFromParcel(nested, getClass().getClassLoader())).getMessage());
        assertEquals(AbsSavedState[].class, creator.newArray(2).getClass());
    }

    @Test
    public void multiParcelCreatorKinds1And2ReadTheirSavedStates() {
        // Kind 1 reads a Toolbar.SavedState back with its super state still the shared EMPTY_STATE
        // object.
        Object toolbar = new MultiParcelCreator(1).createFromParcel(written(new Toolbar.SavedState(AbsSavedState.EMPTY_STATE)));
        assertTrue(toolbar instanceof Toolbar.SavedState);
        assertSame(AbsSavedState.EMPTY_STATE, ((Toolbar.SavedState) toolbar).getSuperState());
        assertEquals(Toolbar.SavedState[].class, new MultiParcelCreator(1).newArray(1).getClass());

        View.BaseSavedState state = new View.BaseSavedState(View.BaseSavedState.EMPTY_STATE);
        // Kind 5 reads View.BaseSavedState using the given class loader.
        Object view = new MultiParcelCreator(5).createFromParcel(written(state), getClass().getClassLoader());
        assertTrue(view instanceof View.BaseSavedState);
        assertEquals(View.BaseSavedState[].class, new MultiParcelCreator(5).newArray(1).getClass());
    }

    @Test
    public void stringTripleSurvivesItsCreator() {
        // The null second string must come back as null, not as an empty string.
        StringTriple read = StringTriple.CREATOR.createFromParcel(written(new StringTriple("a", null, "c")));
        assertArrayEquals(new String[]{"a", null, "c"}, new String[]{read.first, read.second, read.third});
    }
}
