/*
 * Copies the five role fields of VivoRoleInfo under keys named after them, each value put as its
 * getter returns it. roleInfo must not be null.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

/**
 * Reports the game's role (player character) to the game-center app.
 */
public class RoleInfoReportCommand extends BaseCommand {
    public void setCommandParams(VivoRoleInfo roleInfo) {
        putParam("roleId", roleInfo.getRoleId());
        putParam("roleLevel", roleInfo.getRoleLevel());
        putParam("roleName", roleInfo.getRoleName());
        putParam("serviceAreaId", roleInfo.getServiceAreaId());
        putParam("serviceAreaName", roleInfo.getServiceAreaName());
    }
}
