// Stands in for the SQLite driver's changed-row count of a connection.
package d7;

public final class d0_2 {
    public static int a(e4.a_2 connection) {
        return connection.changes;
    }
}
