// Stand-in for the AndroidX concurrent settable future.
package futures;

import java.util.concurrent.CompletableFuture;

public class ResultFuture<V> extends CompletableFuture<V> {
    public boolean fail(Throwable t) {
        return completeExceptionally(t);
    }
}
