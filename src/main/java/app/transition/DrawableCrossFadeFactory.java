/*
 * Produces cross-fade transitions for drawables and skips the animation for images served from the
 * memory cache. Settings come from a Builder, and one transition instance is created on first need
 * and then reused.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
    public final int duration;
    public final boolean crossFadeEnabled;
    public DrawableCrossFadeTransition transition;

    public DrawableCrossFadeFactory(final int duration, final boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public Transition<Drawable> build(final DataSource dataSource, final boolean isFirstResource) {
        // isFirstResource is ignored and only the data source decides, so a memory-cache hit
        // appears without any fade.
        return dataSource == DataSource.MEMORY_CACHE ? NoTransition.<Drawable>getNoTransition() : getTransition();
    }

    public final Transition<Drawable> getTransition() {
        // Every build after the first that is not a memory-cache hit returns this same object.
        if (transition == null) {
            transition = new DrawableCrossFadeTransition(duration, crossFadeEnabled);
        }
        return transition;
    }

    public static class Builder {
        public final int duration;
        public boolean crossFadeEnabled;

        public Builder() {
            // The default duration is 300, which TransitionDrawable.startTransition treats as
            // milliseconds. Cross-fade stays false unless it is set.
            this(300);
        }

        public Builder(int duration) {
            this.duration = duration;
        }

        public Builder setCrossFadeEnabled(boolean isCrossFadeEnabled) {
            this.crossFadeEnabled = isCrossFadeEnabled;
            return this;
        }

        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory(duration, crossFadeEnabled);
        }
    }
}
