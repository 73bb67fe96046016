// Stand-in for the XXPermissions library: the answer to one request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    /** never: the system will not ask again for at least one of the denied permissions. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
