/*
 * Robolectric checks of LevelCatalog: parceling and equality of JsonGame, the next-level chain
 * within each board, first-unsolved and star totals, and how saved progress reaches loaded levels.
 * The catalog keeps its level list, cached games and database in static fields, so every test
 * starts and ends by nulling them through forget, closing an open database first, and each test
 * loads levels and opens the database afresh.
 */
package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Parcel;

import app.levels.LevelCatalog;

import data.SavedGameRecord;

import java.util.Arrays;
import java.util.List;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelCatalogTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        forget();
    }

    @After
    public void tearDown() {
        if (LevelCatalog.database != null) {
            LevelCatalog.database.close();
        }
        forget();
    }

    /**
     * Without this, lists and the database from one test would be reused by the next.
     */
    private static void forget() {
        LevelCatalog.levels = null;
        LevelCatalog.cachedGames = null;
        LevelCatalog.database = null;
    }

    private static JsonGame game(String id, int stars, int moves, int level) {
        // Arguments follow the toString order: id, start and win positions, type, startedSide,
        // minMoves, width, height, then stars, moves and level number.
        return new JsonGame(id, "1,2", "2,1", "square", 3, 4, 5, 6, stars, moves, level);
    }

    private static SavedGameRecord record(String id, int moves, int stars) {
        SavedGameRecord record = new SavedGameRecord();
        record.objectId = id;
        record.moves = moves;
        record.stars = stars;
        return record;
    }

    @Test
    public void jsonGameSurvivesParcelAndComparesAllFields() {
        JsonGame game = game("sq_7", 2, 9, 7);
        Parcel parcel = Parcel.obtain();
        game.writeToParcel(parcel, 0);
        // The parcel must be rewound after writing, or the read would start past the written data.
        parcel.setDataPosition(0);
        JsonGame copy = (JsonGame) JsonGame.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(game, copy);
        assertEquals(game.hashCode(), copy.hashCode());
        assertEquals("JsonGame(objectId=sq_7, startedPosition=1,2, winPosition=2,1, type=square, startedSide=3,"
                + " minMoves=4, width=5, height=6, stars=2, moves=9, levelNumber=7)", copy.toString());
        // Changing only the stars breaks both equality and the hash, so stars take part in each.
        copy.setStars(3);
        assertNotEquals(game, copy);
        assertNotEquals(game.hashCode(), copy.hashCode());
    }

    @Test
    public void nextGameStopsAtEndOfSquareHexAndChild() {
        List all = LevelCatalog.loadLevels(app);
        List children = LevelCatalog.getGamesForBoard(app, "child");
        assertEquals(200, children.size());

        // In the loaded list, indices 0 to 87 hold the 88 square levels, so 87 has no next while
        // 88 leads on to 89; the last entry and the last of the 200 child levels also end their
        // chains.
        assertSame(all.get(87), LevelCatalog.findNextGame(app, (JsonGame) all.get(86)));
        assertNull(LevelCatalog.findNextGame(app, (JsonGame) all.get(87)));
        assertSame(all.get(89), LevelCatalog.findNextGame(app, (JsonGame) all.get(88)));
        assertNull(LevelCatalog.findNextGame(app, (JsonGame) all.get(all.size() - 1)));
        assertSame(children.get(199), LevelCatalog.findNextGame(app, (JsonGame) children.get(198)));
        assertNull(LevelCatalog.findNextGame(app, (JsonGame) children.get(199)));
    }

    @Test
    public void firstUnsolvedAndTotalStars() {
        List games = Arrays.asList(game("a", 3, 4, 5), game("b", 1, 12, 6), game("c", 0, 0, 7), game("d", 2, 8, 8));
        // Level 7 is the first game with zero stars, and the stars add 3, 1, 0 and 2 to 6; with no
        // unsolved game in the list the result is 3.
        assertEquals(7, LevelCatalog.findFirstUnsolved(games));
        assertEquals(6, LevelCatalog.getTotalStars(games));
        assertEquals(3, LevelCatalog.findFirstUnsolved(games.subList(0, 2)));
    }

    @Test
    public void progressIsAppliedToLoadedAndChildLevels() {
        List hex = LevelCatalog.getGamesForBoard(app, "hex");
        JsonGame first = (JsonGame) hex.get(0);
        assertEquals(1, first.getLevelNumber());
        LevelCatalog.applyProgress(app, record(first.getObjectId(), 6, 2));
        // Child ids are one-based, so child_5 lands on index 4 of the child board.
        LevelCatalog.applyProgress(app, record("child_5", 11, 1));

        assertEquals(2, first.getStars());
        assertEquals(6, first.getMoves());
        JsonGame child = (JsonGame) LevelCatalog.getGamesForBoard(app, "child").get(4);
        assertEquals(1, child.getStars());
        assertEquals(11, child.getMoves());
    }

    @Test
    public void savedRowsAreMergedWhenLevelsLoadAgain() {
        List square = LevelCatalog.getGamesForBoard(app, "square");
        String id = ((JsonGame) square.get(10)).getObjectId();
        LevelCatalog.database.dao().insertAdapter.insert(record(id, 20, 1));
        LevelCatalog.database.dao().insertAdapter.insert(record("child_3", 8, 2));
        // The update replaces the inserted row, so 14 moves and 2 stars must win over 20 and 1.
        LevelCatalog.database.dao().updateAdapter.handle(record(id, 14, 2));
        LevelCatalog.database.close();
        // Closing and forgetting force the next lookup to reload the levels and read the rows back
        // from the database.
        forget();

        JsonGame level = (JsonGame) LevelCatalog.getGamesForBoard(app, "square").get(10);
        assertEquals(11, level.getLevelNumber());
        assertEquals(2, level.getStars());
        assertEquals(14, level.getMoves());
        JsonGame child = (JsonGame) LevelCatalog.getGamesForBoard(app, "child").get(2);
        assertEquals(2, child.getStars());
        assertEquals(8, child.getMoves());
    }
}
