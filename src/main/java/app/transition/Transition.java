/*
 * Contract for animating a new resource into a view through an adapter that swaps drawables.
 */
package app.transition;

import android.graphics.drawable.Drawable;

public interface Transition<R> {
    boolean transition(R current, ViewAdapter adapter);

    interface ViewAdapter {
        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }
}
