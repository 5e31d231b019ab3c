// Stands in for Kotlin's coroutine suspension marker.
package suspension;

public enum SuspendState {
    COROUTINE_SUSPENDED
}
