/*
 * Produces threads from the platform default factory, names each from a prefix and a shared
 * counter, and wraps each runnable in a TaskDispatcher of kind 0 so the priority and StrictMode
 * policy are applied on the new thread.
 */
package app.threading;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

final public class NamedThreadFactory implements ThreadFactory {
    final public static ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    final public String namePrefix;
    final public StrictMode.ThreadPolicy threadPolicy;
    final public int priority;
    final public AtomicLong threadCounter = new AtomicLong();

    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Applies the priority and thread policy inside the new thread before running r.
        Runnable wrapped = new TaskDispatcher(0, this, r);
        Thread thread = defaultFactory.newThread(wrapped);
        // Example: prefix "Io" gives "Io Thread #0", then "Io Thread #1"; Locale.ROOT keeps the
        // number format fixed.
        thread.setName(String.format(Locale.ROOT, "%s Thread #%d", namePrefix, threadCounter.getAndIncrement()));
        return thread;
    }
}
