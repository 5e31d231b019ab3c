// Stands in for kotlinx.coroutines' default channel buffer size.
package channel;

public final class ChannelCapacity {
    public static final int DEFAULT = 64;

    private ChannelCapacity() {
    }
}
