/*
 * Device parameter reporting whether the Wi-Fi hardware supports TDLS, as a boxed Boolean.
 */
package atd.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class TdlsSupport extends WifiBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-37055438258735L);
    }

    @Override
    @SuppressLint("MissingPermission")
    public Boolean getValue(Context context) throws ParameterException {

        // isTdlsSupported needs API 21; older platforms get an unsupported ParameterException
        // rather than false.
        if (Build.VERSION.SDK_INT < 21) {
            throw new ParameterException(ParameterException.Reason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }

        return getWifiManager(context).isTdlsSupported();
    }
}
