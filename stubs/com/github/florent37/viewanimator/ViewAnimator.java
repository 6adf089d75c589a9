// Stand-in for com.github.florent37:viewanimator (ViewAnimator), which no registry serves: the calls the app makes.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import java.util.ArrayList;
import java.util.List;

/**
 * Chains view animations: each animate or thenAnimate call adds a builder, and start plays each
 * builder's animators together as one step and the steps one after another. A step lasts its
 * builder's duration when that is zero or more, else this object's duration. start cancels any set
 * already running first.
 */
public class ViewAnimator {
    private final List<AnimationBuilder> builders = new ArrayList<>();
    private long duration = 300;
    private long startDelay;
    private TimeInterpolator interpolator;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;
    private AnimatorSet animatorSet;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().thenAnimate(views);
    }

    public AnimationBuilder thenAnimate(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    public ViewAnimator duration(long duration) { this.duration = duration; return this; }

    public ViewAnimator startDelay(long startDelay) { this.startDelay = startDelay; return this; }

    public ViewAnimator interpolator(TimeInterpolator interpolator) { this.interpolator = interpolator; return this; }

    public ViewAnimator onStart(AnimationListener.Start listener) { startListener = listener; return this; }

    public ViewAnimator onStop(AnimationListener.Stop listener) { stopListener = listener; return this; }

    ViewAnimator accelerate() { return interpolator(new AccelerateInterpolator()); }

    ViewAnimator decelerate() { return interpolator(new DecelerateInterpolator()); }

    public ViewAnimator start() {
        cancel();
        List<Animator> steps = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            AnimatorSet step = new AnimatorSet();
            step.playTogether(builder.animators());
            step.setDuration(builder.duration >= 0 ? builder.duration : duration);
            steps.add(step);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(steps);
        animatorSet.setStartDelay(startDelay);
        if (interpolator != null) animatorSet.setInterpolator(interpolator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) { if (startListener != null) startListener.onStart(); }
            @Override public void onAnimationEnd(Animator animation) { if (stopListener != null) stopListener.onStop(); }
        });
        animatorSet.start();
        return this;
    }

    public void cancel() {
        if (animatorSet != null) animatorSet.cancel();
        animatorSet = null;
    }
}
