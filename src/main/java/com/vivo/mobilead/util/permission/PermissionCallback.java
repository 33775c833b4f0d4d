/*
 * PermissionHelper calls it only when at least one permission is still denied.
 */
package com.vivo.mobilead.util.permission;

/** Told of the permissions a download still needs. */
public interface PermissionCallback {
    void onPermissionResult(PermissionResult result);
}
