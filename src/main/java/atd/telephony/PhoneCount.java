/*
 * Device parameter reporting how many phone slots TelephonyManager reports, boxed as an Integer.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class PhoneCount extends TelephonyBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-36329588785711L);
    }

    @Override
    @SuppressLint("MissingPermission")
    public Integer getValue(Context context) throws ParameterException {

        // getPhoneCount exists only from API 23, so older platforms get an unsupported
        // ParameterException instead of a value.
        if (Build.VERSION.SDK_INT < 23) {
            throw new ParameterException(ParameterException.Reason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }

        return getTelephonyManager(context).getPhoneCount();
    }
}
