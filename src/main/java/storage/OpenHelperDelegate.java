/*
 * Tells Room how to build and check version 1 of the database. createAllTables and dropAllTables
 * run the DDL for the single game table, and onOpen hands each opened database to
 * AppDatabase_Impl. onValidateSchema rebuilds the expected table description and compares it with
 * the one read from the file.
 */
package storage;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

import net.pelvevo.lasers.logic.puzzle.room.AppDatabase_Impl;

/** Schema version 1 of AppDatabase: creates table game and checks an existing one against it. */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    private final AppDatabase_Impl database;

    public OpenHelperDelegate(AppDatabase_Impl database) {
        // The schema version Room compares with the version stored in the database file.
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `game` (`objectId` TEXT NOT NULL, `moves` INTEGER NOT NULL, `stars` INTEGER NOT NULL, PRIMARY KEY(`objectId`))");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `game`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // No RoomDatabase.Callback is registered, so nobody waits to hear of the new file.
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.attach(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(3);
        // Primary-key position 1 marks objectId as the only key column; the 0 on moves and stars
        // keeps them out of the key.
        columns.put("objectId", new TableInfo.Column("objectId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("moves", new TableInfo.Column("moves", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("stars", new TableInfo.Column("stars", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The two empty sets mean the table is expected to have no foreign keys and no indices.
        TableInfo expected = new TableInfo("game", columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo found = TableInfo.read(db, "game");
        // On a mismatch, validation fails with both descriptions in the message, so the error
        // shows which column or key differs.
        if (!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, "game(data.SavedGameRecord).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
