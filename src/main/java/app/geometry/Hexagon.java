/*
 * A cell of a hexagon grid that keeps its center, radius, type string and state, links to up to
 * six neighbors, and builds a closed hexagon Path for drawing. The path is made on the first
 * request and then reused from hexPath.
 */
package app.geometry;

import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;

public final class Hexagon {
    /**
     * Neighbor links, null where there is no cell on that side; within this class only the setters
     * change them.
     */
    public Hexagon left;
    public Hexagon right;
    public Hexagon topLeft;
    public Hexagon topRight;
    public Hexagon bottomLeft;
    public Hexagon bottomRight;
    public float centerX;
    public float centerY;
    public final float radius;
    public String type;
    public int state;
    public Path hexPath;

    public Hexagon(float centerX, float centerY, float radius, String type, int mask) {
        // Bits of the mask select the default radius and type
        radius = (mask & 4) != 0 ? 0.0f : radius;
        type = (mask & 8) != 0 ? "a" : type;
        // Without bit 8, a null type fails here.
        Intrinsics.checkNotNullParameter(type, "type");
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.type = type;
        // State starts at 0 and has no setter in this class.
        this.state = 0;
    }

    public final Path getPath() {
        Path path = this.hexPath;
        if (path != null) {
            return path;
        }
        // Vertices go every 60 degrees from 90, with cos added to x and sin to y. For center (0,
        // 0) and radius 10 they are (0, 10), (-8.66, 5), (-8.66, -5), (0, -10), (8.66, -5), (8.66,
        // 5). Because screen y grows downward, one point lies straight below the center and one
        // straight above.
        Path newPath = new Path();
        float radius = this.radius;
        newPath.moveTo((float) ((Math.cos(Math.toRadians(90.0d)) * radius) + this.centerX), (float) ((Math.sin(Math.toRadians(90.0d)) * radius) + this.centerY));
        newPath.lineTo((float) ((Math.cos(Math.toRadians(150.0d)) * radius) + this.centerX), (float) ((Math.sin(Math.toRadians(150.0d)) * radius) + this.centerY));
        newPath.lineTo((float) ((Math.cos(Math.toRadians(210.0d)) * radius) + this.centerX), (float) ((Math.sin(Math.toRadians(210.0d)) * radius) + this.centerY));
        newPath.lineTo((float) ((Math.cos(Math.toRadians(270.0d)) * radius) + this.centerX), (float) ((Math.sin(Math.toRadians(270.0d)) * radius) + this.centerY));
        newPath.lineTo((float) ((Math.cos(Math.toRadians(330.0d)) * radius) + this.centerX), (float) ((Math.sin(Math.toRadians(330.0d)) * radius) + this.centerY));
        newPath.lineTo((float) ((Math.cos(Math.toRadians(30.0d)) * radius) + this.centerX), (float) ((Math.sin(Math.toRadians(30.0d)) * radius) + this.centerY));
        newPath.close();
        // The cached path is not rebuilt when setCenterX or setCenterY move the center;
        // setHexPath(null) makes the next call build it again.
        this.hexPath = newPath;
        return newPath;
    }

    public final Hexagon getLeft() {
        return left;
    }

    public final void setLeft(Hexagon left) {
        this.left = left;
    }

    public final Hexagon getRight() {
        return right;
    }

    public final void setRight(Hexagon right) {
        this.right = right;
    }

    public final Hexagon getTopLeft() {
        return topLeft;
    }

    public final void setTopLeft(Hexagon topLeft) {
        this.topLeft = topLeft;
    }

    public final Hexagon getTopRight() {
        return topRight;
    }

    public final void setTopRight(Hexagon topRight) {
        this.topRight = topRight;
    }

    public final Hexagon getBottomLeft() {
        return bottomLeft;
    }

    public final void setBottomLeft(Hexagon bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    public final Hexagon getBottomRight() {
        return bottomRight;
    }

    public final void setBottomRight(Hexagon bottomRight) {
        this.bottomRight = bottomRight;
    }

    public final float getCenterX() {
        return centerX;
    }

    public final void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public final float getCenterY() {
        return centerY;
    }

    public final void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final int getState() {
        return state;
    }

    public final void setHexPath(Path hexPath) {
        this.hexPath = hexPath;
    }
}
