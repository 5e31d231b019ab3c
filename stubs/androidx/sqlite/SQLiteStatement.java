// Stands in for androidx.sqlite's SQLiteStatement: bind, step, read columns, close.
package androidx.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

import java.util.ArrayList;

/**
 * Runs one SQL string on the connection's database: text starting with SELECT becomes a cursor
 * opened on first read, and anything else executes once on step and stores its changed-row count
 * on the connection.
 */
public final class SQLiteStatement implements AutoCloseable {
    private final SQLiteConnection connection;
    private final String sql;
    // Bound values by 1-based index less one; null binds NULL.
    private final ArrayList<Long> args = new ArrayList<>();
    private Cursor cursor;
    private boolean executed;

    SQLiteStatement(SQLiteConnection connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    /**
     * Binds only longs, unlike androidx.sqlite's statement, which also binds text, doubles, blobs
     * and nulls.
     */
    public void bindLong(int index, long value) {
        while (args.size() < index) {
            args.add(null);
        }
        args.set(index - 1, value);
    }

    private boolean isQuery() {
        return sql.trim().regionMatches(true, 0, "SELECT", 0, 6);
    }

    // A query runs on first need (a step or a column lookup), with the values bound so far.
    private Cursor cursor() {
        if (cursor == null) {
            cursor = connection.db.rawQueryWithFactory((db, driver, table, query) -> {
                for (int i = 0; i < args.size(); i++) {
                    if (args.get(i) == null) {
                        query.bindNull(i + 1);
                    } else {
                        query.bindLong(i + 1, args.get(i));
                    }
                }
                return new SQLiteCursor(driver, table, query);
            }, sql, null, null);
        }
        return cursor;
    }

    /** Steps to the next row of a query; any other statement runs once and gives false. */
    public boolean step() {
        if (isQuery()) {
            return cursor().moveToNext();
        }
        if (!executed) {
            executed = true;
            try (android.database.sqlite.SQLiteStatement statement = connection.db.compileStatement(sql)) {
                for (int i = 0; i < args.size(); i++) {
                    if (args.get(i) == null) {
                        statement.bindNull(i + 1);
                    } else {
                        statement.bindLong(i + 1, args.get(i));
                    }
                }
                connection.changes = statement.executeUpdateDelete();
            }
        }
        return false;
    }

    public int getColumnCount() {
        return cursor().getColumnCount();
    }

    public String getColumnName(int index) {
        return cursor().getColumnName(index);
    }

    public String getText(int index) {
        return cursor().getString(index);
    }

    public long getLong(int index) {
        return cursor().getLong(index);
    }

    public byte[] getBlob(int index) {
        return cursor().isNull(index) ? null : cursor().getBlob(index);
    }

    public boolean isNull(int index) {
        return cursor().isNull(index);
    }

    @Override
    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }
}
