/*
 * Concrete Room database for the `game` table. It builds the SQLite open helper, tracks changes to
 * that one table, and lazily creates a single shared GameDao. The open helper is given an
 * OpenHelperDelegate wrapping this instance; that delegate calls attach once the database opens,
 * which sets mDatabase and starts the invalidation tracker. No auto-migrations or type converters
 * are declared.
 */
package net.pelvevo.lasers.logic.puzzle.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.GameDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import storage.OpenHelperDelegate;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked read in dao() sees a GameDao fully published by another thread.
     */
    public volatile GameDao _dao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap _shadowTablesMap = new HashMap<>(0);
        HashMap _viewTables = new HashMap<>(0);
        // Only the `game` table is observed; the empty maps mean there are no shadow tables or
        // views to map onto it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "game");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate keeps a reference to this database so it can call attach when the file is
        // opened.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenHelperDelegate(this), "9ef714846c3c593d775b608a00074b2f",
                "23548f166daa5bfeefae27201d2cad26");
        Context context = config.context;
        // The file is created under config.name through whatever factory the configuration
        // supplies.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).noBackupDirectory(false).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap<>();
        // GameDao is registered with an empty list, meaning it requires no type converters.
        _typeConvertersMap.put(GameDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final GameDao dao() {
        // Fast path: once the DAO exists it is returned without taking the lock.
        if (this._dao != null) {
            return this._dao;
        }
        GameDao dao;
        synchronized (this) {
            // Re-checked under the lock so two threads racing past the first check still create
            // only one GameDao.
            if (this._dao == null) {
                this._dao = new GameDao(this);
            }
            dao = this._dao;
        }
        return dao;
    }

    @Override
    public final void clearAllTables() {
        // Room's check that this blocking delete is not run on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        // The delete runs in a transaction: if execSQL throws, setTransactionSuccessful is skipped
        // and endTransaction in finally rolls the delete back.
        beginTransaction();
        try {
            _db.execSQL("DELETE FROM `game`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** Called by OpenHelperDelegate once the file is open: marks the database open and starts change tracking. */
    public final void attach(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
