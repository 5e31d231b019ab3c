package geolocation;

/** The listener a LocationClient registers for location updates; also its lock. */
public class LocationListenerCallback {
    public final LocationClient client;
    public final LocationOptions options;

    public LocationListenerCallback(LocationClient client, LocationOptions options) {
        this.client = client;
        this.options = options;
    }
}
