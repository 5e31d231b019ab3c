// Stand-in for Tika's async processor: its task that starts the total count.
package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

public class AsyncProcessor {
    public static void startCounter(AsyncProcessor processor, TotalCounter counter) {
        counter.startTotalCount();
    }
}
