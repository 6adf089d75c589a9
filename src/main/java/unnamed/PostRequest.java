/*
 * A POST Request whose body is the JSON object's text, captured once at construction so later
 * changes to the object are not sent.
 */
package unnamed;

import com.forter.mobile.fortersdk.interfaces.INetworkResponseListener;

import org.json.JSONObject;

public final class PostRequest extends Request {

    public String body = null;

    public PostRequest(String url, JSONObject obj, INetworkResponseListener listener) {
        super(RequestMethod.POST, url, listener);
        // A null obj throws NullPointerException here.
        this.body = obj.toString();
    }
}
