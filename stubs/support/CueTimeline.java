// Stands in for the media library's subtitle timeline.
package support;

import java.util.List;

public interface CueTimeline {
    int nextEventIndex(long timeUs);

    long eventTimeAt(int index);

    int eventCount();

    List cuesAt(long timeUs);
}
