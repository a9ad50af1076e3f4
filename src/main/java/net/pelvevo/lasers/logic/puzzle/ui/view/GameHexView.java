/*
 * Lays out and runs a hexagonal laser puzzle board. It builds a grid of Hexagon cells from a
 * JsonGame and a state string with one character per cell, traces the beam from the "b" cell
 * through mirror and portal pieces, and lets the player drag pieces between empty "a" cells.
 * layoutBoard sets the geometry, bitmaps and neighbour links, then calls updateLitCells, which
 * fills laserEdges through the recursive traceLaser and animates every "c" cell towards lit or
 * dark. Layout needs the canvas size, and load clears that size through reset, so the actual
 * layout happens in dispatchDraw on the first draw of a given size. After each drop the state
 * string is rebuilt in element order, and solvedListener is invoked once the number of lit cells
 * equals cellCount.
 */
package net.pelvevo.lasers.logic.puzzle.ui.view;

import app.ui.GameActionRunner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.animation.SwitchAnimatorListener;

import app.puzzle.view.DrawingView;
import app.puzzle.view.HexBoardDrawer;
import app.puzzle.view.PuzzleBoardView;

import kotlin.collections.CollectionsKt;

import app.sound.EffectHelper;

import app.geometry.Hexagon;

import graph.HexEdge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import listeners.CellUpdateListener;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;

import app.game.SoundEffect;

import androidx.core.content.ContextCompat;

public final class GameHexView extends PuzzleBoardView {

    /**
     * Beam segments from the last trace, as HexEdge pairs in the order traceLaser added them;
     * updateLitCells clears and refills this set, and drawEdges and playLaserEffect read it.
     */
    public final LinkedHashSet laserEdges = new LinkedHashSet();
    /**
     * The "c" cells touched by any edge of the last trace; being a set, a cell crossed twice
     * counts once in the value returned by updateLitCells.
     */
    public final LinkedHashSet litElements = new LinkedHashSet();
    /**
     * Every "l" element in element order, rebuilt by collectPortals after each layout, lift and
     * drop; traceLaser only teleports when this list holds exactly two.
     */
    public final ArrayList portalElements = new ArrayList();
    /**
     * All grid cells in row-major order with no border placeholders, so index i here matches
     * character i of every state string read or written by this view.
     */
    public final ArrayList elements = new ArrayList();

    /**
     * The cell whose state character is "b"; with several, the last one in element order wins, and
     * with none it stays null and no beam is traced.
     */
    public Hexagon startElement;
    /**
     * The element at index getStartedSide, the first cell the beam enters from the start element.
     */
    public Hexagon endElement;
    /**
     * Drawn hexagon radius in pixels, 0.92 of the spacing radius so neighbouring cells keep a
     * small gap.
     */
    public float cellRadius;
    /**
     * Number of "c" cells; the level counts as solved when updateLitCells returns this same
     * number.
     */
    public int cellCount;
    /**
     * Set to false once solved, after which onTouchEvent ignores all input until reset sets it
     * back to true.
     */
    public boolean playable = true;
    /**
     * Canvas size used for the current layout; zero means no layout yet, which makes layoutBoard
     * return early and dispatchDraw rebuild.
     */
    public int viewWidth;
    public int viewHeight;
    public boolean blockDrawFlag;
    public JsonGame game;
    /**
     * Last arrangement committed by a drop or adopted from pendingState; it stays null after a
     * layout from the level's starting position until the first drop.
     */
    public String state;
    /**
     * When true the board shows the level's win position and touches are ignored.
     */
    public boolean readOnly;
    /**
     * Arrangement to apply on the next layout; layoutBoard adopts it as state and clears it, and
     * dispatchDraw fills it from state before a rebuild so a resize keeps the player's moves.
     */
    public String pendingState;
    /**
     * Invoked when every "c" cell is lit, both after a layout and after a drop.
     */
    public GameActionRunner solvedListener;
    /**
     * Invoked when a drag starts on a movable piece.
     */
    public GameActionRunner touchListener;

    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Paint glowPaint = new Paint();
    /**
     * Its alpha is set per cell from the cell's animated state, 0 to 255, to fade the lit overlay
     * in and out.
     */
    public final Paint alphaPaint = new Paint();
    public final DrawingView baseLayer;
    public final DrawingView glowLayer;
    public final DrawingView lineLayer;
    public final DrawingView overlayLayer;
    public final Matrix rotationMatrix = new Matrix();

    /**
     * Type of the piece being dragged; the lifted cell itself is set to "a" until the drop.
     */
    public String dragType;
    /**
     * Touch point minus the lifted cell's centre, kept so the dragged piece does not jump under
     * the finger; null means no drag is in progress.
     */
    public PointF dragOffset;
    /**
     * Free-floating Hexagon that follows the finger; it is not in elements and has no neighbour
     * links.
     */
    public Hexagon dragElement;

    public Bitmap gridBitmap;
    public Bitmap dimBitmap;
    public Bitmap cellBitmap;
    public Bitmap lineBitmap;
    public Bitmap rotorBitmap;
    public Bitmap sourceBitmap;
    public Bitmap lightBitmap;
    /**
     * The six piece bitmaps are two source images, each turned to three angles during layout.
     */
    public Bitmap pieceFBitmap;
    public Bitmap pieceGBitmap;
    public Bitmap pieceHBitmap;
    public Bitmap pieceIBitmap;
    public Bitmap pieceJBitmap;
    public Bitmap pieceKBitmap;
    public Bitmap targetBitmap;

    /**
     * Colours are read from resource ids once, when the view is constructed.
     */
    public final int laserColor = ContextCompat.getColor(getContext(), 2131099720);
    public final int mirrorColor = ContextCompat.getColor(getContext(), 2131099721);
    public final int targetColor = ContextCompat.getColor(getContext(), 2131099681);
    public final int tintColor = ContextCompat.getColor(getContext(), 2131099764);
    public final int lightColor = ContextCompat.getColor(getContext(), 2131099763);

    /**
     * Sets up the shared paints and stacks four full-size layers; the order of addView calls is
     * the drawing order, so the base layer is painted first and the overlay last.
     */
    public GameHexView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        // Nearly opaque white stroke, 3 dp wide; for example 6 px when xdpi is 320.
        strokePaint.setColor(Color.argb(248, 255, 255, 255));
        strokePaint.setStrokeWidth(dpToPx(3));
        strokePaint.setStyle(Paint.Style.STROKE);
        // Copies every stroke setting, then widens it and adds a blur so the line keeps a solid
        // core with a halo.
        glowPaint.set(strokePaint);
        glowPaint.setStrokeWidth(dpToPx(5));
        glowPaint.setMaskFilter(new BlurMaskFilter(dpToPx(5), BlurMaskFilter.Blur.SOLID));

