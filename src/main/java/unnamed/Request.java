/*
 * Holds the state of one network request: method, URL, headers, a response listener, a progress
 * value and a retry counter. The RequestMethod codes are plain int constants.
 */
package unnamed;

import com.forter.mobile.fortersdk.interfaces.INetworkResponseListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Request {
    /**
     * Atomic so it can be counted from more than one thread.
     */
    public final AtomicInteger attemptCount = new AtomicInteger(0);

	/**
	 * Plain int codes, GET = 1 and POST = 2, stand in for an enum. VALUES lists both in that
	 * order.
	 */
	public static final class RequestMethod {
	    public static final int GET = 1;
	    public static final int POST = 2;
	    public static final int[] VALUES = {GET, POST};

	    protected RequestMethod() {}

	    public static int[] values() {
	        // Returns a clone, so changes to the result do not reach VALUES.
	        return VALUES.clone();
	    }
	}

    /**
     * Starts at 0.0.
     */
    public float progress = 0.0f;

    /**
     * Map of name-value header pairs.
     */
    public Map<String, String> headers = null;

    /**
     * The HTTP method to use.
     */
    public int method = RequestMethod.GET;

    /**
     * URL to fetch.
     */
    public String url = null;

    /**
     * Network responses listener
     */
    public INetworkResponseListener listener = null;

    /**
     * The three fields named here are set. headers stays null unless a caller assigns it.
     */
    public Request(int method, String url, INetworkResponseListener listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }
}
