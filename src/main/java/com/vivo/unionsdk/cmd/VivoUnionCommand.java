/*
 * Carries the call's tag and its parameter string, already serialized by the caller, as two
 * params.
 */
package com.vivo.unionsdk.cmd;

/**
 * A generic call of the game into the game-center app: a tag and its parameters.
 */
public class VivoUnionCommand extends BaseCommand {
    public void setCommandParams(String tag, String params) {
        putParam("tag", tag);
        putParam("params", params);
    }
}
