/*
 * A marker type for a unit of loading work; it declares no members.
 */
package app.loading;

public interface LoadTask {
}
