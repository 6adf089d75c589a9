/*
 * Binds R.layout.activity_three_dee_secure, a RelativeLayout holding a toolbar and a D3SView, into
 * final fields. bind() looks up the two ids in order and throws a NullPointerException naming the
 * first one missing. The inflate overloads build the view and hand its root to bind().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

import eu.livotov.labs.android.d3s.D3SView;

public final class ThreeDeeSecureBinding {
    public final Toolbar toolbar;

    public final D3SView webView;

    public final RelativeLayout rootView;

    public ThreeDeeSecureBinding(RelativeLayout rootView, Toolbar toolbar,
            D3SView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ThreeDeeSecureBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.three_dee_secure_toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.three_dee_secure_webview;
            D3SView webView = (D3SView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // rootView must itself be a RelativeLayout; any other view type throws
            // ClassCastException here.
            return new ThreeDeeSecureBinding((RelativeLayout) rootView, toolbar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ThreeDeeSecureBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout_* attributes on the layout's root have no parent to produce
        // LayoutParams from.
        return inflate(inflater, null, false);
    }

    public static ThreeDeeSecureBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps root as the
        // value passed to bind(). attachToParent true with a null parent fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_three_dee_secure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
