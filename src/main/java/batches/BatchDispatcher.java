/*
 * Holds a BatchListener, which receives each batch as a raw ArrayList.
 */
package batches;

import java.util.ArrayList;

// Hands batches to its listener.
public class BatchDispatcher {
    public final BatchListener listener;

    public BatchDispatcher(BatchListener listener) {
        this.listener = listener;
    }

    public interface BatchListener {
        void onBatch(ArrayList batch);
    }
}
