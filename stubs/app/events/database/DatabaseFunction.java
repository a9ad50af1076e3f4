// Stand-in for datatransport's SQLiteEventStore.Function (not served here): work run on the open database.
package app.events.database;

public interface DatabaseFunction {
    Object apply(Object database);
}
