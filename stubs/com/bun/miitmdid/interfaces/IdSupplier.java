// Stand-in for the MSA device-id SDK's id holder (com.bun.miitmdid), outside code that no registry serves.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
