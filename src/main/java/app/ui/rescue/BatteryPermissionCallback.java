/*
 * Runs the given action only when the permission library reports that every requested permission
 * was granted. A partial grant does nothing, and so does a null action.
 */
package app.ui.rescue;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

class BatteryPermissionCallback implements OnPermissionCallback {
    final MineFragment fragment;
    final Runnable action;

    BatteryPermissionCallback(MineFragment fragment, Runnable action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        if (!allGranted) {
            return;
        }
        if (null != action) {
            action.run();
        }
    }
}
