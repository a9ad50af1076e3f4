/*
 * Lays out and runs a grid laser puzzle on Android. layout turns a JsonGame and the canvas size
 * into a row-major list of linked Square cells whose one-letter types come from a position string,
 * then traces the beam and checks for a win. traceLaser walks the beam recursively from the source
 * through turning and splitting squares and a portal pair, and updateLitSquares turns the
 * resulting segments into animated target lighting and a lit count. Touch events lift a movable
 * piece, drag it, drop it on the nearest "a" square, retrace the beam and save the board as a
 * state string. Four stacked DrawingView layers redraw from the shared squares, segments and
 * bitmaps; dispatchDraw reruns layout whenever no layout exists or the size changes, so load only
 * stages the game and its pendingState.
 */
package net.pelvevo.lasers.logic.puzzle.ui.view;

import listeners.CellUpdateListener;

import androidx.core.content.ContextCompat;

import app.geometry.Square;

import app.animation.SwitchAnimatorListener;

import app.ui.GameActionRunner;

import app.puzzle.view.DrawingView;
import app.puzzle.view.PuzzleBoardView;
import app.puzzle.view.SquareBoardDrawer;

import app.sound.EffectHelper;

import app.game.SoundEffect;

import graph.HexEdge;

import kotlin.collections.CollectionsKt;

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
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;

public final class GameSquareView extends PuzzleBoardView {
   public static final int NONE = 0;
   public boolean showSolution;
   /**
    * Half the edge of a cell in pixels, set by layout; every bitmap is drawn with its top-left at
    * a square's centre minus halfCell.
    */
   public float halfCell;
   /**
    * Number of "c" squares on the current board, counted by layout; the player wins when the lit
    * count returned by updateLitSquares equals it.
    */
   public int targetCount;
   public JsonGame game;
   /**
    * Decoration bitmaps, decoded and scaled to cell size again on every layout; they stay null
    * until the first layout that gets a nonzero size.
    */
   public Bitmap baseBitmap;
   public Bitmap borderBitmap;
   public Bitmap shadeBitmap;
   public Bitmap sourceBitmap;
   public Bitmap spinnerBitmap;
   public Bitmap lightBitmap;
   public Bitmap lightOverlayBitmap;
   /**
    * Piece bitmaps for "g" and "i"; their rotated counterparts, turned 90 degrees in layout, are
    * drawn for "f" and "h".
    */
   public Bitmap straightBitmap;
   public Bitmap rotatedStraightBitmap;
   public Bitmap cornerBitmap;
   public Bitmap rotatedCornerBitmap;
   public Bitmap targetBitmap;
   public Bitmap endBitmap;
   /**
    * Drag state: dragOffset is the finger's offset from the lifted square's centre, dragType the
    * lifted piece's type and dragSquare the floating copy. All three are set on ACTION_DOWN and
    * cleared by a drop that finds a target.
    */
   public PointF dragOffset;
   public String dragType;
   public Square dragSquare;
   /**
    * Square of type "b" where the beam starts; if the position holds several, layout keeps the
    * last one.
    */
   public Square sourceSquare;
   /**
    * Square at index getStartedSide that the source first shines into; it also sets the direction
    * the light bitmaps face.
    */
   public Square targetSquare;
   /**
    * Invoked when the lit count reaches targetCount, both after layout and after a drop.
    */
   public GameActionRunner listener;
   /**
    * Invoked by onTouchEvent each time a piece is lifted.
    */
   public GameActionRunner otherListener;
   /**
    * Board as a row-major string of one-letter types; written after each drop and when layout
    * applies a pending state.
    */
   public String state;
   public boolean blockDraw;
   /**
    * State waiting for the next layout to apply; layout consumes it once and then clears it.
    */
   public String pendingState;
   /**
    * Canvas size used by the last layout; 0 means there is no layout yet, which makes dispatchDraw
    * build one.
    */
   public int canvasWidth;
   public int canvasHeight;
   /**
    * Beam segments in trace order, rebuilt by updateLitSquares and read by drawing code and
    * playLaserSound.
    */
   public final LinkedHashSet<HexEdge> laserSegments = new LinkedHashSet<>();
   public final LinkedHashSet<Square> litSquares = new LinkedHashSet<>();
   /**
    * The "j" squares, rebuilt by updatePortals; portal jumps happen only when it holds exactly
    * two.
    */
   public final ArrayList<Square> portals = new ArrayList<>();
   /**
    * All board squares in row-major order, so the index of a square matches its character in a
    * state string.
    */
   public final ArrayList<Square> squares = new ArrayList<>();
   /**
    * False once the board is won; onTouchEvent then ignores input until reset sets it back.
    */
   public boolean playable = true;
   public final Paint linePaint = new Paint();
   public final Paint strokePaint = new Paint();
   public final Paint glowPaint = new Paint();
   public final Paint tintPaint = new Paint();
   public final Matrix matrix = new Matrix();
   /**
    * Colours are read from resources once, while the view is constructed.
    */
   public final int laserColor = ContextCompat.getColor(getContext(), 2131099720);
   public final int mirrorColor = ContextCompat.getColor(getContext(), 2131099721);
   public final int borderColor = ContextCompat.getColor(getContext(), 2131099681);
   public final int tintColor = ContextCompat.getColor(getContext(), 2131099764);
   public final int shadowColor = ContextCompat.getColor(getContext(), 2131099763);
   /**
    * Four full-size child layers stacked in the order they are added, so overlayLayer draws on
    * top.
    */
   public final DrawingView baseLayer;
   public final DrawingView laserLayer;
   public final DrawingView squareLayer;
   public final DrawingView overlayLayer;

