/*
 * Binds the six children of the help contact screen under a NestedScrollView root: a container
 * layout, four help topic texts and a query text. bind() looks each view up by id in a fixed order
 * and either returns a filled instance or throws on the first view that is missing. Nothing here
 * inflates the layout, so callers pass in a root that is already inflated.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

public final class HelpContactBinding {

    public final LinearLayout contactLayout;

    public final NestedScrollView scrollView;

    public final AppCompatTextView helpOrdersButton;

    public final AppCompatTextView helpPaymentsButton;

    public final AppCompatTextView helpQuestionsButton;

    public final AppCompatTextView helpReturnsButton;

    public final AppCompatTextView queryText;

    /**
     * The root is stored in scrollView, which getRoot() returns. The four help texts share one
     * type, so swapping two of those arguments compiles but wires the wrong views.
     */
    public HelpContactBinding(NestedScrollView rootView, LinearLayout contactLayout,
            AppCompatTextView helpOrdersButton,
            AppCompatTextView helpPaymentsButton,
            AppCompatTextView helpQuestionsButton,
            AppCompatTextView helpReturnsButton,
            AppCompatTextView queryText) {
        this.scrollView = rootView;
        this.contactLayout = contactLayout;
        this.helpOrdersButton = helpOrdersButton;
        this.helpPaymentsButton = helpPaymentsButton;
        this.helpQuestionsButton = helpQuestionsButton;
        this.helpReturnsButton = helpReturnsButton;
        this.queryText = queryText;
    }

    public NestedScrollView getRoot() {
        return scrollView;
    }

    /**
     * id is reassigned before each lookup, so the exception after the labelled block names the
     * first view that was not found. For example, if only query_text is absent, the message is the
     * fixed prefix followed by that view's full resource name.
     */
    public static HelpContactBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.contact_layout;
            LinearLayout contactLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contactLayout == null) {
                break missingId;
            }

            id = R.id.help_order_orders_button;
            AppCompatTextView helpOrdersButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (helpOrdersButton == null) {
                break missingId;
            }

            id = R.id.help_order_payments_button;
            AppCompatTextView helpPaymentsButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (helpPaymentsButton == null) {
                break missingId;
            }

            id = R.id.help_order_questions_button;
            AppCompatTextView helpQuestionsButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (helpQuestionsButton == null) {
                break missingId;
            }

            id = R.id.help_order_returns_button;
            AppCompatTextView helpReturnsButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (helpReturnsButton == null) {
                break missingId;
            }

            id = R.id.query_text;
            AppCompatTextView queryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (queryText == null) {
                break missingId;
            }

            // The root is cast without a check, so a root of any other type throws
            // ClassCastException.
            return new HelpContactBinding((NestedScrollView) rootView, contactLayout, helpOrdersButton,
                    helpPaymentsButton, helpQuestionsButton, helpReturnsButton, queryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
