// Stand-in for datatransport's SQLiteEventStore (not served here): events, their metadata and drop counts
// kept in a real SQLite database.
package app.events.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.events.payload.EventPayload;
import app.events.payload.EventQuery;
import app.metrics.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;

public final class SqliteEventStore {
    public final EventStoreConfig config;
    private final SQLiteDatabase database;

    public SqliteEventStore(SQLiteDatabase database, EventStoreConfig config) {
        this.database = database;
        this.config = config;
        // Events keep backend name and priority in their own columns; SQLiteEventStore keeps them
        // in a separate transport_contexts table that events reference.
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, transport_name TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (_id INTEGER PRIMARY KEY,"
                + " event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** The oldest events of the query's backend and priority, at most limit of them. */
    public ArrayList<EventRecord> loadEvents(SQLiteDatabase db, EventQuery query, int limit) {
        ArrayList<EventRecord> events = new ArrayList<>();
        Cursor cursor = db.query("events", new String[]{"_id", "transport_name"}, "backend_name = ? AND priority = ?",
                new String[]{query.backendName, String.valueOf(query.priority.ordinal())}, null, null, "_id",
                String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                // Only id and transport name are read, and metadata is always empty;
                // SQLiteEventStore also loads payload and times, and fills metadata from
                // event_metadata.
                events.add(new EventRecord(cursor.getLong(0), query, new EventPayload(cursor.getString(1), new HashMap<>())));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** The ids of the events as an SQL list, e.g. "(3,7)". */
    public static String toInClause(Iterable events) {
        StringBuilder sb = new StringBuilder("(");
        for (Object event : events) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(((EventRecord) event).id);
        }
        return sb.append(')').toString();
    }

    /** Adds count to the events dropped from logSource for the reason. */
    public void recordDropped(int count, ResultCode reason, String logSource) {
        database.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", new Object[]{logSource, reason.number});
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.number});
    }
}
