/*
 * Hosts one puzzle level. It inflates and binds the layout, then reads a JsonGame from the
 * launching intent; for the "child" type it first builds that level's start and win layouts from a
 * seeded Random. It then sets up the banner ad, picks the square or hex board and hint views by
 * game type, restores or resets the move count, loads the board, and queues tutorial pointers for
 * a few levels. Preference flags are read through LevelCatalog fields, which act as a cache filled
 * on first read. The lifecycle methods pause, resume and destroy the ad and the controls-hiding
 * task, and onDestroy undoes the event-bus registration made in onCreate.
 */
package net.pelvevo.lasers.logic.puzzle.ui.activity

import runnables.ShowHintRunnable

import helpers.HideControlsRunnable

import platform.Platform

import databinding.GameBinding

import app.animation.AnimationSequence
import app.animation.PropertyAnimatorBuilder
import app.levels.LevelCatalog
import app.game.PuzzleGenerator
import app.game.SoundEffect
import app.puzzle.view.PuzzleBoardView
import app.ui.ActionClickListener
import app.ui.BaseActivity
import app.ui.GameActionCallback
import app.ui.GameActionRunner
import app.ui.HintMoveRunnable

import app.sound.EffectHelper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.common.api.Status
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewRequestRunnable
import com.google.android.play.core.review.ReviewService
import com.google.android.play.core.review.model.ReviewErrorMessages

import net.pelvevo.lasers.logic.puzzle.App

import analytics.Analytics
import views.ViewLookup

import java.lang.reflect.Method
import java.util.Collections
import java.util.Locale
import java.util.Random
import java.util.logging.Level

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberMethod

import net.pelvevo.lasers.logic.puzzle.R
import net.pelvevo.lasers.logic.puzzle.model.JsonGame
import net.pelvevo.lasers.logic.puzzle.ui.view.GameHexView
import net.pelvevo.lasers.logic.puzzle.ui.view.GameSquareView

import org.greenrobot.eventbus.android.AndroidComponentsImpl

import events.RewardedAdEvent

import api.ApiError
import review.ReviewFlowInfo
import reviewservice.LogFormatter
import taskcompletion.ResultSource
import tasks.PendingTask

class GameActivity : BaseActivity() {

    companion object {
        /**
         * Starting move count, used when there is no saved state.
         */
        const val EMPTY = 0
    }

    /**
     * Assigned in onCreate; onAdsRemovedChanged checks isInitialized before touching it.
     */
    lateinit var binding: GameBinding
    lateinit var jsonGame: JsonGame
    /**
     * Shown in movesText, saved under "game_state_moves" and restored from it when the activity is
     * recreated.
     */
    var moves: Int = EMPTY

    var adView: AdView? = null
    @JvmField var reviewHelper: ReviewFlowInfo? = null
    /**
     * Stays null unless requestAppReview got past its level and flag checks and built a manager.
     */
    var reviewManager: ReviewManager? = null
    /**
     * Time in ms of the last back press that showed the toast. Starting at 0, the first press
     * never counts as a repeat.
     */
    var lastBackPressTime: Long = 0

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity. It posts
     * and cancels hideControlsTask.
     */
    val handler: Handler = Handler()
    /**
     * Posted in onResume and removed in onPause and onDestroy, so it is not left queued while the
     * activity is paused or gone.
     */
    val hideControlsTask = HideControlsRunnable(this, 10)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent; the root is made the content view after all views are bound.
        val root = layoutInflater.inflate(R.layout.activity_game, null, false)

