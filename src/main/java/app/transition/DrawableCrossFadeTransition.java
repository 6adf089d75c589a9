/*
 * Swaps a view's drawable for a new one through a TransitionDrawable that animates over the
 * configured duration.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class DrawableCrossFadeTransition implements Transition<Drawable> {
    public final int duration;
    public final boolean crossFadeEnabled;

    public DrawableCrossFadeTransition(final int duration, final boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public boolean transition(Drawable current, ViewAdapter adapter) {
        Drawable previous = adapter.getCurrentDrawable();
        if (previous == null) {
            // With no current drawable, the fade starts from a transparent layer, so even the
            // first image animates in.
            previous = new ColorDrawable(Color.TRANSPARENT);
        }

        final TransitionDrawable result = new TransitionDrawable(new Drawable[] {
                previous,
                current
        });
        // When this is enabled the old layer fades out while the new one fades in. Otherwise the
        // old layer stays drawn beneath.
        result.setCrossFadeEnabled(crossFadeEnabled);
        result.startTransition(duration);
        adapter.setDrawable(result);
        // Returns true after putting the new drawable on the adapter itself.
        return true;
    }
}
