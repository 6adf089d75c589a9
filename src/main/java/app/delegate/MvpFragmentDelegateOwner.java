package app.delegate;

import app.mvp.MvpView;
import app.mvp.Presenter;

/** A fragment whose presenter an {@link MvpFragmentDelegate} creates, attaches and detaches. */
public interface MvpFragmentDelegateOwner<V extends MvpView, P extends Presenter<V>> {
  P createPresenter();

  P getPresenter();

  void setPresenter(P presenter);

  V getMvpView();

  boolean shouldRetainPresenter();
}
