package db.statement;

import R.Initializer;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One shared statement is lent to one borrower at a time; while it is held, other callers get a
 * separately compiled statement for the same SQL.
 */
public abstract class StatementCache {
    public Object statementLazy;
    public Object database;
    public Object inUse;

    public StatementCache(RoomDatabase supportDatabase) {
        Intrinsics.checkNotNullParameter(supportDatabase, "database");
        this.database = supportDatabase;
        inUse = new AtomicBoolean(false);
        Initializer lambdaFor = new Initializer(this, 5);
        statementLazy = LazyKt.lazy(lambdaFor);
    }

    public StatementCache() {}

    /**
     * Returns the shared statement when it is free, otherwise compiles a new one.
     *
     * @return The statement to use.
     */
    public SupportSQLiteStatement acquire() {
        ((RoomDatabase) database).assertNotMainThread();
        SupportSQLiteStatement statement;
        // Only one caller can flip the flag from false to true, and it keeps the shared statement
        // until release sets the flag back.
        if (((AtomicBoolean) inUse).compareAndSet(false, true)) {
            statement = (SupportSQLiteStatement) ((Lazy) statementLazy).getValue();
        } else {
            String sql = getSql();
            RoomDatabase impl = (RoomDatabase) database;
            impl.getClass();
            impl.assertNotMainThread();
            impl.assertNotSuspendingTransaction();

            // This statement never equals the shared one, so releasing it leaves the flag
            // untouched.
            statement = impl.getOpenHelper().getWritableDatabase().compileStatement(sql);
        }
        return statement;
    }

    /**
     * Releases an acquired statement.
     *
     * @param statement The acquired statement that should be released.
     */
    public void release(SupportSQLiteStatement statement) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        // This is a reference comparison: only the shared statement frees the flag, and any other
        // statement is ignored.
        if (statement == (SupportSQLiteStatement) ((Lazy) statementLazy).getValue()) {
            ((AtomicBoolean) inUse).set(false);
        }
    }

    public abstract void flush();

    /**
     * Returns the number of elements.
     */
    public abstract int size();

    public abstract Object valueAt(int index, int key);

    /**
     * Sets a new [value] at the specified [index].
     */
    public abstract Object setValueAt(int index, Object value);

    public abstract Map getMap();

    public abstract void removeAt(int index);

    public abstract int indexOfKey(Object key);

    public abstract int indexOf(Object value);

    public abstract void put(Object key, Object value);

    /**
     * Returns the SQL that is compiled into the statement.
     */
    public abstract String getSql();

    /**
     * Fills [data] with valueAt(j, offset) for every element, using a new array of the same
     * component type when [data] is too small and null-terminating it when it is larger.
     */
    public Object[] copyValues(int offset, Object[] data) {
        // With size 3, a data array of length 5 gets slots 0 to 2 filled and slot 3 set to null,
        // and slot 4 keeps its old value. An array of length 2 is replaced by a new one of length
        // 3.
        int size = size();

        if (data.length < size) {
            Object instance = Array.newInstance(data.getClass().getComponentType(), size);
            data = (Object[]) instance;
        }

        for (int j = 0; j < size; j++) {
            data[j] = valueAt(j, offset);
        }

        if (data.length > size) {
            data[size] = null;
        }

        return data;
    }

    /**
     * Returns true for the same reference, or for a Set of equal size whose elements set contains.
     * A null or non-Set object gives false, and so does an exception thrown by containsAll.
     */
    public static boolean setsEqual(Set set, Object object) {
        if (set == object) return true;
        if (!(object instanceof Set)) {
            return false;
        }
        Set other = ((Set) object);
        try {
            if (set.size() == other.size()) {
                if (set.containsAll(other)) return true;
            }
        } catch(NullPointerException|ClassCastException c) {
            return false;
        }

        return false;
    }
}
