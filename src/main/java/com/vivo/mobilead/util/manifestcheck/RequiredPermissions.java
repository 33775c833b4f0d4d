/*
 * Holds the permission names that checkAllPermissions requires the manifest to declare.
 */
package com.vivo.mobilead.util.manifestcheck;

/**
 * 存储需要进行权限校验的权限集合
 */
public  class RequiredPermissions {
    public static final String[] PERMISSIONS = {};
}
