/*
 * Reads an optional current_method string from a navigation Bundle into a one-entry map and
 * exposes it as the selected instrument id, with value-based equals, hashCode and toString. Unlike
 * a required argument, a missing key never throws.
 */
package app.payment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PaymentMethodsFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static PaymentMethodsFragmentArgs fromBundle(Bundle bundle) {
        PaymentMethodsFragmentArgs paymentMethodsFragmentArgs = new PaymentMethodsFragmentArgs();
        bundle.setClassLoader(PaymentMethodsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("current_method")) {
            String string = bundle.getString("current_method");
            // A key that is present with a null value also yields null here.
            paymentMethodsFragmentArgs.arguments.put("current_method", string);
        } else {
            // A missing key still stores an explicit null, so every instance built by fromBundle
            // holds current_method. That makes the presence check in equals always agree between
            // such instances, and the null-safe value comparison decides the result.
            paymentMethodsFragmentArgs.arguments.put("current_method", null);
        }
        return paymentMethodsFragmentArgs;
    }

    public String getSelectedInstrumentId() {
        return (String) this.arguments.get("current_method");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            PaymentMethodsFragmentArgs paymentMethodsFragmentArgs = (PaymentMethodsFragmentArgs) object;
            return this.arguments.containsKey("current_method") != paymentMethodsFragmentArgs.arguments.containsKey("current_method") ? false : getSelectedInstrumentId() == null ? paymentMethodsFragmentArgs.getSelectedInstrumentId() == null : getSelectedInstrumentId().equals(paymentMethodsFragmentArgs.getSelectedInstrumentId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 1 * 31;
        // Gives 31 when nothing was selected, otherwise 31 plus the id's hash.
        return i + (getSelectedInstrumentId() != null ? getSelectedInstrumentId().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PaymentMethodsFragmentArgs{selectedInstrumentId=" + getSelectedInstrumentId() + "}";
    }
}
