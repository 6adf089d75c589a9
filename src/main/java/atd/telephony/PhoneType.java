/*
 * Device parameter reporting TelephonyManager's phone-type constant as an Integer. It has no
 * API-level check; a missing manager throws ParameterException in TelephonyBase.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class PhoneType extends TelephonyBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-36351063622191L);
    }

    @Override
    @SuppressLint("MissingPermission")
    public Integer getValue(Context context) throws ParameterException {
        return getTelephonyManager(context).getPhoneType();
    }
}
