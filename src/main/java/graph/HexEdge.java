/*
 * Value type for a directed pair of endpoints of any type; equality and hashing use both ends, so
 * edges work as set members and map keys.
 */
package graph;

import java.util.Objects;

/**
 * One beam segment on a board, from start to end. Order counts: (a, b) and (b, a) are different
 * edges.
 */
public final class HexEdge {
    public final Object start;
    public final Object end;

    public HexEdge(Object start, Object end) {
        this.start = start;
        this.end = end;
    }

    public final Object getFrom() {
        return start;
    }

    public final Object getTo() {
        return end;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof HexEdge)) {
            return false;
        }
        HexEdge edge = (HexEdge) other;
        return Objects.equals(start, edge.start) && Objects.equals(end, edge.end);
    }

    @Override
    public int hashCode() {
        // Null ends hash as 0; the factor 31 makes (a, b) and (b, a) usually hash apart.
        return Objects.hashCode(start) * 31 + Objects.hashCode(end);
    }
}
