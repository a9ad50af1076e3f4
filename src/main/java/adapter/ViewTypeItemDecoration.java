/*
 * Delegates offsets per view type: the holder's item view type picks a decoration from the
 * SparseArray, which then fills outRect as if it were attached on its own.
 */
package adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gives each item the offsets of the decoration registered for its view type; other types get none. */
public final class ViewTypeItemDecoration extends RecyclerView.ItemDecoration {
    private final SparseArray<? extends RecyclerView.ItemDecoration> decorations;

    public ViewTypeItemDecoration(SparseArray<? extends RecyclerView.ItemDecoration> decorations) {
        this.decorations = decorations;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ItemDecoration decoration = decorations.get(parent.getChildViewHolder(view).getItemViewType());
        // A type with no entry leaves outRect exactly as it was passed in.
        if (decoration != null) {
            decoration.getItemOffsets(outRect, view, parent, state);
        }
    }
}
