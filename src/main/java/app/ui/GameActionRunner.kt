package app.ui

import analytics.Analytics
import android.content.Intent
import android.view.View
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.ads.RewardedAdState
import app.animation.AnimationSequence
import app.animation.PropertyAnimatorBuilder
import app.config.ConfigSource
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import concurrent.TaskUtils
import data.SavedGameRecord
import app.sound.EffectHelper
import game.GameIcons
import app.game.RewardedAdShowCallback
import app.game.SoundEffect
import app.levels.LevelCatalog
import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity
import review.ReviewFlowInfo
import review.ReviewResultReceiver
import taskcompletion.ResultSource

/**
 * Runs one game action picked by kind: 0 shows a rewarded ad, 1 and 2 start the remove-ads
 * purchase, 3 counts a move, and any other value finishes the level.
 */
class GameActionRunner(@JvmField val activity: GameActivity, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
            // The nested checks compare kind with 0, 1, 2 and 3 in turn. Any other value,
            // negatives included, reaches the innermost branch and finishes the level, while 0 is
            // handled in the last else at the bottom.
            if (kind != 0) {
                if (kind != 1) {
                    if (kind != 2) {
                        if (kind != 3) {
                            // The review prompt needs both the manager and the review info from
                            // the activity; if either is null, the prompt is skipped and the
                            // finish work below still runs.
                            val reviewManager = activity.reviewManager
                            val reviewInfo = activity.reviewHelper
                            if (reviewManager != null && reviewInfo != null) {
                                val info = reviewInfo as ReviewFlowInfo
                                // A no-op review completes at once; otherwise the confirmation dialog is shown
                                val launchReviewFlow = if (info.isNoOp) {
                                    TaskUtils.forResult<Void?>(null)
                                } else {
                                    // The dialog activity receives the confirmation intent, the
                                    // decor view's current system UI visibility flags and a
                                    // receiver that completes taskSource, with results delivered
                                    // through the manager's handler.
                                    val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                                    intent.putExtra("confirmation_intent", info.confirmationIntent)
                                    intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                                    val taskSource = ResultSource<Void?>()
                                    intent.putExtra("result_receiver", ReviewResultReceiver(reviewManager.handler, taskSource))
                                    activity.startActivity(intent)
                                    // This task completes only when the receiver gets a result
                                    // from the dialog, not when startActivity returns.
                                    taskSource.task
                                }
                                // Both branches get the same completion listener, so a no-op
                                // review and a shown dialog end in the same place.
                                launchReviewFlow.addOnCompleteListener(ConfigSource(7))
                            }
                            // With zero or fewer moves the sound, analytics, saving and result
                            // panel are all skipped, though the review prompt above has already
                            // been started.
                            if (activity.moves > 0) {
                                val stars: Int
                                EffectHelper.play(activity, SoundEffect.FINISH)
                                Analytics.logEvent("game_finished", null)
                                // The second event name ends with the level type, and the level
                                // number is sent as a string parameter.
                                Analytics.logEvent("game_finished_" + activity.jsonGame.type, mapOf("level" to activity.jsonGame.levelNumber.toString()))
                                val movesCount = activity.moves
                                val jsonGame = activity.jsonGame
                                val minMoves = jsonGame.minMoves
                                // Three stars at the minimum, then one star less per further multiple of it
                                if (movesCount <= minMoves) {
                                    stars = 3
                                } else if (movesCount > minMoves * 2) {
                                    stars = if (movesCount > minMoves * 3) {
                                        0
                                    } else {
                                        1
                                    }
                                } else {
                                    stars = 2
                                }
                                // The object id and the move count are read once here; the insert
                                // or update below stores these values, not later ones.
                                val gameObjectId: String = jsonGame.objectId
                                val moves: Int = activity.moves
                                // loadLevels runs before the database is read. If the database is
                                // still null, saving is skipped, but the next button, stars and
                                // result panel are still set up.
                                LevelCatalog.loadLevels(activity)
                                val database = LevelCatalog.database
                                if (database != null) {
                                    val dao = database.dao()
                                    // The bound id has no wildcards of its own, so LIKE compares
                                    // the whole text; SQLite's LIKE ignores ASCII letter case.
                                    val query = RoomSQLiteQuery.acquire("SELECT * FROM game WHERE objectId LIKE ?", 1)
                                    query.bindString(1, gameObjectId)
                                    val queryDatabase = dao.database
                                    // This is Room's check against running inside a suspending
                                    // transaction; the query then runs synchronously on the
                                    // calling thread.
                                    queryDatabase.assertNotSuspendingTransaction()
                                    val cursor = queryDatabase.query(query, null)
                                    // The finally block closes the cursor and releases the query
                                    // even when getColumnIndexOrThrow throws for a missing column
                                    // or a read fails.
                                    val game: SavedGameRecord? = try {
                                        val objectIdIndex = getColumnIndexOrThrow(cursor, "objectId")
                                        val movesIndex = getColumnIndexOrThrow(cursor, "moves")
                                        val starsIndex = getColumnIndexOrThrow(cursor, "stars")
                                        // Only the first matching row is read and any further
                                        // matches are ignored; an empty result yields null, which
                                        // leads to an insert.
                                        if (cursor.moveToFirst()) {
                                            val storedGame = SavedGameRecord()
                                            val storedObjectId: String? = if (cursor.isNull(objectIdIndex)) {
                                                null
                                            } else {
                                                cursor.getString(objectIdIndex)
                                            }
                                            storedGame.objectId = storedObjectId!!
                                            storedGame.moves = cursor.getInt(movesIndex)
                                            storedGame.stars = cursor.getInt(starsIndex)
                                            storedGame
                                        } else {
                                            null
                                        }
                                    } finally {
                                        cursor.close()
                                        query.release()
                                    }
                                    // When nothing is stored for this level, a new record is built
                                    // from this run's moves and stars, passed to applyProgress and
                                    // then inserted.
                                    if (game == null) {
                                        val savedGameRecord = SavedGameRecord()
                                        savedGameRecord.objectId = gameObjectId
                                        savedGameRecord.moves = moves
                                        savedGameRecord.stars = stars
                                        LevelCatalog.applyProgress(activity, savedGameRecord)
                                        val insertDao = database.dao()
                                        val insertDatabase = insertDao.database
                                        insertDatabase.assertNotSuspendingTransaction()
                                        // setTransactionSuccessful is reached only when
                                        // executeInsert returns normally; endTransaction then
                                        // commits, and on an exception it rolls the insert back.
                                        insertDatabase.beginTransaction()
                                        try {
                                            val insertAdapter = insertDao.insertAdapter
                                            val statement = insertAdapter.acquire()
                                            try {
                                                insertAdapter.bind(statement, savedGameRecord)
                                                statement.executeInsert()
                                            } finally {
                                                insertAdapter.release(statement)
                                            }
                                            insertDatabase.setTransactionSuccessful()
                                        } finally {
                                            insertDatabase.endTransaction()
                                        }
                                    } else if (moves < game.moves || stars > game.stars) {
                                        game.moves = moves
                                        game.stars = stars
                                        LevelCatalog.applyProgress(activity, game)
                                        val updateDao = database.dao()
                                        val updateDatabase = updateDao.database
                                        updateDatabase.assertNotSuspendingTransaction()
                                        updateDatabase.beginTransaction()
                                        try {
                                            val updateAdapter = updateDao.updateAdapter
                                            val statement = updateAdapter.acquire()
                                            try {
                                                // Positions 1 to 3 receive objectId, moves and
                                                // stars, and position 4 receives the id again to
                                                // pick the row, so the key of the updated row stays
                                                // the same.
                                                val objectId = game.objectId
                                                if (objectId == null) {
                                                    statement.bindNull(1)
                                                } else {
                                                    statement.bindString(1, objectId)
                                                }
                                                statement.bindLong(2, game.moves.toLong())
                                                statement.bindLong(3, game.stars.toLong())
                                                val whereObjectId = game.objectId
                                                if (whereObjectId == null) {
                                                    statement.bindNull(4)
                                                } else {
                                                    statement.bindString(4, whereObjectId)
                                                }
                                                statement.executeUpdateDelete()
                                            } finally {
                                                updateAdapter.release(statement)
                                            }
                                            // As with the insert, the update commits only if
                                            // executeUpdateDelete returned without throwing.
                                            updateDatabase.setTransactionSuccessful()
                                        } finally {
                                            updateDatabase.endTransaction()
                                        }
                                    }
                                }
                                // The level after the current one is looked up from the catalog; a
                                // null result hides the next button.
                                val nextGame = LevelCatalog.findNextGame(activity, activity.jsonGame)
                                // The next button is hidden when no following level exists.
                                activity.binding.nextButton.setVisibility(if (nextGame == null) View.GONE else View.VISIBLE)
                                // The hint button is disabled once the level is finished.
                                activity.binding.hintButton.setEnabled(false)
                                activity.binding.resultPanel.setVisibility(View.VISIBLE)
                                // All three star slots in the panel show the same icon from
                                // GameIcons.iconRes, whatever star count was earned.
                                val starSlots = listOf(activity.binding.starSlot1, activity.binding.starSlot2, activity.binding.starSlot3)
                                val iconRes = GameIcons.iconRes(activity.jsonGame, true)
                                for (imageView in starSlots) {
                                    imageView.setImageResource(iconRes)
                                }
                                // Every finish first moves all three stars below the row, so a
                                // star earned earlier does not stay; only the earned ones fly in.
                                val dimension = activity.resources.getDimension(2131165308)
                                // getDimension returns pixels. With a dimension of 40 and a row
                                // height of 100, each reward star moves 20 + 50 = 70 pixels down.
                                val offsetY = dimension / 2 + activity.binding.starsRow.height / 2.0f
                                activity.binding.rewardStar1.setTranslationY(offsetY)
                                activity.binding.rewardStar2.setTranslationY(offsetY)
                                activity.binding.rewardStar3.setTranslationY(offsetY)
                                // The row width is an Int, so width / 2 is integer division before
                                // the float is added. A width of 301 gives -150 + 40 = -110 for
                                // star 1 and 110 for star 3; star 2's X offset is not set here.
                                val leftOffsetX = -activity.binding.starsRow.width / 2 + dimension
                                activity.binding.rewardStar1.setTranslationX(leftOffsetX)
                                val rightOffsetX = activity.binding.starsRow.width / 2 - dimension
                                activity.binding.rewardStar3.setTranslationX(rightOffsetX)
                                activity.binding.rewardStar1.setImageResource(iconRes)
                                activity.binding.rewardStar2.setImageResource(iconRes)
                                activity.binding.rewardStar3.setImageResource(iconRes)
                                if ("child" == activity.jsonGame.type) {
                                    activity.binding.rewardStar1.clearColorFilter()
                                    activity.binding.rewardStar2.clearColorFilter()
                                    activity.binding.rewardStar3.clearColorFilter()
                                } else {
                                    activity.binding.rewardStar1.clearColorFilter()
                                    activity.binding.rewardStar2.clearColorFilter()
                                    activity.binding.rewardStar3.clearColorFilter()
                                }
                                // A still running animation from a previous finish is kept in the tag
                                if (activity.binding.dimOverlay.tag != null) {
                                    (activity.binding.dimOverlay.tag as AnimationSequence).cancel()
                                    activity.binding.dimOverlay.tag = null
                                }
                                // The overlay starts fully transparent and the panel at zero
                                // scale, so the animation grows both from nothing rather than
                                // jumping from a previous state.
                                activity.binding.dimOverlay.setVisibility(View.VISIBLE)
                                activity.binding.dimOverlay.setAlpha(0.0f)
                                activity.binding.resultPanel.setVisibility(View.VISIBLE)
                                activity.binding.resultPanel.setScaleX(0.0f)
                                activity.binding.resultPanel.setScaleY(0.0f)
                                // One sequence holds two builders, one scaling the panel from 0 to
                                // 1 on both axes and one fading the overlay from 0 to 1, both run
                                // over the 300 ms set below.
                                val animator = AnimationSequence()
                                val scaleBuilder = PropertyAnimatorBuilder(animator, activity.binding.resultPanel).also { animator.builders.add(it) }
                                val scaleValues = floatArrayOf(0.0f, 1.0f)
                                scaleBuilder.animateProperty("scaleX", *scaleValues)
                                scaleBuilder.animateProperty("scaleY", *scaleValues)
                                val alphaBuilder = PropertyAnimatorBuilder(animator, activity.binding.dimOverlay).also { animator.builders.add(it) }
                                alphaBuilder.animateProperty("alpha", 0.0f, 1.0f)
                                animator.duration = 300L
                                // When the sequence ends, RewardStarsCallback runs with the star
                                // count computed above; this is the next step after the panel and
                                // overlay animation.
                                animator.nextStep = RewardStarsCallback(activity, stars)
                                animator.start()
                                // The running sequence is kept in the overlay's tag, so a later
                                // finish can cancel it through the check above.
                                activity.binding.dimOverlay.tag = animator
                            }
                        } else {
                            // The activity's counter is raised before it is read, and the new
                            // value is shown. For example, 4 becomes 5 and the text reads 5.
                            val moves = ++activity.moves
                            activity.binding.movesText.setText(moves.toString())
                        }
                    } else {
                        // Kinds 1 and 2 both start the same remove-ads purchase.
                        activity.launchRemoveAdsPurchase()
                    }
                } else {
                    activity.launchRemoveAdsPurchase()
                }
            } else {
                // When no rewarded ad is loaded, kind 0 does nothing at all.
                if (RewardedAdState.rewardedAd != null) {
                    // Drawing of the game view is blocked before the ad is shown; nothing in this
                    // method unblocks it.
                    activity.getGameView().setBlockDraw(true)
                    val rewardedAd = RewardedAdState.rewardedAd
                    // RewardedAdState.rewardedAd is read again here, so it is checked for null a second
                    // time.
                    if (rewardedAd != null) {
                        // A new RewardedAdShowCallback is attached before show is called, so it is
                        // in place for the ad's full-screen events; ConfigSource(13) is passed as
                        // the second argument to show.
                        rewardedAd.fullScreenContent.callback = RewardedAdShowCallback()
                        rewardedAd.show(activity, ConfigSource(13))
                    }
                }
            }
        }
}
