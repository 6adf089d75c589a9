/*
 * Sends each activity lifecycle callback on to an MVP delegate after the framework's own handling.
 * The activity acts as its own view and holds the presenter the delegate sets, which is kept
 * across configuration changes when retainPresenter is on. The delegate is made lazily the first
 * time any callback asks for it.
 */
package app.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.delegate.MvpActivityDelegateImpl;
import app.delegate.MvpDelegate;
import app.delegate.MvpDelegateOwner;

public abstract class MvpActivity<V extends MvpView, P extends Presenter<V>> extends AppCompatActivity
    implements MvpDelegateOwner<V, P>, MvpView {
  /**
   * Starts null. getMvpDelegate fills it on first use, and every later callback reuses that one
   * delegate.
   */
  public MvpDelegate delegate;
  public P presenter;
  public boolean retainPresenter;

  /** {@inheritDoc} */
  @Override
  public boolean shouldRetainPresenter() {
    // Retention applies only to a configuration change such as a rotation. A real finish returns
    // false even when retainPresenter is true.
    return retainPresenter && isChangingConfigurations();
  }

  /** {@inheritDoc} */
  @Override
  public V getMvpView() {
    // The activity is its own view, so a subclass must also implement V.
    return (V) this;
  }

  /** {@inheritDoc} */
  @Override
  public P getPresenter() {
    return this.presenter;
  }

  /** {@inheritDoc} */
  @Override
  public void setPresenter(P presenter) {
    this.presenter = presenter;
  }

  /** {@inheritDoc} */
  @Override
  public void onContentChanged() {
    super.onContentChanged();
    // Every callback below calls super first and then the delegate, so the delegate sees the
    // activity after the framework has updated it.
    getMvpDelegate().onContentChanged();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getMvpDelegate().onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getMvpDelegate().onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    getMvpDelegate().onPause();
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    getMvpDelegate().onPostCreate(savedInstanceState);
  }

  @Override
  public void onRestart() {
    super.onRestart();
    getMvpDelegate().onRestart();
  }

  @Override
  public void onResume() {
    super.onResume();
    getMvpDelegate().onResume();
  }

  /** {@inheritDoc} */
  @Override
  public final Object onRetainCustomNonConfigurationInstance() {
    // Made final so the delegate alone decides what survives a configuration change. The framework
    // passes the returned object back to the new activity.
    return getMvpDelegate().onRetainNonConfigurationInstance();
  }

  /** {@inheritDoc} */
  @Override
  public Object getMvpState() {
    // No extra MVP state by default. Subclasses may override this.
    return null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    getMvpDelegate().onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    getMvpDelegate().onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    getMvpDelegate().onStop();
  }

  public MvpDelegate<V, P> getMvpDelegate() {
    // This is not synchronized. It relies on lifecycle callbacks running on the main thread.
    if (this.delegate == null) {
      this.delegate = new MvpActivityDelegateImpl<V, P>(this);
    }

    return this.delegate;
  }
}
