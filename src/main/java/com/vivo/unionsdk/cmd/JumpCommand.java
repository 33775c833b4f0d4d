/*
 * Builds the page request in its constructor. The caller's params are copied first, and jumpType
 * and package are put after them, so a caller entry with either key is written over. activity must
 * not be null.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Asks the game-center app to open one of its pages for the game (login 2, pay 3/27/39/40/45, recharge 13,
 * exit 31, sign pay 49, ...), with that page's parameters.
 */
public class JumpCommand extends BaseCommand {
    public static final String JUMP_TYPE = "jumpType";

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        putParam(JUMP_TYPE, String.valueOf(jumpType));
        putParam("package", activity.getPackageName());
    }
}
