package tasks;

import holders.RegistrationState;

public class ListenerTask {
    public final RegistrationState state;

    public ListenerTask(RegistrationState state) {
        this.state = state;
    }
}