        // Every view of the layout must be present; a missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T =
                ViewLookup.findChildViewById(root, id) as T?
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val adContainer = requireChild<FrameLayout>(R.id.adContainer)
        val backgroundView = requireChild<ImageView>(R.id.backgroundView)
        val forestView = requireChild<ImageView>(R.id.forestView)
        val darknessView = requireChild<ImageView>(R.id.darknessView)
        // headerLayout and titleText are only checked for presence; they are not passed to
        // GameBinding.
        requireChild<LinearLayout>(R.id.headerLayout)
        requireChild<LinearLayout>(R.id.footerLayout)
        val gameContainer = requireChild<FrameLayout>(R.id.gameContainer)
        val gameHexView = requireChild<GameHexView>(R.id.gameHexView)
        val gameSquareView = requireChild<GameSquareView>(R.id.gameSquareView)
        val handlerView = requireChild<ImageView>(R.id.handlerView)
        val hintHexView = requireChild<GameHexView>(R.id.hintHexView)
        val hintSquareView = requireChild<GameSquareView>(R.id.hintSquareView)
        requireChild<TextView>(R.id.titleText)
        val separatorView = requireChild<View>(R.id.separatorView)
        val overlayLayout = requireChild<RelativeLayout>(R.id.overlayLayout)
        val movesText = requireChild<TextView>(R.id.movesText)
        val undoButton = requireChild<TextView>(R.id.undoButton)
        val controls = requireChild<FrameLayout>(R.id.controls)
        val menuButton = requireChild<ImageView>(R.id.menuButton)
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        val rootLayout = root as LinearLayout
        val star1 = requireChild<ImageView>(R.id.star1)
        val star2 = requireChild<ImageView>(R.id.star2)
        val star3 = requireChild<ImageView>(R.id.star3)
        val levelText = requireChild<TextView>(R.id.levelText)
        val hintButton = requireChild<ImageView>(R.id.hintButton)
        // Arguments are positional, so their order must match the GameBinding constructor's
        // parameters.
        binding = GameBinding(
                adContainer,
                backgroundView,
                forestView,
                darknessView,
                gameContainer,
                gameHexView,
                gameSquareView,
                handlerView,
                hintHexView,
                hintSquareView,
                separatorView,
                overlayLayout,
                movesText,
                undoButton,
                controls,
                menuButton,
                rootLayout,
                star1,
                star2,
                star3,
                levelText,
                hintButton
        )
        setContentView(rootLayout)

        // Register this activity's @Subscribe methods with the event bus
        EventBus.getDefault().register(this)

        // Without an intent, or without a JsonGame under "game_params", the activity finishes at
        // once. The bus registration made above is still undone in onDestroy.
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        val jsonGame = intent.getParcelableExtra<JsonGame>("game_params")
        if (jsonGame == null) {
            finish()
            return
        }

