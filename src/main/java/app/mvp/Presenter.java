/*
 * Declares the calls a presenter takes to bind to and release a view.
 */
package app.mvp;

public interface Presenter<V extends MvpView> {
  void detachView(boolean retainInstance);

  void attachView(V view);
}
