// Stands in for WorkManager's Constraints.
package androidx.work;

import androidx.work.impl.utils.NetworkRequestCompat;

import java.util.Set;

/**
 * Values are public fields read directly here; WorkManager's Constraints exposes them as Kotlin
 * properties, seen from Java through getters such as getRequiredNetworkType.
 */
public final class Constraints {
    public final NetworkRequestCompat requiredNetworkRequest;
    public final NetworkType requiredNetworkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final long triggerContentUpdateDelay;
    public final long triggerMaxContentDelay;
    public final Set contentUriTriggers;

    public Constraints(NetworkRequestCompat requiredNetworkRequest, NetworkType requiredNetworkType,
            boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow,
            boolean requiresStorageNotLow, long triggerContentUpdateDelay, long triggerMaxContentDelay,
            Set contentUriTriggers) {
        this.requiredNetworkRequest = requiredNetworkRequest;
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.triggerContentUpdateDelay = triggerContentUpdateDelay;
        this.triggerMaxContentDelay = triggerMaxContentDelay;
        this.contentUriTriggers = contentUriTriggers;
    }

    /** One content-URI trigger of a work's constraints. */
    public record ContentUriTrigger(android.net.Uri uri, boolean isTriggeredForDescendants) {
    }
}