        // "child" levels get their size and layouts generated here, overwriting what the intent
        // carried.
        if ("child" == jsonGame.type) {

            val moveDirections = PuzzleGenerator.DIRECTIONS as List<Int>
            // Levels up to 80 use a 5x7 board; later ones use 6x8.
            jsonGame.width = if (jsonGame.levelNumber <= 80) 5 else 6
            jsonGame.height = if (jsonGame.levelNumber <= 80) 7 else 8
            // After level 32 the path size rises by one every 28 levels. For example, level 50
            // gives 3, level 100 gives 5, and anything past 172 gives 8.
            val pathSize = if (jsonGame.levelNumber <= 2) 1
            else if (jsonGame.levelNumber <= 32) 2
            else if (jsonGame.levelNumber <= 60) 3
            else if (jsonGame.levelNumber <= 88) 4
            else if (jsonGame.levelNumber <= 116) 5
            else if (jsonGame.levelNumber <= 144) 6
            else if (jsonGame.levelNumber <= 172) 7
            else 8
            // For example, level 5 gives 1 starting branch, level 50 gives 2 and level 150 gives
            // 4.
            val startedBranchesCount = if (jsonGame.levelNumber <= 10) 1
            else if (jsonGame.levelNumber <= 70) 2
            else if (jsonGame.levelNumber <= 140) 3
            else 4
            // The level number is multiplied by 0.09 and truncated: level 100 gives 9 and level
            // 200 gives 18.
            val blackSquares = (jsonGame.levelNumber * 18f / 200f).toInt()
            // Rises with blackSquares up to 14 and then falls: 9 gives 9, and 18 gives 28 - 18 =
            // 10.
            val brokenMirrors = if (blackSquares <= 14) blackSquares else (28 - blackSquares)

            // Fixed seeds make every generated level reproducible
            val seed = (when (jsonGame.levelNumber) {
                // Any level without its own entry uses levelNumber + 500, so level 7 is seeded
                // with 507.
                1 -> 1519465714867
                2 -> 1519466620001
                30 -> 401L
                42 -> 402L
                else -> (jsonGame.levelNumber + 500L)
            })

            // Every draw below comes from this one Random. Reordering, adding or removing any
            // random call changes every generated level.
            val random = Random(seed.toLong())

            // Indexed [column][row], with every cell starting as "a".
            val grid = Array(jsonGame.width) {
                Array(jsonGame.height) { _ -> "a" }
            }

            // The randomly chosen start cell is marked "b".
            var start = Point(random.nextInt(jsonGame.width), random.nextInt(jsonGame.height))
            grid[start.x][start.y] = "b"

            // The body ends in break@outer, so it runs exactly once.
            outer@ while (true) {
                var finish: Point? = null
                var direction: Int? = null
                // Directions 1 to 4 step left, right, up or down by one cell; any other value
                // stays on the start. A step off the board makes takeIf return null, and a new
                // direction is drawn. For example, start (0,3) with direction 1 gives (-1,3),
                // which is rejected.
                while (!(finish != null && direction != null)) {
                    direction = moveDirections[random.nextInt(moveDirections.size)]
                    finish = when (direction) {
                        1 -> Point(start.x - 1, start.y)
                        2 -> Point(start.x + 1, start.y)
                        3 -> Point(start.x, start.y - 1)
                        4 -> Point(start.x, start.y + 1)
                        else -> Point(start.x, start.y)
                    }.takeIf { it.x in 0 until jsonGame.width && it.y in 0 until jsonGame.height }
                }

                // Map the 2D coordinates to the number line
                jsonGame.startedSide = finish!!.y * jsonGame.width + finish.x
                // startedSide, set just above, is row-major: cell (2,3) on a 5-wide board gives
                // 3*5+2 = 17. buildPath gets the grid, the shared Random, the params, the start,
                // the chosen direction and the two counts.
                val board = PuzzleGenerator.buildPath(grid, random, jsonGame, start, direction!!, pathSize, startedBranchesCount)
                if (board != null) {
                    var i = 0
                    // Places blackSquares "d" cells on "a" cells only. Draws that hit a taken cell
                    // are retried, so the loop needs at least that many "a" cells to finish.
                    while (i < blackSquares) {
                        val column = random.nextInt(jsonGame.width)
                        val row = random.nextInt(jsonGame.height)
                        if (board[column][row] == "a") {
                            board[column][row] = "d"
                            i++
                        }
                    }

                    // Collects "c" cells in row-major order. That fixed order keeps the shuffle
                    // below reproducible for a given seed.
                    val filled = ArrayList<Point>()
                    for (row in 0 until jsonGame.height) {
                        for (column in 0 until jsonGame.width) {
                            if ("c" == board[column][row]) filled.add(Point(column, row))
                        }
                    }

                    // Keeps a random pathSize of the "c" cells and resets the rest to "a". For
                    // example, 5 "c" cells with pathSize 3 leaves 2 reset.
                    if (filled.size > pathSize) {
                        Collections.shuffle(filled, random)
                        for (point in filled.subList(pathSize, filled.size)) {
                            board[point.x][point.y] = "a"
                        }
                    }

                    // Broken mirrors ("e") are placed after the trimming, so cells freed there can
                    // receive them.
                    i = 0
                    while (i < brokenMirrors) {
                        val column = random.nextInt(jsonGame.width)
                        val row = random.nextInt(jsonGame.height)
                        if (board[column][row] == "a") {
                            board[column][row] = "e"
                            i++
                        }
                    }

                }
                // shuffleCells yields the starting layout, while board keeps the solved layout
                // used as the win position.
                val balancedBoard = PuzzleGenerator.shuffleCells(board!!, random, jsonGame)
                var winPosition = String()
                var startedPosition = String()
                // Both strings are built row by row from [column][row]. With one-letter cells, a
                // 5x7 board gives 35 characters.
                for (row in 0 until jsonGame.height) {
                    for (column in 0 until jsonGame.width) {
                        startedPosition += balancedBoard[column][row]
                        winPosition += board[column][row]
                    }
                }
                jsonGame.winPosition = winPosition
                jsonGame.startedPosition = startedPosition

                break@outer
            }
        }

        // The field is assigned only after generation, so it always holds the final parameters.
        this.jsonGame = jsonGame

        Analytics.logEvent("game_started", null)
        Analytics.logEvent("game_started_" + this.jsonGame.type, mapOf("level" to this.jsonGame.levelNumber.toString()))

