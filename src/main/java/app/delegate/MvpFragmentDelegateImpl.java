/*
 * The owner holds the presenter between calls; this delegate only decides when to create, attach,
 * detach and drop it. Only the view callbacks act, and every other callback is empty.
 * onViewCreated must run before onDestroyView, because onDestroyView uses the presenter without a
 * null check.
 */
package app.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.mvp.MvpView;
import app.mvp.Presenter;

/**
 * The presenter lives while the fragment's view does: created (unless one is kept) and attached in
 * onViewCreated, detached in onDestroyView.
 */
public class MvpFragmentDelegateImpl<V extends MvpView, P extends Presenter<V>> implements MvpFragmentDelegate<V, P> {
  private final MvpFragmentDelegateOwner<V, P> owner;

  public MvpFragmentDelegateImpl(MvpFragmentDelegateOwner<V, P> owner) {
    this.owner = owner;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // A presenter kept from an earlier view is reused, so it keeps its state across the view's
    // recreation.
    if (owner.getPresenter() == null) {
      owner.setPresenter(owner.createPresenter());
    }
    owner.getPresenter().attachView(owner.getMvpView());
  }

  @Override
  public void onDestroyView() {
    // The presenter and the owner both go by the same flag. When it is false, the owner drops the
    // presenter, so the next onViewCreated creates a fresh one.
    owner.getPresenter().detachView(owner.shouldRetainPresenter());
    if (!owner.shouldRetainPresenter()) {
      owner.setPresenter(null);
    }
  }

  @Override
  public void onAttach(Activity activity) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onDetach() {
  }
}