   public GameSquareView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.linePaint.setAntiAlias(true);
      this.strokePaint.setAntiAlias(true);
      this.strokePaint.setDither(true);
      this.strokePaint.setColor(Color.argb(248, 255, 255, 255));
      this.strokePaint.setStrokeWidth(this.dpToPx(3));
      this.strokePaint.setStyle(Paint.Style.STROKE);
      // glowPaint copies strokePaint's settings, then widens to 5 dp and adds a solid blur of 5 dp
      // radius, so it has to come after strokePaint is configured.
      this.glowPaint.set(this.strokePaint);
      this.glowPaint.setStrokeWidth(this.dpToPx(5));
      this.glowPaint.setMaskFilter(new BlurMaskFilter(this.dpToPx(5), BlurMaskFilter.Blur.SOLID));
      // Layers are added bottom to top: base, laser, squares, overlay.
      DrawingView layer = new DrawingView(this.getContext(), new SquareBoardDrawer(this, 1));
      this.addView(layer, new FrameLayout.LayoutParams(-1, -1));
      this.baseLayer = layer;
      layer = new DrawingView(this.getContext(), new SquareBoardDrawer(this, 3));
      // Layer type 1 is LAYER_TYPE_SOFTWARE, so the laser layer is rendered in software.
      layer.setLayerType(1, null);
      this.addView(layer, new FrameLayout.LayoutParams(-1, -1));
      this.laserLayer = layer;
      layer = new DrawingView(this.getContext(), new SquareBoardDrawer(this, 0));
      this.addView(layer, new FrameLayout.LayoutParams(-1, -1));
      this.squareLayer = layer;
      layer = new DrawingView(this.getContext(), new SquareBoardDrawer(this, 2));
      this.addView(layer, new FrameLayout.LayoutParams(-1, -1));
      this.overlayLayer = layer;
   }

   /**
    * Draws, in row-major order, each square whose type is in types; squares of other types are
    * skipped.
    */
   public static final void drawSquares(GameSquareView view, Canvas canvas, Set<String> types) {
      ArrayList<Square> squares = view.squares;
      int size = squares.size();
      for (int index = 0; index < size; index++) {
         if (types.contains(squares.get(index).type)) {
            view.drawSquare(canvas, squares.get(index));
         }
      }
   }

   /**
    * Draws each segment as a line between square centres; segments leaving the board end at the
    * off-board "-" squares that layout places on the edge at 0 or at the board width or height.
    */
   public static final void drawSegments(GameSquareView view, Canvas canvas, Paint p, LinkedHashSet<HexEdge> segments) {
      for (HexEdge segment : segments) {
         Square start = (Square) segment.start;
         Square end = (Square) segment.end;
         canvas.drawLine(start.centerX, start.centerY, end.centerX, end.centerY, p);
      }
   }

   /**
    * Straight-line distance from the square's centre to (x, y).
    */
   public static double distance(Square square, float x, float y) {
      float dx = square.centerX - x;
      float dy = square.centerY - y;
      return Math.sqrt(dy * dy + dx * dx);
   }

   @Override
   public final PointF pointAt(int position) {
      if (position >= this.squares.size()) {
         return null;
      }
      Square square = this.squares.get(position);
      return new PointF(square.centerX - this.dpToPx(24), square.centerY);
   }

   @Override
   public final void clearSelection() {
      View overlay = this.overlayLayer;
      if (overlay != null) {
         overlay.invalidate();
      }
   }

   @Override
   public final void reset() {
      this.sourceSquare = null;
      this.targetSquare = null;
      this.canvasWidth = 0;
      this.canvasHeight = 0;
      this.portals.clear();
      this.squares.clear();
      this.targetCount = 0;
      this.laserSegments.clear();
      this.litSquares.clear();
      // The stored state goes with the board, so a restart is not saved as the old position.
      this.state = null;
      this.playable = true;
   }

   @Override
   public final void addListener(GameActionRunner listener) {
      this.listener = listener;
   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
      // Layout is redone on the first draw after reset, whenever the canvas size changes, and on
      // every draw while the source or start square is still missing. blockDraw suspends all of
      // this. The current arrangement is laid out again unless a state is already pending.
      if (canvas.getWidth() > 0 && canvas.getHeight() > 0 && !this.getBlockDraw() && (this.sourceSquare == null || this.targetSquare == null || this.canvasWidth == 0 || this.canvasHeight == 0 || this.canvasWidth != canvas.getWidth() || this.canvasHeight != canvas.getHeight())) {
         // A state already staged by load is kept; otherwise the live state is staged, because
         // reset below clears state and layout reads only pendingState.
         if (this.pendingState == null) {
            this.pendingState = this.state;
         }
         // reset zeroes canvasWidth and canvasHeight, so the new size has to be stored after it
         // for layout to do any work.
         this.reset();
         this.canvasWidth = canvas.getWidth();
         this.canvasHeight = canvas.getHeight();
         this.layout(this.game, this.canvasWidth, this.canvasHeight);
      }
   }

   @Override
   public final void removeListener(GameActionRunner listener) {
      this.otherListener = listener;
   }

   @Override
   public final void load(JsonGame jsonGame, String state, boolean showSolution) {
      this.reset();
      this.game = jsonGame;
      this.showSolution = showSolution;
      this.pendingState = state;
      // reset has just set the canvas size to 0, so this call returns without work; the board is
      // built on the next dispatchDraw, which sees canvasWidth 0 and keeps the pendingState set
      // here.
      this.layout(jsonGame, this.canvasWidth, this.canvasHeight);
   }

   @Override
   public boolean getBlockDraw() {
      return this.blockDraw;
   }

   @Override
   public String getState() {
      return this.state;
   }

   // Traces the beam from the source and animates every target square on or off; returns the number of lit targets.
   public final int updateLitSquares(Square sourceSquare, Square targetSquare) {
      // With no source or start square nothing is traced, and the previous segments and lit set
      // are left as they were.
      if (sourceSquare != null && targetSquare != null) {
         this.laserSegments.clear();
         this.litSquares.clear();
         // The first segment runs from the source into the start square; tracing then continues as
         // a beam entering targetSquare from sourceSquare.
         this.laserSegments.add(new HexEdge(sourceSquare, targetSquare));
         this.traceLaser(sourceSquare, targetSquare, this.laserSegments);
         // Only "c" squares count as lit, whichever end of a segment they sit on; litSquares is a
         // set, so a square crossed by several segments counts once.
         for (HexEdge segment : this.laserSegments) {
            if (Intrinsics.areEqual(((Square) segment.start).type, "c")) {
               this.litSquares.add((Square) segment.start);
            }
            if (Intrinsics.areEqual(((Square) segment.end).type, "c")) {
               this.litSquares.add((Square) segment.end);
            }
         }

         int size = this.squares.size();
         for (int index = 0; index < size; index++) {
            Square square = this.squares.get(index);
            if (Intrinsics.areEqual(square.type, "c")) {
               // Each "c" square animates over 300 ms from its current state to 255 if lit or 0 if
               // not, so a square already at its goal value still gets an animation. drawSquare
               // uses state as the alpha of the lit overlay.
               ValueAnimator animator = ValueAnimator.ofInt(square.state, this.litSquares.contains(square) ? 255 : 0).setDuration(300L);
               animator.addUpdateListener(new CellUpdateListener(square, this, 2));
               animator.addListener(new SwitchAnimatorListener(this, 2));
               animator.start();
            }
         }

         View laser = this.laserLayer;
         if (laser != null) {
            laser.invalidate();
         }

         // Callers compare this count with targetCount to detect a win.
         return this.litSquares.size();
      } else {
         return 0;
      }
   }

   // Follows the beam that enters currentElement from previousElement and records every segment it passes.
   public final void traceLaser(Square previousElement, Square currentElement, LinkedHashSet<HexEdge> segments) {
      // Off-board "-" squares, created by layout around the edge, end this branch.
      if (Intrinsics.areEqual(currentElement.type, "-")) {
         return;
      }
      // Portal jumps happen only with exactly two "j" squares; with any other number a "j" square
      // falls into the switch below, whose default adds no continuation, so the beam stops there.
      if (this.portals.size() == 2 && Intrinsics.areEqual(currentElement.type, "j")) {
         Square nextPortalElement;
         if (currentElement.equals(this.portals.get(0))) {
            nextPortalElement = this.portals.get(1);
         } else {
            nextPortalElement = this.portals.get(0);
         }

         // The beam leaves the other portal in the same direction it entered this one.
         Square next;
         // previousElement.right == currentElement means the beam is moving right; the same test
         // pattern gives the direction of travel throughout this method.
         if (previousElement.right == currentElement) {
            next = nextPortalElement.right;
         } else if (previousElement.left == currentElement) {
            next = nextPortalElement.left;
         } else if (previousElement.top == currentElement) {
            next = nextPortalElement.top;
         } else if (previousElement.bottom == currentElement) {
            next = nextPortalElement.bottom;
         } else {
            next = null;
         }

         // The exit segment is recorded and followed under the same repeat rules as the loop at
         // the end of this method.
         if (next != null && !segments.contains(new HexEdge(nextPortalElement, next))) {
            if (!segments.contains(new HexEdge(next, nextPortalElement))) {
               segments.add(new HexEdge(nextPortalElement, next));
            }
            this.traceLaser(nextPortalElement, next, segments);
         }
      } else {
         // nextElements holds the squares the beam continues into; a type with no case, such as
         // "b" or "d", leaves it empty and ends the branch.
         ArrayList<Square> nextElements = new ArrayList<>();
         switch (currentElement.type) {
            case "a":
            case "c":
            case "e":
               // The beam passes straight through.
               if (previousElement.right == currentElement) {
                  nextElements.add(currentElement.right);
               } else if (previousElement.left == currentElement) {
                  nextElements.add(currentElement.left);
               } else if (previousElement.top == currentElement) {
                  nextElements.add(currentElement.top);
               } else if (previousElement.bottom == currentElement) {
                  nextElements.add(currentElement.bottom);
               }
               break;
            // Turns the beam a quarter turn: moving right becomes moving up, left becomes down, up
            // becomes right and down becomes left.
            case "f":
               if (previousElement.right == currentElement) {
                  nextElements.add(currentElement.top);
               } else if (previousElement.left == currentElement) {
                  nextElements.add(currentElement.bottom);
               } else if (previousElement.top == currentElement) {
                  nextElements.add(currentElement.right);
               } else if (previousElement.bottom == currentElement) {
                  nextElements.add(currentElement.left);
               }
               break;
            // The opposite turn: moving right becomes down, left becomes up, up becomes left and
            // down becomes right.
            case "g":
               if (previousElement.right == currentElement) {
                  nextElements.add(currentElement.bottom);
               } else if (previousElement.left == currentElement) {
                  nextElements.add(currentElement.top);
               } else if (previousElement.top == currentElement) {
                  nextElements.add(currentElement.left);
               } else if (previousElement.bottom == currentElement) {
                  nextElements.add(currentElement.right);
               }
               break;
            // Splits the beam into the "f" turn plus the straight continuation; a beam moving
            // right leaves both upward and rightward.
            case "h":
               if (previousElement.right == currentElement) {
                  nextElements.add(currentElement.top);
                  nextElements.add(currentElement.right);
               } else if (previousElement.left == currentElement) {
                  nextElements.add(currentElement.bottom);
                  nextElements.add(currentElement.left);
               } else if (previousElement.top == currentElement) {
                  nextElements.add(currentElement.right);
                  nextElements.add(currentElement.top);
               } else if (previousElement.bottom == currentElement) {
                  nextElements.add(currentElement.left);
                  nextElements.add(currentElement.bottom);
               }
               break;
            // Splits the beam into the "g" turn plus the straight continuation; a beam moving
            // right leaves both downward and rightward.
            case "i":
               if (previousElement.right == currentElement) {
                  nextElements.add(currentElement.bottom);
                  nextElements.add(currentElement.right);
               } else if (previousElement.left == currentElement) {
                  nextElements.add(currentElement.top);
                  nextElements.add(currentElement.left);
               } else if (previousElement.top == currentElement) {
                  nextElements.add(currentElement.left);
                  nextElements.add(currentElement.top);
               } else if (previousElement.bottom == currentElement) {
                  nextElements.add(currentElement.right);
                  nextElements.add(currentElement.bottom);
               }
               break;
            // Splits a horizontal beam into down and up, and a vertical beam into left and right;
            // nothing continues straight.
            case "k":
               if (previousElement.right == currentElement) {
                  nextElements.add(currentElement.bottom);
                  nextElements.add(currentElement.top);
               } else if (previousElement.left == currentElement) {
                  nextElements.add(currentElement.bottom);
                  nextElements.add(currentElement.top);
               } else if (previousElement.top == currentElement) {
                  nextElements.add(currentElement.left);
                  nextElements.add(currentElement.right);
               } else if (previousElement.bottom == currentElement) {
                  nextElements.add(currentElement.left);
                  nextElements.add(currentElement.right);
               }
               break;
            default:
               break;
         }

         // Branches are followed depth first in nextElements order. A step already in segments in
         // this direction ends the branch; a step stored only the other way round is not added
         // again but is still followed, so each pair of squares is stored once. contains relies on
         // HexEdge equality.
         int size = nextElements.size();
         for (int index = 0; index < size; index++) {
            Square next = nextElements.get(index);
            if (next != null && !segments.contains(new HexEdge(currentElement, next))) {
               if (!segments.contains(new HexEdge(next, currentElement))) {
                  segments.add(new HexEdge(currentElement, next));
               }
               this.traceLaser(currentElement, next, segments);
            }
         }
      }
   }

   /**
    * Returns a mutable copy of bitmap drawn through a LightingColorFilter with color as its
    * multiply term; the original bitmap is not drawn on.
    */
   public final Bitmap tint(Bitmap bitmap, int color) {
      Bitmap result = bitmap.copy(bitmap.getConfig(), true);
      Paint paint = new Paint();
      paint.setColorFilter(new LightingColorFilter(color, 1));
      new Canvas(result).drawBitmap(result, 0.0F, 0.0F, paint);
      return result;
   }

   /**
    * Scales dp by the screen's horizontal dpi over 160, DENSITY_DEFAULT; with xdpi 320, dpToPx(3)
    * gives 6.0 px.
    */
   public final float dpToPx(int dp) {
      return this.getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT * dp;
   }

   /**
    * Draws one square in two passes: a piece bitmap chosen by type, then a decoration for the type
    * once layout has created all eight decoration bitmaps. Placing a cell-sized bitmap at centre
    * minus halfCell centres it on the square.
    */
   public final void drawSquare(Canvas canvas, Square element) {
      if (element == null) {
         return;
      }
      // linePaint is shared and restyled on every call, because the "d" branch below leaves it as
      // a 1 dp stroke.
      this.linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.linePaint.setStrokeWidth(0.0F);
      Bitmap pieceBitmap;
      switch (element.type) {
         case "f":
            pieceBitmap = this.rotatedStraightBitmap;
            break;
         case "g":
            pieceBitmap = this.straightBitmap;
            break;
         case "h":
            pieceBitmap = this.rotatedCornerBitmap;
            break;
         case "i":
            pieceBitmap = this.cornerBitmap;
            break;
         case "k":
            pieceBitmap = this.targetBitmap;
            break;
         default:
            pieceBitmap = null;
            break;
      }

      // Types without a case here, such as "a", "b", "c", "d" or "j", draw no piece bitmap.
      if (pieceBitmap != null) {
         canvas.drawBitmap(pieceBitmap, element.centerX - this.halfCell, element.centerY - this.halfCell, null);
      }

      Bitmap base = this.baseBitmap;
      Bitmap border = this.borderBitmap;
      Bitmap shade = this.shadeBitmap;
      Bitmap source = this.sourceBitmap;
      Bitmap spinner = this.spinnerBitmap;
      Bitmap light = this.lightBitmap;
      Bitmap lightOverlay = this.lightOverlayBitmap;
      Bitmap end = this.endBitmap;
      // Before the first layout these bitmaps are null and only the piece pass can draw.
      if (base != null && border != null && shade != null && source != null && spinner != null && light != null && lightOverlay != null && end != null) {
         // The light overlay goes underneath the light bitmap; layout rotated both to face the
         // start square.
         if (Intrinsics.areEqual(element.type, "b")) {
            canvas.drawBitmap(lightOverlay, element.centerX - this.halfCell, element.centerY - this.halfCell, null);
            canvas.drawBitmap(light, element.centerX - this.halfCell, element.centerY - this.halfCell, null);
         } else if (Intrinsics.areEqual(element.type, "c")) {
            // state runs from 0 to 255: the border shows until it reaches 255 and the base fades
            // in with state as its alpha, so at 128 both are drawn.
            this.tintPaint.setAlpha(element.state);
            canvas.drawBitmap(shade, element.centerX - this.halfCell, element.centerY - this.halfCell, null);
            if (element.state != 255) {
               canvas.drawBitmap(border, element.centerX - this.halfCell, element.centerY - this.halfCell, null);
            }

            if (element.state != 0) {
               canvas.drawBitmap(base, element.centerX - this.halfCell, element.centerY - this.halfCell, this.tintPaint);
            }
         } else if (Intrinsics.areEqual(element.type, "j")) {
            canvas.drawBitmap(source, element.centerX - this.halfCell, element.centerY - this.halfCell, null);
            // One full turn per second.
            float angle = 360 - System.currentTimeMillis() % 1000 / 2.7777777F;
            this.matrix.reset();
            // Rotation is about (halfCell, halfCell), the bitmap's own centre, before the
            // translate moves it into place; in the other order the bitmap would swing around the
            // canvas origin.
            this.matrix.postRotate(angle, this.halfCell, this.halfCell);
            this.matrix.postTranslate(element.centerX - this.halfCell, element.centerY - this.halfCell);
            canvas.drawBitmap(spinner, this.matrix, null);
         } else if (Intrinsics.areEqual(element.type, "d")) {
            canvas.drawBitmap(end, element.centerX - this.halfCell, element.centerY - this.halfCell, null);
            this.linePaint.setStrokeWidth(this.dpToPx(1));
            this.linePaint.setStyle(Paint.Style.STROKE);
            this.linePaint.setColor(this.borderColor);
            canvas.drawRect(element.getRect(), this.linePaint);
         }
      }
   }

   /**
    * Builds the board for the given size, returning without any change when the game is null or
    * either size is 0.
    */
   public final void layout(JsonGame jsonGame, int width, int height) {
      if (jsonGame != null && width != 0 && height != 0) {
         float boardHeight = height;
         // Cell size fits the cells plus one gap of 0.1 cell before each and after the last. Width
         // 1080 and height 1600 for 6 columns and 8 rows give 1600 / 8.9 = 179.78 and 1080 / 6.7 =
         // 161.19; the smaller, 161.19, is kept, so halfCell is 80.6.
         float spaceX = boardHeight / ((jsonGame.getHeight() + 1) * 0.1F + jsonGame.getHeight());
         float boardWidth = width;
         float spaceY = boardWidth / ((jsonGame.getWidth() + 1) * 0.1F + jsonGame.getWidth());
         float cellRadius = spaceX;
         if (!(spaceY > spaceX)) {
            cellRadius = spaceY;
         }
         this.halfCell = 0.5F * cellRadius;
         // Boards wider than 6 columns take the other straight and corner drawables.
         boolean withReflector = jsonGame.getWidth() > 6;
         Bitmap base = BitmapFactory.decodeResource(this.getResources(), 2131230859);
         Bitmap border = BitmapFactory.decodeResource(this.getResources(), 2131230857);
         Bitmap shade = BitmapFactory.decodeResource(this.getResources(), 2131230856);
         Bitmap source = BitmapFactory.decodeResource(this.getResources(), 2131230891);
         Bitmap spinner = BitmapFactory.decodeResource(this.getResources(), 2131230893);
         Bitmap light = BitmapFactory.decodeResource(this.getResources(), 2131230861);
         Bitmap lightOverlay = BitmapFactory.decodeResource(this.getResources(), 2131230862);
         Bitmap straight = BitmapFactory.decodeResource(this.getResources(), withReflector ? 2131230868 : 2131230867);
         Bitmap corner = BitmapFactory.decodeResource(this.getResources(), withReflector ? 2131230872 : 2131230871);
         Bitmap target = BitmapFactory.decodeResource(this.getResources(), 2131230875);
         Bitmap end = BitmapFactory.decodeResource(this.getResources(), 2131230805);
         // Every bitmap is scaled to the cell size truncated to an int, so 161.19 becomes 161.
         int intCellRadius = (int) cellRadius;
         Bitmap tintedShade = this.tint(shade, this.tintColor);
         Bitmap tintedLightOverlay = this.tint(lightOverlay, this.tintColor);
         this.baseBitmap = Bitmap.createScaledBitmap(base, intCellRadius, intCellRadius, true);
         this.borderBitmap = Bitmap.createScaledBitmap(border, intCellRadius, intCellRadius, true);
         this.shadeBitmap = Bitmap.createScaledBitmap(tintedShade, intCellRadius, intCellRadius, true);
         this.sourceBitmap = Bitmap.createScaledBitmap(source, intCellRadius, intCellRadius, true);
         this.spinnerBitmap = Bitmap.createScaledBitmap(spinner, intCellRadius, intCellRadius, true);
         this.lightBitmap = Bitmap.createScaledBitmap(light, intCellRadius, intCellRadius, true);
         this.lightOverlayBitmap = Bitmap.createScaledBitmap(tintedLightOverlay, intCellRadius, intCellRadius, true);
         Bitmap scaledStraight = Bitmap.createScaledBitmap(straight, intCellRadius, intCellRadius, true);
         Bitmap scaledCorner = Bitmap.createScaledBitmap(corner, intCellRadius, intCellRadius, true);
         this.targetBitmap = Bitmap.createScaledBitmap(target, intCellRadius, intCellRadius, true);
         this.endBitmap = Bitmap.createScaledBitmap(end, intCellRadius, intCellRadius, true);
         this.straightBitmap = scaledStraight;
         this.cornerBitmap = scaledCorner;
         // The 90-degree copies of straight and corner are the bitmaps drawSquare shows for "f"
         // and "h".
         Matrix rotation = new Matrix();
         rotation.postRotate(90.0F);
         this.rotatedStraightBitmap = Bitmap.createBitmap(scaledStraight, 0, 0, intCellRadius, intCellRadius, rotation, true);
         this.rotatedCornerBitmap = Bitmap.createBitmap(scaledCorner, 0, 0, intCellRadius, intCellRadius, rotation, true);
         float gap = cellRadius * 0.1F;
         // Offsets centre the grid on the free axis; in the example gap is 16.12, offsetX is about
         // 0 and offsetY is (1600 - 9 × 16.12 - 8 × 161.19) / 2 = 82.7.
         float offsetY = (boardHeight - ((jsonGame.getHeight() + 1) * gap + jsonGame.getHeight() * cellRadius)) / 2.0F;
         float offsetX = (boardWidth - ((jsonGame.getWidth() + 1) * gap + jsonGame.getWidth() * cellRadius)) / 2.0F;
         ArrayList<ArrayList<Square>> rows = new ArrayList<>();
         int rowCount = jsonGame.getHeight();

         for (int row = 0; row < rowCount; row++) {
            ArrayList<Square> cells = new ArrayList<>();
            int columnCount = jsonGame.getWidth();

            for (int column = 0; column < columnCount; column++) {
               float step = cellRadius + gap;
               float half = this.halfCell;
               // Each centre is one gap in from the offset plus halfCell, stepping by cell plus
               // gap; the first square in the example sits at (96.7, 179.4) and the next row
               // 177.31 px lower.
               cells.add(new Square(column * step + (offsetX + gap) + half, row * step + (offsetY + gap) + half, half, null, 24));
            }

            rows.add(cells);
         }

         // Link every square to its neighbours; squares on the edge point to off-board "-" squares.
         int rowTotal = rows.size();
         for (int row = 0; row < rowTotal; row++) {
            int columnTotal = rows.get(row).size();
            for (int column = 0; column < columnTotal; column++) {
               Square element = rows.get(row).get(column);
               if (row > 0) {
                  element.top = rows.get(row - 1).get(column);
               } else {
                  element.top = new Square(element.centerX, 0.0F, 0.0F, "-", 20);
               }

               if (row + 1 < rows.size()) {
                  element.bottom = rows.get(row + 1).get(column);
               } else {
                  element.bottom = new Square(element.centerX, boardHeight, 0.0F, "-", 20);
               }

               if (column > 0) {
                  element.left = rows.get(row).get(column - 1);
               } else {
                  element.left = new Square(0.0F, element.centerY, 0.0F, "-", 20);
               }

               if (column + 1 < rows.get(row).size()) {
                  element.right = rows.get(row).get(column + 1);
               } else {
                  element.right = new Square(boardWidth, element.centerY, 0.0F, "-", 20);
               }
            }
         }

         // Squares are rebuilt row-major, so index = row × width + column, matching the position
         // string and getStartedSide.
         this.squares.clear();
         for (List<Square> cells : rows) {
            this.squares.addAll(cells);
         }

         // showSolution shows the win position and leaves any pendingState untouched; otherwise a
         // pending state beats the start position.
         String position;
         if (this.showSolution) {
            position = jsonGame.getWinPosition();
         } else {
            position = this.pendingState;
            // A saved state is used once: it is stored through setState and cleared. A relayout
            // after a size change hands the current state in again through dispatchDraw.
            if (position == null) {
               position = jsonGame.getStartedPosition();
            } else {
               this.setState(position);
               this.pendingState = null;
            }
         }

         // The position must hold at least one character per square, or charAt throws. targetCount
         // starts from the 0 set by reset, which both callers run first.
         int squareCount = this.squares.size();
         for (int index = 0; index < squareCount; index++) {
            this.squares.get(index).type = String.valueOf(position.charAt(index));
            if (Intrinsics.areEqual(String.valueOf(position.charAt(index)), "b")) {
               this.sourceSquare = this.squares.get(index);
            }

            if (Intrinsics.areEqual(this.squares.get(index).type, "c")) {
               ++this.targetCount;
            }
         }

         // Portals must be refreshed from the new types before the beam is traced.
         this.updatePortals();
         // getStartedSide is a row-major index; on a board 6 wide, index 8 is row 1, column 2.
         this.targetSquare = this.squares.get(jsonGame.getStartedSide());
         // Turn the light bitmaps towards the square the source shines at.
         Matrix sourceRotation = new Matrix();
         Square sourceSquare = this.sourceSquare;
         if (sourceSquare != null) {
            Bitmap lightBitmap = this.lightBitmap;
            if (lightBitmap != null) {
               Bitmap lightOverlayBitmap = this.lightOverlayBitmap;
               if (lightOverlayBitmap != null) {
                  Square targetSquare = this.targetSquare;
                  // The unrotated light bitmaps face right; a start square below, left or above
                  // turns them 90, 180 or 270 degrees clockwise.
                  if (Intrinsics.areEqual(targetSquare, sourceSquare.bottom)) {
                     sourceRotation.postRotate(90.0F);
                  } else if (Intrinsics.areEqual(targetSquare, sourceSquare.left)) {
                     sourceRotation.postRotate(180.0F);
                  } else if (Intrinsics.areEqual(targetSquare, sourceSquare.top)) {
                     sourceRotation.postRotate(270.0F);
                  }

                  // These bitmaps were decoded afresh earlier in this call, so the rotation is
                  // never applied on top of an earlier one.
                  this.lightBitmap = Bitmap.createBitmap(lightBitmap, 0, 0, lightBitmap.getWidth(), lightBitmap.getHeight(), sourceRotation, false);
                  this.lightOverlayBitmap = Bitmap.createBitmap(lightOverlayBitmap, 0, 0, lightOverlayBitmap.getWidth(), lightOverlayBitmap.getHeight(), sourceRotation, false);
               }
            }
         }

         // Equal counts end play; a board with no "c" squares matches at once, since nothing lit
         // equals a targetCount of 0.
         int litCount = this.updateLitSquares(this.sourceSquare, this.targetSquare);
         if (this.targetCount == litCount) {
            this.playable = false;
            GameActionRunner listener = this.listener;
            if (listener != null) {
               listener.invoke();
            }
         }

         // All four layers are redrawn after a layout.
         View layer = this.baseLayer;
         if (layer != null) {
            layer.invalidate();
         }

         layer = this.laserLayer;
         if (layer != null) {
            layer.invalidate();
         }

         layer = this.squareLayer;
         if (layer != null) {
            layer.invalidate();
         }

         layer = this.overlayLayer;
         if (layer != null) {
            layer.invalidate();
         }
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Always consumes the event; input is ignored after a win and while the solution is shown.
      if (!this.playable) {
         return true;
      }
      if (this.showSolution) {
         return true;
      }
      // Action 0 is ACTION_DOWN: it lifts the movable piece of type "f", "g", "h", "i", "j" or "k"
      // nearest the touch.
      if (event.getAction() == 0) {
         Square nearestSquare = this.nearestSquare(event.getX(), event.getY(), CollectionsKt.listOf(new String[]{"f", "g", "h", "i", "j", "k"}));
         if (nearestSquare == null) {
            return true;
         }
         // Touches farther than 1.5 × halfCell from that piece's centre are ignored; with halfCell
         // 40 the limit is 60 px.
         if (distance(nearestSquare, event.getX(), event.getY()) > this.halfCell * 1.5F) {
            return true;
         }
         GameActionRunner otherListener = this.otherListener;
         if (otherListener != null) {
            otherListener.invoke();
         }

         String type = nearestSquare.type;
         // The lifted square becomes "a", so the beam now passes straight through it and it counts
         // as a drop target.
         nearestSquare.type = "a";
         PointF offset = new PointF(event.getX() - nearestSquare.centerX, event.getY() - nearestSquare.centerY);
         this.updatePortals();
         // The floating square starts exactly on the lifted square's centre, since the event
         // position minus offset equals that centre.
         Square dragged = new Square(event.getX() - offset.x, event.getY() - offset.y, this.halfCell, null, 24);
         dragged.type = type;
         this.dragType = type;
         this.dragOffset = offset;
         this.dragSquare = dragged;
         // laserSegments still holds the beam from before the pick-up, so the sound plays when the
         // lifted piece was in the beam; the retrace comes after.
         this.playLaserSound(nearestSquare);
         this.updateLitSquares(this.sourceSquare, this.targetSquare);
         return true;
      }
      // Action 2 is ACTION_MOVE; it only moves the floating square, keeping the grab offset, and
      // changes no board type.
      if (event.getAction() == 2) {
         PointF offset = this.dragOffset;
         if (offset == null) {
            return true;
         }
         Square dragged = this.dragSquare;
         if (dragged == null) {
            return true;
         }
         dragged.centerX = event.getX() - offset.x;
         dragged.centerY = event.getY() - offset.y;
         dragged.rect = null;
         return true;
      }
      // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; both drop the piece.
      if (event.getAction() == 1 || event.getAction() == 3) {
         PointF offset = this.dragOffset;
         if (offset == null) {
            return true;
         }
         // The drop goes to the "a" square nearest the piece's centre, not the finger; the square
         // the piece was lifted from is among the candidates.
         Square nearestSquare = this.nearestSquare(event.getX() - offset.x, event.getY() - offset.y, CollectionsKt.listOf("a"));
         String type = this.dragType;
         if (nearestSquare != null && type != null) {
            nearestSquare.type = type;
            this.dragType = null;
            this.dragOffset = null;
            this.dragSquare = null;
            this.updatePortals();
            int litCount = this.updateLitSquares(this.sourceSquare, this.targetSquare);
            if (this.targetCount == litCount) {
               this.playable = false;
               GameActionRunner listener = this.listener;
               if (listener != null) {
                  listener.invoke();
               }
            } else {
               // When the board is not won, the sound plays if the new beam reaches the dropped
               // piece.
               this.playLaserSound(nearestSquare);
            }

            // The state is each square's one-letter type in row-major order, the same form layout
            // reads back by index.
            String newState = "";
            int size = this.squares.size();
            for (int index = 0; index < size; index++) {
               newState = newState + this.squares.get(index).type;
            }

            this.setState(newState);
         }
      }
      return true;
   }

   /**
    * Linear scan over squares of the listed types; on equal distance the earlier square in
    * row-major order stays, since only a strictly smaller distance replaces it. Returns null when
    * no square has a listed type.
    */
   public final Square nearestSquare(float x, float y, List<String> types) {
      Square nearestElement = null;
      double nearestDistance = 0.0;
      int size = this.squares.size();

      for (int index = 0; index < size; index++) {
         Square it = this.squares.get(index);
         if (types.contains(it.type)) {
            if (nearestElement == null) {
               nearestDistance = distance(it, x, y);
               nearestElement = it;
            } else {
               double itDistance = distance(it, x, y);
               if (itDistance < nearestDistance) {
                  nearestElement = it;
                  nearestDistance = itDistance;
               }
            }
         }
      }

      return nearestElement;
   }

   // Plays the laser sound once if the beam touches the given square.
   public final void playLaserSound(Square square) {
      // It checks laserSegments as they stand, so calling it before or after updateLitSquares
      // tests the old or the new beam.
      for (HexEdge segment : this.laserSegments) {
         if (Intrinsics.areEqual(segment.start, square) || Intrinsics.areEqual(segment.end, square)) {
            EffectHelper.play(this.getContext(), SoundEffect.LASER);
            break;
         }
      }
   }

   /**
    * Rebuilds the list of "j" squares in row-major order; traceLaser reads it, so it has to run
    * after any type change and before tracing.
    */
   public final void updatePortals() {
      this.portals.clear();
      int size = this.squares.size();
      for (int index = 0; index < size; index++) {
         Square it = this.squares.get(index);
         if (Intrinsics.areEqual(it.type, "j")) {
            this.portals.add(it);
         }
      }
   }

   @Override
   public void setBlockDraw(boolean blockDraw) {
      this.blockDraw = blockDraw;
   }

   /**
    * Callers pass a row-major string of square types, the form layout accepts as a pending state.
    */
   public void setState(String state) {
      this.state = state;
   }
}
