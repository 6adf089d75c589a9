/*
 * Sends fragment lifecycle callbacks, including the view and attach stages, on to an MVP fragment
 * delegate after the framework's own handling. The fragment acts as its own view and holds the
 * presenter that the delegate sets. The presenter is kept only when the fragment keeps its
 * instance and its activity is changing configuration. The delegate is made lazily on first use.
 */
package app.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.delegate.MvpFragmentDelegate;
import app.delegate.MvpFragmentDelegateImpl;
import app.delegate.MvpFragmentDelegateOwner;

public abstract class MvpFragment<V extends MvpView, P extends Presenter<V>> extends Fragment
    implements MvpFragmentDelegateOwner<V, P>, MvpView {
  public MvpFragmentDelegate<V, P> delegate;
  public P presenter;

  /** {@inheritDoc} */
  @Override
  public boolean shouldRetainPresenter() {
    // Before attach or after detach getActivity returns null, so the result is false.
    boolean changingConfigurations = false;
    Activity activity = getActivity();
    if (activity != null) {
      changingConfigurations = activity.isChangingConfigurations();
    }
    // Both conditions must hold. A retained fragment whose activity is finishing returns false.
    return getRetainInstance() && changingConfigurations;
  }

  /** {@inheritDoc} */
  @Override
  public V getMvpView() {
    // The fragment is its own view, so a subclass must also implement V.
    return (V) this;
  }

  @Override
  public P getPresenter() {
    return presenter;
  }

  public MvpFragmentDelegate<V, P> getDelegate() {
    // Made on first use and then reused, so every callback reaches the same delegate.
    if (delegate == null) {
      this.delegate = new MvpFragmentDelegateImpl<V, P>(this);
    }

    return delegate;
  }

  @Override
  public void setPresenter(P presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // As in every callback here, super runs before the delegate.
    getDelegate().onActivityCreated(savedInstanceState);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    getDelegate().onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getDelegate().onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getDelegate().onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Forwarded on its own because the view can be torn down while the fragment and its presenter
    // live on.
    getDelegate().onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    getDelegate().onDetach();
  }

  @Override
  public void onPause() {
    super.onPause();
    getDelegate().onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    getDelegate().onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    getDelegate().onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    getDelegate().onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    getDelegate().onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The delegate receives the new view right after the framework has attached it.
    getDelegate().onViewCreated(view, savedInstanceState);
  }
}
