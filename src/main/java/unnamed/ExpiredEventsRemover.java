/*
 * Runs on the buffer's executor to prune the pending queue, removing each visited event that the
 * buffer reports as expired.
 */
package unnamed;

import com.forter.mobile.fortersdk.interfaces.IForterEvent;

import java.util.Iterator;

public final class ExpiredEventsRemover implements Runnable {
    public final Iterator iterator;
    public final long startTime;
    public final int size;
    public final IncludedToolbarBinding buffer;

    public ExpiredEventsRemover(IncludedToolbarBinding buffer, Iterator iterator, int size, long startTime) {
        super();
        this.buffer = buffer;
        this.iterator = iterator;
        this.size = size;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        // Because index starts at 1 and the test is index <= size, a size of 3 visits at most
        // three elements, even if more were queued later.
        int index = 1; // index runs from 1 to size
        while (iterator.hasNext() && index <= size) {
            index++;
            IForterEvent event = (IForterEvent) iterator.next();
            if (buffer.isEventExpired(event)) {
                iterator.remove();
            }
        }

        DebugLogger.log();
    }
}
