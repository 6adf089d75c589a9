// Stand-in for com.adyen.checkout:adyen3ds2 (4.x is not served by the registry): the 3DS2 component configuration.
package com.adyen.checkout.adyen3ds2;

import android.content.Context;
import android.os.Parcel;
import com.adyen.checkout.components.base.BaseConfigurationBuilder;
import com.adyen.checkout.components.base.Configuration;

public class Adyen3DS2Configuration extends Configuration {
    public static final Creator<Adyen3DS2Configuration> CREATOR = new Creator<Adyen3DS2Configuration>() {
        @Override public Adyen3DS2Configuration createFromParcel(Parcel in) { return new Adyen3DS2Configuration(in); }
        @Override public Adyen3DS2Configuration[] newArray(int size) { return new Adyen3DS2Configuration[size]; }
    };

    Adyen3DS2Configuration(Builder builder) {
        super(builder.getBuilderShopperLocale(), builder.getBuilderEnvironment(), builder.getBuilderClientKey());
    }

    Adyen3DS2Configuration(Parcel in) { super(in); }

    public static final class Builder extends BaseConfigurationBuilder<Adyen3DS2Configuration> {
        public Builder(Context context, String clientKey) { super(context, clientKey); }

        @Override
        protected Adyen3DS2Configuration buildInternal() { return new Adyen3DS2Configuration(this); }
    }
}
