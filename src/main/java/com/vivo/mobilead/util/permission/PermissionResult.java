/*
 * Keeps the caller's array as it is, and getDenied returns that same array, so a change through
 * either reference shows in both.
 */
package com.vivo.mobilead.util.permission;

/** The permissions an ad's download still needs. */
public class PermissionResult {
    private final String[] denied;

    public PermissionResult(String[] denied) {
        this.denied = denied;
    }

    public String[] getDenied() {
        return denied;
    }
}
