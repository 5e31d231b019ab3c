package processing;

import java.util.concurrent.CountDownLatch;

// A task that opens its gate when it starts and then runs under its guard.
public class GuardedTask {
    public final Gate gate = new Gate();
    public final Guard guard;

    public GuardedTask(Guard guard) {
        this.guard = guard;
    }

    // Opens once; waiters go on after that.
    public static class Gate {
        public final CountDownLatch latch = new CountDownLatch(1);

        public void signal() {
            latch.countDown();
        }
    }
}