        binding.adContainer.removeAllViews()
        // A null cache field means the preference has not been read yet. It is loaded once from
        // the default SharedPreferences and stored back into LevelCatalog; the same pattern
        // repeats for the other flags below.
        var adsRemoved = LevelCatalog.isAdsRemoved
        if (adsRemoved == null) {
            adsRemoved = PreferenceManager.getDefaultSharedPreferences(App.instance)
                    .getBoolean("isAdsRemoved", false)
            LevelCatalog.isAdsRemoved = adsRemoved
        }
        if (!adsRemoved) {
            binding.adContainer.visibility = View.VISIBLE
            val layoutParams = binding.adContainer.layoutParams
            adView = AdView(this)
            adView!!.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            binding.adContainer.addView(adView)

            var adBannerSize: AdSize
            val request = AdRequest(AdRequest.Builder(16))
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val widthPixels = outMetrics.widthPixels
            val widthDp = (widthPixels / outMetrics.density).toInt()

            // Holds Resources despite the name. adHeight is the screen height in dp, or -1 when
            // the metrics or configuration are missing.
            val orientation = (applicationContext ?: this).resources
            val adHeight = if (orientation == null || orientation.displayMetrics == null || orientation.configuration == null) {
                -1
            } else {
                val displayMetrics = orientation.displayMetrics
                Math.round(displayMetrics.heightPixels / displayMetrics.density)
            }
            // Without a screen height, the standard BANNER size is used.
            if (adHeight == -1) {
                adBannerSize = AdSize.BANNER
            } else {
                // Caps the banner at 15% of the screen height and at most 90 dp. A screen 800 dp
                // tall gives min(90, 120) = 90.
                val maxHeight = Math.min(90, Math.round(adHeight * 0.15f))
                // Scales by width band. A 360 dp width gives round(360/320*50) = 56, and a 700 dp
                // width gives round(700/728*90) = 87.
                val calculatedHeight = if (widthDp > 655) {
                    Math.round(widthDp / 728f * 90f)
                } else if (widthDp > 632) {
                    81
                } else if (widthDp > 526) {
                    Math.round(widthDp / 468f * 60f)
                } else if (widthDp > 432) {
                    68
                } else {
                    Math.round(widthDp / 320f * 50f)
                }

                val height = Math.min(maxHeight, calculatedHeight)
                // Despite its name, this is the banner height raised to at least 50 dp. It goes to
                // AdSize as the height argument. For example, width 360 gives AdSize(360, 56).
                val width = Math.max(height, 50)
                adBannerSize = AdSize(widthDp, width)
            }
            adBannerSize.anchoredAdaptive = true
            // The container gets the banner's pixel height before the ad loads, so its space is
            // reserved in advance.
            layoutParams.height = adBannerSize.getHeightInPixels(this)

            binding.adContainer.layoutParams = layoutParams
            adView!!.adSize = adBannerSize
            adView!!.loadAd(request)

        } else {
            // With ads already removed at creation, the container takes no space.
            // onAdsRemovedChanged later uses INVISIBLE instead.
            binding.adContainer.visibility = View.GONE
        }

        // Types other than "hex", "child" included, keep the square views, matching the fallbacks
        // in getGameView and getHintView.
        if ("square" == this.jsonGame.type) {
            binding.gameHexView.visibility = View.GONE
            binding.hintHexView.visibility = View.GONE
        } else if ("hex" == this.jsonGame.type) {
            binding.gameSquareView.visibility = View.GONE
            binding.hintSquareView.visibility = View.GONE
        } else {
            binding.gameHexView.visibility = View.GONE
            binding.hintHexView.visibility = View.GONE
        }

        binding.controls.visibility = View.VISIBLE

        binding.hintButton.setOnClickListener(ActionClickListener(this, 0))
        binding.restartButton.setOnClickListener(ActionClickListener(this, 1))
        binding.nextButton.setOnClickListener(ActionClickListener(this, 2))

        // On recreation, the board state and move count come back from the keys written in
        // onSaveInstanceState. A fresh start resets the moves and plays the laser sound.
        var gameState: String? = null
        if (savedInstanceState != null) {
            gameState = savedInstanceState.getString("game_state")
            moves = savedInstanceState.getInt("game_state_moves")
        } else {
            moves = EMPTY
            EffectHelper.play(this, SoundEffect.LASER)
        }

