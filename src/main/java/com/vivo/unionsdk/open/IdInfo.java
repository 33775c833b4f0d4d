/*
 * Holds one VAID given at construction; the field is final, so it never changes.
 */
package com.vivo.unionsdk.open;

/**
 * The device's anonymous ids (VAID).
 */
public class IdInfo {
    private final String vaid;

    public IdInfo(String vaid) {
        this.vaid = vaid;
    }

    public String getVaid() {
        return vaid;
    }
}
