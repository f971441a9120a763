/*
 * Answers two questions: whether the system exempts this package from battery optimisation, and
 * whether the device belongs to a vendor that DeviceVendor flags. The Activity and Fragment
 * overloads only adapt the caller, and both battery checks end in the same private method.
 */
package app.rescue;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import androidx.fragment.app.Fragment;

/**
 * Whether the app may keep running in the background: exempt from battery optimisation, or allowed
 * to start by itself. Only the vendors' own systems (Huawei, Xiaomi, OnePlus, Oppo, Vivo) restrict
 * self-start, and they don't let apps read that setting.
 */
public final class PermissionChecker {

    public static boolean isBackgroundAllowed(Activity activity) {
        return isIgnoringBatteryOptimizations(activity);
    }

    /**
     * Returns false on any of the five vendors checked here and true everywhere else. The activity
     * is not consulted.
     */
    public static boolean isAutoStartAllowed(Activity activity) {
        return !(DeviceVendor.isHuawei() || DeviceVendor.isXiaomi() || DeviceVendor.isOnePlus()
                || DeviceVendor.isOppo() || DeviceVendor.isVivo());
    }

    public static boolean isGranted(Fragment fragment) {
        return isIgnoringBatteryOptimizations(fragment.requireContext());
    }

    public static boolean isAllowed(Fragment fragment) {
        return isAutoStartAllowed(fragment.requireActivity());
    }

    private static boolean isIgnoringBatteryOptimizations(Context context) {
        // Battery optimisation and PowerManager.isIgnoringBatteryOptimizations exist only from API
        // 23, so older systems count as exempt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not exempt.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