        // gameState is null on a fresh start. showHintAnimation loads the hint view with null
        // state and true instead.
        getGameView().load(this.jsonGame, gameState, false)
        getGameView().removeListener(GameActionRunner(this, 3))
        getGameView().addListener(GameActionRunner(this, 4))

        // The level label is formatted with the level number.
        binding.levelText.text = getString(R.string.game_label, this.jsonGame.levelNumber)
        binding.movesText.text = moves.toString()

        val game = this.jsonGame
        // Tutorial pointers exist only for the listed square and child levels. When the JsonGame's
        // own moves field is 0, a HintMoveRunnable with that level's coordinates is posted 1000 ms
        // later. Hex levels get none.
        when {
            "hex" == game.type -> {
                // skip
            }
            "square" == game.type -> run {
                if (game.moves > 0) {
                    return@run
                }
                val x: Int
                val y: Int
                if (game.levelNumber == 1) {
                    x = 4
                    y = 7
                } else if (game.levelNumber == 15) {
                    x = 17
                    y = 8
                } else if (game.levelNumber == 39) {
                    x = 14
                    y = 24
                } else if (game.levelNumber == 65) {
                    x = 25
                    y = 62
                } else {
                    return@run
                }
                val r = HintMoveRunnable(this, x, y)
                binding.hintPointer.postDelayed(r, 1000)
            }
            "child" == game.type -> run {
                if (game.moves > 0) {
                    return@run
                }
                val x: Int
                val y: Int
                if (game.levelNumber == 1) {
                    x = 29
                    y = 21
                } else if (game.levelNumber == 2) {
                    x = 3
                    y = 20
                } else {
                    return@run
                }
                val r = HintMoveRunnable(this, x, y)
                binding.hintPointer.postDelayed(r, 1000)
            }
        }

        // After the flag is read, it is cleared in both the cache and the preferences, so only the
        // first launch ever sees true.
        var firstRunningTime = LevelCatalog.isFirstRunningTime
        if (firstRunningTime == null) {
            firstRunningTime = PreferenceManager.getDefaultSharedPreferences(App.instance)
                    .getBoolean("isFirstRunningTime", true)
            LevelCatalog.isFirstRunningTime = firstRunningTime
        }
        if (firstRunningTime) {
            LevelCatalog.isFirstRunningTime = false
            PreferenceManager.getDefaultSharedPreferences(App.instance)
                    .edit().putBoolean("isFirstRunningTime", false).apply()
        }

        // Brings the ad container in line with the current ads-removed flag right after setup.
        onAdsRemovedChanged()

        // The counter is only read here, never incremented. The flag is saved before the dialog
        // opens, so later levels do not show the offer again.
        if (jsonGame.levelNumber >= 24) {
            // Offer ad removal once, after the offer counter has reached 4
            var adsRemovedForOffer = LevelCatalog.isAdsRemoved
            if (adsRemovedForOffer == null) {
                adsRemovedForOffer = PreferenceManager.getDefaultSharedPreferences(App.instance)
                        .getBoolean("isAdsRemoved", false)
                LevelCatalog.isAdsRemoved = adsRemovedForOffer
            }
            if (!adsRemovedForOffer) {
                var adsOfferShowed = LevelCatalog.isAdsOfferShowed
                if (adsOfferShowed == null) {
                    adsOfferShowed = PreferenceManager.getDefaultSharedPreferences(App.instance)
                            .getBoolean("isAdsOfferShowed", false)
                    LevelCatalog.isAdsOfferShowed = adsOfferShowed
                }
                if (!adsOfferShowed) {
                    var adsOfferCount = LevelCatalog.adsOfferCount
                    if (adsOfferCount == null) {
                        adsOfferCount = PreferenceManager.getDefaultSharedPreferences(App.instance)
                                .getInt("adsOfferCount", 0)
                        LevelCatalog.adsOfferCount = adsOfferCount
                    }
                    if (adsOfferCount >= 4) {
                        LevelCatalog.isAdsOfferShowed = true
                        PreferenceManager.getDefaultSharedPreferences(App.instance)
                                .edit().putBoolean("isAdsOfferShowed", true).apply()
                        showRemoveAdsDialog("Game")
                    }
                }
            }
        }

