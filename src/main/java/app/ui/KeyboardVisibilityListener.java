/*
 * Reports whether the soft keyboard looks open by watching global layout changes of an activity's
 * content view. register creates one listener per callback, replacing any earlier one for that
 * callback. The listener stays in a static map until unregister or unregisterAll detaches it from
 * the view tree. On each layout pass, the gap between the root view height and the visible window
 * frame is compared with a threshold in dp.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Keeps each listener, and through it the content view, reachable until its callback is
     * unregistered, so every register needs a matching unregister or unregisterAll.
     */
    public static HashMap<KeyboardCallback, KeyboardVisibilityListener> listeners = new HashMap<>();

    public KeyboardCallback callback;

    public float density = 1.0f;
    public View contentView;

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Hidden height in dp is the root height minus the visible frame height, divided by
        // density; a 1920 px root with 1100 px visible at density 2 gives 410 dp, which is above
        // 200, so visible is true.
        float displayRatio = (contentView.getRootView().getHeight() - (rect.bottom - rect.top)) / density;

        if (callback != null) {
            // Fires on every layout pass, not only when the state changes, so callers can receive
            // the same value repeatedly.
            callback.onVisibilityChanged(displayRatio > 200);
        }
    }

    public static void register(Activity activity, KeyboardCallback callback) {
        // Detaches any earlier listener for this callback first so it never fires twice.
        unregister(callback);

        //Listen to the views layout
        KeyboardVisibilityListener listener = new KeyboardVisibilityListener(activity, callback);
        listeners.put(callback, listener);
    }

    public static void unregisterAll() {
        for (KeyboardCallback cb : listeners.keySet()) {
            listeners.get(cb).detach();
        }
        listeners.clear();
    }

    public static void unregister(KeyboardCallback callback) {
        if (listeners.containsKey(callback)) {
            listeners.get(callback).detach();
            listeners.remove(callback);
        }
    }

    public KeyboardVisibilityListener(Activity activity, KeyboardCallback callback) {
        //Store this callback
        this.callback = callback;

        //Get content view
        ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
        contentView = frame.getChildAt(0);

        //Listen to the views layout
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        //Check the devices screen density
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    public final void detach() {
        // With the callback nulled, onGlobalLayout does nothing even if it runs again.
        callback = null;
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface KeyboardCallback {
        void onVisibilityChanged(boolean visible);
    }
}
