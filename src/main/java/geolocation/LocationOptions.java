/*
 * Options handed to a LocationListenerCallback; holds the useMslAltitude flag.
 */
package geolocation;

public class LocationOptions {
    public final boolean useMslAltitude;

    public LocationOptions(boolean useMslAltitude) {
        this.useMslAltitude = useMslAltitude;
    }
}
