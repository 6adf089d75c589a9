/*
 * A Request fixed to GET, which NetworkDispatcher sends through transport.send before passing the
 * result to its listener.
 */
package unnamed;

import com.forter.mobile.fortersdk.interfaces.INetworkResponseListener;

public final class GetRequest extends Request {

    public GetRequest(String url, INetworkResponseListener listener) {
        super(RequestMethod.GET, url, listener);
    }
}
