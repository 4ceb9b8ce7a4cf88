// Stand-in for a device-info helper library (com.gstd.utils.device): the device id (IMEI), read from the
// phone service where it is allowed, else empty.
package com.gstd.utils.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfoUtils {
    private static final DeviceInfoUtils INSTANCE = new DeviceInfoUtils();

    public static DeviceInfoUtils getInstance() {
        return INSTANCE;
    }

    public String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
