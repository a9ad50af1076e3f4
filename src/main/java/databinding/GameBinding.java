/*
 * Plain holder whose constructor stores every reference as passed; screens reach the views through
 * its public fields, as RewardStarsCallback does with dimOverlay and the reward stars. It holds a
 * hex and a square version of both the board and the hint board.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.pelvevo.lasers.logic.puzzle.ui.view.GameHexView;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameSquareView;

/**
 * The game screen's views (layout activity_game), in constructor order, named by their role.
 */
public final class GameBinding {
    public final FrameLayout adContainer;
    /** The three empty star places of the result panel. */
    public final ImageView starSlot1;
    public final ImageView starSlot2;
    public final ImageView starSlot3;
    /** The row holding the star places and the earned stars. */
    public final FrameLayout starsRow;
    /**
     * Board views for the hexagon and square grids; CellUpdateListener redraws their overlayLayer
     * as cell light levels change.
     */
    public final GameHexView gameHexView;
    public final GameSquareView gameSquareView;
    /** The tutorial hand. */
    public final ImageView hintPointer;
    public final GameHexView hintHexView;
    public final GameSquareView hintSquareView;
    /** Darkens the board behind the result panel. */
    public final View dimOverlay;
    public final RelativeLayout resultPanel;
    public final TextView movesText;
    public final TextView nextButton;
    public final FrameLayout controls;
    public final ImageView restartButton;
    public final LinearLayout root;
    /** The earned stars that fly into the star places. */
    public final ImageView rewardStar1;
    public final ImageView rewardStar2;
    public final ImageView rewardStar3;
    public final TextView levelText;
    public final ImageView hintButton;

    /**
     * Most parameters share a type, so swapping two ImageViews or FrameLayouts still compiles and
     * silently rewires the fields; callers must keep this exact order.
     */
    public GameBinding(FrameLayout adContainer, ImageView starSlot1, ImageView starSlot2, ImageView starSlot3,
            FrameLayout starsRow, GameHexView gameHexView, GameSquareView gameSquareView, ImageView hintPointer,
            GameHexView hintHexView, GameSquareView hintSquareView, View dimOverlay, RelativeLayout resultPanel,
            TextView movesText, TextView nextButton, FrameLayout controls, ImageView restartButton,
            LinearLayout root, ImageView rewardStar1, ImageView rewardStar2, ImageView rewardStar3,
            TextView levelText, ImageView hintButton) {
        this.adContainer = adContainer;
        this.starSlot1 = starSlot1;
        this.starSlot2 = starSlot2;
        this.starSlot3 = starSlot3;
        this.starsRow = starsRow;
        this.gameHexView = gameHexView;
        this.gameSquareView = gameSquareView;
        this.hintPointer = hintPointer;
        this.hintHexView = hintHexView;
        this.hintSquareView = hintSquareView;
        // RewardStarsCallback clears this view's tag and schedules the star animations through its
        // postDelayed.
        this.dimOverlay = dimOverlay;
        this.resultPanel = resultPanel;
        this.movesText = movesText;
        this.nextButton = nextButton;
        this.controls = controls;
        this.restartButton = restartButton;
        this.root = root;
        // RewardStarsCallback animates rewardStar1 to rewardStar3 in this order.
        this.rewardStar1 = rewardStar1;
        this.rewardStar2 = rewardStar2;
        this.rewardStar3 = rewardStar3;
        this.levelText = levelText;
        this.hintButton = hintButton;
    }
}
