// Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions, not served here).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called with the granted permissions; all is true when every requested one is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the denied permissions; never is true when the platform won't ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
