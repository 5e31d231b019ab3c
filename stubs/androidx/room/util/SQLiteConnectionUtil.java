// Stands in for Room's SQLiteConnectionUtil: the changed-row count of a connection.
package androidx.room.util;

import androidx.sqlite.SQLiteConnection;

public final class SQLiteConnectionUtil {
    public static int getTotalChangedRows(SQLiteConnection connection) {
        return connection.changes;
    }
}
