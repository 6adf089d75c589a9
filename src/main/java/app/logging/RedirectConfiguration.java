/*
 * Configuration for the redirect component that adds nothing beyond the base shopper locale,
 * environment and client key. It is either built from its Builder or restored from a Parcel via
 * CREATOR.
 */
package app.logging;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.BaseConfiguration;
import component.BaseConfigurationBuilder;

import shopper.ShopperConfig;

public class RedirectConfiguration extends BaseConfiguration {
  /**
   * Required by Parcelable so the configuration can be recreated from a Parcel; it defers to the
   * Parcel constructor, which lets the base class read the fields back.
   */
  public static final Parcelable.Creator<RedirectConfiguration> CREATOR = new Parcelable.Creator<RedirectConfiguration>() {
    public RedirectConfiguration createFromParcel(Parcel parcel) {
      return new RedirectConfiguration(parcel);
    }

    public RedirectConfiguration[] newArray(int i) {
      return new RedirectConfiguration[i];
    }
  };

  public RedirectConfiguration(@NonNull Builder builder) {
    super(builder.getShopperLocale(), builder.getEnvironment(), builder.getClientKey());
  }

  public RedirectConfiguration(@NonNull Parcel parcel) {
    super(parcel);
  }

  public static final class Builder extends BaseConfigurationBuilder<RedirectConfiguration> {

    public Builder(@NonNull Context context, @NonNull String str) {
      super(context, str);
    }

    @NonNull
    @Override
    public RedirectConfiguration build() {
      return new RedirectConfiguration(this);
    }

    @NonNull
    public Builder setShopperConfig(@Nullable ShopperConfig shopperConfig) {
      // Narrows the base builder's return type so chained setter calls stay on this Builder.
      return (Builder) super.applyShopperConfig(shopperConfig);
    }
  }
}
