/*
 * Device parameter reporting the network operator's MCC+MNC string. It has no API-level check; a
 * missing TelephonyManager surfaces as ParameterException from TelephonyBase.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class NetworkOperator extends TelephonyBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-36265164276271L);
    }

    @Override
    @SuppressLint("MissingPermission")
    public String getValue(Context context) throws ParameterException {
        return getTelephonyManager(context).getNetworkOperator();
    }
}
