/*
 * Shows the games for the board named by the "map_type" intent extra as a grid, with a star tally
 * and a title. onCreate inflates the layout and checks the four required child views in order,
 * building the binding only when all are found and otherwise throwing with the name of the first
 * missing one. Every onResume reloads the games. The first resume builds the grid, its spacing and
 * the adapter, then scrolls near the first unsolved game. Later resumes only move the adapter's
 * selection and redraw.
 */
package net.pelvevo.lasers.logic.puzzle.ui.activity

import listeners.MapItemListener

import app.ui.BaseActivity

import adapter.GamesAdapter
import adapter.GridSpacingDecoration
import adapter.ViewTypeItemDecoration

import app.levels.LevelCatalog

import views.ViewLookup

import android.os.Bundle
import android.util.SparseArray
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import databinding.MapBinding

import net.pelvevo.lasers.logic.puzzle.R

class MapActivity : BaseActivity() {
    lateinit var binding: MapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_map, null, false)
        // missingId is moved forward before each lookup, so when a check fails it still holds the
        // ID that was not found; for example, if stars is null it holds R.id.stars.
        var missingId = R.id.header
        if ((ViewLookup.findChildViewById(view, R.id.header) as LinearLayout?) != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewLookup.findChildViewById(view, R.id.recyclerView) as RecyclerView?
            if (recyclerView != null) {
                val root = view as LinearLayout
                missingId = R.id.stars
                val stars = ViewLookup.findChildViewById(view, R.id.stars) as TextView?
                if (stars != null) {
                    missingId = R.id.title
                    val title = ViewLookup.findChildViewById(view, R.id.title) as TextView?
                    if (title != null) {
                        binding = MapBinding(recyclerView, root, stars, title)
                        setContentView(root)
                        return
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()

        // Games are fetched on every resume, so the tally counts 3 possible stars per game; with
        // 10 games it reads like "x/30".
        val games = LevelCatalog.getGamesForBoard(this, intent.getStringExtra("map_type"))

        (binding.stars as TextView).text = "${LevelCatalog.getTotalStars(games)}/${games.size * 3}"


        // A null adapter means this is the first resume; later resumes skip this branch, so the
        // decoration is added only once.
        if ((binding.recyclerView as RecyclerView).adapter == null) {
            val mGridLayoutManager  = GridLayoutManager(this, resources.getInteger(R.integer.map_columns))

            val mViewTypeToDecoration: SparseArray<GridSpacingDecoration> = SparseArray<GridSpacingDecoration>()
            val spacing = resources.getDimensionPixelSize(R.dimen.item_margin)
            // Only view type 0 is mapped to a spacing decoration.
            mViewTypeToDecoration.put(0, GridSpacingDecoration(spacing, spacing))
            val mViewTypeItemDecoration  = ViewTypeItemDecoration(mViewTypeToDecoration)

            (binding.recyclerView as RecyclerView).layoutManager = mGridLayoutManager
            (binding.recyclerView as RecyclerView).addItemDecoration(mViewTypeItemDecoration)

            val focus = LevelCatalog.findFirstUnsolved(games)
            val adapter = GamesAdapter(games, focus, MapItemListener(this, 2))

            (binding.recyclerView as RecyclerView).adapter = adapter

            // Scroll so that nine items stay above the first unsolved game.
            mGridLayoutManager.apply {
                // For example, focus 20 puts item 11 at the start, two item margins in from the
                // edge.
                scrollToPositionWithOffset(focus - 9, spacing * 2)
            }

        } else {
            ((binding.recyclerView as RecyclerView).adapter as GamesAdapter).apply {
                // Only the selected position is recomputed, and notifyDataSetChanged rebinds every
                // item to show it.
                selected = LevelCatalog.findFirstUnsolved(games)
                (binding.recyclerView as RecyclerView).adapter?.notifyDataSetChanged()
            }
        }

        // The title is set here so it shows on every resume.
        onAdsRemovedChanged()
    }

    override fun onAdsRemovedChanged() {
        // This callback may arrive before onCreate has built the binding, so it returns early
        // then; any unknown map type gets an empty title.
        if (!::binding.isInitialized || isFinishing) return
        (binding.title as TextView).text = when (intent.getStringExtra("map_type")) {
            "child" -> getText(R.string.CHILD_MAP_TEXT)
            "square" -> getText(R.string.SQUARE_MAP_TEXT)
            "hex" -> getText(R.string.HEX_MAP_TEXT)
            else -> ""
        }
    }
}
