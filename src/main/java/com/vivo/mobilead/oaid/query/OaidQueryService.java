/*
 * Client side of a Binder interface that calls isSupport (transaction code 2) and getOaid (code 1)
 * in another process. Stub.asInterface picks between the in-process object and a Proxy that
 * marshals calls over the IBinder it wraps. Both Proxy methods obtain pooled parcels, write the
 * interface token and transact synchronously. They fall back to the shared defaultImpl only when
 * the transaction is unhandled, then check for a remote exception and read the typed result.
 */
package com.vivo.mobilead.oaid.query;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidQueryService extends IInterface {

    public static abstract class Stub extends Binder implements OaidQueryService {

        public static class Proxy implements OaidQueryService {
            private IBinder remote;
            /**
             * One fallback shared by every Proxy of this interface, read through
             * Stub.getDefaultImpl.
             */
            public static OaidQueryService defaultImpl;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                // Declared before the try so the value read inside it can be returned after the
                // finally block has recycled the parcels.
                boolean _result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XorDecoder.decode(new byte[]{
                            -32,
                            -113,
                            -30,
                            -52,
                            -71,
                            -42,
                            -78,
                            -37,
                            -88,
                            -122,
                            -23,
                            -103,
                            -4,
                            -110,
                            -10,
                            -109,
                            -27,
                            -116,
                            -17,
                            -118,
                            -92,
                            -59,
                            -84,
                            -56,
                            -92,
                            -118,
                            -59,
                            -75,
                            -48,
                            -66,
                            -6,
                            -97,
                            -23,
                            -128,
                            -29,
                            -122,
                            -49,
                            -85,
                            -50,
                            -96,
                            -44,
                            -67,
                            -37,
                            -78,
                            -41,
                            -91,
                            -10,
                            -109,
                            -31,
                            -105,
                            -2,
                            -99,
                            -8
                    },131));
                    // Code 2 is this call's number on the remote side. The codes here differ from
                    // those of the other OAID interfaces, so each must match the service it is
                    // bound to.
                    boolean _status = this.remote.transact(2, data, reply, 0);
                    // The fallback is tried only when transact reports the call unhandled and a
                    // default exists. With no default, the code goes on to read whatever the reply
                    // holds.
                    if(!_status && OaidQueryService.Stub.getDefaultImpl() != null) {
                        return OaidQueryService.Stub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // Any nonzero int counts as supported; 0 is the only false value.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{},49));
                    // Flags 0 make the call blocking: the calling thread waits until the remote
                    // process replies.
                    boolean _status = this.remote.transact(1, data, reply, 0);
                    if(!_status && OaidQueryService.Stub.getDefaultImpl() != null) {
                        return OaidQueryService.Stub.getDefaultImpl().getOaid();
                    }
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }

        public Stub() {
        }

        /**
         * A null binder yields null rather than a Proxy, so callers must check the result before
         * calling through it.
         */
        public static OaidQueryService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(StringDecoder.decryptString(new byte[]{},46));
            return iInterface != null && iInterface instanceof OaidQueryService ? (OaidQueryService) iInterface : new Proxy(iBinder);
        }

        public static OaidQueryService getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }

    String getOaid() throws RemoteException;
    boolean isSupport() throws RemoteException;
}
