/*
 * Adds a TextView extension that sets text alignment to view start.
 */
package app.ui

import android.view.View
import android.widget.TextView

inline fun TextView.alignToEnd() {
    this.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
}
