// Stand-in for Tika's pipes total counter: counts the items a pipes iterator will yield.
package org.apache.tika.pipes.pipesiterator;

public interface TotalCounter {
    void startTotalCount();
}
