/*
 * Carries the jump type as its enum constant name from name(), not as an ordinal. A null jumpType
 * throws.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/**
 * Asks the game-center app to open a page of the game (forum, secretary) by its jump type.
 */
public class JumpIndirectCommand extends BaseCommand {
    public void setParams(VivoConstants.JumpType jumpType) {
        putParam("jumpType", jumpType.name());
    }
}
