/*
 * Device parameter reporting whether Wi-Fi scanning stays available when Wi-Fi is off, as a boxed
 * Boolean.
 */
package atd.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class ScanAlwaysAvailable extends WifiBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-37033963422255L);
    }

    @Override
    @SuppressLint("MissingPermission")
    public Boolean getValue(Context context) throws ParameterException {

        // isScanAlwaysAvailable needs API 18; below that the result is an unsupported
        // ParameterException instead of false.
        if (Build.VERSION.SDK_INT < 18) {
            throw new ParameterException(ParameterException.Reason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }

        return getWifiManager(context).isScanAlwaysAvailable();
    }
}
