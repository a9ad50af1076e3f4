/*
 * Robolectric check of the square level map: its title, a stars total over the board's maximum,
 * and a grid where solved levels are unlocked, the first unsolved one is highlighted and later
 * ones are locked. Progress goes straight into LevelCatalog's in-memory games through solve; the
 * activity is then built and its main looper idled so the grid is laid out before its views are
 * read. A pause and resume shows the map picking up progress made while it was away.
 */
package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.levels.LevelCatalog;

import data.SavedGameRecord;

import java.util.List;

import net.pelvevo.lasers.logic.puzzle.R;
import net.pelvevo.lasers.logic.puzzle.model.JsonGame;
import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity;
import net.pelvevo.lasers.logic.puzzle.ui.activity.MapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The catalog's static caches are cleared so the map loads a fresh level list.
        LevelCatalog.levels = null;
        LevelCatalog.cachedGames = null;
        LevelCatalog.database = null;
    }

    @After
    public void tearDown() {
        if (LevelCatalog.database != null) {
            LevelCatalog.database.close();
        }
        LevelCatalog.database = null;
    }

    /**
     * Records progress as a finished level would, through applyProgress, so the map sees it
     * without a game being played.
     */
    static void solve(Application app, JsonGame game, int moves, int stars) {
        SavedGameRecord record = new SavedGameRecord();
        record.objectId = game.getObjectId();
        record.moves = moves;
        record.stars = stars;
        LevelCatalog.applyProgress(app, record);
    }

    private static View item(RecyclerView grid, int position) {
        // Needs the grid laid out first: a position with no bound view holder gives null here.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(View item) {
        // Gives the drawable resource the background was created from, so item states compare as
        // resource ids.
        return shadowOf(item.getBackground()).getCreatedFromResId();
    }

    @Test
    public void squareMapShowsProgressLocksLaterLevelsAndOpensOpenOnes() {
        List games = LevelCatalog.getGamesForBoard(app, "square");
        solve(app, (JsonGame) games.get(0), 4, 3);
        solve(app, (JsonGame) games.get(1), 9, 2);

        Intent intent = new Intent(app, MapActivity.class).putExtra("map_type", "square");
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MapActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);

        assertEquals("Square levels", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Two solved levels give 3 + 2 = 5 stars, out of 88 levels times 3 = 264.
        assertEquals("5/264", ((TextView) activity.findViewById(R.id.stars)).getText().toString());
        assertEquals(88, grid.getAdapter().getItemCount());
        assertEquals(R.drawable.level_unlocked, background(item(grid, 0)));
        assertEquals(R.drawable.level_highlighted, background(item(grid, 2)));
        assertEquals(R.drawable.level_locked, background(item(grid, 3)));
        // The label is one-based: index 3 shows 4.
        assertEquals("4", ((TextView) item(grid, 3).findViewById(R.id.levelNumber)).getText().toString());

        // A locked level does nothing; the highlighted one opens with its game.
        assertFalse(item(grid, 3).performClick());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(item(grid, 2).performClick());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // The started game carries the level as a parcelable extra equal to the catalog entry.
        assertEquals(games.get(2), started.getParcelableExtra("game_params"));

        // Solving it while away moves the stars and the highlight on return.
        solve(app, (JsonGame) games.get(2), 7, 1);
        // Pausing and resuming makes the map reread progress: 6 stars now, index 2 unlocked and
        // the highlight one further on.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6/264", ((TextView) activity.findViewById(R.id.stars)).getText().toString());
        assertEquals(R.drawable.level_unlocked, background(item(grid, 2)));
        assertEquals(R.drawable.level_highlighted, background(item(grid, 3)));
        assertTrue(item(grid, 3).performClick());
    }
}
