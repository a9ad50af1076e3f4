/*
 * Handles clicks on game-screen controls, choosing the behaviour from the action code given at
 * construction. Code 0 shows a hint at once when ads are removed; otherwise it opens one of two
 * purchase dialogs, depending on whether a rewarded ad is loaded. Code 1 logs analytics, then
 * resets the board, its overlays and the move count. Code 2 opens the next level. Any other code
 * shows a fixed message in an alert dialog. Codes 0 to 2 need the context to be a GameActivity.
 */
package app.ui

import app.ads.RewardedAdState
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.animation.AnimationSequence
import app.levels.LevelCatalog
import app.ui2.PurchaseDialog
import net.pelvevo.lasers.logic.puzzle.App
import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity

class ActionClickListener(
    val context: Context,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            REWARD -> {
                // This cast throws ClassCastException if the listener was built with any other
                // Context.
                val activity = context as GameActivity
                // The ads-removed flag is read from preferences once and then cached
                var adsRemoved = LevelCatalog.isAdsRemoved
                // Null means preferences have not been read yet. A cached false is trusted and is
                // not read again.
                if (adsRemoved == null) {
                    adsRemoved = PreferenceManager.getDefaultSharedPreferences(App.instance)
                        .getBoolean("isAdsRemoved", false)
                    LevelCatalog.isAdsRemoved = adsRemoved
                }
                if (adsRemoved) {
                    activity.showHintAnimation()
                } else if (RewardedAdState.rewardedAd != null) {
                    PurchaseDialog(
                        activity, 2131689591, 2131689595, android.R.string.no,
                        GameActionRunner(activity, 0), ConstantFunction.FIRST,
                        GameActionRunner(activity, 1)
                    ).show()
                } else {
                    // Reached when no rewarded ad is loaded. This passes 0 where the other dialog
                    // passes android.R.string.no.
                    PurchaseDialog(
                        activity, 2131689593, android.R.string.ok, 0,
                        ConstantFunction.SECOND, ConstantFunction.THIRD,
                        GameActionRunner(activity, 2)
                    ).show()
                }
            }

            RESTART -> {
                val activity = context as GameActivity
                Analytics.logEvent("game_started", null)
                // For example, type "daily" at level 5 logs "game_started_daily" with level "5",
                // after the generic event.
                val eventName = "game_started_" + activity.jsonGame.type
                val level = activity.jsonGame.levelNumber.toString()
                Analytics.logEvent(eventName, mapOf("level" to level))
                activity.getGameView().setBlockDraw(false)
                activity.getGameView().reset()
                activity.getGameView().invalidate()
                activity.binding.resultPanel.visibility = View.GONE
                activity.binding.dimOverlay.visibility = View.GONE
                // Each tag holds an AnimationSequence while set; clearing it makes the next restart skip
                // it.
                if (activity.binding.dimOverlay.tag != null) {
                    (activity.binding.dimOverlay.tag as AnimationSequence).cancel()
                    // Clearing the tag makes a later restart skip the cancel.
                    activity.binding.dimOverlay.tag = null
                }
                if (activity.getHintView().tag != null) {
                    (activity.getHintView().tag as AnimationSequence).cancel()
                    activity.getHintView().tag = null
                }
                activity.binding.hintButton.isEnabled = true
                // The counter and its label are reset together, so the shown count matches the
                // field.
                activity.moves = 0
                activity.binding.movesText.text = 0.toString()
            }

            NEXT_LEVEL -> {
                val activity = context as GameActivity
                // The button is disabled before the lookup. If findNextGame returns null, nothing
                // here enables it again.
                activity.binding.nextButton.isEnabled = false
                val game = LevelCatalog.findNextGame(activity, activity.jsonGame)
                if (game != null) {
                    val intent = Intent(activity, GameActivity::class.java)
                    intent.putExtra("game_params", game)
                    activity.startActivity(intent)
                    // Finishing takes the current level off the back stack, so pressing back does
                    // not return to it.
                    activity.finish()
                }
            }

            else -> {
                val builder = AlertDialog.Builder(context)
                builder.setMessage("\u201cPuzzle game\u201d\n\nby Jordan Sample\n\nwww.music-credits.example")
                builder.setPositiveButton(android.R.string.ok, null)
                builder.create().show()
            }
        }
    }

    companion object {
        /**
         * These values select the branch in onClick. Any other value falls through to the message
         * dialog.
         */
        const val REWARD = 0
        const val RESTART = 1
        const val NEXT_LEVEL = 2
    }
}
