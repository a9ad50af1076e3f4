/*
 * Packs several unrelated callbacks into one object that shares two captured values. apply loads a
 * batch of events together with their metadata, onResult forwards a result to two sinks, create
 * either runs a traced factory or builds a LibraryVersion from device data, and run either deletes
 * events or records dropped counts. Only create and run consult kind; apply and onResult always
 * treat first and second the same way. The runtime types of first and second therefore depend on
 * which callback is used, and a mismatch surfaces as a ClassCastException at the cast.
 */
package app.versioning;

import app.config.ConfigSource;
import app.container.TaskContext;
import app.events.Priority;
import app.events.database.DatabaseFunction;
import app.events.payload.EventQuery;
import app.events.payload.PayloadBuilder;
import app.events.store.EventStore;
import app.events.storage.EventProperty;
import app.events.storage.EventRecord;
import app.events.storage.EventStoreConfig;
import app.events.storage.SqliteEventStore;
import app.events.storage.ValueSupplier;
import app.metrics.ResultCode;
import app.results.ResultEvent;
import app.results.ResultSink;
import app.tasks.TaskConfig;
import app.tasks.TaskFunction;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Shared implementation of several callbacks; {@code kind} selects which body runs
 * and {@code first}/{@code second} hold that body's captured values.
 */
public final class StatefulDispatcher implements TaskFunction, ValueSupplier, DatabaseFunction, ResultSink {

    public final int kind;

    public final Object first;

    public final Object second;

    /**
     * The argument order is first, kind, second; the fields are stored as given, with no checks.
     */
    public StatefulDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        SqliteEventStore sqliteEventStore = (SqliteEventStore) this.first;
        EventStoreConfig eventStoreConfig = sqliteEventStore.config;
        // The batch limit caps the first load and bounds each fill that follows it.
        int i = eventStoreConfig.loadBatchSize;
        EventQuery eventQuery = (EventQuery) this.second;
        ArrayList<EventRecord> events = sqliteEventStore.loadEvents(database, eventQuery, i);
        // Fill the remaining batch with events of the other priorities.
        for (Priority priority : Priority.values()) {
            if (priority != eventQuery.priority) {
                int size = events.size();
                // With a batch size of 100 and 60 events already loaded, the next priority is
                // asked for 40; once the list reaches 100, the loop stops early.
                int remaining = eventStoreConfig.loadBatchSize - size;
                if (remaining <= 0) {
                    break;
                }
                events.addAll(sqliteEventStore.loadEvents(database, eventQuery.withPriority(priority), remaining));
            }
        }
        HashMap<Long, Set<EventProperty>> hashMap = new HashMap<>();
        // Builds a selection such as event_id IN (7,8,9), with commas placed only between ids.
        StringBuilder sb = new StringBuilder();
        sb.append("event_id");
        sb.append(" IN (");
        for (int i3 = 0; i3 < events.size(); i3++) {
            sb.append(events.get(i3).id);
            if (i3 < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // A single query fetches the metadata for every loaded event at once instead of querying
        // per event.
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long j = query.getLong(0);
                // Groups rows by event id, creating each set on the first row seen for that id.
                if (!hashMap.containsKey(Long.valueOf(j))) {
                    hashMap.put(Long.valueOf(j), new HashSet<>());
                }
                hashMap.get(Long.valueOf(j)).add(new EventProperty(query.getString(1), query.getString(2)));
            }
        } finally {
            // The cursor is closed in finally so it is released even if reading a row throws.
            query.close();
        }
        // Rebuild every event that has metadata with that metadata attached.
        ListIterator<EventRecord> listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            EventRecord next = listIterator.next();
            if (hashMap.containsKey(Long.valueOf(next.id))) {
                PayloadBuilder payloadBuilder = next.payload.toBuilder();
                long j2 = next.id;
                for (EventProperty eventProperty : hashMap.get(Long.valueOf(j2))) {
                    payloadBuilder.addMetadata(eventProperty.name, eventProperty.value);
                }
                // set replaces the record at the iterator's position, so the list keeps its order
                // and size; the id and context are kept and only the payload gains metadata.
                listIterator.set(new EventRecord(j2, next.context, payloadBuilder.build()));
            }
        }
        return events;
    }

    @Override
    public void onResult(ResultEvent resultEvent) {
        ((ResultSink) this.first).onResult(resultEvent);
        ((ResultSink) this.second).onResult(resultEvent);
    }

    @Override
    public Object create(TaskContext taskContext) {
        // Any non-zero kind runs the captured factory inside a trace section named by first.
        if (this.kind != 0) {
            String name = (String) this.first;
            TaskConfig taskConfig = (TaskConfig) this.second;
            try {
                Trace.beginSection(name);
                return taskConfig.factory.create(taskContext);
            } finally {
                // endSection runs in finally so the section closes even when the factory throws.
                Trace.endSection();
            }
        }
        Context context = (Context) taskContext.get(Context.class);
        String value;
        ConfigSource configSource = (ConfigSource) this.second;
        // For kind 0, the ConfigSource's own kind picks which app or device value to report; the
        // branches fall back to an empty string rather than null when the data is unavailable.
        switch (configSource.kind) {
            case 23: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                break;
            }
            case 24: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // minSdkVersion is read only on API 24 and above, where ApplicationInfo has that
                // field.
                value = applicationInfo != null && Build.VERSION.SDK_INT >= 24
                        ? String.valueOf(applicationInfo.minSdkVersion) : "";
                break;
            }
            case 25: {
                int i = Build.VERSION.SDK_INT;
                PackageManager packageManager = context.getPackageManager();
                // The checks run in order and the first matching feature wins; automotive is
                // probed only on API 23 and above, and embedded only on API 26 and above.
                if (packageManager.hasSystemFeature("android.hardware.type.television")) {
                    value = "tv";
                } else if (packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    value = "watch";
                } else if (i >= 23 && packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    value = "auto";
                } else if (i >= 26 && packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                    value = "embedded";
                } else {
                    value = "";
                }
                break;
            }
            default: {
                String installerPackageName = context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName());
                // A missing installer yields an empty string instead of calling the helper.
                value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                break;
            }
        }
        return new LibraryVersion((String) this.first, value);
    }

    @Override
    public Object run() {
        int i = this.kind;
        Object obj = this.first;
        // Kind 2 deletes events by id; every other kind records dropped counts.
        if (i == 2) {
            SqliteEventStore sqliteEventStore = (SqliteEventStore) ((EventStore) obj).eventStore;
            Iterable iterable = (Iterable) this.second;
            Iterator it = iterable.iterator();
            // Nothing is executed for an empty id collection, so no empty IN list reaches SQL.
            if (it.hasNext()) {
                sqliteEventStore.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + SqliteEventStore.toInClause(iterable)).execute();
            }
            return null;
        }
        EventStore eventStore = (EventStore) obj;
        // Each entry maps a String key to an Integer count, which is recorded as dropped under the
        // INVALID_PAYLOD code.
        for (Map.Entry<?, ?> entry : ((HashMap<?, ?>) this.second).entrySet()) {
            SqliteEventStore sqliteEventStore2 = (SqliteEventStore) eventStore.metricsStore;
            int count = ((Integer) entry.getValue()).intValue();
            ResultCode resultCode = ResultCode.INVALID_PAYLOD;
            String str = (String) entry.getKey();
            sqliteEventStore2.recordDropped(count, resultCode, str);
        }
        return null;
    }
}
