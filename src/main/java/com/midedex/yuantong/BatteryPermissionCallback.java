/*
 * Answers MainActivity's battery-optimization request: a partial grant shows the activity's
 * permission message and stops; a full grant runs the stored next step, if any.
 */
package com.midedex.yuantong;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class BatteryPermissionCallback implements OnPermissionCallback {
    public final MainActivity activity;
    public final Runnable runnable;

    public BatteryPermissionCallback(MainActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        if (!all) {
            activity.showPermissionDenied();
            return;
        }
        if (runnable != null) runnable.run();
    }

    @Override
    public void onDenied(List permissions, boolean doNotAskAgain) {
        // A denial only gets the library's default handling, so the next step never runs.
        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
    }
}
