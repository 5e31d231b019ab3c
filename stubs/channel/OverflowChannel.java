// Stands in for kotlinx.coroutines' channel that drops on a full buffer instead of waiting.
package channel;

import kotlinx.coroutines.channels.BufferOverflow;

public class OverflowChannel extends BufferedChannel {
    public OverflowChannel(int capacity, BufferOverflow policy) {
        super(capacity, policy);
    }
}
