package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.startup.RootDetectedActivity;
import com.lanvetro.app.views.contentslot.ContentAssetView;

/**
 * Abstract base for the root-detected layout. activity is written only through setActivity, and the
 * implementing class reads it when the button is clicked.
 */
public abstract class RootDetectedBinding extends ViewDataBinding {

  @NonNull
  public final ContentAssetView contentAsset;

  public RootDetectedActivity activity;

  public RootDetectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentAssetView contentAsset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentAsset = contentAsset;
  }

  public abstract void setActivity(@Nullable RootDetectedActivity activity);

}
