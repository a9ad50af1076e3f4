/*
 * Robolectric checks of the end of a level: the stars a move count earns, which result is saved,
 * whether a next level is offered and how back leaves the game. Board setup, record lookup, idling
 * and cleanup come from GamePlayTest's static helpers, with reset before each test and closeAll
 * after it.
 */
package app.game.play;

import static app.game.play.GamePlayTest.closeAll;
import static app.game.play.GamePlayTest.idle;
import static app.game.play.GamePlayTest.level;
import static app.game.play.GamePlayTest.open;
import static app.game.play.GamePlayTest.record;
import static app.game.play.GamePlayTest.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.ui.GameActionRunner;

import data.SavedGameRecord;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;
import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The finish rules: stars, what is saved, when a next level is offered. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** Finishes the level with this many moves, as the board does when solved; returns the stars shown. */
    static int finish(GameActivity activity, int moves) {
        // Moves are set first, since the finish reads them to pick both the stars shown and the
        // result that is saved.
        activity.setMoves(moves);
        new GameActionRunner(activity, 4).invoke();
        idle(3000);
        View[] stars = {activity.binding.rewardStar1, activity.binding.rewardStar2, activity.binding.rewardStar3};
        int shown = 0;
        for (View star : stars) {
            // Only a star resting at a vertical offset of exactly zero counts as shown; one still
            // displaced is not counted.
            shown += star.getTranslationY() == 0f ? 1 : 0;
        }
        return shown;
    }

    static void assertSaved(String objectId, int moves, int stars) {
        SavedGameRecord saved = record(objectId);
        assertEquals(moves, saved.moves);
        assertEquals(stars, saved.stars);
    }

    @Test
    public void starsFollowMovesAndOnlyBetterResultsAreSaved() {
        JsonGame game = level("square", 15);
        int min = game.getMinMoves();
        GameActivity activity = open(game);

        // Zero moves must not finish the level: the result panel stays invisible and no row is
        // stored.
        activity.setMoves(0);
        new GameActionRunner(activity, 4).invoke();
        assertEquals("no finish without a move", View.INVISIBLE, activity.binding.resultPanel.getVisibility());
        assertNull(record("square_15"));

        // Against the minimum m, more than 3m moves earn no star, 3m down to 2m+1 earn one, 2m
        // earns two and m earns three; with m of 5, 16 gives none, 15 and 11 give one, 10 gives
        // two and 5 gives three.
        assertEquals(0, finish(activity, 3 * min + 1));
        assertSaved("square_15", 3 * min + 1, 0);
        assertEquals(1, finish(activity, 3 * min));
        assertSaved("square_15", 3 * min, 1);
        assertEquals(1, finish(activity, 2 * min + 1));
        assertSaved("square_15", 2 * min + 1, 1);
        assertEquals(2, finish(activity, 2 * min));
        assertSaved("square_15", 2 * min, 2);
        // More moves and fewer stars than stored: the better result stays
        assertEquals(1, finish(activity, 3 * min));
        assertSaved("square_15", 2 * min, 2);
        assertEquals(3, finish(activity, min));
        assertSaved("square_15", min, 3);
        // The game object itself also ends up with the best star count, not only the stored row.
        assertEquals(3, game.getStars());
    }

    @Test
    public void noNextLevelButtonAfterTheLastSquareLevel() {
        // Level 88 is the last square level, so the next button is gone, not merely invisible.
        GameActivity activity = open(level("square", 88));
        finish(activity, 1);
        assertEquals(View.GONE, activity.binding.nextButton.getVisibility());
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() {
        GameActivity activity = open(level("square", 5));
        // A first press 2.5 s ago is too old to count
        activity.setLastBackPressTime(System.currentTimeMillis() - 2500);
        // The stale press only arms the exit; the second, immediate press finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
