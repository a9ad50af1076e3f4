/*
 * Plays GameActivity end to end under Robolectric. Each test picks a level from
 * LevelCatalog.getGamesForBoard, starts the activity with it as the game_params extra, and lays
 * out and draws the board so cells have positions. It then plays through touch drags and checks
 * the moves text, the result panel, stars saved in the Room database, dialogs, ads and
 * preferences. LevelCatalog and RewardedAdState keep static state that outlives an activity, so
 * setUp clears it and tearDown destroys every tracked activity and closes the database; activities
 * must be opened through start or open to be tracked.
 */
package app.game.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.ads.RewardedAdState;
import app.geometry.Square;
import app.levels.LevelCatalog;
import app.puzzle.view.PuzzleBoardView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import data.SavedGameRecord;

import databinding.GameBinding;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.pelvevo.lasers.logic.puzzle.R;
import net.pelvevo.lasers.logic.puzzle.model.JsonGame;
import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameHexView;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameSquareView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game screen, played through GameActivity with levels from levels.json. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    /**
     * Every controller started by start, so tearDown can take each one through pause, stop and
     * destroy.
     */
    static final List<ActivityController<GameActivity>> opened = new ArrayList<>();
    static Application app;

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    static void reset() {
        app = RuntimeEnvironment.getApplication();
        // Each cached static is cleared so the next activity reloads levels, preferences and the
        // database rather than reusing the previous test's values.
        LevelCatalog.levels = null;
        LevelCatalog.cachedGames = null;
        LevelCatalog.database = null;
        LevelCatalog.isAdsRemoved = null;
        LevelCatalog.isFirstRunningTime = null;
        LevelCatalog.isAdsOfferShowed = null;
        LevelCatalog.isRateUsShowed2 = null;
        LevelCatalog.adsOfferCount = null;
        // No loaded or loading rewarded ad carries over from another test.
        RewardedAdState.rewardedAd = null;
        RewardedAdState.isLoading = false;
    }

    static void closeAll() {
        for (ActivityController<GameActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        // The database is closed after the activities are destroyed; this dereferences
        // LevelCatalog.database, so every test must open at least one activity.
        LevelCatalog.database.close();
    }

    static JsonGame level(String type, int number) {
        // Level numbers are one-based, so level 1 is list index 0.
        return (JsonGame) LevelCatalog.getGamesForBoard(app, type).get(number - 1);
    }

    static ActivityController<GameActivity> start(JsonGame game) {
        Intent intent = new Intent(app, GameActivity.class).putExtra("game_params", game);
        // setup takes the activity through create, start and resume, so its views and board exist
        // on return.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        opened.add(controller);
        return controller;
    }

    static GameActivity open(JsonGame game) {
        return start(game).get();
    }

    static void idle(long millis) {
        // Advances the main looper's clock, so delayed posts and animations up to that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lays the screen out and draws the board once, which places its cells. */
    static PuzzleBoardView board(GameActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // Exact specs force a 1080 by 1920 layout; without it the board has zero size and no cell
        // positions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        PuzzleBoardView view = activity.getGameView();
        // The bitmap matches the board's size, so drawing sees the dimensions it was laid out
        // with.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view;
    }

    static void drag(PuzzleBoardView view, int from, int to) {
        // pointAt gives a point 24 dp left of the cell's centre
        float shift = view.getResources().getDisplayMetrics().xdpi / 160f * 24;
        PointF a = view.pointAt(from);
        PointF b = view.pointAt(to);
        // Down on the source cell, a move to the target and an up there make one complete drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a.x + shift, a.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, b.x + shift, b.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, b.x + shift, b.y, 0));
    }

    /** Moves pieces from the start position to the win position, one drag each; returns the drags. */
    static int solve(PuzzleBoardView view, JsonGame game, int limit) {
        // now tracks the board locally, so each drag updates it and later searches see the pieces
        // where they have moved.
        char[] now = game.getStartedPosition().toCharArray();
        String win = game.getWinPosition();
        int drags = 0;
        for (int i = 0; i < now.length && drags < limit; i++) {
            // Cells at or above 'f' that are not yet in their win place are moved; each one needs
            // an 'a' cell whose win character is that piece.
            for (int j = 0; now[i] >= 'f' && now[i] != win.charAt(i) && j < now.length; j++) {
                if (now[j] == 'a' && win.charAt(j) == now[i]) {
                    drag(view, i, j);
                    now[j] = now[i];
                    now[i] = 'a';
                    drags++;
                    // Setting i to -1 restarts the scan at cell 0 after the loop's increment.
                    // Example: start "ga", win "ag": cell 0 holds g, cell 1 is a with win g, so
                    // one drag 0 to 1 gives "ag" and the next scan finds nothing to move.
                    i = -1;
                    break;
                }
            }
        }
        // A piece with no free cell among its win places is left where it is, so the count can
        // fall short of a full solution.
        return drags;
    }

    static SavedGameRecord record(String objectId) {
        // A linear search over every saved row; null means the level was never saved.
        for (SavedGameRecord record : (List<SavedGameRecord>) LevelCatalog.database.dao().getAll()) {
            if (record.objectId.equals(objectId)) {
                return record;
            }
        }
        return null;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void squareLevelIsPlayedSavedAndLeadsToTheNextLevel() {
        JsonGame first = level("square", 1);
        GameActivity activity = open(first);
        GameBinding binding = activity.binding;
        // A square level shows the square board and hides the hex one.
        assertEquals(View.VISIBLE, binding.gameSquareView.getVisibility());
        assertEquals(View.GONE, binding.gameHexView.getVisibility());
        assertEquals("Level 1", text(binding.levelText));
        assertEquals("0", text(binding.movesText));
        assertEquals(View.INVISIBLE, binding.resultPanel.getVisibility());

        PuzzleBoardView board = board(activity);
        // Dragging cell 4 to cell 7 solves level 1 in one move.
        drag(board, 4, 7);
        assertEquals("1", text(binding.movesText));
        assertEquals(first.getWinPosition(), board.getState());
        assertEquals(View.VISIBLE, binding.resultPanel.getVisibility());
        assertEquals(View.VISIBLE, binding.nextButton.getVisibility());
        // The hint is disabled once the level is solved.
        assertFalse(binding.hintButton.isEnabled());
        // Three seconds let the result panel finish scaling up and the third star settle at rest.
        idle(3000);
        assertEquals(1f, binding.resultPanel.getScaleX(), 0.01f);
        assertEquals(0f, binding.rewardStar3.getTranslationY(), 0.01f);
        // One move on this level saves 3 stars and a move count of 1.
        assertEquals(3, record("square_01").stars);
        assertEquals(1, record("square_01").moves);
        assertEquals("the map's level shows the stars", 3, first.getStars());

        // Next finishes this screen and starts square_02 with the same extra key.
        binding.nextButton.performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("square_02", ((JsonGame) next.getParcelableExtra("game_params")).getObjectId());
    }

    @Test
    public void hexLevelIsPlayed() {
        JsonGame hex = level("hex", 1);
        GameActivity activity = open(hex);
        assertEquals(View.GONE, activity.binding.gameSquareView.getVisibility());
        PuzzleBoardView board = board(activity);
        assertSame(activity.binding.gameHexView, board);
        // This hex level takes one drag from start to win.
        assertEquals(1, solve(board, hex, 99));
        assertEquals(hex.getWinPosition(), board.getState());
        assertEquals("1", text(activity.binding.movesText));
        assertEquals(View.VISIBLE, activity.binding.resultPanel.getVisibility());
        assertEquals(3, record("hex_01").stars);
        // A size change lays the board out anew and keeps the solved arrangement.
        board.draw(new Canvas(Bitmap.createBitmap(board.getWidth() + 100, board.getHeight() + 100, Bitmap.Config.ARGB_8888)));
        assertEquals(hex.getWinPosition(), board.getState());
        // The solved board stays unplayable after the new layout.
        assertFalse(((GameHexView) board).playable);
    }

    @Test
    public void childLevelIsGeneratedAndPlayed() {
        GameActivity activity = open(level("child", 3));
        JsonGame game = activity.jsonGame;
        // The child level is generated at 5 by 7, so both positions hold 35 cells and differ from
        // each other.
        assertEquals(5, game.getWidth());
        assertEquals(7, game.getHeight());
        assertEquals(35, game.getStartedPosition().length());
        assertNotEquals(game.getStartedPosition(), game.getWinPosition());
        PuzzleBoardView board = board(activity);
        int drags = solve(board, game, 99);
        assertEquals(game.getWinPosition(), board.getState());
        // The moves text counts exactly the drags that solve made.
        assertEquals(String.valueOf(drags), text(activity.binding.movesText));
        assertEquals(View.VISIBLE, activity.binding.resultPanel.getVisibility());
        assertEquals("child levels always give three stars", 3, record("child_3").stars);
    }

    @Test
    public void restartRotationAndBack() {
        JsonGame game = level("square", 15);
        ActivityController<GameActivity> controller = start(game);
        GameActivity activity = controller.get();
        PuzzleBoardView board = board(activity);
        // A limit of 1 makes a single move, leaving the level unsolved.
        assertEquals(1, solve(board, game, 1));
        String afterOneMove = board.getState();

        // Rotation keeps the board and the moves
        activity = controller.recreate().get();
        // recreate builds a new activity, which must restore the move count and the board.
        assertEquals("1", text(activity.binding.movesText));
        board = board(activity);
        assertEquals(afterOneMove, board.getState());

        // The first back press only warns
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.game_tap_back), ShadowToast.getTextOfLatestToast());

        // Restart mid-game, then play the level through
        activity.binding.restartButton.performClick();
        assertEquals("0", text(activity.binding.movesText));
        // Rotation after the restart brings back the start position, not the moved piece
        activity = controller.recreate().get();
        board = board(activity);
        StringBuilder shown = new StringBuilder();
        // The cells' types are read directly, so the check doesn't depend on getState.
        for (Square cell : ((GameSquareView) board).squares) {
            shown.append(cell.type);
        }
        assertEquals(game.getStartedPosition(), shown.toString());
        // Solving from the start position takes exactly the level's minimum moves.
        assertEquals(game.getMinMoves(), solve(board, game, 99));
        assertEquals(game.getWinPosition(), board.getState());
        assertEquals(View.VISIBLE, activity.binding.resultPanel.getVisibility());
        idle(3000);

        // Restart after the finish: overlays gone, hint button back, the level plays again
        activity.binding.restartButton.performClick();
        // Restarting after a finish hides the result panel and the dim overlay again.
        assertEquals(View.GONE, activity.binding.resultPanel.getVisibility());
        assertEquals(View.GONE, activity.binding.dimOverlay.getVisibility());
        assertEquals("0", text(activity.binding.movesText));
        assertTrue(activity.binding.hintButton.isEnabled());
        // Eight pieces dropped where they lay, then the solution: no star, none of the earlier three
        board = board(activity);
        for (int i = 0; i < 8; i++) {
            // Each drag from cell 2 back onto cell 2 still counts as a move.
            drag(board, 2, 2);
        }
        solve(board, game, 99);
        assertEquals(View.VISIBLE, activity.binding.resultPanel.getVisibility());
        idle(3000);
        // The 8 in-place drops plus the 3 solving drags, the minimum found above, make 11.
        assertEquals("11", text(activity.binding.movesText));
        for (View star : List.of(activity.binding.rewardStar1, activity.binding.rewardStar2, activity.binding.rewardStar3)) {
            // At 11 moves no star settles at rest, so each keeps a nonzero offset.
            assertNotEquals(0f, star.getTranslationY(), 0.01f);
        }

        // With the result panel up, one press leaves
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hintShowsFreeAfterTheAdOrNotAtAll() {
        // Ads removed: the hint shows at once and hides again
        LevelCatalog.isAdsRemoved = true;
        GameActivity activity = open(level("square", 2));
        activity.binding.hintButton.performClick();
        assertEquals(View.VISIBLE, activity.getHintView().getVisibility());
        assertFalse(activity.binding.hintButton.isEnabled());
        // After three seconds the hint is hidden and the button works again.
        idle(3000);
        assertEquals(View.GONE, activity.getHintView().getVisibility());
        assertTrue(activity.binding.hintButton.isEnabled());

        // A loaded ad is offered; watching it shows the hint
        LevelCatalog.isAdsRemoved = false;
        // A non-null ad counts as loaded, so the offer dialog appears instead of the no-video one.
        RewardedAdState.rewardedAd = new RewardedAd();
        activity.binding.hintButton.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.game_hint_offer), text(offer.findViewById(R.id.title)));
        offer.findViewById(R.id.confirmButton).performClick();
        GameSquareView hint = (GameSquareView) activity.getHintView();
        // Clearing the hint's game lets the next assertion show the hint was given the activity's
        // game again after the ad.
        hint.game = null;
        idle(3000);
        assertTrue("the solution was shown", hint.showSolution);
        assertSame(activity.jsonGame, hint.game);
        assertEquals(View.GONE, hint.getVisibility());
        assertTrue(activity.binding.hintButton.isEnabled());
        // After the hint the main board draws again.
        assertFalse(activity.getGameView().getBlockDraw());
        // Each watched ad adds one to the stored offer count.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("adsOfferCount", 0));

        // No ad: the "no video" dialog
        RewardedAdState.rewardedAd = null;
        // No ad with a load in progress brings up the no-video dialog, and the hint stays hidden.
        RewardedAdState.isLoading = true;
        activity.binding.hintButton.performClick();
        Dialog none = ShadowDialog.getLatestDialog();
        assertNotEquals(offer, none);
        assertEquals(app.getString(R.string.game_no_video), text(none.findViewById(R.id.title)));
        assertEquals(View.GONE, activity.getHintView().getVisibility());
    }

    @Test
    public void tutorialPointerSlidesOnTheFirstLevelOnly() {
        GameActivity activity = open(level("square", 1));
        PuzzleBoardView board = board(activity);
        View pointer = activity.binding.hintPointer;
        assertEquals(View.GONE, pointer.getVisibility());
        // Ten seconds cover the whole pointer animation.
        idle(10000);
        // The hand ended on the solution cell and is hidden again
        assertEquals(board.pointAt(7).x, pointer.getTranslationX(), 0.01f);
        assertEquals(board.pointAt(7).y, pointer.getTranslationY(), 0.01f);
        assertEquals(View.GONE, pointer.getVisibility());

        GameActivity second = open(level("square", 2));
        board(second);
        idle(10000);
        // On level 2 the pointer never moves.
        assertEquals(0f, second.binding.hintPointer.getTranslationX(), 0.01f);
    }

    @Test
    public void purchaseInTheGameHidesTheBannerAndFreesHints() throws Exception {
        GameActivity activity = open(level("square", 3));
        assertEquals(View.VISIBLE, activity.binding.adContainer.getVisibility());
        // Response code 0 with an acknowledged remove_ads purchase in state 1 is taken as a
        // completed purchase.
        activity.billing.onPurchasesUpdated(new BillingResult(0), List.of(new Purchase(
                "{\"productIds\":[\"remove_ads\"],\"purchaseState\":1,\"acknowledged\":true}")));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAdsRemoved", false));
        // The open screen hides its banner as INVISIBLE; a screen opened later leaves it GONE.
        assertEquals(View.INVISIBLE, activity.binding.adContainer.getVisibility());
        activity.binding.hintButton.performClick();
        // With ads removed the hint opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, activity.getHintView().getVisibility());

        assertEquals(View.GONE, open(level("square", 4)).binding.adContainer.getVisibility());
    }

    @Test
    @Config(qualifiers = "w411dp-h823dp-xxhdpi")
    public void bannerOfferReviewAndFirstRun() {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        GameActivity first = open(level("square", 19));
        // Opening any level stores that the first run has passed.
        assertFalse(prefs.getBoolean("isFirstRunningTime", true));
        // A 411 x 823 dp screen gets a 411 x 64 dp banner
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(64 * density), first.binding.adContainer.getLayoutParams().height);
        assertTrue(first.binding.adContainer.getChildAt(0) instanceof AdView);
        assertNull("no review below level 20", first.getReviewManager());
        assertNull(ShadowDialog.getLatestDialog());

        // Level 20 asks for a review; the Play Store is absent, so the request fails
        GameActivity review = open(level("square", 20));
        assertNotNull(review.getReviewManager());
        // No review helper is kept and the rate flag stays false, because the review request
        // failed.
        assertNull(review.reviewHelper);
        assertFalse(prefs.getBoolean("isRateUsShowed2", false));

        // From level 24, after four rewarded ads, the remove-ads offer shows once
        prefs.edit().putInt("adsOfferCount", 4).apply();
        open(level("square", 23));
        assertNull(ShadowDialog.getLatestDialog());
        open(level("square", 24));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer.findViewById(R.id.removeAdsTitle));
        assertTrue(prefs.getBoolean("isAdsOfferShowed", false));
        open(level("square", 25));
        // Level 25 adds no dialog, so the offer shows only once.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }
}
