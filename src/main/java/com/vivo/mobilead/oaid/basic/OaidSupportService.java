/*
 * Client side of a Binder interface with two calls to another process: getOAID (transaction code
 * 1) returns a string, and isSupport (code 3) returns a flag decoded from an int. Stub.asInterface
 * hands back the local object when the IBinder belongs to this process and a Proxy otherwise, so
 * callers use the same methods either way. Each Proxy call follows one pattern: it takes pooled
 * parcels, writes the interface token, transacts synchronously, optionally falls back to the
 * static defaultImpl, checks for an exception, and then reads the result. Both parcels are
 * recycled in a finally block.
 */
package com.vivo.mobilead.oaid.basic;

import app.crypto.text.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidSupportService extends IInterface {

    public static abstract class Stub extends Binder implements com.vivo.mobilead.oaid.basic.OaidSupportService {

        public static class Proxy implements com.vivo.mobilead.oaid.basic.OaidSupportService {
            private IBinder remote;
            /**
             * Public and static, so one fallback object serves all proxies of this interface.
             * While it is null, an unhandled transaction falls through to reading the reply.
             */
            public static com.vivo.mobilead.oaid.basic.OaidSupportService defaultImpl;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                // Parcels come from a shared pool and must go back through recycle. The finally
                // block does this on every exit, including the early fallback return and a thrown
                // RemoteException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    // The token heads the request so the remote Binder can check that the caller
                    // speaks the same interface before it reads anything else.
                    data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{},103));
                    boolean _status = this.remote.transact(1, data, reply, 0);
                    if(!_status && com.vivo.mobilead.oaid.basic.OaidSupportService.Stub.getDefaultImpl() != null) {
                        return com.vivo.mobilead.oaid.basic.OaidSupportService.Stub.getDefaultImpl().getOAID();
                    }
                    // The reply starts with an exception header, so this must come before reading
                    // the payload. It rethrows a remote failure here instead of letting a value be
                    // read.
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean _result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{
                            87,
                            68,
                            100,
                            97,
                            100,
                            65,
                            53,
                            55,
                            69,
                            106,
                            120,
                            89,
                            80,
                            85,
                            115,
                            105,
                            81,
                            83,
                            82,
                            78,
                            75,
                            86,
                            111,
                            47,
                            84,
                            84,
                            116,
                            83,
                            77,
                            86,
                            82,
                            54,
                            77,
                            51,
                            99,
                            83,
                            90,
                            65,
                            49,
                            117,
                            67,
                            50,
                            73,
                            71,
                            84,
                            121,
                            70,
                            86,
                            77,
                            69,
                            73,
                            107,
                            82,
                            83,
                            90,
                            68,
                            10
                    },59));
                    // Code 3 is the number the remote service assigns to this call. Changing it,
                    // or the getOAID code, would invoke a different remote method.
                    boolean _status = this.remote.transact(3, data, reply, 0);
                    if(!_status && com.vivo.mobilead.oaid.basic.OaidSupportService.Stub.getDefaultImpl() != null) {
                        return com.vivo.mobilead.oaid.basic.OaidSupportService.Stub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // The remote side sends the flag as an int: 0 gives false, and any other
                    // value, e.g. 1 or -1, gives true.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }

        public Stub() {
        }

        public static com.vivo.mobilead.oaid.basic.OaidSupportService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns non-null only when the Binder was created in this
            // process under that descriptor. The instanceof check guards the cast before the
            // object is used directly, without marshalling.
            IInterface iInterface = iBinder.queryLocalInterface(StringDecoder.decryptString(new byte[]{},133));
            return iInterface != null && iInterface instanceof com.vivo.mobilead.oaid.basic.OaidSupportService ? (com.vivo.mobilead.oaid.basic.OaidSupportService) iInterface : new Proxy(iBinder);
        }

        public static com.vivo.mobilead.oaid.basic.OaidSupportService getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }

    String getOAID() throws RemoteException;
    boolean isSupport() throws RemoteException;
}
