/*
 * Client side of a Binder interface that fetches one identifier string from another process.
 * Stub.asInterface turns an IBinder into an OaidBasicService: it returns the object itself when it
 * lives in this process, and otherwise wraps it in Proxy. Proxy.getOAID sends a blocking
 * transaction with code 1 and reads the string reply. A shared static defaultImpl is the fallback
 * when the transaction goes unhandled.
 */
package com.vivo.mobilead.oaid.basic;

import app.crypto.text.XorDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidBasicService extends IInterface {

    public static abstract class Stub extends Binder implements com.vivo.mobilead.oaid.basic.OaidBasicService {

        public static class Proxy implements com.vivo.mobilead.oaid.basic.OaidBasicService {
            private IBinder remote;
            /**
             * Shared by every Proxy of this interface and read through Stub.getDefaultImpl. It
             * stays null unless some caller assigns it, and while it is null the fallback in
             * getOAID is skipped.
             */
            public static com.vivo.mobilead.oaid.basic.OaidBasicService defaultImpl;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(XorDecoder.decode(new byte[]{},8));
                    // Flags 0 make this a blocking two-way call. A false return means the remote
                    // side did not handle code 1, and only then is the fallback tried.
                    boolean _status = this.remote.transact(1, data, reply, 0);
                    if(!_status && com.vivo.mobilead.oaid.basic.OaidBasicService.Stub.getDefaultImpl() != null) {
                        return com.vivo.mobilead.oaid.basic.OaidBasicService.Stub.getDefaultImpl().getOAID();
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

        public static com.vivo.mobilead.oaid.basic.OaidBasicService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(XorDecoder.decode(new byte[]{},179));
            return iInterface != null && iInterface instanceof com.vivo.mobilead.oaid.basic.OaidBasicService ? (com.vivo.mobilead.oaid.basic.OaidBasicService) iInterface : new Proxy(iBinder);
        }

        public static com.vivo.mobilead.oaid.basic.OaidBasicService getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }

    String getOAID() throws RemoteException;
}
