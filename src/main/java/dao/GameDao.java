/*
 * Hand-written Room DAO for the game table: getAll reads every row into SavedGameRecord objects,
 * insertAdapter adds rows and updateAdapter rewrites one row matched by objectId. The adapters
 * only build and bind statements against the given RoomDatabase; their inherited insert and handle
 * methods run them.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import data.SavedGameRecord;

import java.util.ArrayList;
import java.util.List;

/** Table game of an AppDatabase: the statements Room would generate, written out. */
public final class GameDao {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    public final EntityDeletionOrUpdateAdapter<SavedGameRecord> updateAdapter;

    public GameDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database);
        // objectId is bound twice: parameter 1 sets the column and parameter 4 picks the row, so
        // an update never changes a record's key.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SavedGameRecord>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `game` SET `objectId` = ?,`moves` = ?,`stars` = ? WHERE `objectId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, SavedGameRecord entity) {
                statement.bindString(1, entity.objectId);
                statement.bindLong(2, entity.moves);
                statement.bindLong(3, entity.stars);
                statement.bindString(4, entity.objectId);
            }
        };
    }

    /** Every saved row, in table order. */
    public List<SavedGameRecord> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM game", 0);
        // Room throws here if the call is made inside a suspending transaction on this thread.
        database.assertNotSuspendingTransaction();
        // false skips copying the cursor, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column positions are looked up once; a missing column throws
            // IllegalArgumentException before any row is read.
            int objectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objectId");
            int movesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moves");
            int starsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stars");
            // An empty table yields an empty list, never null.
            ArrayList<SavedGameRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SavedGameRecord record = new SavedGameRecord();
                record.objectId = cursor.getString(objectIdIndex);
                record.moves = cursor.getInt(movesIndex);
                record.stars = cursor.getInt(starsIndex);
                result.add(record);
            }
            return result;
        } finally {
            // Runs even when reading fails, so the cursor is closed and the pooled query is
            // returned.
            cursor.close();
            query.release();
        }
    }

    /** Inserts one row; bind is public so callers can run the statement themselves. */
    public static final class InsertAdapter extends EntityInsertionAdapter<SavedGameRecord> {
        InsertAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        protected String createQuery() {
            // OR ABORT: inserting an objectId that already exists fails with a constraint error
            // instead of replacing the row.
            return "INSERT OR ABORT INTO `game` (`objectId`,`moves`,`stars`) VALUES (?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, SavedGameRecord entity) {
            statement.bindString(1, entity.objectId);
            statement.bindLong(2, entity.moves);
            statement.bindLong(3, entity.stars);
        }
    }
}
