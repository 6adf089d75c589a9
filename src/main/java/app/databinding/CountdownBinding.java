/*
 * Holds the eight text views of a countdown layout under a ConstraintLayout root, a value and a
 * subtitle for each of days, hours, minutes and seconds. bind finds each child by id and either
 * returns a filled instance or throws NullPointerException naming the first missing id. getRoot
 * returns the stored root. The class holds no data of its own, so any text shown is written
 * directly through the public fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class CountdownBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView daysSubtitle;

  public final AppCompatTextView daysTime;

  public final AppCompatTextView hoursSubtitle;

  public final AppCompatTextView hoursTime;

  public final AppCompatTextView minsSubtitle;

  public final AppCompatTextView minsTime;

  public final AppCompatTextView secsSubtitle;

  public final AppCompatTextView secsTime;

  public CountdownBinding(ConstraintLayout rootView,
      AppCompatTextView daysSubtitle, AppCompatTextView daysTime,
      AppCompatTextView hoursSubtitle, AppCompatTextView hoursTime,
      AppCompatTextView minsSubtitle, AppCompatTextView minsTime,
      AppCompatTextView secsSubtitle, AppCompatTextView secsTime) {
    this.rootView = rootView;
    this.daysSubtitle = daysSubtitle;
    this.daysTime = daysTime;
    this.hoursSubtitle = hoursSubtitle;
    this.hoursTime = hoursTime;
    this.minsSubtitle = minsSubtitle;
    this.minsTime = minsTime;
    this.secsSubtitle = secsSubtitle;
    this.secsTime = secsTime;
  }

  /**
   * Returns the ConstraintLayout passed to the constructor; when the instance comes from bind,
   * this is the same view that was passed to bind.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Success returns from inside the labelled block and never reaches the throw after it. Any null
   * lookup breaks out with id still set to that view's id, so the message can name it.
   */
  public static CountdownBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.days_subtitle;
      // A view with this id but a class other than AppCompatTextView fails at the cast with
      // ClassCastException, not with the missing-view error.
      AppCompatTextView daysSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (daysSubtitle == null) {
        break missingId;
      }

      id = R.id.days_time;
      AppCompatTextView daysTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (daysTime == null) {
        break missingId;
      }

      id = R.id.hours_subtitle;
      AppCompatTextView hoursSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursSubtitle == null) {
        break missingId;
      }

      id = R.id.hours_time;
      AppCompatTextView hoursTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursTime == null) {
        break missingId;
      }

      id = R.id.mins_subtitle;
      AppCompatTextView minsSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (minsSubtitle == null) {
        break missingId;
      }

      id = R.id.mins_time;
      AppCompatTextView minsTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (minsTime == null) {
        break missingId;
      }

      id = R.id.secs_subtitle;
      AppCompatTextView secsSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secsSubtitle == null) {
        break missingId;
      }

      id = R.id.secs_time;
      AppCompatTextView secsTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secsTime == null) {
        break missingId;
      }

      // All eight text views were found. The cast fails here if the root view is not a
      // ConstraintLayout.
      return new CountdownBinding((ConstraintLayout) rootView, daysSubtitle, daysTime,
          hoursSubtitle, hoursTime, minsSubtitle, minsTime, secsSubtitle, secsTime);
    }
    // getResourceName converts the numeric id into its readable resource name. It throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