        // Each layer draws a different part of the board, selected by the drawer's index
        baseLayer = new DrawingView(getContext(), new HexBoardDrawer(this, 1));
        // -1 for width and height is MATCH_PARENT, so each layer covers the whole view.
        addView(baseLayer, new FrameLayout.LayoutParams(-1, -1));
        glowLayer = new DrawingView(getContext(), new HexBoardDrawer(this, 3));
        // Layer type 1 is the software layer type, which makes this layer render through the
        // software pipeline.
        glowLayer.setLayerType(1, null);
        addView(glowLayer, new FrameLayout.LayoutParams(-1, -1));
        lineLayer = new DrawingView(getContext(), new HexBoardDrawer(this, 0));
        addView(lineLayer, new FrameLayout.LayoutParams(-1, -1));
        overlayLayer = new DrawingView(getContext(), new HexBoardDrawer(this, 2));
        addView(overlayLayer, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Stores the level and mode and queues the given state; because reset sets viewWidth and
     * viewHeight to zero, the layoutBoard call returns at once and dispatchDraw performs the real
     * layout on the next draw.
     */
    @Override
    public final void load(JsonGame level, String state, boolean viewMode) {
        reset();
        this.game = level;
        this.readOnly = viewMode;
        this.pendingState = state;
        layoutBoard(level, this.viewWidth, this.viewHeight);
    }

    /**
     * Returns a point 24 dp left of the centre of the element at this row-major index, or null
     * when the index is past the end; with xdpi 320 that is 48 px left.
     */
    @Override
    public final PointF pointAt(int savedState) {
        ArrayList elements = this.elements;
        if (savedState < elements.size()) {
            Hexagon hexElements = (Hexagon) elements.get(savedState);
            float x = hexElements.getCenterX() - dpToPx(24);
            float y = hexElements.getCenterY();
            return new PointF(x, y);

        } else return null;
    }

    /**
     * Only requests a redraw of the top layer; no field is changed here.
     */
    @Override
    public final void clearSelection() {
        View overlay = this.overlayLayer;
        if (overlay != null) {
            overlay.invalidate();
        }
    }

    /**
     * Clears layout and beam state but leaves game, readOnly, pendingState, the listeners, the
     * drag fields and the bitmaps as they are.
     */
    @Override
    public final void reset() {
        this.startElement = null;
        this.endElement = null;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.portalElements.clear();
        this.elements.clear();
        this.cellCount = 0;
        this.laserEdges.clear();
        this.litElements.clear();
        this.state = null;
        this.playable = true;
    }

    @Override
    public void setBlockDraw(boolean block) {
        blockDrawFlag = block;
    }

    @Override
    public boolean getBlockDraw() {
        return blockDrawFlag;
    }

    @Override
    public String getState() {
        return state;
    }


    /**
     * Replaces, rather than adds to, the listener run when the level is solved.
     */
    @Override
    public final void addListener(GameActionRunner listener) {
        solvedListener = listener;
    }

    /**
     * Stores the given runner as the touch listener, replacing any earlier one.
     */
    @Override
    public final void removeListener(GameActionRunner listener) {
        touchListener = listener;
    }

    public void setState(String newState) {
        state = newState;
    }

    // Converts dp to pixels using the horizontal screen density
    public final float dpToPx(int value) {
        // For example xdpi 320 gives 2 px per dp, so dpToPx(5) is 10.
        return (getContext().getResources().getDisplayMetrics().xdpi / 160) * value;
    }

    /**
     * Draws the layers, then checks whether the board must be rebuilt for this canvas.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Children draw first; a rebuild below ends in layoutBoard invalidating every layer, so
        // the new geometry appears on the following frame.
        super.dispatchDraw(canvas);
        if (canvas.getWidth() > 0 && canvas.getHeight() > 0 && !getBlockDraw()) {
            // Rebuilds whenever the layout is missing or the canvas size has changed. A level with
            // no "b" cell leaves startElement null, so that board is rebuilt on every draw. The
            // current arrangement is laid out again unless a state is already pending.
            if (startElement == null || endElement == null || viewWidth == 0 || viewHeight == 0 || viewWidth != canvas.getWidth() || viewHeight != canvas.getHeight()) {
                if (pendingState == null) {
                    pendingState = state;
                }
                reset();
                viewWidth = canvas.getWidth();
                viewHeight = canvas.getHeight();
                layoutBoard(this.game, this.viewWidth, this.viewHeight);
            }

        }
    }

    /**
     * Returns a mutable copy of the source with each colour channel multiplied by the matching
     * channel of color over 255; the source bitmap is left untouched.
     */
    public final Bitmap tintBitmap(Bitmap source, int color) {
        Bitmap tinted = source.copy(source.getConfig(), true);
        Paint paint = new Paint();
        // LightingColorFilter multiplies RGB by color and then adds 1 to blue, clamped; a white
        // pixel under color (200, 100, 50) becomes (200, 100, 51). Alpha is kept.
        paint.setColorFilter(new LightingColorFilter(color, 1));
        (new Canvas(tinted)).drawBitmap(tinted, 0.0F, 0.0F, paint);
        Intrinsics.checkNotNull(tinted);
        return tinted;
    }

    /**
     * Builds the whole board for an X by Y canvas: spacing, radius, scaled and rotated bitmaps,
     * cell centres, six neighbour links per cell, cell types from the chosen state, portals, beam
     * and solved check. It returns early with no game or a zero size.
     */
    public final void layoutBoard(JsonGame gameObject, int X, int Y) {

        boolean largePuzzleFlag;

        if (gameObject == null || X == 0 || Y == 0) {
            return;
        }

        // Height of an equilateral triangle with unit side, the ratio of row spacing to horizontal
        // cell spacing in this grid.
        float a = (float) (Math.sqrt(3.0D) / 2);
        // Largest row spacing that fits the height with a third of a row spare; with Y 1500 and 9
        // rows it is 1500 / 9.333 = 160.7.
        float yPerWidth = (float) Y / ((float) gameObject.getHeight() + (float) 1.0F / 3);
        float yPerMaxWidth = X / gameObject.getWidth();
        float dynamicPerWidth = yPerWidth / a;
        // Keeps the smaller of the width-limited and height-limited horizontal spacings; in the
        // example above 160.7 / 0.866 = 185.6, so a width limit of 154 would win.
        if (yPerMaxWidth > dynamicPerWidth) {
            yPerMaxWidth = dynamicPerWidth;
        }

        float maxWidthHalf = (float) (yPerMaxWidth / 2);
        // Radius of a hexagon whose flat-to-flat width equals the spacing, that is spacing /
        // sqrt(3); a spacing of 200 gives 115.47.
        float b = (float) (maxWidthHalf / (Math.sqrt(3.0D) / 2));
        // With a spacing of 200 this is 106.23, and bitmapSize below is 212.
        this.cellRadius = b * 0.92F;
        // Boards wider than six columns use a different pair of resources for the mirror pieces.
        if (gameObject.getWidth() > 6) {
            largePuzzleFlag = true;
        } else {
            largePuzzleFlag = false;
        }

        Bitmap decodedGrid = BitmapFactory.decodeResource(getResources(), 2131230860);
        Bitmap decodedDim = BitmapFactory.decodeResource(getResources(), 2131230858);
        Bitmap decodedCell = BitmapFactory.decodeResource(getResources(), 2131230856);
        Bitmap decodedLine = BitmapFactory.decodeResource(getResources(), 2131230892);
        Bitmap decodedRotor = BitmapFactory.decodeResource(getResources(), 2131230893);
        Bitmap decodedSource = BitmapFactory.decodeResource(getResources(), 2131230863);
        Bitmap decodedLight = BitmapFactory.decodeResource(getResources(), 2131230864);
        Bitmap myHexPathA = BitmapFactory.decodeResource(getResources(), largePuzzleFlag ? 2131230869 : 2131230870);
        Bitmap pieceB = BitmapFactory.decodeResource(getResources(), largePuzzleFlag ? 2131230873 : 2131230874);
        Bitmap decodedTarget = BitmapFactory.decodeResource(getResources(), 2131230806);

        // Every base bitmap is scaled to the hexagon's bounding square, truncated to whole pixels.
        int bitmapSize = (int) ((float) 2 * this.cellRadius);
        // Tinting is done on the full-size decoded image, before scaling.
        Bitmap tintedCell = this.tintBitmap(decodedCell, this.tintColor);
        Bitmap tintedLight = this.tintBitmap(decodedLight, this.tintColor);

        this.gridBitmap = Bitmap.createScaledBitmap(decodedGrid, bitmapSize, bitmapSize, true);
        this.dimBitmap = Bitmap.createScaledBitmap(decodedDim, bitmapSize, bitmapSize, true);
        this.cellBitmap = Bitmap.createScaledBitmap(tintedCell, bitmapSize, bitmapSize, true);
        this.lineBitmap = Bitmap.createScaledBitmap(decodedLine, bitmapSize, bitmapSize, true);
        this.rotorBitmap = Bitmap.createScaledBitmap(decodedRotor, bitmapSize, bitmapSize, true);
        this.sourceBitmap = Bitmap.createScaledBitmap(decodedSource, bitmapSize, bitmapSize, true);
        this.lightBitmap = Bitmap.createScaledBitmap(tintedLight, bitmapSize, bitmapSize, true);
        Bitmap scaledMirror = Bitmap.createScaledBitmap(myHexPathA, bitmapSize, bitmapSize, true);
        Bitmap scaledDoubleMirror = Bitmap.createScaledBitmap(pieceB, bitmapSize, bitmapSize, true);
        this.targetBitmap = Bitmap.createScaledBitmap(decodedTarget, bitmapSize, bitmapSize, true);

        Matrix rotation285 = new Matrix();
        rotation285.postRotate((float) 285);
        Matrix rotation165 = new Matrix();
        rotation165.postRotate((float) 165);

        // A rotation that is not a multiple of 90 degrees makes createBitmap return a larger
        // bounding image, which is why drawElement centres these pieces by their own width and
        // height instead of by cellRadius.
        this.pieceGBitmap = Bitmap.createBitmap(scaledMirror, 0, 0, bitmapSize, bitmapSize, rotation165, true);
        this.pieceJBitmap = Bitmap.createBitmap(scaledDoubleMirror, 0, 0, bitmapSize, bitmapSize, rotation165, true);
        Matrix rotation45 = new Matrix();
        rotation45.postRotate((float) 45);

        this.pieceHBitmap = Bitmap.createBitmap(scaledMirror, 0, 0, bitmapSize, bitmapSize, rotation45, true);
        this.pieceKBitmap = Bitmap.createBitmap(scaledDoubleMirror, 0, 0, bitmapSize, bitmapSize, rotation45, true);
        this.pieceFBitmap = Bitmap.createBitmap(scaledMirror, 0, 0, bitmapSize, bitmapSize, rotation285, true);
        this.pieceIBitmap = Bitmap.createBitmap(scaledDoubleMirror, 0, 0, bitmapSize, bitmapSize, rotation285, true);

        // Vertical distance between row centres.
        float gameHeight = yPerMaxWidth * a;
        // Despite their names, cx ends up as the top margin and cy as the left margin that centre
        // the grid. When the height is the limit the grid fills Y minus a third of a row, so each
        // vertical margin is one sixth of a row spacing.
        float pieceCapacity = (float) Y - (float) gameObject.getHeight() * gameHeight;
        float cx = pieceCapacity / (float) 2;
        float v = (float) X - (float) gameObject.getWidth() * yPerMaxWidth;
        float cy = v / (float) 2;


        // Fresh rows are built below and flattened into this list once every link is set.
        elements.clear();
        ArrayList<List> grid = new ArrayList();

        // Row y holds getWidth cells when odd and one fewer when even; a 5 by 3 board gives rows
        // of 4, 5 and 4, thirteen cells in all.
        for (int y = 0; y < gameObject.getHeight(); y++) {

            ArrayList<Hexagon> row = new ArrayList();

            for (int x = 0; x < gameObject.getWidth(); x++) {

                float centerX;

                // Even rows are shifted by half a cell and hold one cell less
                if (y % 2 == 0) {
                    if (x >= gameObject.getWidth() - 1) {
                        continue;
                    }

                    centerX = cy + (float) x * yPerMaxWidth + yPerMaxWidth / 2 + yPerMaxWidth / 2;

                } else {
                    centerX = cy + (float) x * yPerMaxWidth + yPerMaxWidth / 2;
                }

                // With a row spacing of 173.2 and a top margin of 20, row 0 centres at y 106.6 and
                // row 1 at 279.8.
                float centerY = cx + (float) y * gameHeight + gameHeight / 2;

                // For a width of 5, a spacing of 200 and no left margin, odd rows centre at 100,
                // 300 and so on up to 900, and even rows at 200 up to 800, between them.
                row.add(new Hexagon(centerX, centerY, this.cellRadius, null, 24));
            }

            grid.add(row);
        }

        int rowCount = grid.size();

        // Links each cell to its six neighbours; a slot with no grid cell gets a radius-0 "-"
        // placeholder on the border, so after this loop every grid cell has all six slots filled.
        for (int y = 0; y < rowCount; ++y) {
            int columnCount = ((List) grid.get(y)).size();

            for (int x = 0; x < columnCount; ++x) {
                Hexagon element = (Hexagon) ((List) grid.get(y)).get(x);
                // An even row is shifted right, so its upper and lower neighbours in the longer
                // odd rows sit at the same index x and at x + 1.
                if (y % 2 == 0) {
                    if (y > 0) {
                        element.setTopLeft((Hexagon) ((List) grid.get(y - 1)).get(x));
                        element.setTopRight((Hexagon) ((List) grid.get(y - 1)).get(x + 1));
                    } else {
                        // Row 0 has no row above, so both upper slots point at placeholders on the
                        // top edge.
                        buildTopSide(element);
                        buildTopRightSide(element);
                    }

                    if (y + 1 < grid.size()) {
                        element.setBottomLeft((Hexagon) ((List) grid.get(y + 1)).get(x));
                        element.setBottomRight((Hexagon) ((List) grid.get(y + 1)).get(x + 1));
                    } else {
                        buildLowerLeftSide(element, Y);
                        buildLowerRightSide(element, Y);
                    }
                } else {
                    // An odd row is longer, so its diagonal neighbours in the shorter even rows
                    // sit at x - 1 and x, and its first and last cells fall back to placeholders.
                    if (y > 0) {
                        if (x > 0) {
                            element.setTopLeft((Hexagon) ((List) grid.get(y - 1)).get(x - 1));
                        } else {
                            buildTopSide(element);
                        }

                        // The row above is one cell shorter, so the last cell of this row has no
                        // upper-right cell.
                        if (x < ((List) grid.get(y - 1)).size()) {
                            element.setTopRight((Hexagon) ((List) grid.get(y - 1)).get(x));
                        } else {
                            buildTopRightSide(element);
                        }
                    }

                    if (y + 1 < grid.size()) {
                        if (x > 0) {
                            element.setBottomLeft((Hexagon) ((List) grid.get(y + 1)).get(x - 1));
                        } else {
                            buildLowerLeftSide(element, Y);
                        }

                        // Compares against this row's size; the row below is one shorter, so this
                        // is true exactly when index x exists below.
                        if (x + 1 < ((List) grid.get(y)).size()) {
                            element.setBottomRight((Hexagon) ((List) grid.get(y + 1)).get(x));
                        } else {
                            buildLowerRightSide(element, Y);
                        }
                    } else {
                        buildLowerLeftSide(element, Y);
                        buildLowerRightSide(element, Y);
                    }
                }

                // Horizontal neighbours share the row; the ends of a row get placeholders at x 0
                // or x X at the same height.
                if (x > 0) {
                    element.setLeft((Hexagon) ((List) grid.get(y)).get(x - 1));
                } else {
                    element.setLeft(new Hexagon(0.0F, element.getCenterY(), 0.0F, "-", 20));
                }

                if (x + 1 < ((List) grid.get(y)).size()) {
                    element.setRight((Hexagon) ((List) grid.get(y)).get(x + 1));
                } else {
                    element.setRight(new Hexagon((float) X, element.getCenterY(), 0.0F, "-", 20));
                }
            }
        }

        // Rows are appended in order, so element indices run left to right, top to bottom.
        Iterator rows = grid.iterator();

        while (rows.hasNext()) {
            List row = (List) rows.next();
            elements.addAll(row);

        }

        String savedState;

        // Read-only shows the win position; otherwise a queued state is adopted and cleared, and
        // without one the level's starting position is used while state stays unset.
        if (readOnly) {
            savedState = gameObject.getWinPosition();
        } else {
            savedState = pendingState;

            if (savedState == null) {
                savedState = gameObject.getStartedPosition();
            } else {
                setState(savedState);
                pendingState = null;
            }
        }

        int elementCount = elements.size();

        // The state string must have at least one character per element; each character becomes
        // that cell's type.
        for (int index = 0; index < elementCount; ++index) {
            Hexagon element = (Hexagon) elements.get(index);
            String type = String.valueOf(savedState.charAt(index));
            element.setType(type);
            if (Intrinsics.areEqual(String.valueOf(savedState.charAt(index)), "b")) {
                startElement = (Hexagon) elements.get(index);
            }
        }

        int startedSide = gameObject.getStartedSide();


        // Counting uses the types just set, so cellCount reflects the arrangement being shown.
        Iterator elementIterator = elements.iterator();
        while (elementIterator.hasNext()) {
            Hexagon element = (Hexagon) elementIterator.next();
            String type = element.getType();
            if (Intrinsics.areEqual(type, "c")) {
                cellCount = cellCount + 1;
            }
        }

        // Portals must be known before the beam is traced below.
        this.collectPortals();
        this.endElement = (Hexagon) this.elements.get(startedSide);
        Matrix sourceRotation = new Matrix();

        // Turn the source so that it points at the first element of the beam
        Hexagon startEl = this.startElement;
        if (startEl != null) {
            Bitmap source = this.sourceBitmap;
            if (source != null) {
                Bitmap light = this.lightBitmap;
                if (light != null) {
                    // The source image points right by default; each other neighbour slot turns it
                    // in 60 degree steps, with right stepping clockwise through bottom-right,
                    // bottom-left, left, top-left and top-right.
                    if (Intrinsics.areEqual(endElement, startEl.getBottomRight())) {
                        sourceRotation.postRotate(60.0F);
                    } else if (Intrinsics.areEqual(endElement, startEl.getBottomLeft())) {
                        sourceRotation.postRotate(120.0F);
                    } else if (Intrinsics.areEqual(endElement, startEl.getLeft())) {
                        sourceRotation.postRotate(180.0F);
                    } else if (Intrinsics.areEqual(endElement, startEl.getTopLeft())) {
                        sourceRotation.postRotate(240.0F);
                    } else if (Intrinsics.areEqual(endElement, startEl.getTopRight())) {
                        sourceRotation.postRotate(300.0F);
                    }

                    // The images being turned were freshly scaled in this same call, so repeated
                    // layouts never add rotation on top of an earlier one.
                    sourceBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), sourceRotation, false);
                    lightBitmap = Bitmap.createBitmap(light, 0, 0, light.getWidth(), light.getHeight(), sourceRotation, false);
                }
            }
        }

