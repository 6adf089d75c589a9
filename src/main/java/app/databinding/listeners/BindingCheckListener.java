package app.databinding.listeners;

import android.widget.CompoundButton;

/**
 * Checked-change listener a data binding hands to its switches. It forwards each change to the
 * binding with the source id it was built with.
 */
public final class BindingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckedHandler handler;
    public final int sourceId;

    public BindingCheckListener(CheckedHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        handler.onCheckedChanged(sourceId, button, checked);
    }

    public interface CheckedHandler {
        void onCheckedChanged(int sourceId, CompoundButton button, boolean checked);
    }
}
