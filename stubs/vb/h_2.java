// Stands in for a library type that the no-op callbacks of WorkDatabaseTask only cast to.
package vb;

public class h_2 {
}
