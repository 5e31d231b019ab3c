/*
 * Audio-attributes variant for API 26 and above: usage codes, including `USAGE_ASSISTANT`, pass to
 * the builder unchanged, and the built attributes are wrapped in the API 26 implementation.
 */
package app.notification;

import android.media.AudioAttributes;

import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi26;

public final class NotificationParamsApi26 extends NotificationParams {
    /**
     * The kind must be outside 2, 6 and 18 so that the base constructor installs an
     * `AudioAttributes.Builder`.
     */
    public NotificationParamsApi26(int kind) {
        super(kind);
    }

    @Override
    public final NotificationParams setUsageCodeCompat(int usage) {
        ((AudioAttributes.Builder) this.data).setUsage(usage);
        return this;
    }

    @Override
    public final NotificationParams setUsageCode(int usage) {
        ((AudioAttributes.Builder) this.data).setUsage(usage);
        return this;
    }

    @Override
    public final AudioAttributesImpl buildAudioAttributes() {
        return new AudioAttributesImplApi26(((AudioAttributes.Builder) this.data).build());
    }
}
