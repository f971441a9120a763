/*
 * Reads Settings.Secure.ANDROID_ID through the context's content resolver on every call, with no
 * caching.
 */
package app.common;

import android.content.Context;
import android.provider.Settings;

/** The device's identifier as the app sends it to the server. */
public final class DeviceIds {

    public static String getSerialNo(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
