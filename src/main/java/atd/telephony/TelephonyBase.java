/*
 * Shared base for the telephony device parameters here. It declares one required permission, whose
 * name StringDecoder decodes, and resolves the TelephonyManager that the subclasses read from.
 */
package atd.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Collections;
import java.util.List;

import atd.parameter.DeviceParameter;
import atd.parameter.ParameterException;
import atd.strings.StringDecoder;

abstract class TelephonyBase extends DeviceParameter {

    public TelephonyBase() {
    }

    @Override
    public List<String> getPermissions() {
        // singletonList returns an immutable one-element list, so callers cannot add permissions
        // to it.
        return Collections.singletonList(StringDecoder.decode(-36501387477551L));
    }

    public TelephonyManager getTelephonyManager(Context context) throws ParameterException {

        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                StringDecoder.decode(-36656006300207L));

        // getSystemService can return null when the service is absent. That case becomes an
        // unsupported ParameterException, so subclasses never call methods on a null manager.
        if (null == telephonyManager) {
            throw new ParameterException(ParameterException.Reason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }

        return telephonyManager;
    }

}
