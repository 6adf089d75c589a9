/*
 * A Disposable base whose cleanup hook runs at most once, always on the main thread. dispose flips
 * an atomic flag, and only the call that wins the flip runs onDispose.
 */
package app.rx;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class AbstractDisposable implements Disposable {
  public final AtomicBoolean disposed = new AtomicBoolean();

  /** Called once, on the main thread, when this is first disposed. */
  public abstract void onDispose();

  @Override
  public final void dispose() {
    // compareAndSet lets only the first of several calls, even calls racing on different threads,
    // pass. Later calls do nothing.
    if (disposed.compareAndSet(false, true)) {
      // Runs inline when already on the main thread, and otherwise posts the hook to it.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        onDispose();
      } else {
        AndroidSchedulers.mainThread()
            .scheduleDirect(
                new Runnable() {
                  @Override
                  public void run() {
                    onDispose();
                  }
                });
      }
    }
  }

  @Override
  public final boolean isDisposed() {
    // Becomes true as soon as the flag flips, which can be before a posted onDispose has run.
    return disposed.get();
  }
}
