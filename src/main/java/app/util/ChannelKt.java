/*
 * Builds a channel from a capacity and an overflow policy, giving the capacities -2, -1, 0 and
 * Integer.MAX_VALUE their own rules. Suspend policies get a BufferedChannel and other policies an
 * OverflowChannel.
 */
package app.util;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import channel.BufferedChannel;
import channel.ChannelCapacity;
import channel.ChannelDefaults;
import channel.OverflowChannel;
import logging.Logger2;

public abstract class ChannelKt {
    public static BufferedChannel createChannel(int capacity, BufferOverflow bufferOverflow, int defaultsMask) {
        // When bit 2 of defaultsMask is set, the passed policy is ignored and SUSPEND is used.
        bufferOverflow = (defaultsMask & 2) != 0 ? BufferOverflow.SUSPEND : bufferOverflow;
        if (capacity != Channel.BUFFERED) {
            if (capacity != Channel.CONFLATED) {
                if (capacity != Channel.RENDEZVOUS) {
                    // Example: capacity 8 with SUSPEND gives BufferedChannel(8), and with
                    // DROP_OLDEST gives OverflowChannel(8, DROP_OLDEST); Integer.MAX_VALUE ignores
                    // the policy.
                    return capacity != Channel.UNLIMITED ? bufferOverflow == BufferOverflow.SUSPEND ? new BufferedChannel(capacity) : new OverflowChannel(capacity, bufferOverflow) : new BufferedChannel(Channel.UNLIMITED);
                }
                // A zero-capacity buffer cannot drop anything, so non-suspend policies get a
                // one-slot OverflowChannel.
                return bufferOverflow == BufferOverflow.SUSPEND ? new BufferedChannel(Channel.RENDEZVOUS) : new OverflowChannel(1, bufferOverflow);
            } else if (bufferOverflow == BufferOverflow.SUSPEND) {
                // Capacity -1 keeps a single element and drops the oldest one.
                return new OverflowChannel(1, BufferOverflow.DROP_OLDEST);
            } else {
                // After logging, control falls through to the throw at the end.
                Logger2.info("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            }
        } else if (bufferOverflow == BufferOverflow.SUSPEND) {
            // Capacity -2 uses the default buffer size.
            ChannelDefaults.INSTANCE.getClass();
            return new BufferedChannel(ChannelCapacity.DEFAULT);
        } else {
            return new OverflowChannel(1, bufferOverflow);
        }
        throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
    }
}
