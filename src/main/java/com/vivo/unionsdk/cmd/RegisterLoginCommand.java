/*
 * Carries the login name, secret, cp info and extension as four string params, each passed through
 * unchanged.
 */
package com.vivo.unionsdk.cmd;

/**
 * Registers a third-party login of the game with the game-center app.
 */
public class RegisterLoginCommand extends BaseCommand {
    public void setCommandParams(String loginName, String loginSecret, String cpInfo, String loginExt) {
        putParam("loginName", loginName);
        putParam("loginSecret", loginSecret);
        putParam("cpInfo", cpInfo);
        putParam("loginExt", loginExt);
    }
}
