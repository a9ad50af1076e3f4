/*
 * Abstract base that joins the DatabaseHandle and CacheableDatabase contracts and adds no members.
 */
package db.statement;

public abstract class AbstractSupportDatabase implements sqlitedb.DatabaseHandle, CacheableDatabase {
}
