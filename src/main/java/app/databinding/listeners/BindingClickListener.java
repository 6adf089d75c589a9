package app.databinding.listeners;

import android.view.View;

/**
 * Click listener a data binding hands to its views. It forwards each click to the binding with the
 * source id it was built with, so one callback method serves every clickable view.
 */
public final class BindingClickListener implements View.OnClickListener {
    public final ClickCallback callback;
    public final int sourceId;

    public BindingClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId, view);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }
}
