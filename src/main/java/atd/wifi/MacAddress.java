/*
 * Device parameter reporting the MAC address from the current WifiInfo. A null manager or null
 * connection info throws ParameterException in WifiBase.
 */
package atd.wifi;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

public final class MacAddress extends WifiBase {

    @Override
    public String getName() {
        return StringDecoder.decode(-37119862768175L);
    }

    @Override
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getValue(Context context) throws ParameterException {
        return getWifiInfo(context).getMacAddress();
    }
}
