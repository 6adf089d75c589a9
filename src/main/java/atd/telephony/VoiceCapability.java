/*
 * Device parameter reporting whether the device supports voice calls, as a boxed Boolean from
 * TelephonyManager.
 */
package atd.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class VoiceCapability extends TelephonyBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-36136315257391L);
    }

    @Override
    @SuppressLint("MissingPermission")
    public Boolean getValue(Context context) throws ParameterException {

        // isVoiceCapable needs API 22; below that the result is an unsupported ParameterException
        // rather than false.
        if (Build.VERSION.SDK_INT < 22) {
            throw new ParameterException(ParameterException.Reason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }

        return getTelephonyManager(context).isVoiceCapable();
    }
}
