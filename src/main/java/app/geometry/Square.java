/*
 * A cell of a square grid with four neighbor links, a center, a half size, a type and a state; its
 * bounds are built once as a RectF and then reused.
 */
package app.geometry;

import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

public final class Square {
    public Square left;
    public Square right;
    public Square top;
    public Square bottom;
    public float centerX;
    public float centerY;
    public final float halfSize;
    public String type;
    public int state;
    public RectF rect;

    public Square(float centerX, float centerY, float halfSize, String type, int mask) {
        // Bits of the mask select the default half size and type
        halfSize = (mask & 4) != 0 ? 0.0f : halfSize;
        type = (mask & 8) != 0 ? "a" : type;
        // Without bit 8, a null type fails here.
        Intrinsics.checkNotNullParameter(type, "type");
        this.centerX = centerX;
        this.centerY = centerY;
        this.halfSize = halfSize;
        this.type = type;
        this.state = 0;
    }

    public final RectF getRect() {
        RectF cached = this.rect;
        if (cached != null) {
            return cached;
        }
        // Center (10, 10) with half size 5 gives left 5, top 5, right 15 and bottom 15; the cached
        // rect stays even if the center later moves.
        RectF newRect = new RectF(this.centerX - halfSize, this.centerY - halfSize, this.centerX + halfSize, this.centerY + halfSize);
        this.rect = newRect;
        return newRect;
    }
}
