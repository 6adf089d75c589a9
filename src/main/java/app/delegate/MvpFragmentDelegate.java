/*
 * Declares one method per fragment lifecycle callback, from attach to detach, so a fragment can
 * hand each step to a delegate that manages its presenter.
 */
package app.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.mvp.MvpView;
import app.mvp.Presenter;

/** The fragment lifecycle steps that {@link app.mvp.MvpFragment} forwards. */
public interface MvpFragmentDelegate<V extends MvpView, P extends Presenter<V>> {
  void onAttach(Activity activity);

  void onCreate(Bundle savedInstanceState);

  /**
   * Gets the inflated view and the saved state, which is null on a first creation.
   */
  void onViewCreated(View view, Bundle savedInstanceState);

  void onActivityCreated(Bundle savedInstanceState);

  void onStart();

  void onResume();

  void onPause();

  void onSaveInstanceState(Bundle outState);

  void onStop();

  void onDestroyView();

  void onDestroy();

  void onDetach();
}
