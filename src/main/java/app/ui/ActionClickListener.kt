package app.ui

import ads.RewardedAdHolder
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import com.github.florent37.viewanimator.ViewAnimator
import dialogs.ConfirmDialog
import net.pelvevo.lasers.logic.puzzle.App
import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity
import util.GameUtils
import P0.q_2

class ActionClickListener(
    val context: Context,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            REWARD -> {
                // Every branch but the last casts context, so REWARD, RESTART and NEXT_LEVEL throw
                // ClassCastException unless it is a GameActivity.
                val activity = context as GameActivity
                // The ads-removed flag is read from preferences once and then cached
                var adsRemoved = GameUtils.adsRemoved
                if (adsRemoved == null) {
                    // A missing key reads as false, so ads stay on until the flag is stored.
                    adsRemoved = PreferenceManager.getDefaultSharedPreferences(App.instance)
                        .getBoolean("isAdsRemoved", false)
                    GameUtils.adsRemoved = adsRemoved
                }
                if (adsRemoved) {
                    activity.grantReward()
                } else if (RewardedAdHolder.rewardedAd != null) {
                    ConfirmDialog(
                        activity, 2131689591, 2131689595, android.R.string.no,
                        GameDialogAction(activity, 0), DialogActions.DECLINE_AD,
                        GameDialogAction(activity, 1)
                    ).show()
                } else {
                    ConfirmDialog(
                        activity, 2131689593, android.R.string.ok, 0,
                        DialogActions.CONFIRM_NO_AD, DialogActions.CANCEL_NO_AD,
                        GameDialogAction(activity, 2)
                    ).show()
                }
            }

            RESTART -> {
                val activity = context as GameActivity
                Analytics.logEvent("game_started", null)
                val eventName = "game_started_" + activity.jsonGame.category
                val level = activity.jsonGame.level.toString()
                Analytics.logEvent(eventName, mapOf("level" to level))
                activity.gameView.setBlockDraw(false)
                activity.gameView.reset()
                activity.gameView.invalidate()
                activity.binding.overlay.visibility = View.GONE
                activity.binding.pulsingView.visibility = View.GONE
                // Each tag holds a ViewAnimator while set; clearing it makes the next restart skip
                // it.
                if (activity.binding.pulsingView.tag != null) {
                    (activity.binding.pulsingView.tag as ViewAnimator).a()
                    activity.binding.pulsingView.tag = null
                }
                if (activity.animatedView.tag != null) {
                    (activity.animatedView.tag as ViewAnimator).a()
                    activity.animatedView.tag = null
                }
                activity.binding.actionButton.isEnabled = true
                activity.moves = 0
                activity.binding.movesText.text = 0.toString()
            }

            NEXT_LEVEL -> {
                val activity = context as GameActivity
                // Disabled first so repeated taps cannot start several activities; it stays
                // disabled when nextGame returns null.
                activity.binding.levelButton.isEnabled = false
                val game = GameUtils.nextGame(activity, activity.jsonGame)
                if (game != null) {
                    val intent = Intent(activity, GameActivity::class.java)
                    intent.putExtra("game_params", game)
                    activity.startActivity(intent)
                    // Finishing replaces this game rather than stacking one activity per level.
                    activity.finish()
                }
            }

            else -> {
                val builder = q_2(context)
                val params = builder.s as g.e
                params.f = "\u201cPuzzle game\u201d\n\nby Jordan Sample\n\nwww.music-credits.example"
                params.g = params.a.getText(android.R.string.ok)
                builder.f().show()
            }
        }
    }

    companion object {
        const val REWARD = 0
        const val RESTART = 1
        const val NEXT_LEVEL = 2
    }
}
