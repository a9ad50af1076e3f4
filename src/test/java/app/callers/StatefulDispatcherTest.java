/*
 * Tests the four entry points of StatefulDispatcher, whose constructor takes a target, a kind
 * number and an argument: apply loads a batch of events from an in-memory SQLite store, run
 * deletes events or adds to drop counts, create builds a LibraryVersion or runs a factory inside a
 * trace section, and onResult forwards to two sinks. The event and rows helpers write and read the
 * store's tables through raw SQL, so each expectation can be traced to the rows the test inserted.
 */
package app.callers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.config.ConfigSource;
import app.events.Priority;
import app.events.payload.EventQuery;
import app.events.store.EventStore;
import app.events.storage.EventRecord;
import app.events.storage.EventStoreConfig;
import app.events.storage.SqliteEventStore;
import app.results.ResultEvent;
import app.results.ResultSink;
import app.tasks.TaskConfig;
import app.versioning.LibraryVersion;
import app.versioning.StatefulDispatcher;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class StatefulDispatcherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A null path gives an in-memory database, fresh for each test instance.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    /**
     * The same SqliteEventStore serves as both constructor arguments of the EventStore that run
     * uses.
     */
    private final SqliteEventStore store = new SqliteEventStore(db, new EventStoreConfig(3));
    private final EventStore uploader = new EventStore(store, store);

    private long event(String backend, Priority priority, String name) {
        // Priority is stored as its ordinal, and the new row id is returned so metadata can be
        // tied to a particular event.
        db.execSQL("INSERT INTO events (backend_name, priority, transport_name) VALUES (?, ?, ?)",
                new Object[]{backend, priority.ordinal(), name});
        return db.compileStatement("SELECT last_insert_rowid()").simpleQueryForLong();
    }

    private List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // One column yields the value; two columns yield "first=second", as in "log_a=5".
                rows.add(c.getColumnCount() == 1 ? c.getString(0) : c.getString(0) + "=" + c.getString(1));
            }
        }
        return rows;
    }

    @Test
    public void applyFillsTheBatchFromTheQueryPriorityThenTheOthersAndAttachesMetadata() {
        event("cct", Priority.HIGHEST, "h1");
        long d1 = event("cct", Priority.DEFAULT, "d1");
        event("other", Priority.VERY_LOW, "o1");
        event("cct", Priority.VERY_LOW, "v1");
        long h2 = event("cct", Priority.HIGHEST, "h2");
        db.execSQL("INSERT INTO event_metadata (event_id, name, value) VALUES (?, 'sdk', '35'), (?, 'model', 'x'), (?, 'sdk', '34')",
                new Object[]{h2, h2, d1});

        // Four cct rows match, and the batch holds three: h1 and h2 at HIGHEST in insertion order,
        // then d1; the other backend's row and v1 are left out.
        List<EventRecord> batch = (List<EventRecord>) new StatefulDispatcher(store, 0, new EventQuery("cct", Priority.HIGHEST)).apply(db);

        assertEquals(3, batch.size());
        assertEquals("h1", batch.get(0).payload.transportName);
        // An event with no metadata rows still gets an empty map, not null.
        assertEquals(Map.of(), batch.get(0).payload.metadata);
        assertEquals(h2, batch.get(1).id);
        // Metadata is matched by event id, so h2 gets both of its pairs and d1 only its own sdk
        // value.
        assertEquals(Map.of("sdk", "35", "model", "x"), batch.get(1).payload.metadata);
        assertEquals("d1", batch.get(2).payload.transportName);
        assertEquals(Map.of("sdk", "34"), batch.get(2).payload.metadata);
        // A backend with no rows yields an empty batch.
        assertTrue(((List) new StatefulDispatcher(store, 0, new EventQuery("none", Priority.DEFAULT)).apply(db)).isEmpty());
    }

    @Test
    public void runKind2DeletesTheListedEventsAndOtherKindsRecordDropCounts() {
        event("cct", Priority.DEFAULT, "a");
        event("cct", Priority.DEFAULT, "b");
        event("cct", Priority.DEFAULT, "c");
        List<EventRecord> loaded = store.loadEvents(db, new EventQuery("cct", Priority.DEFAULT), 10);
        // An empty id list deletes nothing.
        new StatefulDispatcher(uploader, 2, List.of()).run();
        // Deleting the first and third loaded events leaves only b.
        new StatefulDispatcher(uploader, 2, List.of(loaded.get(0), loaded.get(2))).run();
        assertEquals(List.of("b"), rows("SELECT transport_name FROM events"));

        new StatefulDispatcher(uploader, 1, new HashMap<>(Map.of("log_a", 2, "log_b", 1))).run();
        // Counts add up per log source across runs: log_a's 2 and 3 make 5, while log_b keeps 1.
        new StatefulDispatcher(uploader, 1, new HashMap<>(Map.of("log_a", 3))).run();
        assertEquals(List.of("log_a=5", "log_b=1"),
                rows("SELECT log_source, events_dropped_count FROM log_event_dropped WHERE reason = 5 ORDER BY log_source"));
    }

    private String version(int configKind) {
        // The resolver hands out the application context for Context.class and null for anything
        // else.
        LibraryVersion v = (LibraryVersion) new StatefulDispatcher("lib", 0, new ConfigSource(configKind))
                .create(type -> type == Context.class ? context : null);
        assertEquals("lib", v.libraryName);
        return v.version;
    }

    @Test
    public void createKind0ReadsTheVersionValueFromTheContext() {
        context.getApplicationInfo().targetSdkVersion = 34;
        context.getApplicationInfo().minSdkVersion = 21;
        // Kind 23 reads targetSdkVersion and kind 24 minSdkVersion, both as decimal strings.
        assertEquals("34", version(23));
        assertEquals("21", version(24));
        // Kind 25 names the device type, empty when no type feature is present; with watch and
        // television both set it gives "tv".
        assertEquals("", version(25));
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        assertEquals("watch", version(25));
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.television", true);
        assertEquals("tv", version(25));
        assertEquals("", version(26));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "my store/app");
        // Kind 26 gives the installer package name, empty when none is set, with the space and the
        // slash turned into underscores.
        assertEquals("my_store_app", version(26));
    }

    @Test
    public void otherCreateKindsRunTheFactoryInATraceSection() {
        Object made = new Object();
        List<String> open = new ArrayList<>();
        assertSame(made, new StatefulDispatcher("component", 1, new TaskConfig(c -> {
            // The current trace sections are copied while the factory runs, so the test can show
            // it ran inside a section named after the component.
            open.addAll(ShadowTrace.getCurrentSections());
            return made;
        })).create(type -> null));
        assertEquals(List.of("component"), open);
        StatefulDispatcher failing = new StatefulDispatcher("component", 1, new TaskConfig(c -> {
            throw new IllegalStateException("factory");
        }));
        assertThrows(IllegalStateException.class, () -> failing.create(type -> null));
        // After the factory throws, no section is left open.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }

    @Test
    public void onResultForwardsToFirstThenSecond() {
        List<Object> calls = new ArrayList<>();
        ResultEvent event = new ResultEvent();
        // The first sink is the target and the second the argument; the recorded order shows the
        // target is called first.
        new StatefulDispatcher((ResultSink) e -> calls.add("first"), 0, (ResultSink) calls::add).onResult(event);
        assertEquals(List.of("first", event), calls);
    }
}
