// Stands in for kotlinx.coroutines' buffered channel; the work is done by a served Channel.
package channel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public class BufferedChannel {
    /** The served channel doing the work: capacity 0 = rendezvous, Integer.MAX_VALUE = unlimited. */
    public final Channel channel;

    public BufferedChannel(int capacity) {
        this(capacity, BufferOverflow.SUSPEND);
    }

    protected BufferedChannel(int capacity, BufferOverflow policy) {
        this.channel = ChannelKt.Channel(capacity, policy, null);
    }
}
