/*
 * Device parameter whose value is TelephonyManager.getDeviceId(), obtained through the inherited
 * getTelephonyManager. The label that getName returns is decoded by StringDecoder on each call.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class DeviceIdInfo extends TelephonyIdBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-35964516565551L);
    }

    @Override
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getValue(Context context) throws ParameterException {
        return getTelephonyManager(context).getDeviceId();
    }
}
