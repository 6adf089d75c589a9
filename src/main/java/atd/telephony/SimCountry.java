/*
 * Device parameter reporting the SIM country ISO code. It has no API-level check; a missing
 * TelephonyManager surfaces as ParameterException from TelephonyBase.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class SimCountry extends TelephonyBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-36372538458671L);
    }

    @Override
    @SuppressLint("MissingPermission")
    public String getValue(Context context) throws ParameterException {
        return getTelephonyManager(context).getSimCountryIso();
    }
}
