// Stand-in for the 3-D Secure WebView of eu.livotov.labs.android.d3s (no registry serves it): the app uses it as a
// plain WebView (settings, JavaScript bridge, client, loadUrl), so it is one.
package eu.livotov.labs.android.d3s;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class D3SView extends WebView {
    public D3SView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
