/*
 * Wraps a step function together with a config and a slot for a pending result.
 */
package processing;

import input.InputBatch;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

// Processes input batches with its config; the latest result waits in pendingResult.
public class Processor {
    public final AtomicReference pendingResult = new AtomicReference();
    public final Object config;
    public final BiFunction<InputBatch, Object, Object> step;

    public Processor(Object config, BiFunction<InputBatch, Object, Object> step) {
        this.config = config;
        this.step = step;
    }

    /**
     * Applies step to the batch and the config argument rather than the config field; flags is not
     * read.
     */
    public Object process(InputBatch batch, Object config, int flags) {
        return step.apply(batch, config);
    }
}
