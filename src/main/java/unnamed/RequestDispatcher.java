/*
 * Turns events and URL templates into GET or POST requests and queues them on a NetworkDispatcher.
 * A connect event passes through decorateEvent, which adds IDs and timestamps and refreshes the
 * stored configuration. It then goes to dispatchRequest, which may compress it, picks the method
 * from the configuration and attaches default headers before enqueue runs the request
 * interceptors. Endpoint URLs come from a static base URL that configure must set first. Responses
 * reach the registered listeners through one shared responseListener.
 */
package unnamed;

import android.content.Context;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.integrationkit.ForterIntegrationUtils;
import com.forter.mobile.fortersdk.interfaces.IForterEvent;
import com.forter.mobile.fortersdk.interfaces.INetworkResponseListener;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.net.IDN;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestDispatcher {

    //region Constants
    public enum Endpoint {
        CONNECT, DATA
    }
    //endregion Constants

    //region Constructors
    public RequestDispatcher() {
        // Uses a new NetworkDispatcher as the queue.
        this(new NetworkDispatcher());
    }

    public RequestDispatcher(NetworkDispatcher queue) {
        this.queue = queue;
        interceptors = new ArrayList<RequestInterceptor>();
        listeners = new ArrayList<INetworkResponseListener>();
        final Map<String, String> headers = new HashMap<String, String>();
        // The configuration is read once here. If it is null the header map stays empty and config
        // stays null until decorateEvent refreshes it.
        config = ForterClient.getInstance().getCurrentConfiguration();
        if (config != null) {
            headers.put("User-agent", config.getDefaultUserAgent());
            headers.put("x-forter-siteid", config.getSiteId());
            headers.put("x-forter-nativeapp", ArrayUtils.nativeAppFlag());
        }
        this.headers = headers;

        // Basic interceptors
        interceptors.add(new LoggingInterceptor());
        // MetricsInterceptor goes on the response listener list, not the request interceptor list,
        // so it sees each response that responseListener passes on.
        listeners.add(new MetricsInterceptor());
    }
    //endregion Constructors

    //region Public methods
    public boolean sendConnectEvent(AppActiveEvent activeEvent) {
        // The URL is baseApiUrl plus "/" plus the encoded enum name, so it depends on configure
        // having run.
        String url = buildEndpointUrl(Endpoint.CONNECT);
        // decorateEvent also refreshes config, which dispatchRequest reads next. That is why
        // decoration must come first.
        JSONObject data = decorateEvent(activeEvent);

        try {
            // If this put fails, the failure is logged and the event is still sent without
            // localTime.
            data.put(
                    "localTime",
                    ArrayUtils.localTimeString()
            );
        } catch (JSONException e) {
            SdkLog.logStart();
        }

        return dispatchRequest(activeEvent.getEventType(), url, data);
    }

    public boolean sendUrlRequest(String url, Context context) {
        // Fills the "#SID#", "#MID#" and "#GID#" placeholders with the site ID, the resolved
        // mobile UID and a generated group ID. Unlike dispatchRequest, it does not attach the
        // default headers.
        try {
            ForterSDKConfiguration config = ForterClient.getInstance().getCurrentConfiguration();
            final String mobileUID = resolveMobileUid(config, context);
            url = url.replace("#SID#", config.getSiteId());
            url = url.replace("#MID#", mobileUID);
            url = url.replace("#GID#", ArrayUtils.generateGroupId());

            Request request = new GetRequest(url, responseListener);
            enqueue(request);
            return true;
        } catch (Exception e) {
            SdkLog.logStop();
            return false;
        }
    }

    public boolean dispatchRequest(String eventTitle, String url, JSONObject data) {
        try {
            // Compression comes before the method choice, so a forced GET carries the compressed
            // wrapper in its URL.
            if (config.shouldCompressEvents()) {
                data = compressPayload(data);
            }

            Request request;
            if (config.shouldForceGETRequests()) {
                request = new GetRequest(ArrayUtils.buildGetUrl(url, data), responseListener);
            } else {
                request = new PostRequest(url, data, responseListener);
            }

            // headers is set in the constructor, so this assigns the shared map. It may be empty,
            // as when the configuration was null.
            if (headers != null) {
                request.headers = headers;
            }

            enqueue(request);
            return true;
        } catch (Exception ex) {
            "Failed to create and queue request: ".concat(String.valueOf(eventTitle));
            SdkLog.logStart();
            return false;
        }
    }

    public JSONObject decorateEvent(IForterEvent event) {
        // Fields put before a failure stay in the returned object. On failure the event goes out
        // partly decorated.
        JSONObject data = event.toJSON();
        try {
            // Overwrites the stored config, which later dispatchRequest and compressPayload calls
            // use.
            config = ForterClient.getInstance().getCurrentConfiguration();
            data.put("mobileUID", ArrayUtils.encodeValue(config.getMobileUid()));
            data.put("accountID", ArrayUtils.encodeValue(config.getCurrentAccountId()));
            // Both times are sent as decimal strings. timestamp is when the event was made and
            // sentTS is the send time.
            data.put("timestamp", Long.toString(event.getTimestamp()));
            data.put("sentTS", Long.toString(System.currentTimeMillis()));
        } catch (Exception e) {
            SdkLog.logStart();
        }

        return data;
    }

    /**
     * 压缩数据
     * @param data 原始数据
     * @return 压缩过后的数据, 还是 {@code JSONObject} 类型, 只不过值做了压缩
     */
    public JSONObject compressPayload(final JSONObject data) {
        // Replaces the whole event with a wrapper that holds the encoded text under "data" and
        // sets "type" to "enc".
        try {
            JSONObject result = new JSONObject();
            String payload = PayloadCodec.encode(data.toString());
            result.put("data", payload);
            result.put("type", "enc");
            // Signs the site ID joined with the payload length as a string. For example, site ID
            // "s1" and a 120-character payload give "s1120".
            result.put("signature", ArrayUtils.signature(config.getSiteId() + payload.length()));
            result.put("mobileUID", ArrayUtils.encodeValue(config.getMobileUid()));
            return result;
        } catch (Exception e) {
            SdkLog.logException();
            // If encoding fails, the original, uncompressed data is returned, so the send still
            // goes ahead.
            return data;
        }
    }

    /**
     * 将请求加入到请求队列中
     * @param request 需要发送的请求
     */
    public void enqueue(Request request) {
        try {
            // Interceptors run in the order they were added, and null entries are skipped. An
            // exception stops the remaining interceptors.
            for (RequestInterceptor interceptor : interceptors) {
                if (interceptor != null) {
                    interceptor.intercept(request);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            SdkLog.reset();
        }

        // Runs even when an interceptor threw, so a request is always queued.
        queue.enqueue(request);
    }

    /**
     * Builds the Forter endpoints URL
     * @param endpoint The endpoint, e.g CONNECT
     * @return The complete url
     */
    public static String buildEndpointUrl(Endpoint endpoint) {
        // Reads static state, so every dispatcher shares one base URL. Before configure runs,
        // baseApiUrl is "" and the result starts with "/".
        return baseApiUrl + "/" + ArrayUtils.encodeSegment(endpoint.toString());
    }

    /**
     * get mobile uuid
     * @param config {@link ForterSDKConfiguration} instance
     * @param context {@code android.content.Context} instance
     * @return mobile uuid
     */
    public static String resolveMobileUid(final ForterSDKConfiguration config, final Context context) {
        String uid = config.getMobileUid();
        try {
            // Falls back from the configured UID to the device UID, then to "error-no-ids" when
            // neither passes isInvalidHost. An exception gives "error-ex" instead.
            if (isInvalidHost(uid)) {
                uid = ForterIntegrationUtils.getDeviceUID(context);
                if (isInvalidHost(uid)) {
                    uid = "error-no-ids";
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            SdkLog.logStart();
            uid = "error-ex";
        }
        return uid;
    }

    public static boolean isInvalidHost(final String host) {
        try {
            // STD3 rules allow only letters, digits and hyphens in each label. For example,
            // "abc-123" passes and returns false, while "a_b" throws and returns true.
            IDN.toASCII(host, IDN.USE_STD3_ASCII_RULES);
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public static void configure(final ForterSDKConfiguration configuration) {
        // Sets the static URLs for every instance, and must be called before any endpoint URL is
        // built.
        baseApiUrl = configuration.getBaseApiUrl();
        errorReportingUrl = configuration.getErrorReportingUrl();
    }
    //endregion Public methods

    public List<RequestInterceptor> interceptors;
    /**
     * Only responseListener reads this list.
     */
    public List<INetworkResponseListener> listeners;
    public NetworkDispatcher queue;
    public Map<String, String> headers;
    public ForterSDKConfiguration config = null;

    /**
     * Passed to every request built here. It hands each response to the listeners in the order
     * they were added, and an exception from one stops the rest.
     */
    public INetworkResponseListener responseListener = new INetworkResponseListener() {
        @Override
        public void onResponse(Request request, HttpResponse response) {
            for(INetworkResponseListener listener : listeners) {
                listener.onResponse(request, response);
            }
        }
    };

    public static String baseApiUrl = "";
    public static String errorReportingUrl = "";
}
