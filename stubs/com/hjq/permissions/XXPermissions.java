// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served here): asks the
// platform through the activity's result registry, so the host's own permission controls grant or deny.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static final String NOTIFICATION = "android.permission.NOTIFICATION_SERVICE";
    private static final String BATTERY = "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS";
    private static int requests;

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        // Any context that is not itself a ComponentActivity throws ClassCastException here,
        // whereas XXPermissions looks for the activity behind a wrapping context.
        activity = (ComponentActivity) context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions permission(List<String> names) {
        permissions.addAll(names);
        return this;
    }

    public static boolean isGrantedPermissions(Context context, String... names) {
        for (String name : names) {
            if (!isGranted(context, name)) return false;
        }
        return true;
    }

    /** Opens the app's page in the system settings, where the user changes its permissions. */
    public static void startPermissionActivity(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * Asks for the missing permissions: a special one (notifications, battery optimisation) through
     * its settings page, the others through the platform's permission request; then reports.
     */
    public void request(OnPermissionCallback callback) {
        String special = null;
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (isGranted(activity, name)) continue;
            // Only the first missing special permission gets its settings page. Once one is found,
            // the other missing permissions, special or ordinary, are not asked for in this call
            // and come back through onDenied. XXPermissions goes on to ask for each of them.
            if (special == null && isSpecial(name)) special = name;
            missing.add(name);
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        String key = "XXPermissions#" + (++requests);
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        if (special != null) {
            ActivityResultLauncher<Intent> settings = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.StartActivityForResult(), result -> report(launcher[0], callback));
            launcher[0] = settings;
            settings.launch(settingsIntent(special));
        } else {
            ActivityResultLauncher<String[]> ask = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> report(launcher[0], callback));
            launcher[0] = ask;
            ask.launch(missing.toArray(new String[0]));
        }
    }

    private void report(ActivityResultLauncher<?> launcher, OnPermissionCallback callback) {
        launcher.unregister();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = true;
        for (String name : permissions) {
            if (isGranted(activity, name)) {
                granted.add(name);
            } else {
                denied.add(name);
                never &= isSpecial(name) || !activity.shouldShowRequestPermissionRationale(name);
            }
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }

    private Intent settingsIntent(String name) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        if (BATTERY.equals(name)) return new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, uri);
        return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
    }

    private static boolean isSpecial(String name) {
        return NOTIFICATION.equals(name) || BATTERY.equals(name);
    }

    private static boolean isGranted(Context context, String name) {
        if (NOTIFICATION.equals(name)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        if (BATTERY.equals(name)) {
            PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return power.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }
}
