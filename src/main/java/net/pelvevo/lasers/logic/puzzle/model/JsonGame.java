/*
 * Carries one puzzle game's state: an id, start and win positions as strings, a type, a starting
 * side, minMoves and moves counts, board width and height, stars and a level number. It travels
 * between Android components as a Parcelable: writeToParcel lays the fields out in a fixed order
 * and CREATOR handles the read side. Id, type and minMoves are fixed at construction, and the rest
 * can be changed through setters. equals, hashCode and toString each cover the same eleven fields.
 */
package net.pelvevo.lasers.logic.puzzle.model;

import app.geometry.JsonGameCreator;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class JsonGame implements Parcelable {
    /**
     * Identity of the game. It is the only constructor argument checked for null, and it is final,
     * so it never changes after construction.
     */
    private final String objectId;
    private String startedPosition;
    private String winPosition;
    private final String type;
    private int startedSide;
    /**
     * Final with no setter, unlike moves, which setMoves can overwrite.
     */
    private final int minMoves;
    private int width;
    private int height;
    private int stars;
    private int moves;
    private int levelNumber;
    /**
     * Candidate values for type; this class neither checks nor uses them itself.
     */
    public static final String TYPE_HEX = "hex";
    public static final String TYPE_SQUARE = "square";
    public static final String TYPE_CHILD = "child";
    /**
     * Android's Parcelable contract looks up this public static field named CREATOR to rebuild
     * instances from a parcel.
     */
    public static final JsonGameCreator CREATOR = new JsonGameCreator();

    public JsonGame(String objectId, String startedPosition, String winPosition, String type,
                    int startedSide, int minMoves, int width, int height, int stars, int moves,
                    int levelNumber) {
        // Only objectId is checked here. The other strings are stored even when null, while
        // setStartedPosition and setWinPosition do reject null.
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        this.objectId = objectId;
        this.startedPosition = startedPosition;
        this.winPosition = winPosition;
        this.type = type;
        this.startedSide = startedSide;
        this.minMoves = minMoves;
        this.width = width;
        this.height = height;
        this.stars = stars;
        this.moves = moves;
        this.levelNumber = levelNumber;
    }

    public final int getHeight() {
        return height;
    }

    public final int getLevelNumber() {
        return levelNumber;
    }

    public final int getMinMoves() {
        return minMoves;
    }

    public final int getMoves() {
        return moves;
    }

    public final String getObjectId() {
        return objectId;
    }

    public final int getStars() {
        return stars;
    }

    public final String getStartedPosition() {
        return startedPosition;
    }

    public final int getStartedSide() {
        return startedSide;
    }

    public final String getType() {
        return type;
    }

    public final int getWidth() {
        return width;
    }

    public final String getWinPosition() {
        return winPosition;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public final void setMoves(int moves) {
        this.moves = moves;
    }

    public final void setStars(int stars) {
        this.stars = stars;
    }

    public final void setStartedPosition(String startedPosition) {
        Intrinsics.checkNotNullParameter(startedPosition, "<set-?>");
        this.startedPosition = startedPosition;
    }

    public final void setStartedSide(int startedSide) {
        this.startedSide = startedSide;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setWinPosition(String winPosition) {
        Intrinsics.checkNotNullParameter(winPosition, "<set-?>");
        this.winPosition = winPosition;
    }

    public String toString() {
        String objectId = this.objectId;
        String startedPosition = this.startedPosition;
        String winPosition = this.winPosition;
        String type = this.type;
        int startedSide = this.startedSide;
        int minMoves = this.minMoves;
        int width = this.width;
        int height = this.height;
        int stars = this.stars;
        int moves = this.moves;
        int levelNumber = this.levelNumber;
        StringBuilder builder = new StringBuilder("JsonGame(objectId=").append(objectId).append(", startedPosition=").append(startedPosition).append(", winPosition=");
        builder.append(winPosition);
        builder.append(", type=");
        builder.append(type);
        builder.append(", startedSide=");
        builder.append(startedSide);
        builder.append(", minMoves=");
        builder.append(minMoves);
        builder.append(", width=");
        builder.append(width);
        builder.append(", height=");
        builder.append(height);
        builder.append(", stars=");
        builder.append(stars);
        builder.append(", moves=");
        builder.append(moves);
        builder.append(", levelNumber=");
        return builder.append(levelNumber).append(")").toString();
    }

    /**
     * Parcel data is read back sequentially, so this order of four strings then seven ints is the
     * format. Any write added, removed or reordered must be matched on the reading side.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(objectId);
        parcel.writeString(startedPosition);
        parcel.writeString(winPosition);
        parcel.writeString(type);
        parcel.writeInt(startedSide);
        parcel.writeInt(minMoves);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(stars);
        parcel.writeInt(moves);
        parcel.writeInt(levelNumber);
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Folds all eleven fields with multiplier 31, in the same order equals compares them, so equal
     * games hash alike; int overflow simply wraps. For example, two fields a then b give a*31 + b.
     * Because setters change fields used here, a game kept as a hash key must not be mutated while
     * stored.
     */
    public int hashCode() {
        return (((((((((objectId.hashCode() * 31 + startedPosition.hashCode()) * 31 + winPosition.hashCode()) * 31 + type.hashCode()) * 31
                + startedSide) * 31 + minMoves) * 31 + width) * 31 + height) * 31 + stars) * 31 + moves) * 31
                + levelNumber;
    }

    /**
     * Compares the eleven fields in declaration order and returns false at the first mismatch.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsonGame)) {
            return false;
        }
        JsonGame jsonGame = (JsonGame) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to String.equals, so
        // null strings compare without throwing.
        if (!Intrinsics.areEqual(objectId, jsonGame.objectId)) {
            return false;
        }
        if (!Intrinsics.areEqual(startedPosition, jsonGame.startedPosition)) {
            return false;
        }
        if (!Intrinsics.areEqual(winPosition, jsonGame.winPosition)) {
            return false;
        }
        if (!Intrinsics.areEqual(type, jsonGame.type)) {
            return false;
        }
        if (startedSide != jsonGame.startedSide) {
            return false;
        }
        if (minMoves != jsonGame.minMoves) {
            return false;
        }
        if (width != jsonGame.width) {
            return false;
        }
        if (height != jsonGame.height) {
            return false;
        }
        if (stars != jsonGame.stars) {
            return false;
        }
        if (moves != jsonGame.moves) {
            return false;
        }
        return levelNumber == jsonGame.levelNumber;
    }
}
