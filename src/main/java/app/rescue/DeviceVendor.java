/*
 * Identifies the device brand by comparing the lowercased Build.MANUFACTURER with fixed names,
 * grouping sub-brands with their parent brand.
 */
package app.rescue;

import android.os.Build;

import java.util.Locale;

public class DeviceVendor {
    public static String getManufacturer() {
        // Locale.ROOT keeps lowercasing independent of the user's language, so "HUAWEI" always
        // yields "huawei".
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    public static boolean isHuawei() {
        return getManufacturer().equals("huawei") || getManufacturer().equals("honor");
    }

    public static boolean isXiaomi() {
        return getManufacturer().equals("xiaomi") || getManufacturer().equals("redmi");
    }

    public static boolean isOnePlus() {
        return getManufacturer().equals("oneplus");
    }

    public static boolean isOppo() {
        return getManufacturer().equals("oppo") || getManufacturer().equals("realme");
    }

    public static boolean isVivo() {
        return getManufacturer().equals("vivo");
    }
}
