// Stands in for kotlinx.coroutines' channel factory object.
package channel;

public final class ChannelDefaults {
    public static final ChannelDefaults INSTANCE = new ChannelDefaults();

    private ChannelDefaults() {
    }
}
