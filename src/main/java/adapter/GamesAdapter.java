/*
 * Binds each JsonGame of the list to a level cell, choosing the locked, highlighted or open look
 * by comparing its level number with selected, and routing taps on open cells to the
 * MapItemListener. Cells are recycled, so every bind resets the background, the star visibility
 * and the click handling.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listeners.MapItemListener;

import net.pelvevo.lasers.logic.puzzle.R;
import net.pelvevo.lasers.logic.puzzle.model.JsonGame;

/**
 * The map's grid of levels. Levels before the selected level number are open and show their stars,
 * the selected one (the first unsolved) is highlighted and open, and later ones are locked.
 */
public final class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.Holder> {
    /**
     * Indexed by the star count, so getStars must return 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException in onBindViewHolder.
     */
    private static final int[] STAR_IMAGES = {R.drawable.level_stars_0, R.drawable.level_stars_1,
            R.drawable.level_stars_2, R.drawable.level_stars_3};
    private final List games;
    /**
     * Read only while binding, so a new value shows only on cells bound after the change.
     */
    public int selected;
    private final MapItemListener listener;

    public GamesAdapter(List games, int selected, MapItemListener listener) {
        this.games = games;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final JsonGame game = (JsonGame) games.get(position);
        int level = game.getLevelNumber();
        holder.number.setText(String.valueOf(level));
        // With selected 5, levels 1 to 4 are open, 5 is highlighted and 6 onwards are locked.
        if (level > selected) {
            holder.itemView.setBackgroundResource(R.drawable.level_locked);
            holder.stars.setVisibility(View.INVISIBLE);
            // A recycled holder may still carry an open cell's listener, so the listener is
            // removed and the cell made unclickable.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            return;
        }
        holder.itemView.setBackgroundResource(level == selected ? R.drawable.level_highlighted : R.drawable.level_unlocked);
        holder.stars.setImageResource(STAR_IMAGES[game.getStars()]);
        // Restores the visibility that an earlier locked binding of this holder may have hidden.
        holder.stars.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(v -> listener.onGameClicked(game));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView number;
        public final ImageView stars;

        public Holder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.levelNumber);
            stars = itemView.findViewById(R.id.levelStars);
        }
    }
}
