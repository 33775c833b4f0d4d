// Stand-in for the MSA device-id SDK's listener (com.bun.miitmdid), outside code that no registry serves.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
