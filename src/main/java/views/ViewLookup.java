/*
 * Searches each direct child of root, with its descendants, and returns the first view with the id
 * in child order, or null.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view by id among a root's children, as generated view bindings do. */
public final class ViewLookup {

    private ViewLookup() {
    }

    public static View findChildViewById(View root, int id) {
        // A plain View has no children, so the lookup fails at once; root itself is never matched.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
