// Stands in for the SQLite driver's connection: prepares statements on one SQLiteDatabase.
package e4;

import android.database.sqlite.SQLiteDatabase;

public final class a_2 {
    public final SQLiteDatabase db;
    // Rows changed by the last statement other than a query run on this connection.
    public int changes;

    public a_2(SQLiteDatabase db) {
        this.db = db;
    }

    public c_2 x(String sql) {
        return new c_2(this, sql);
    }
}
