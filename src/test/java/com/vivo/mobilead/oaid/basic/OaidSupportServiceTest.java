/*
 * Checks the OaidSupportService proxy over a Binder. Stub.asInterface wraps a local VendorService,
 * and each proxy call becomes one transaction. VendorService records the transaction code and
 * writes the reply. The test asserts which code each proxy method sends and how the proxy reads
 * the answer.
 */
package com.vivo.mobilead.oaid.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidSupportServiceTest {

    /** A vendor id service as the system would bind it: answers transaction 1 with the id, 3 with support. */
    static class VendorService extends Binder {
        int lastCode;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            lastCode = code;
            // The exception header is written first for every code, since AIDL-style proxies read
            // it before the result.
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("oaid-123");
            } else {
                // Every code other than 1 answers the int 1, which the proxy must read as support
                // being true.
                reply.writeInt(1);
            }
            return true;
        }
    }

    @Test
    public void proxyReadsTheIdAndSupportFromTheBoundService() throws Exception {
        VendorService service = new VendorService();
        OaidSupportService proxy = OaidSupportService.Stub.asInterface(service);

        assertEquals("oaid-123", proxy.getOAID());
        // lastCode shows the transaction number each method uses: 1 for getOAID, then 3 for
        // isSupport.
        assertEquals(1, service.lastCode);
        assertTrue(proxy.isSupport());
        assertEquals(3, service.lastCode);
    }
}
