/*
 * A ValueSink that stores each delivered value as a Location.
 */
package geolocation;

import android.location.Location;

import sinks.ValueSink;

/** Keeps the last location delivered. */
public class LastLocation implements ValueSink {
    public Location location;

    @Override
    public void deliver(Object value) {
        // Overwrites any earlier value; a non-Location value throws ClassCastException.
        this.location = (Location) value;
    }
}
