/*
 * The constructor stores the listeners, builds a LocationListenerCallback pointing back at this
 * client, and registers it with the ApiClient through a ListenerRef.
 */
package geolocation;

import api.ApiClient;

import errors.ErrorCallback;

import listeners.ListenerRef;

import sinks.ValueSink;

/** Registers its callback with the API client on creation and passes locations on. */
public class LocationClient {
    public ValueSink positionListener;
    public final ValueSink locationCache = new LastLocation();
    public final ApiClient apiClient;
    public final LocationListenerCallback callback;
    public ErrorCallback errorListener;

    public LocationClient(ApiClient apiClient, LocationOptions options, ValueSink positionListener,
            ErrorCallback errorListener) {
        this.apiClient = apiClient;
        this.positionListener = positionListener;
        this.errorListener = errorListener;
        this.callback = new LocationListenerCallback(this, options);
        // Runs last, after every field is set, and tags the reference with the callback class's
        // simple name.
        apiClient.register(new ListenerRef(callback, LocationListenerCallback.class.getSimpleName()));
    }
}
