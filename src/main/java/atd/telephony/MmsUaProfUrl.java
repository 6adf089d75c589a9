/*
 * Device parameter reporting the MMS user-agent profile URL from TelephonyManager, under a label
 * decoded by StringDecoder.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class MmsUaProfUrl extends TelephonyBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-36200739766831L);
    }

    @Override
    @SuppressLint("MissingPermission")
    public String getValue(Context context) throws ParameterException {

        // Below API 19 the value is not read; it is reported as unsupported through
        // ParameterException, as is a missing TelephonyManager.
        if (Build.VERSION.SDK_INT < 19) {
            throw new ParameterException(ParameterException.Reason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }

        return getTelephonyManager(context).getMmsUAProfUrl();
    }
}
