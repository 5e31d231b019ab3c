// Stands in for androidx.sqlite's SQLiteConnection: prepares statements on one SQLiteDatabase.
package androidx.sqlite;

import android.database.sqlite.SQLiteDatabase;

public final class SQLiteConnection {
    public final SQLiteDatabase db;
    // Rows changed by the last statement other than a query run on this connection.
    public int changes;

    public SQLiteConnection(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteStatement prepare(String sql) {
        return new SQLiteStatement(this, sql);
    }
}
