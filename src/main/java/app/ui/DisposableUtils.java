/*
 * Disposes each given Disposable, skipping nulls and ones already disposed, so it can be called
 * with fields that may never have been set.
 */
package app.ui;

import io.reactivex.disposables.Disposable;

public class DisposableUtils {

    public static void disposeAll(Disposable... disposable) {
        for (Disposable currentDisposable: disposable) {
            if (currentDisposable != null && !currentDisposable.isDisposed()) {
                currentDisposable.dispose();
            }
        }
    }
}
