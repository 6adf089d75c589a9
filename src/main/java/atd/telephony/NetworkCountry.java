/*
 * Device parameter reporting the network country ISO code. It has no API-level check; a missing
 * TelephonyManager surfaces as ParameterException from TelephonyBase.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class NetworkCountry extends TelephonyBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-36243689439791L);
    }

    @Override
    @SuppressLint("MissingPermission")
    public String getValue(Context context) throws ParameterException {
        return getTelephonyManager(context).getNetworkCountryIso();
    }
}
