// Stands in for Play services' listener registration.
package holders;

import api.ApiClient;

import listeners.ListenerSlot;

/** A listener registration: active until unregistered; also its lock. */
public class RegistrationState {
    public boolean active = true;
    public final ListenerSlot slot;
    public final ApiClient unregistrar;

    public RegistrationState(ListenerSlot slot, ApiClient unregistrar) {
        this.slot = slot;
        this.unregistrar = unregistrar;
    }
}