        // Runs last, after the level is loaded and any offer dialog is shown.
        requestAppReview()
    }

    override fun onDestroy() {
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this)

        handler.removeCallbacks(hideControlsTask)

        // Releases the banner created in onCreate; adView is null when ads were removed.
        if (adView != null) adView!!.destroy()

        super.onDestroy()
    }

    /**
     * The ad pauses and the hide task is removed before the superclass pause.
     */
    public override fun onPause() {
        if (adView != null) adView!!.pause()

        handler.removeCallbacks(hideControlsTask)

        super.onPause()
    }

    /**
     * The ad resumes and the hide task is posted after the superclass resume.
     */
    public override fun onResume() {
        super.onResume()

        if (adView != null) adView!!.resume()

        handler.post(hideControlsTask)
    }

    /**
     * Receives RewardedAdEvent from the bus. A reward disables the hint button and runs
     * ShowHintRunnable after 500 ms; no reward re-enables drawing on the game board.
     */
    @Subscribe
    fun onRewardedAdReward(event: RewardedAdEvent) {
        if (event.rewarded) {
            binding.hintButton.isEnabled = false
            binding.hintButton.postDelayed(ShowHintRunnable(this, 1), 500)
        } else {
            getGameView().setBlockDraw(false)
        }
    }

    /**
     * Writes the same keys that onCreate reads back on recreation.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("game_state", getGameView().state)
        outState.putInt("game_state_moves", moves)
        super.onSaveInstanceState(outState)
    }

    /**
     * Only hides a visible container, using INVISIBLE so it keeps its space; nothing is shown
     * again when the flag is false. Skipped before the binding exists or while finishing.
     */
    override fun onAdsRemovedChanged() {
        if (this::binding.isInitialized && !isFinishing) {
            var adsRemoved = LevelCatalog.isAdsRemoved
            if (adsRemoved == null) {
                adsRemoved = PreferenceManager.getDefaultSharedPreferences(App.instance)
                        .getBoolean("isAdsRemoved", false)
                LevelCatalog.isAdsRemoved = adsRemoved
            }
            if (adsRemoved) {
                if (binding.adContainer.visibility == View.VISIBLE) {
                    binding.adContainer.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Square for "square" and any unknown type, hex for "hex". Needs jsonGame set in onCreate; an
     * earlier call throws UninitializedPropertyAccessException.
     */
    fun getGameView(): PuzzleBoardView {
        return if (("square" == this.jsonGame.type)) {
            binding.gameSquareView
        } else if (("hex" == this.jsonGame.type)) {
            binding.gameHexView
        } else binding.gameSquareView
    }

    /**
     * Picks the hint view with the same rules as getGameView, so the two always share a shape.
     */
    fun getHintView(): PuzzleBoardView {
        return if (("square" == this.jsonGame.type)) {
            binding.hintSquareView
        } else if (("hex" == this.jsonGame.type)) {
            binding.hintHexView
        } else binding.hintSquareView
    }

    /**
     * Only a result for request code 12321 with RESULT_OK closes the activity; other results are
     * ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if ((requestCode == 12321) && (resultCode == Activity.RESULT_OK)) {
            finish()
        }
    }

    /**
     * Back leaves at once if the result panel is visible; otherwise it takes two presses within
     * 2000 ms. A press at 10000 shows the toast; a press at 11500 exits, but one at 12500 toasts
     * again and restarts the window.
     */
    override fun onBackPressed() {
        if (binding.resultPanel.visibility == View.VISIBLE || lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
        } else {
            Toast.makeText(this, getString(R.string.game_tap_back), Toast.LENGTH_SHORT).show()
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    /**
     * Skipped when the platform disables reviews or the rate-us flag is set, and for levels below
     * 20.
     */
    fun requestAppReview() {
        val skipReview: Boolean
        if (Platform.isReviewDisabled(App.instance)) {
            skipReview = true
        } else {
            var rateUsShowed = LevelCatalog.isRateUsShowed2
            if (rateUsShowed == null) {
                rateUsShowed = PreferenceManager.getDefaultSharedPreferences(App.instance)
                        .getBoolean("isRateUsShowed2", false)
                LevelCatalog.isRateUsShowed2 = rateUsShowed
            }
            skipReview = rateUsShowed
        }
        if (!skipReview) {
            if (jsonGame.levelNumber >= 20) {
                val applicationContext = applicationContext
                val context: Context = applicationContext ?: this
                val manager = ReviewManager(ReviewService(context))
                val reviewService = manager.reviewService
                val logger = ReviewService.logger
                logger.info("requestInAppReview (%s)", reviewService.packageName)
                val task: PendingTask<ReviewFlowInfo>
                // Without a connection manager, the task is created already failed with an
                // ApiError of status -1, whose message comes from ReviewErrorMessages for code -1.
                if (reviewService.connectionManager == null) {
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", LogFormatter.format(logger.tag,
                                "Play Store app is either not installed or not the official version", arrayOf<Any>()))
                    }
                    val errorMessages = ReviewErrorMessages.messages
                    val message = String.format(Locale.getDefault(), "Review Error(%d): %s", -1,
                            if (!errorMessages.containsKey(-1)) ""
                            else (errorMessages.get(-1) as String?) +
                                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                                    (ReviewErrorMessages.names.get(-1) as String?) + ")")
                    val status = Status(-1, message, null, null)
                    val failure = ApiError(status)
                    task = PendingTask()
                    task.setException(failure)
                } else {
                    // With a connection, the completion source is added to pendingSources under
                    // the connection lock. It removes itself when its task completes, also under
                    // the lock.
                    val completionSource = ResultSource<ReviewFlowInfo>()
                    val connection = reviewService.connectionManager
                    val request = ReviewRequestRunnable(reviewService, completionSource, completionSource, 0)
                    synchronized(connection.lock) {
                        connection.pendingSources.add(completionSource)
                        completionSource.task.addOnCompleteListener { synchronized(connection.lock) { connection.pendingSources.remove(completionSource) } }
                    }
                    synchronized(connection.lock) {
                        // getAndIncrement returns the previous count, so the debug line is logged
                        // only when a call was already active: going from 0 to 1 logs nothing,
                        // from 1 to 2 logs.
                        if (connection.activeCallCount.getAndIncrement() > 0) {
                            val connectionLogger = connection.logger
                            if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                                Log.d("PlayCore", LogFormatter.format(connectionLogger.tag,
                                        "Already connected to the service.", arrayOf<Any>()))
                            }
                        }
                    }
                    // The wrapped request runs on the connection's handler, and the returned task
                    // completes through completionSource.
                    connection.getHandler().post(ReviewRequestRunnable(connection, completionSource, request, 1))
                    task = completionSource.task
                }
                // Both branches end in a task, so this callback runs for success and failure
                // alike.
                task.addOnCompleteListener(GameActionCallback(this, 2))
                reviewManager = manager
            }
        }
    }

    /**
     * A running hint animation is kept in the hint view's tag. Cancelling it first keeps repeated
     * hints from overlapping.
     */
    fun showHintAnimation() {
        if (getHintView().tag != null) {
            (getHintView().tag as AnimationSequence).cancel()
            getHintView().tag = null
        }

        EffectHelper.play(this, SoundEffect.LASER)
        // Loads a fresh copy of the level into the hint view, which starts fully transparent.
        getHintView().load(jsonGame, null, true)
        getHintView().visibility = View.VISIBLE
        getHintView().alpha = 0f
        binding.hintButton.isEnabled = false

        // Fade the hint in, keep it for two seconds, then fade it out
        val views = arrayOf<View>(getHintView())
        val animator = AnimationSequence()
        val fadeIn = PropertyAnimatorBuilder(animator, *views)
        animator.builders.add(fadeIn)
        fadeIn.animateProperty("alpha", 0f, 1f)
        fadeIn.sequence.duration = 300L
        // The fade-out step chains from the fade-in on the same view, with a 2000 ms start delay
        // and a 300 ms duration. GameActionCallback(this, 3) is set as its next step.
        val fadeOut = fadeIn.with(getHintView())
        val fadeOutAnimator = fadeOut.sequence
        fadeOutAnimator.startDelay = 2000L
        fadeOut.animateProperty("alpha", 1f, 0f)
        fadeOutAnimator.duration = 300L
        fadeOutAnimator.nextStep = GameActionCallback(this, 3)
        fadeOutAnimator.start()
        // The stored sequence is what the next call casts to AnimationSequence and cancels.
        getHintView().tag = fadeOutAnimator
    }
}
