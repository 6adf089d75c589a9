package app.delegate;

import app.mvp.MvpView;
import app.mvp.Presenter;

/** An activity whose presenter an {@link MvpDelegate} creates, attaches and detaches. */
public interface MvpDelegateOwner<V extends MvpView, P extends Presenter<V>> {
  P createPresenter();

  P getPresenter();

  void setPresenter(P presenter);

  V getMvpView();

  boolean shouldRetainPresenter();

  Object getMvpState();
}
