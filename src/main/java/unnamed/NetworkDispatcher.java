/*
 * Sends Requests on a scheduled thread pool. enqueue counts a request as pending and submits
 * execute, which opens the connection, writes any POST body, reads an HttpResponse and passes it
 * to the request's listener. IO and transport failures go to handleFailure, which reschedules
 * execute one second later until the retry limit is passed and then reports a failure response.
 * Timeouts and retry limits come from the SDK configuration, reloaded into the shared
 * configuration field on each attempt.
 */
package unnamed;

import android.text.TextUtils;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.interfaces.INetworkResponseListener;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

public final class NetworkDispatcher {
    /**
     * Overwritten by every loadConfiguration call, and null when the client has no current
     * configuration.
     */
    public ForterSDKConfiguration configuration = null;
    public final HttpTransport transport = new HttpTransport(new UrlConnectionFactory());
    /**
     * Requests enqueued whose response or final failure has not yet been delivered. Retries leave
     * it unchanged, and it drops once per request.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public final ScheduledExecutorService scheduler;

    public NetworkDispatcher() {
        // Uses the configured pool size when a configuration exists and the size is positive;
        // otherwise the pool has a single thread.
        int poolSize = (loadConfiguration() && configuration.getNetworkExecutorThreadPoolSize() > 0)
                ? configuration.getNetworkExecutorThreadPoolSize()
                : 1;
        scheduler = Executors.newScheduledThreadPool(poolSize);
    }

    public static void notifyListener(
            Request request, HttpResponse response) {
        INetworkResponseListener listener = request.listener;
        if (listener != null) {
            listener.onResponse(request, response);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {}
    }

    /**
     * Runs one attempt of the request and ignores a null request. The request's attemptCount and
     * progress fields carry state from one attempt to the next.
     */
    public static void execute(final NetworkDispatcher dispatcher, final Request request) {
        if (request == null) {
            return;
        }

        HttpTransport.ConnectionResult connection = null;
        try {
            // One setup object serves both paths: POST calls it directly below, and other methods
            // hand it to transport.send.
            ConnectionSetup setup = new ConnectionSetup() {
                /**
                 * Sets the connect timeout for the current attempt from the current configuration.
                 */
                @Override
                public void configure(HttpURLConnection connection) {
                    if (!dispatcher.loadConfiguration()) { // loads configuration live
                        // No current configuration: keep the connection's default timeout.
                        return;
                    }

                    float currentTimeout;
                    float backoffMultiplier = dispatcher.configuration.getNetworkTimeoutBackoffMultiplier();
                    int initialSocketTimeout = dispatcher.configuration.getNetworkInitialSocketTimeout();
                    int attemptCount = request.attemptCount.get();
                    currentTimeout = request.progress;

                    // On first run, set initial timeout. On subsequent run, progress using backoff.
                    if (attemptCount == 0) {
                        currentTimeout = initialSocketTimeout;
                    } else if (attemptCount > 0) {
                        // With an initial 1000 ms and a multiplier of 0.5, attempts 0, 1 and 2 get
                        // 1000, 1500 and 2250 ms, rounded to whole milliseconds when applied.
                        currentTimeout += backoffMultiplier * currentTimeout;
                    }

                    request.progress = currentTimeout;
                    connection.setConnectTimeout(Math.round(currentTimeout));

                    // This holds only on the last attempt handleFailure allows, when attemptCount
                    // equals maxRetries + 1.
                    if (attemptCount > dispatcher.configuration.getNetworkMaxRetries()) {
                        Logger2.reset();
                    }
                }
            };

            switch (request.method) {
                case POST: {
                    // POST connections are built here rather than by transport.send. Headers, gzip
                    // and chunked mode must be set before getOutputStream connects, because
                    // HttpURLConnection rejects such settings once connected.
                    HttpURLConnection urlConnection = dispatcher.transport.connectionFactory.openConnection(request.url);
                    UrlConnectionFactory.applyHeaders(urlConnection, request.headers);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    // The gzip choice reads the client's configuration directly, not
                    // dispatcher.configuration.
                    ForterSDKConfiguration configuration = ForterClient.getInstance().getCurrentConfiguration();
                    if (configuration != null && configuration.isGZIPEnabled()) {
                        urlConnection.setRequestProperty("Content-Encoding", "gzip");
                        urlConnection.setChunkedStreamingMode(0);
                    }
                    // The timeout also has to be set before getOutputStream opens the connection.
                    setup.configure(urlConnection);
                    // Gzip is chosen from the header just set, so the body encoding always matches
                    // the declared Content-Encoding.
                    OutputStream output = TextUtils.equals("gzip", urlConnection.getRequestProperty("Content-Encoding"))
                            ? new GZIPOutputStream(urlConnection.getOutputStream())
                            : urlConnection.getOutputStream();
                    connection = new HttpTransport.PostConnection(urlConnection, output);
                    break;
                }
                default:
                    connection = dispatcher.transport.send(request.url, request.headers, setup);
                    break;
            }

            // Write the body for POST requests.
            if (request instanceof PostRequest && ((PostRequest) request).body != null) {
                BufferedWriter writer = null;
                try {
                    writer = new BufferedWriter(new OutputStreamWriter(
                            connection.output, Charset.forName("UTF-8")));
                    String logStr = ((PostRequest) request).body;
                    writer.write(logStr);
                    Logger2.logDebug();
                } finally {
                    if (writer != null) {
                        try { writer.close(); } catch (IOException ignored) {}
                    }
                }
            }

            HttpResponse response = new HttpResponse(connection);
            notifyListener(request, response);
            // Decremented only after the listener returns. A failed attempt skips this and leaves
            // the decrement to handleFailure.
            dispatcher.pendingCount.decrementAndGet();
            Logger2.logFinish();

        } catch (HttpTransport.TransportException e) {
            Logger2.logDebug();
            dispatcher.handleFailure(request, e);
        } catch (IOException e) {
            Logger2.logDebug();
            dispatcher.handleFailure(request, e);
        } finally {
            // Runs on success and on failure, so the connection result is closed even when a retry
            // is scheduled.
            closeQuietly(connection);
        }
    }

