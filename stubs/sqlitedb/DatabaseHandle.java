// Stand-in for a database interface of the original libraries (no member of it is used).
package sqlitedb;

public interface DatabaseHandle {
}
