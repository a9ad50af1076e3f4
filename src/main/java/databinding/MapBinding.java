/*
 * Stores the map screen's recycler view, root layout and the stars and title texts exactly as
 * passed; it does no lookup or setup of its own.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of activity_map that MapActivity uses. */
public final class MapBinding {
    public final RecyclerView recyclerView;
    public final LinearLayout root;
    public final TextView stars;
    public final TextView title;

    public MapBinding(RecyclerView recyclerView, LinearLayout root, TextView stars, TextView title) {
        this.recyclerView = recyclerView;
        this.root = root;
        this.stars = stars;
        this.title = title;
    }
}
