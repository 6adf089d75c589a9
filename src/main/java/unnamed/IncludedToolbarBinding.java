/*
 * Buffers events in memory and sends them from background tasks. addEvent checks client state,
 * expiry, serialized size, capacity and the event cache before it queues an event. sendAllEvents
 * either prunes expired events when the combined queues exceed the buffer limit, or schedules a
 * task that sends the queued events in order. Limits are read from the client's current
 * configuration on each check.
 */
package unnamed;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.interfaces.IForterCacheableEvent;
import com.forter.mobile.fortersdk.interfaces.IForterEvent;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class IncludedToolbarBinding {

    /**
     * addEvent fills this queue and executor tasks drain it, and the concurrent queue lets both
     * run at the same time.
     */
    public final ConcurrentLinkedQueue<IForterEvent> pendingEvents = new ConcurrentLinkedQueue<>();
    public final ExecutorService executor = ArrayUtils.createExecutor();

    /**
     * When this is null, getClient falls back to the ForterClient singleton.
     */
    public ForterClient client;

    // attempt to send all the saved events
    public final boolean sendAllEvents() {
        final ForterClient client = getClient();

        if (!client.hasValidState()) {
            DebugLogger.log();
            return false;
        }

        // An empty queue counts as success because nothing needs to be sent.
        if (pendingEvents.size() == 0) {
            DebugLogger.log();
            return true;
        }

        try {
            // try to handle the case where the amount of events to store exceeds the maximum capacity
            int currentQueueApproximateSize = pendingEvents.size() + getClient().getNetworkQueueSize();
            if (currentQueueApproximateSize > getClient().getCurrentConfiguration().getBufferMaxEvents()) {
                DebugLogger.log();
                final Iterator<IForterEvent> iter = pendingEvents.iterator();
                final int size = pendingEvents.size();
                final long startTime = System.currentTimeMillis();
                executor.execute(new ExpiredEventsRemover(this, iter, size, startTime));
                DebugLogger.log();
                return false;
            }

            // From here the capacity is fine: send the buffered events in order and drop the expired ones.
            final Iterator<IForterEvent> iterator = pendingEvents.iterator(); // weak consistent
            // The bound is taken before the task runs, so events added afterwards, which the
            // weakly consistent iterator may still show, are left for a later call.
            final int processBound = pendingEvents.size();
            executor.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            int index = 1;
                            try {
                                while (iterator.hasNext() && index <= processBound) {
                                    index++;
                                    IForterEvent event = iterator.next();
                                    // bail on expired events
                                    if (isEventExpired(event)) {
                                        iterator.remove();
                                    } else {
                                        // Without internet the event stays queued, but it still
                                        // uses up one step of the bound.
                                        if (!getClient().getCurrentConfiguration().isInternetAvailable()) {
                                            continue;
                                        }
                                        getClient().sendEventToNetwork(event);
                                        // The event is removed only after the send call returns;
                                        // if that call throws, the catch ends the loop and the
                                        // event stays queued.
                                        iterator.remove();
                                    }
                                }

                                DebugLogger.log();
                            } catch (Exception e) {
                                DebugLogger.log();
                            }
                        }
                    }
            );

            DebugLogger.log();
            // True means the task was scheduled, not that any event was sent.
            return true;

        } catch (RejectedExecutionException e) {
            // execute throws this when the executor refuses the task, and the failure is then
            // reported to the client.
            String errorMessage = String.format("EventsBuffer::internalSendAllEvents() Failed to execute submission, got ex: %s", e.getMessage());
            getClient().sendError(errorMessage);
            DebugLogger.log();
        } catch (Exception e) {
            DebugLogger.reset();
            getClient().sendError("Failed to create a thread that will process all buffered events.");
        }

        return false;
    }

    /**
     * Each failed check returns false without queuing the event.
     */
    public final boolean addEvent(IForterEvent event) {
        try {
            // cancel if the client is not ready
            if (!getClient().hasValidState()) {
                return false;
            }

            // drop the event if it is expired or the event max size exceeded.
            boolean eventSizeAllowed = isEventSizeAllowed(event);
            if (!eventSizeAllowed) {
                return false;
            }

            // cancel if we exceeded the allowed events buffer capacity
            ForterSDKConfiguration configuration = getClient().getCurrentConfiguration();
            // Because the test is >=, with a maximum of 100 the next event is refused as soon as
            // 100 are pending.
            if (pendingEvents.size() >= configuration.getBufferMaxEvents()) {
                return false;
            }

            // skip cacheable events that are already cached
            if (configuration.shouldCacheEvents()) {
                if(event instanceof IForterCacheableEvent) {
                    // A repeat of a cached event returns true, so callers treat it as accepted
                    // even though it is never queued.
                    if (EventCache.isCachedEvent((IForterCacheableEvent)event)) {
                        return true;
                    }
                }
            }

            event.getEventType();
            DebugLogger.logInfo();
            return pendingEvents.add(event);

        } catch (Exception e) {
            DebugLogger.logException();
            return false;
        }
    }

    public final boolean isEventExpired(IForterEvent event) {
        ForterClient client = getClient();
        ForterSDKConfiguration configuration = client.getCurrentConfiguration();
        // A missing event or configuration counts as expired, which also keeps isEventSizeAllowed
        // from reading a null configuration.
        if (event == null || configuration == null) {
            return true;
        }

        // With a timestamp of 10,000 ms and a maximum age of 60 s, the event expires once the
        // clock passes 70,000, and at exactly 70,000 it is still live.
        long maxAgeMiliseconds = configuration.getEventMaxAgeSeconds() * 1000;
        // the event has exceeded the maximum expiration time.
        return (event.getTimestamp() + maxAgeMiliseconds) < System.currentTimeMillis();
    }

    public final boolean isEventSizeAllowed(IForterEvent event) {
        final ForterClient client = getClient();

        try {
            if (isEventExpired(event)) {
                return false;
            }

            ForterSDKConfiguration configuration = client.getCurrentConfiguration();

            String serializedEvent = ArrayUtils.serialize(event.toJSON());
            if (serializedEvent == null) {
                return false;
            }

            // The limit is measured in UTF-8 bytes, so each non-ASCII character counts as two to
            // four bytes.
            byte[] byteSize = serializedEvent.getBytes(Charset.forName("UTF-8"));
            long eventSize = byteSize.length;
            event.getEventType();
            DebugLogger.logInfo();
            // The test is strictly less than, so with a limit of 1000 a 1000-byte event is
            // refused.
            return eventSize < configuration.getMaxEventSize();
        } catch (Exception e) {
            DebugLogger.log();
            return false;
        }
    }

    public final ForterClient getClient() {
        return client != null ? client : ForterClient.getInstance();
    }
}
