/*
 * Binder plumbing for a single payResult callback. Proxy writes the transaction number, success
 * flag, error message, ext and from into a Parcel, and onTransact on the Stub reads them back in
 * the same order before calling payResult. asInterface decides between the local Stub and a Proxy.
 * The argument layout matches IPayAndRechargeCallBack but the descriptor differs, so
 * enforceInterface rejects a call whose token names the other interface.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which older game-center apps report single-game pay results.
 */
public interface ISinglePayCallBack extends IInterface {
    void payResult(String transNo, boolean isSuccess, String errMsg, String ext, String from) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISinglePayCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISinglePayCallBack) {
                return (ISinglePayCallBack) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_payResult) {
                data.enforceInterface(DESCRIPTOR);
                String transNo = data.readString();
                // The flag is read as an int before the three strings. The remaining reads are
                // written inline as arguments, and because Java evaluates them left to right they
                // still come out as errMsg, ext, from.
                boolean isSuccess = data.readInt() != 0;
                payResult(transNo, isSuccess, data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISinglePayCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void payResult(String transNo, boolean isSuccess, String errMsg, String ext, String from)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(transNo);
                    // Writes 1 for true and 0 for false, matching the readInt() != 0 test in
                    // onTransact.
                    data.writeInt(isSuccess ? 1 : 0);
                    data.writeString(errMsg);
                    data.writeString(ext);
                    data.writeString(from);
                    remote.transact(TRANSACTION_payResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
