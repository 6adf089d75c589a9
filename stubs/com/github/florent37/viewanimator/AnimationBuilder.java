// Stand-in for com.github.florent37:viewanimator (AnimationBuilder), which no registry serves: the calls the app makes.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    long duration = -1;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) animators.add(ObjectAnimator.ofFloat(view, name, values));
        return this;
    }

    public AnimationBuilder fadeIn() { return property("alpha", 0f, 0.25f, 0.5f, 0.75f, 1f); }

    public AnimationBuilder fadeOut() { return property("alpha", 1f, 0.75f, 0.5f, 0.25f, 0f); }

    public AnimationBuilder translationX(float... x) { return property("translationX", x); }

    public AnimationBuilder translationY(float... y) { return property("translationY", y); }

    public AnimationBuilder backgroundColor(int... colors) {
        for (View view : views) animators.add(ObjectAnimator.ofArgb(view, "backgroundColor", colors));
        return this;
    }

    public AnimationBuilder slideBottom() {
        float distance = views.length > 0 ? views[0].getResources().getDisplayMetrics().heightPixels - views[0].getTop() : 0f;
        return property("translationY", distance, 0f).property("alpha", 0f, 1f);
    }

    public AnimationBuilder zoomIn() { return property("scaleX", 0.45f, 1f).property("scaleY", 0.45f, 1f).property("alpha", 0f, 1f); }

    public AnimationBuilder duration(long duration) { this.duration = duration; return this; }

    public AnimationBuilder onStart(AnimationListener.Start listener) { viewAnimator.onStart(listener); return this; }

    public AnimationBuilder onStop(AnimationListener.Stop listener) { viewAnimator.onStop(listener); return this; }

    public ViewAnimator accelerate() { return viewAnimator.accelerate(); }

    public ViewAnimator decelerate() { return viewAnimator.decelerate(); }

    List<Animator> animators() { return animators; }
}
