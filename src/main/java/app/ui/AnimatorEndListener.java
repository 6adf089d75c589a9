/*
 * Adapts Animator.AnimatorListener to a single Callback that fires when an animation stops,
 * whether it ends normally or is cancelled; start and repeat events are ignored.
 */
package app.ui;

import android.animation.Animator;

public class AnimatorEndListener implements Animator.AnimatorListener {
    public Callback callback;

    public AnimatorEndListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        callback.onFinished();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancellation also reports finished; Animator follows a cancel with an end event, so
        // onFinished can run twice for a cancelled animation.
        callback.onFinished();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public interface Callback {
        void onFinished();
    }
}
