/*
 * Room entity: objectId is the non-null primary key, and moves and stars start at 0.
 */
package data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A solved level's best result, one row of table game per level id. */
@Entity(tableName = "game")
public class SavedGameRecord {
    @PrimaryKey
    @NonNull
    public String objectId = "";
    public int moves;
    public int stars;
}
