/*
 * Tests StatementCache through a small subclass that supplies an INSERT on the game table and
 * three fixed values. One test uses a real in-memory Room database to show that a single shared
 * statement is lent out until it is released, while a borrower who finds it lent gets a statement
 * of its own. The other tests check copyValues filling an array and the static setsEqual.
 */
package app.callers;

import static org.junit.Assert.*;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import db.statement.StatementCache;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.pelvevo.lasers.logic.puzzle.room.AppDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatementCacheTest {

    static class Cache extends StatementCache {
        Cache(RoomDatabase db) {
            super(db);
        }

        /**
         * The no-argument constructor serves the copyValues test, which needs no database.
         */
        Cache() {
        }

        /**
         * One bind parameter, objectId, so each statement takes a single bindString before
         * executing.
         */
        @Override public String getSql() { return "INSERT INTO game (objectId, moves, stars) VALUES (?, 1, 1)"; }
        @Override public int size() { return 3; }
        /**
         * Values encode index and key, so the copied array shows which slot got which call: "2:7"
         * is index 2 with key 7.
         */
        @Override public Object valueAt(int index, int key) { return index + ":" + key; }
        @Override public void flush() { }
        @Override public Object setValueAt(int index, Object value) { return null; }
        @Override public Map getMap() { return null; }
        @Override public void removeAt(int index) { }
        @Override public int indexOfKey(Object key) { return -1; }
        @Override public int indexOf(Object value) { return -1; }
        @Override public void put(Object key, Object value) { }
    }

    @Test
    public void sharedStatementIsLentToOneBorrowerAtATime() {
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        Cache cache = new Cache(db);
        SupportSQLiteStatement shared = cache.acquire();
        SupportSQLiteStatement own = cache.acquire();
        // The second acquire happens while the shared statement is lent, so it must get a separate
        // statement.
        assertNotSame(shared, own);
        // Both are real statements on the database.
        shared.bindString(1, "a");
        shared.executeInsert();
        own.bindString(1, "b");
        own.executeInsert();
        // Two inserts through two statements give two rows, so both compile against the same
        // database.
        assertEquals(2, db.compileStatement("SELECT COUNT(*) FROM game").simpleQueryForLong());
        // Releasing the borrower's own statement keeps the shared one lent.
        cache.release(own);
        assertNotSame(shared, cache.acquire());
        cache.release(shared);
        assertSame(shared, cache.acquire());
        db.close();
    }

    @Test
    public void copyValuesFillsReplacesOrTerminatesTheArray() {
        String[] big = {"x", "x", "x", "x", "x"};
        // An array with room for the 3 values is filled in place and returned; the slot after the
        // last value is set to null and later slots are left alone.
        assertSame(big, new Cache().copyValues(7, big));
        assertArrayEquals(new String[]{"0:7", "1:7", "2:7", null, "x"}, big);
        // An array too small for 3 values is replaced by a new one of the same component type,
        // here String[].
        Object[] grown = new Cache().copyValues(1, new String[2]);
        assertArrayEquals(new String[]{"0:1", "1:1", "2:1"}, grown);
        assertEquals(String[].class, grown.getClass());
    }

    @Test
    public void setsEqualComparesSizeAndContents() {
        Set<String> set = Set.of("a", "b");
        // The same instance is equal to itself, and order doesn't matter.
        assertTrue(StatementCache.setsEqual(set, set));
        assertTrue(StatementCache.setsEqual(set, Set.of("b", "a")));
        assertFalse(StatementCache.setsEqual(set, Set.of("a")));
        assertFalse(StatementCache.setsEqual(set, Set.of("a", "c")));
        // null and a List with the same elements both count as not equal.
        assertFalse(StatementCache.setsEqual(set, null));
        assertFalse(StatementCache.setsEqual(set, List.of("a", "b")));
        // Set.of refuses to look up null, which counts as not equal.
        assertFalse(StatementCache.setsEqual(set, new HashSet<>(Arrays.asList("a", null))));
    }
}