    /**
     * Retries a failed request or, once the retries are used up, reports the failure to its listener.
     *
     * @param request The request that failed.
     * @param failure The error that occurred.
     */
    public final void handleFailure(final Request request, IOException failure) {
        try {
            // getAndIncrement compares the count from before this failure. With maxRetries 2,
            // failures at counts 0, 1 and 2 are retried and the fourth failure, at 3, is reported,
            // giving four attempts in all.
            if (request.attemptCount.getAndIncrement() <= configuration.getNetworkMaxRetries()) {
                // Retry after one second
                scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        execute(NetworkDispatcher.this, request);
                    }
                }, 1000, TimeUnit.MILLISECONDS);
                return;
            }

            // Notify the listener we can't retry anymore.
            HttpResponse fail;

            // Transport errors keep the server's status and body; other IO errors become status
            // 999 with a fixed message.
            if (failure instanceof HttpTransport.TransportException) {
                fail = new HttpResponse(((HttpTransport.TransportException) failure).statusCode, ((HttpTransport.TransportException) failure).body);

            } else {
                fail = new HttpResponse(999, "IOException -> can not parse result");
            }

            notifyListener(request, fail);
            pendingCount.decrementAndGet();
        } catch (Exception e) {
            // If configuration is null or scheduling throws, the count is still dropped here, but
            // the listener receives nothing.
            Logger2.logException();
            pendingCount.decrementAndGet();
        }
    }

    /**
     * Refreshes the shared configuration field from the client and reports whether one exists.
     * configure calls it on every attempt, so settings changed between retries take effect.
     */
    public final boolean loadConfiguration() {
        configuration = ForterClient.getInstance().getCurrentConfiguration();
        return configuration != null;
    }

    /**
     * The pending count rises before submit, so it already includes the request when execute runs.
     * Returns false only when submit throws, for example with RejectedExecutionException after
     * shutdown.
     */
    public final boolean enqueue(final Request request) {
        try {
            pendingCount.incrementAndGet();
            scheduler.submit(new Runnable() {
                @Override
                public void run() {
                    execute(NetworkDispatcher.this, request);
                }
            });
            return true;
        } catch (Exception e) {
            Logger2.logException();
            return false;
        }
    }
}