        // A board with no "c" cells and no start element returns 0 here and matches a cellCount of
        // 0, so it counts as solved at once.
        int litCount = this.updateLitCells(this.startElement, this.endElement);

        if (this.cellCount == litCount) {
            this.playable = false;
            GameActionRunner sl = this.solvedListener;
            if (sl != null) {
                sl.invoke();
            }

        }

        // Every layer is asked to repaint with the new layout.
        View base = this.baseLayer;
        if (base != null) {
            base.invalidate();
        }
        View glow = this.glowLayer;
        if (glow != null) {
            glow.invalidate();
        }
        View line = this.lineLayer;
        if (line != null) {
            line.invalidate();
        }
        View overlay = this.overlayLayer;
        if (overlay != null) {
            overlay.invalidate();
        }

    }

    /**
     * Retraces the beam from scratch and returns how many distinct "c" cells it touches, or 0 when
     * either end is missing. Each "c" cell then animates its state over 300 ms towards 255 when
     * lit or 0 when dark, starting from its current value.
     */
    public final int updateLitCells(Hexagon currentEl, Hexagon endElement) {

        if (currentEl == null || endElement == null) return 0;
        LinkedHashSet edges = this.laserEdges;
        edges.clear();
        LinkedHashSet lit = this.litElements;
        lit.clear();
        // The first segment, from the source into its first cell, is added here because traceLaser
        // only records segments leaving the cell it is given.
        edges.add(new HexEdge(currentEl, endElement));
        traceLaser(currentEl, endElement, edges);
        Iterator edgeIterator = edges.iterator();

        // A "c" cell counts as lit if it is either end of any segment.
        while (edgeIterator.hasNext()) {
            HexEdge edge = (HexEdge) edgeIterator.next();
            if (Intrinsics.areEqual(((Hexagon) edge.getFrom()).getType(), "c")) {
                lit.add(edge.getFrom());
            }

            if (Intrinsics.areEqual(((Hexagon) edge.getTo()).getType(), "c")) {
                lit.add(edge.getTo());
            }
        }

        Iterator elementIterator = this.elements.iterator();

        while (elementIterator.hasNext()) {
            Hexagon element = (Hexagon) elementIterator.next();
            String elementType = element.getType();
            if (Intrinsics.areEqual(elementType, "c")) {
                // A cell already at its target still gets a new animator, which runs from that
                // value to the same value.
                int targetValue = lit.contains(element) ? 255 : 0;

                ValueAnimator animator = ValueAnimator.ofInt(element.getState(), targetValue);

                animator.addUpdateListener(new CellUpdateListener(element, this, 1));
                animator.addListener(new SwitchAnimatorListener(this, 1));
                animator.setDuration(300L);
                animator.start();
            }
        }

        View glow = this.glowLayer;
        if (glow != null) {
            glow.invalidate();
        }
        // The count is taken now, not when the animations finish.
        return lit.size();
    }

    /**
     * Follows the beam that moved from startEl into endElement, adds each segment leaving
     * endElement to laserEdges and recurses along it. The direction of travel is found by which of
     * startEl's six slots holds endElement.
     */
    public final void traceLaser(Hexagon startEl, Hexagon endElement, LinkedHashSet laserEdges) {
        // Border placeholders end the beam.
        if (Intrinsics.areEqual(endElement.getType(), "-")) {
            return;
        }

        // With exactly two portals the beam jumps: moving right into one portal, it continues from
        // the other portal to that portal's right neighbour. With any other number of portals an
        // "l" cell falls to the branch below, which has no case for it, so the beam stops.
        if (portalElements.size() == 2 && Intrinsics.areEqual(endElement.getType(), "l")) {

            // The beam leaves the other portal in the same direction it entered this one
            Hexagon nextPortal;
            if (endElement.equals(portalElements.get(0))) {
                nextPortal = (Hexagon) portalElements.get(1);
            } else {
                nextPortal = (Hexagon) portalElements.get(0);
            }

            Intrinsics.checkNotNullParameter(startEl, "previousElement");
            Intrinsics.checkNotNullParameter(nextPortal, "nextPortalElement");

            Hexagon exitElement;
            // If startEl does not link to endElement in any slot, no exit is found and the beam
            // ends here.
            if (startEl.getRight() == endElement) {
                exitElement = nextPortal.getRight();
            } else if (startEl.getLeft() == endElement) {
                exitElement = nextPortal.getLeft();
            } else if (startEl.getTopLeft() == endElement) {
                exitElement = nextPortal.getTopLeft();
            } else if (startEl.getTopRight() == endElement) {
                exitElement = nextPortal.getTopRight();
            } else if (startEl.getBottomLeft() == endElement) {
                exitElement = nextPortal.getBottomLeft();
            } else if (startEl.getBottomRight() == endElement) {
                exitElement = nextPortal.getBottomRight();
            } else {
                exitElement = null;
            }

            // A segment is stored once whichever way it was walked; recursion stops only when the
            // same segment has already been walked in this direction, which ends loops.
            if (exitElement != null && !laserEdges.contains(new HexEdge(nextPortal, exitElement))) {
                if (!laserEdges.contains(new HexEdge(exitElement, nextPortal))) {
                    laserEdges.add(new HexEdge(nextPortal, exitElement));
                }

                this.traceLaser(nextPortal, exitElement, laserEdges);
            }
        } else {
            // Cell types with no case below, such as "b", "d" and "l", produce no next cell, so
            // the beam stops on them.
            Intrinsics.checkNotNullParameter(startEl, "previousElement");
            ArrayList neighbors = new ArrayList();
            String type = endElement.getType();
            // "a", "c" and "e" let the beam pass, "f", "g" and "h" reflect it,
            // "i", "j" and "k" both reflect it and let it pass
            switch (type) {
                case "a":
                case "c":
                case "e":
                    // Passing types keep the direction: entering by moving left, the beam
                    // continues to the cell's left neighbour.
                    if (startEl.getRight() != endElement) {
                        if (startEl.getLeft() == endElement) {
                            neighbors.add(endElement.getLeft());
                        } else if (startEl.getTopLeft() == endElement) {
                            neighbors.add(endElement.getTopLeft());
                        } else if (startEl.getTopRight() == endElement) {
                            neighbors.add(endElement.getTopRight());
                        } else if (startEl.getBottomLeft() == endElement) {
                            neighbors.add(endElement.getBottomLeft());
                        } else if (startEl.getBottomRight() == endElement) {
                            neighbors.add(endElement.getBottomRight());
                        }
                    } else {
                        neighbors.add(endElement.getRight());
                    }
                    break;


                // Mirror turns: moving right leaves top-right, moving left leaves bottom-left,
                // moving top-right leaves right and moving bottom-left leaves left. A beam moving
                // top-left or bottom-right is stopped.
                case "f":
                    if (startEl.getRight() != endElement) {
                        if (startEl.getLeft() != endElement) {
                            if (startEl.getTopRight() == endElement) {
                                neighbors.add(endElement.getRight());
                            } else if (startEl.getBottomLeft() == endElement) {
                                neighbors.add(endElement.getLeft());
                            }
                        } else {
                            neighbors.add(endElement.getBottomLeft());
                        }
                    } else {
                        neighbors.add(endElement.getTopRight());
                    }
                    break;

                // The mirror image of "f": right leaves bottom-right, left leaves top-left,
                // top-left leaves left and bottom-right leaves right; top-right and bottom-left
                // are stopped.
                case "g":
                    if (startEl.getRight() != endElement) {
                        if (startEl.getLeft() != endElement) {
                            if (startEl.getTopLeft() == endElement) {
                                neighbors.add(endElement.getLeft());
                            } else if (startEl.getBottomRight() == endElement) {
                                neighbors.add(endElement.getRight());
                            }
                        } else {
                            neighbors.add(endElement.getTopLeft());
                        }
                    } else {
                        neighbors.add(endElement.getBottomRight());
                    }
                    break;

                // Swaps between the two upper and the two lower directions, so top-left leaves
                // top-right and bottom-left leaves bottom-right; a beam moving left or right is
                // stopped.
                case "h":

                    if (startEl.getTopLeft() != endElement) {
                        if (startEl.getTopRight() != endElement) {
                            if (startEl.getBottomLeft() == endElement) {
                                neighbors.add(endElement.getBottomRight());
                            } else if (startEl.getBottomRight() == endElement) {
                                neighbors.add(endElement.getBottomLeft());
                            }
                        } else {
                            neighbors.add(endElement.getTopLeft());
                        }
                    } else {
                        neighbors.add(endElement.getTopRight());

                    }


                    break;


                // The "f" turns plus a straight-through beam, so moving right splits into
                // top-right and right; the two directions "f" stops pass straight through.
                case "i":

                    if (startEl.getRight() != endElement) {
                        if (startEl.getLeft() != endElement) {

                            if (startEl.getTopLeft() == endElement) {
                                neighbors.add(endElement.getTopLeft());
                            } else if (startEl.getTopRight() == endElement) {
                                neighbors.add(endElement.getRight());
                                neighbors.add(endElement.getTopRight());
                            } else if (startEl.getBottomLeft() == endElement) {
                                neighbors.add(endElement.getLeft());
                                neighbors.add(endElement.getBottomLeft());
                            } else if (startEl.getBottomRight() == endElement) {
                                neighbors.add(endElement.getBottomRight());
                            }

                        } else {
                            neighbors.add(endElement.getBottomLeft());
                            neighbors.add(endElement.getLeft());
                        }
                    } else {
                        neighbors.add(endElement.getTopRight());
                        neighbors.add(endElement.getRight());
                    }

                    break;

                // The "g" turns plus a straight-through beam, so moving left splits into top-left
                // and left; top-right and bottom-left pass straight through.
                case "j":

                    if (startEl.getRight() != endElement) {
                        if (startEl.getLeft() != endElement) {
                            if (startEl.getTopLeft() == endElement) {
                                neighbors.add(endElement.getLeft());
                                neighbors.add(endElement.getTopLeft());
                            } else if (startEl.getTopRight() == endElement) {
                                neighbors.add(endElement.getTopRight());
                            } else if (startEl.getBottomLeft() == endElement) {
                                neighbors.add(endElement.getBottomLeft());
                            } else if (startEl.getBottomRight() == endElement) {
                                neighbors.add(endElement.getRight());
                                neighbors.add(endElement.getBottomRight());
                            }
                        } else {
                            neighbors.add(endElement.getTopLeft());
                            neighbors.add(endElement.getLeft());
                        }
                    } else {
                        neighbors.add(endElement.getBottomRight());
                        neighbors.add(endElement.getRight());
                    }
                    break;

                // The "h" turns plus a straight-through beam, so moving top-left splits into
                // top-right and top-left; left and right pass straight through.
                case "k":
                    if (startEl.getRight() != endElement) {
                        if (startEl.getLeft() != endElement) {
                            if (startEl.getTopLeft() == endElement) {
                                neighbors.add(endElement.getTopRight());
                                neighbors.add(endElement.getTopLeft());
                            } else if (startEl.getTopRight() == endElement) {
                                neighbors.add(endElement.getTopLeft());
                                neighbors.add(endElement.getTopRight());
                            } else if (startEl.getBottomLeft() == endElement) {
                                neighbors.add(endElement.getBottomRight());
                                neighbors.add(endElement.getBottomLeft());
                            } else if (startEl.getBottomRight() == endElement) {
                                neighbors.add(endElement.getBottomLeft());
                                neighbors.add(endElement.getBottomRight());
                            }
                        } else {
                            neighbors.add(endElement.getLeft());
                        }
                    } else {
                        neighbors.add(endElement.getRight());
                    }
                    break;
            }

            // Each branch is traced depth-first in the order listed, so a split beam finishes its
            // first branch before the second starts.
            int index = 0;

            for (int count = neighbors.size(); index < count; ++index) {
                Hexagon neighbor = (Hexagon) neighbors.get(index);
                // The null check guards against an unlinked cell; grid cells have every slot set
                // by layoutBoard.
                if (neighbor != null && !laserEdges.contains(new HexEdge(endElement, neighbor))) {
                    if (!laserEdges.contains(new HexEdge(neighbor, endElement))) {
                        laserEdges.add(new HexEdge(endElement, neighbor));
                    }

                    traceLaser(endElement, neighbor, laserEdges);
                }
            }
        }

    }

    /**
     * Always consumes the event, and does nothing after the level is solved or in read-only mode.
     * Actions 0, 2 and 1 are down, move and up; 3 (cancel) drops like up.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touch positions are compared with element centres in this view's own coordinates.
        Intrinsics.checkNotNullParameter(event, "event");
        if (!playable) {
            return true;
        } else if (readOnly) {
            return true;
        }

        Hexagon hexElement;
        // Down picks the movable piece ("f" to "l") whose centre is nearest; a touch more than 1.5
        // radii from it is ignored, so with radius 106 the limit is 159 px.
        if (event.getAction() == 0) {
            hexElement = this.findNearestElement(event.getX(), event.getY(), CollectionsKt.listOf(new String[]{"f", "g", "h", "i", "j", "k", "l"}));
            if (hexElement == null) {
                return true;
            } else if (distanceTo(hexElement, event.getX(), event.getY()) > this.cellRadius * 1.5F) {
                return true;
            } else {
                GameActionRunner listener = this.touchListener;
                if (listener != null) {
                    listener.invoke();
                }

                // The lifted cell becomes empty at once, so the beam is retraced as if the piece
                // were gone, and the cell is a valid drop target.
                String type = hexElement.getType();
                hexElement.setType("a");
                PointF offset = new PointF(event.getX() - hexElement.getCenterX(), event.getY() - hexElement.getCenterY());
                // Lifting a portal changes the portal list before the retrace below.
                this.collectPortals();
                // Subtracting the offset puts the floating piece at the lifted cell's centre, not
                // under the raw finger position.
                Hexagon dragElement = new Hexagon(event.getX() - offset.x, event.getY() - offset.y, this.cellRadius, null, 24);
                Intrinsics.checkNotNullParameter(type, "<set-?>");

                dragElement.setType(type);
                dragType = type;
                this.dragOffset = offset;
                this.dragElement = dragElement;

                // The sound check runs on the old beam before updateLitCells clears it, so it
                // plays when the lifted piece was lit.
                this.playLaserEffect(hexElement);
                this.updateLitCells(startElement, endElement);

                return true;
            }
        } else if (event.getAction() == 2) {
            // Move only repositions the floating piece; no redraw is requested here.
            PointF offset = dragOffset;
            if (offset == null) {
                return true;
            }
            Hexagon dragged = dragElement;
            if (dragged == null) {
                return true;
            }

            dragged.setCenterX((float) event.getX() - offset.x);
            dragged.setCenterY((float) event.getY() - offset.y);
            dragged.setHexPath(null);
            return true;
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            PointF offset = this.dragOffset;
            if (offset == null) {
                return true;
            }

            // The drop goes to the empty cell nearest the floating piece's centre, with no
            // distance limit; the lifted cell is empty too, so the piece can go back where it came
            // from.
            Hexagon target = this.findNearestElement(event.getX() - offset.x, event.getY() - offset.y, CollectionsKt.listOf("a"));
            String type = this.dragType;
            // Without a piece type the touch is consumed and the drag fields are left as they are.
            if (target != null && type != null) {
                target.setType(type);
                this.dragType = null;
                this.dragOffset = null;
                this.dragElement = null;
                // Portals are recollected because the drop may have placed a portal in a new cell.
                this.collectPortals();
                int litCount = this.updateLitCells(this.startElement, this.endElement);
                // A solving drop skips the sound; otherwise the sound plays when the dropped piece
                // lies on the new beam.
                if (this.cellCount == litCount) {
                    this.playable = false;
                    GameActionRunner listener = this.solvedListener;
                    if (listener != null) {
                        listener.invoke();
                    }
                } else {
                    this.playLaserEffect(target);
                }

                // Concatenates every element's type in row-major order, the same layout
                // layoutBoard reads, so this string can be passed back through load.
                String newState = "";

                Iterator iterator = this.elements.iterator();
                while (iterator.hasNext()) {
                    Hexagon element = (Hexagon) iterator.next();
                    newState = newState + element.getType();
                }

                this.setState(newState);
                return true;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Linear scan for the element nearest (x, y) whose type is in types; returns null when no
     * element matches.
     */
    public final Hexagon findNearestElement(float x, float y, List types) {
        Hexagon nearestElement = null;
        double distanceToPrevNearest = 0.0D;
        int index = 0;

        for (int count = this.elements.size(); index < count; ++index) {
            Hexagon currentElement = (Hexagon) this.elements.get(index);
            if (types.contains(currentElement.getType())) {
                if (nearestElement == null) {
                    nearestElement = currentElement;
                    distanceToPrevNearest = distanceTo(currentElement, x, y);
                } else {
                    double distanceToCurrent = distanceTo(currentElement, x, y);
                    // A strict comparison keeps the earlier element in row-major order when two
                    // are equally near.
                    if (distanceToCurrent < distanceToPrevNearest) {
                        nearestElement = currentElement;
                        distanceToPrevNearest = distanceToCurrent;
                    }
                }
            }
        }

        return nearestElement;
    }

    /**
     * Straight-line distance from the element's centre; (3, 4) away gives 5.
     */
    public static double distanceTo(Hexagon element, float x, float y) {

        float dx = element.getCenterX() - x;
        float dy = element.getCenterY() - y;

        return Math.sqrt((double) (dy * dy + dx * dx));
    }

    // Plays the laser sound if the element lies on the current beam
    public final void playLaserEffect(Hexagon rotatableElement) {
        // Stops at the first segment touching the element, so the sound plays at most once per
        // call.
        Iterator iterator = this.laserEdges.iterator();

        while (iterator.hasNext()) {
            HexEdge edge = (HexEdge) iterator.next();
            if (Intrinsics.areEqual(edge.getFrom(), rotatableElement) || Intrinsics.areEqual(edge.getTo(), rotatableElement)) {

                Context ctx = this.getContext();

                Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
                EffectHelper.play(ctx, SoundEffect.LASER);
                break;
            }
        }
    }

    /**
     * Rebuilds the portal list in element order from the current types.
     */
    public final void collectPortals() {
        this.portalElements.clear();

        Iterator iterator = this.elements.iterator();
        while (iterator.hasNext()) {
            Hexagon element = (Hexagon) iterator.next();
            if (Intrinsics.areEqual(element.getType(), "l")) {
                this.portalElements.add(element);
            }
        }
    }

    /**
     * Paints one cell by type onto the given canvas. Piece types are drawn first; types "a", "e"
     * and "-" draw nothing.
     */
    public final void drawElement(Canvas canvas, Hexagon element) {
        if (element == null) return;

        // The fill paint is reset each call because the "d" branch leaves it stroked and coloured.
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(0.0F);

        Bitmap specialPiece = null;
        String specialType = element.getType();
        switch (specialType) {
            case "f":
                specialPiece = pieceFBitmap;
                break;
            case "g":
                specialPiece = pieceGBitmap;
                break;
            case "h":
                specialPiece = pieceHBitmap;
                break;
            case "i":
                specialPiece = pieceIBitmap;
                break;
            case "j":
                specialPiece = pieceJBitmap;
                break;
            case "k":
                specialPiece = pieceKBitmap;
                break;
        }

        // Centred by the bitmap's own size, since the rotated pieces are larger than the hexagon's
        // square.
        if (specialPiece != null) {
            canvas.drawBitmap(
                    specialPiece,
                    element.getCenterX() - specialPiece.getWidth() / 2,
                    element.getCenterY() - specialPiece.getHeight() / 2,
                    null
            );
        }

        Bitmap gridBitmap = this.gridBitmap;
        Bitmap dimBitmap = this.dimBitmap;
        Bitmap cellBitmap = this.cellBitmap;
        Bitmap lineBitmap = this.lineBitmap;
        Bitmap rotorBitmap = this.rotorBitmap;
        Bitmap sourceBitmap = this.sourceBitmap;
        Bitmap lightBitmap = this.lightBitmap;
        Bitmap targetBitmap = this.targetBitmap;

        // Before the first layout the base bitmaps are null, so nothing else is drawn.
        if (gridBitmap == null || dimBitmap == null || cellBitmap == null || lineBitmap == null || rotorBitmap == null || sourceBitmap == null || lightBitmap == null || targetBitmap == null)
            return;

        // The light is drawn under the source; both were turned in layoutBoard to face the first
        // beam cell.
        if (Intrinsics.areEqual(element.getType(), "b")) {
            canvas.drawBitmap(
                    lightBitmap,
                    element.getCenterX() - lightBitmap.getWidth() / 2,
                    element.getCenterY() - lightBitmap.getHeight() / 2,
                    null
            );
            canvas.drawBitmap(
                    sourceBitmap,
                    element.getCenterX() - sourceBitmap.getWidth() / 2,
                    element.getCenterY() - sourceBitmap.getHeight() / 2,
                    null
            );
            return;
        }

        // The cell's state crossfades two overlays: dim is drawn until it reaches 255, and the lit
        // overlay fades in with alpha equal to the state, so at 128 both show.
        if (Intrinsics.areEqual(element.getType(), "c")) {

            canvas.drawBitmap(cellBitmap, element.getCenterX() - cellRadius, element.getCenterY() - cellRadius, null);
            alphaPaint.setAlpha(element.getState());
            if (element.getState() != 255) {
                canvas.drawBitmap(dimBitmap, element.getCenterX() - cellRadius, element.getCenterY() - cellRadius, null);
            }
            if (element.getState() != 0) {
                canvas.drawBitmap(gridBitmap, element.getCenterX() - cellRadius, element.getCenterY() - cellRadius, alphaPaint);
            }
            return;
        }

        if (Intrinsics.areEqual(element.getType(), "l")) {
            canvas.drawBitmap(lineBitmap, element.getCenterX() - cellRadius, element.getCenterY() - cellRadius, null);
            // One full turn per second
            float angle = 360 - (System.currentTimeMillis() % 1000 / 2.7777777F);
            // At 250 ms into a second the angle is 360 - 90 = 270; the rotor turns about the
            // centre of its own square and is then moved onto the cell.
            rotationMatrix.reset();
            rotationMatrix.postRotate(angle, cellRadius, cellRadius);
            rotationMatrix.postTranslate(element.getCenterX() - cellRadius, element.getCenterY() - cellRadius);
            canvas.drawBitmap(rotorBitmap, rotationMatrix, null);
            return;
        }

        // Targets draw their image and a 1 dp outline of the hexagon path in the target colour.
        if (Intrinsics.areEqual(element.getType(), "d")) {
            canvas.drawBitmap(targetBitmap, element.getCenterX() - cellRadius, element.getCenterY() - cellRadius, null);
            fillPaint.setStrokeWidth(dpToPx(1));
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setColor(targetColor);
            canvas.drawPath(element.getPath(), fillPaint);
        }
    }


    /**
     * Draws, in row-major order, every element of the view whose type is in the given set.
     */
    public static final void drawElementsOfType(GameHexView view, Canvas canvas, Set elementTypes) {
        ArrayList elements = view.elements;
        int size = elements.size();


        for (int i = 0; i < size; i++) {
            if (elementTypes.contains(((Hexagon) elements.get(i)).getType())) {
                view.drawElement(canvas, (Hexagon) elements.get(i));
            }
        }
    }


    /**
     * Draws one straight line per segment between cell centres; placeholders sit on the border, so
     * beams leaving the board are drawn to the edge.
     */
    public static final void drawEdges(GameHexView view, Canvas canvas, Paint paint, LinkedHashSet laserEdges) {
        for (Object hexEdge : laserEdges) {
            HexEdge edge = (HexEdge) hexEdge;
            Hexagon from = (Hexagon) edge.getFrom();
            Hexagon to = (Hexagon) edge.getTo();
            canvas.drawLine(
                    from.getCenterX(),
                    from.getCenterY(),
                    to.getCenterX(),
                    to.getCenterY(),
                    paint
            );
        }
    }


    // Border placeholders mark where a diagonal beam leaves the board
    public static void buildTopSide(final Hexagon key) {
        // The placeholder sits where a 60 degree line up and to the left from the cell's centre
        // meets y 0; a centre at (300, 173.2) gives k 100 and a placeholder at (200, 0).
        final float y = 0;
        final double k = (key.getCenterY() - y) / Math.sqrt(3.0);
        final double x = key.getCenterX() - k;
        key.setTopLeft(new Hexagon(((float) x), y, 0.0f, "-", 20));
    }

    /**
     * The same construction down and to the left, meeting the bottom edge at y height.
     */
    public static void buildLowerLeftSide(final Hexagon key, final int height) {
        final float y = height;
        final double k = (y - key.getCenterY()) / Math.sqrt(3.0);
        final double x = key.getCenterX() - k;
        key.setBottomLeft(new Hexagon(((float) x), y, 0.0f, "-", 20));
    }

    /**
     * Down and to the right; a centre at (300, Y - 173.2) gives a placeholder at (400, Y).
     */
    public static void buildLowerRightSide(final Hexagon key, final int height) {
        final float y = height;
        final double k = (y - key.getCenterY()) / Math.sqrt(3.0);
        final double x = key.getCenterX() + k;
        key.setBottomRight(new Hexagon(((float) x), y, 0.0f, "-", 20));
    }

    /**
     * Up and to the right, meeting y 0 at the cell's x plus k.
     */
    public static void buildTopRightSide(final Hexagon key) {
        final float y = 0;
        final double k = (key.getCenterY() - y) / Math.sqrt(3.0);
        final double x = key.getCenterX() + k;
        key.setTopRight(new Hexagon(((float) x), y, 0.0f, "-", 20));
    }


}
