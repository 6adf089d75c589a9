/*
 * Gives presenters a weak link to their view, so a presenter never keeps the view from being
 * collected.
 */
package app.mvp;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends MvpView> implements Presenter<V> {

  public WeakReference<V> viewRef;

  @Override
  public void detachView(boolean retainInstance) {
    // The retainInstance flag is ignored here, and the reference is always dropped.
    if (this.viewRef != null) {
      this.viewRef.clear();
      this.viewRef = null;
    }
  }

  @Override
  public void attachView(V view) {
    this.viewRef = new WeakReference<>(view);
  }

  public V getView() {
    // Returns null after detachView, or once the view has been garbage collected.
    return this.viewRef == null ? null : this.viewRef.get();
  }

  public boolean isViewAttached() {
    return viewRef != null && viewRef.get() != null;
  }
}
