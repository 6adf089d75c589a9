/*
 * Shared base for Wi-Fi device parameters. It declares one required permission, with a name
 * decoded by StringDecoder. It provides the WifiManager and its current connection info, and a
 * null from either lookup becomes an unsupported ParameterException.
 */
package atd.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Collections;
import java.util.List;

import atd.parameter.DeviceParameter;
import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

abstract class WifiBase extends DeviceParameter {

    public WifiBase() {
    }

    @Override
    public List<String> getPermissions() {
        // An immutable one-element list, so callers cannot add further permissions to it.
        return Collections.singletonList(StringDecoder.decode(-36724725776943L));
    }

    @SuppressLint("MissingPermission")
    public WifiInfo getWifiInfo(Context context) throws ParameterException {
        // Goes through getWifiManager, so a missing manager throws before this null check is
        // reached.
        final WifiInfo info = getWifiManager(context).getConnectionInfo();

        // A null connection info is reported the same way as a missing manager, so MacAddress
        // never dereferences null.
        if (null == info) {
            throw new ParameterException(ParameterException.Reason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }

        return info;
    }

    /**
     * The lint suppression silences the warning about taking WifiManager from a non-application
     * Context; the Context is used exactly as passed in.
     */
    @SuppressLint("WifiManagerPotentialLeak")
    public WifiManager getWifiManager(Context context) throws ParameterException {
        final WifiManager manager = (WifiManager) context.getSystemService(StringDecoder.decode(-36883639566895L));

        // getSystemService returns null when the service is absent; callers see an unsupported
        // ParameterException instead.
        if (null == manager) {
            throw new ParameterException(ParameterException.Reason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }

        return manager;
    }

}
