/*
 * Builds typed references to a login form's views from a root that is already inflated; there is
 * only bind and no inflate. bind looks up each required child in order and binds the email_input
 * child as its own LoginFormFieldsBinding. If a child cannot be found, it throws a
 * NullPointerException naming the first missing one.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.UnderlineableTextButton;
import com.gpshopper.boohooman.R;

public final class LoginFormBinding {

    public final AppCompatTextView ageWarningText;
    public final LoginFormFieldsBinding emailInput;
    public final UnderlineableTextButton forgottenButton;
    public final LanvetroButton loginButton;
    /**
     * The same object as root, since both are the rootView passed to bind.
     */
    public final RelativeLayout layout;
    public final UnderlineableTextButton registerButton;

    public final RelativeLayout root;

    public LoginFormBinding(RelativeLayout rootView, AppCompatTextView ageWarningText, LoginFormFieldsBinding emailInput, UnderlineableTextButton forgottenButton,
                            LanvetroButton loginButton, RelativeLayout layout, UnderlineableTextButton registerButton) {
        this.root = rootView;
        this.ageWarningText = ageWarningText;
        this.emailInput = emailInput;
        this.forgottenButton = forgottenButton;
        this.loginButton = loginButton;
        this.layout = layout;
        this.registerButton = registerButton;
    }

    public static LoginFormBinding bind(View rootView) {
        // id moves to each lookup's resource before that lookup runs, so the message names the
        // failing child. For example, it names R.id.login_button when the three earlier lookups
        // succeed and that one fails.
        int id = R.id.age_warning_text;
        AppCompatTextView ageWarningText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.age_warning_text);
        if (ageWarningText != null) {
            id = R.id.email_input;
            View view = ViewBindings.findChildViewById(rootView, R.id.email_input);
            if (view != null) {
                // email_input is an included layout, so its view is handed to the nested binding's
                // bind to reach that layout's own children.
                LoginFormFieldsBinding emailInput = LoginFormFieldsBinding.bind(view);
                id = R.id.forgotten_button;
                UnderlineableTextButton forgottenButton = (UnderlineableTextButton) ViewBindings.findChildViewById(rootView, R.id.forgotten_button);
                if (forgottenButton != null) {
                    id = R.id.login_button;
                    LanvetroButton loginButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, R.id.login_button);
                    if (loginButton != null) {
                        // The cast needs the root to be a RelativeLayout, and it runs only after
                        // the first four lookups succeed.
                        RelativeLayout layout = (RelativeLayout) rootView;
                        id = R.id.register_button;
                        UnderlineableTextButton registerButton = (UnderlineableTextButton) ViewBindings.findChildViewById(rootView, R.id.register_button);
                        if (registerButton != null) {
                            // layout is passed twice, filling both root and layout.
                            return new LoginFormBinding(layout, ageWarningText, emailInput, forgottenButton, loginButton, layout, registerButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
