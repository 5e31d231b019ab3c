// Stands in for WorkManager's constraint state (met, or not met with a stop reason).
package controllers

sealed class ConstraintsState {
    data object Met : ConstraintsState()

    data class NotMet(val reason: Int) : ConstraintsState()
}
