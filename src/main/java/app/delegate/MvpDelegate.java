/*
 * Lists the callbacks a delegate receives, so one implementation can hold the presenter logic for
 * any activity.
 */
package app.delegate;

import android.os.Bundle;

import app.mvp.MvpView;
import app.mvp.Presenter;

/** The activity lifecycle steps that {@link app.mvp.MvpActivity} forwards. */
public interface MvpDelegate<V extends MvpView, P extends Presenter<V>> {
  void onCreate(Bundle savedInstanceState);

  void onContentChanged();

  void onPostCreate(Bundle savedInstanceState);

  void onStart();

  void onRestart();

  void onResume();

  void onPause();

  void onSaveInstanceState(Bundle outState);

  void onStop();

  void onDestroy();

  /**
   * Returns the object to keep across a configuration change, or null to keep nothing.
   */
  Object onRetainNonConfigurationInstance();
}
