// Stands in for Play services' unregister-listener task.
package tasks;

import holders.RegistrationState;

public class ListenerTask {
    public final RegistrationState state;

    public ListenerTask(RegistrationState state) {
        this.state = state;
    }
}
