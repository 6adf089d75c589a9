/*
 * Re-exports the snack_bar view id from R as a single shared constant.
 */
package app.ids;

import com.lanvetro.app.R;

public final class ResIds {

    public static final int resId = R.id.snack_bar;

}
