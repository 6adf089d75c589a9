/*
 * Binds activity_welcome to a FrameLayout root, the welcome content asset, the guest, login and
 * register buttons, and the logo. inflate creates the tree and passes it to bind, which looks up
 * the five children by ID and throws a NullPointerException naming the first one missing;
 * otherwise it builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.UnderlineableTextButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public final class WelcomeBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * container is not found by ID: bind sets it to the root view itself, so container and root are
   * the same object.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ContentAssetView welcomeContent;

  @NonNull
  public final UnderlineableTextButton guestButton;

  @NonNull
  public final LanvetroButton loginButton;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final LanvetroButton registerButton;

  public WelcomeBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull ContentAssetView welcomeContent, @NonNull UnderlineableTextButton guestButton,
      @NonNull LanvetroButton loginButton, @NonNull AppCompatImageView logo,
      @NonNull LanvetroButton registerButton) {
    this.root = root;
    this.container = container;
    this.welcomeContent = welcomeContent;
    this.guestButton = guestButton;
    this.loginButton = loginButton;
    this.logo = logo;
    this.registerButton = registerButton;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-ID error; no break can occur before id is
      // first set below, which keeps id assigned on the error path.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.welcome_content_asset;
      ContentAssetView welcomeContent = ViewBindings.findChildViewById(rootView, id);
      if (welcomeContent == null) {
        break missingId;
      }

      id = R.id.welcome_guest_button;
      UnderlineableTextButton guestButton = ViewBindings.findChildViewById(rootView, id);
      if (guestButton == null) {
        break missingId;
      }

      id = R.id.welcome_login_button;
      LanvetroButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.welcome_logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.welcome_register_button;
      LanvetroButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once as container.
      return new WelcomeBinding((FrameLayout) rootView, container, welcomeContent, guestButton,
          loginButton, logo, registerButton);
    }
    // id holds the ID of the failed lookup, for example R.id.welcome_logo when the logo is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
