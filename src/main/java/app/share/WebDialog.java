/*
 * Builds a dialog URI for a named action and opens it in a Custom Tab. The constructor fixes the
 * URI once, and show launches it on the given activity.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import customtab.CustomTabsManager;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.browser.customtabs.CustomTabsIntent;

public class WebDialog {
    public Uri uri;

    public WebDialog(String action, Bundle parameters) {
        // A null parameter bundle is replaced by an empty one, so buildUri always gets a bundle.
        if (parameters == null) {
            parameters = new Bundle();
        }
        uri = buildUri(action, parameters);
    }

    public static Uri buildUri(String action, Bundle parameters) {
        // The path is the Graph API version, then /dialog/, then the action. For example, action
        // share gives {version}/dialog/share on the domain from WebDomains.
        return UriBuilder.buildUri(
                WebDomains.getWebDomain(), FacebookSdk.getGraphApiVersion() + "/dialog/" + action, parameters);
    }

    public void show(Activity activity, String applicationId) {
        CustomTabsSession session = CustomTabsManager.getSession();
        CustomTabsIntent intent = new CustomTabsIntent.Builder(session).a();
        // The value passed as applicationId is used as the package name here.
        // FLAG_ACTIVITY_NO_HISTORY keeps the launched activity out of the history stack.
        intent.a.setPackage(applicationId);
        intent.a.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        intent.a(activity, uri);
    }
}
