/*
 * Device parameter whose value is TelephonyManager.getSubscriberId(), obtained through the
 * inherited getTelephonyManager, under a label decoded by StringDecoder.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class SubscriberId extends TelephonyIdBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-36479912641071L);
    }

    @Override
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getValue(Context context) throws ParameterException {
        return getTelephonyManager(context).getSubscriberId();
    }
}
