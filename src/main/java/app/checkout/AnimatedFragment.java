/*
 * Base fragment that gives subclasses one hook, onAnimationComplete, called once an entering
 * fragment transition has finished. onCreateAnimator inflates the enter animator from the given
 * resource and keeps the view on a hardware layer while it runs. When the animation ends, it drops
 * the layer and posts the hook 40 ms later. With no resource, or when the resource inflates to
 * null, the hook runs at once inside onCreateAnimator. Exit transitions go to the superclass
 * unchanged.
 */
package app.checkout;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import app.base.BaseMvpFragment;

import app.mvp.BasePresenter;
import app.mvp.MvpView;

public class AnimatedFragment<V extends MvpView,P extends BasePresenter<V>> extends BaseMvpFragment<V,P> {

    public static final String TAG = AnimatedFragment.class.getSimpleName();

    @Override
    public P createPresenter() {
        // This class supplies no presenter; a subclass that needs one overrides this.
        return null;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, final int nextAnim) {

        if (enter) {
            // A value of 0 means no animator resource was given, so the else branch reports
            // completion at once and the superclass supplies the result.
            if (nextAnim != 0) {

                final Animator anim = AnimatorInflater.loadAnimator(getContext(), nextAnim);

                // Render the view on a hardware layer while the animation runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                if (null != anim) {

                    anim.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            return;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // If the view is no longer attached when the animation ends, neither
                            // the layer reset nor the hook runs.
                            if (isViewAttached()) {
                                getView().setLayerType(View.LAYER_TYPE_NONE, null); // drop the hardware layer again
                                // new Handler() binds to the current thread's looper, so the hook
                                // runs 40 ms after this end callback returns rather than inside
                                // it.
                                new Handler().postDelayed(this::notifyAnimationComplete, 40);
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            return;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            return;
                        }

                        private void notifyAnimationComplete() {
                            AnimatedFragment.this.onAnimationComplete();
                        }
                    });

                } else {
                    // Inflation gave no animator, so completion is reported now and the null
                    // animator is returned below.
                    onAnimationComplete();
                }

                return anim;
            } else {
                onAnimationComplete();
            }

        }

        // Reached for every exit transition, and for enter transitions that had no animator
        // resource.
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    /**
     * Empty by default; a subclass overrides it to start work after the enter transition ends, or
     * immediately when there was none.
     */
    public void onAnimationComplete() {
    }
}
