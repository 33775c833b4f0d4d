/*
 * Client side of a Binder interface that asks another process for an identifier string and whether
 * it is supported, with getOAID on transaction code 3 and isSupport on code 1. Stub.asInterface
 * returns the in-process implementation when the IBinder has one registered under the descriptor,
 * and otherwise wraps the IBinder in a Proxy. Each Proxy method builds a request parcel, runs a
 * blocking transact, and defers to the static defaultImpl when the call is unhandled. It then
 * reads the reply after checking for a remote exception, and the parcels are recycled on every
 * path.
 */
package com.vivo.mobilead.oaid.service;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {

    public static abstract class Stub extends Binder implements com.vivo.mobilead.oaid.service.OaidService {

        public static class Proxy implements com.vivo.mobilead.oaid.service.OaidService {
            /**
             * The IBinder handed to asInterface. asBinder returns it unchanged, and every
             * transaction in this Proxy goes through it.
             */
            private IBinder remote;
            /**
             * Static and public, so whatever is assigned here becomes the fallback for all Proxy
             * instances of this interface.
             */
            public static com.vivo.mobilead.oaid.service.OaidService defaultImpl;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public java.lang.String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{},46));
                    // Code 3 selects getOAID here, while isSupport uses 1. These numbers are the
                    // reverse of OaidSupportService's, so the two interfaces cannot be swapped
                    // even though they declare the same methods.
                    boolean _status = this.remote.transact(3, data, reply, 0);
                    // Only a false return from transact, meaning the remote side did not handle
                    // the call, sends the request to defaultImpl. A thrown RemoteException
                    // bypasses this and propagates after the parcels are recycled.
                    if(!_status && com.vivo.mobilead.oaid.service.OaidService.Stub.getDefaultImpl() != null) {
                        return com.vivo.mobilead.oaid.service.OaidService.Stub.getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    // readString returns the string the remote side wrote, which is null if it
                    // wrote a null string.
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token written here must equal the descriptor the remote Binder enforces,
                    // or the call is rejected before the method runs.
                    data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{
                            49,
                            114,
                            110,
                            85,
                            43,
                            112,
                            118,
                            111,
                            110,
                            101,
                            55,
                            65,
                            114,
                            100,
                            54,
                            47,
                            107,
                            99,
                            75,
                            51,
                            120,
                            55,
                            102,
                            98,
                            118,
                            116,
                            79,
                            50,
                            50,
                            75,
                            122,
                            78,
                            118,
                            56,
                            97,
                            67,
                            121,
                            52,
                            43,
                            104,
                            54,
                            75,
                            122,
                            70,
                            111,
                            101,
                            67,
                            74,
                            55,
                            89,
                            72,
                            73,
                            112,
                            116,
                            75,
                            51,
                            120,
                            97,
                            80,
                            67,
                            111,
                            99,
                            81,
                            61,
                            10
                    },181));
                    boolean _status = this.remote.transact(1, data, reply, 0);
                    if(!_status && com.vivo.mobilead.oaid.service.OaidService.Stub.getDefaultImpl() != null) {
                        return com.vivo.mobilead.oaid.service.OaidService.Stub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // A reply int of 1 yields true and 0 yields false; any nonzero value counts as
                    // true.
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

        public static com.vivo.mobilead.oaid.service.OaidService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The instanceof test keeps a local object that implements some other interface from
            // being returned. In that case a Proxy is built instead, and calls go through
            // transact.
            IInterface iInterface = iBinder.queryLocalInterface(XorDecoder.decode(new byte[]{},181));
            return iInterface != null && iInterface instanceof com.vivo.mobilead.oaid.service.OaidService ? (com.vivo.mobilead.oaid.service.OaidService) iInterface : new Proxy(iBinder);
        }

        public static com.vivo.mobilead.oaid.service.OaidService getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }

    String getOAID() throws RemoteException;
    boolean isSupport() throws RemoteException;
}
