/*
 * Links an activity's lifecycle to its presenter through the owner. onCreate and
 * onRetainNonConfigurationInstance share one presenter across a configuration change, and
 * onDestroy tells the presenter whether it is being kept. The other callbacks do nothing.
 */
package app.delegate;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import app.mvp.MvpView;
import app.mvp.Presenter;

/**
 * Creates the presenter in onCreate, or takes back the one kept over a configuration change, and
 * attaches the view to it; onDestroy detaches it.
 */
public class MvpActivityDelegateImpl<V extends MvpView, P extends Presenter<V>> implements MvpDelegate<V, P> {
  private final MvpDelegateOwner<V, P> owner;

  public MvpActivityDelegateImpl(MvpDelegateOwner<V, P> owner) {
    this.owner = owner;
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public void onCreate(Bundle savedInstanceState) {
    P presenter = null;
    // Only a ComponentActivity owner can hand back a retained presenter; for any other owner, a
    // new one is created every time.
    if (owner instanceof ComponentActivity) {
      // Returns whatever onRetainNonConfigurationInstance gave out before the restart. The
      // unchecked cast assumes it was this owner's presenter.
      presenter = (P) ((ComponentActivity) owner).getLastCustomNonConfigurationInstance();
    }
    if (presenter == null) {
      presenter = owner.createPresenter();
    }
    owner.setPresenter(presenter);
    presenter.attachView(owner.getMvpView());
  }

  @Override
  public void onDestroy() {
    // The retain flag is read fresh here and in onRetainNonConfigurationInstance, so both act on
    // the owner's current answer.
    owner.getPresenter().detachView(owner.shouldRetainPresenter());
  }

  @Override
  public Object onRetainNonConfigurationInstance() {
    return owner.shouldRetainPresenter() ? owner.getPresenter() : null;
  }

  @Override
  public void onContentChanged() {
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onRestart() {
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
}
