/*
 * Binder plumbing for two result callbacks, payResult and rechargeResult, which share one argument
 * layout: transaction number, success flag, error message, ext and from. Proxy sends both through
 * call(), and the two differ only in the transaction code. onTransact reads the layout once and
 * then picks the method by code. asInterface returns the local Stub within the same process and a
 * Proxy otherwise. Adding a field means changing call() and the shared read block together, at the
 * same position in both.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which older game-center apps report pay and recharge results.
 */
public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean isSuccess, String errMsg, String ext, String from) throws RemoteException;

    void rechargeResult(String transNo, boolean isSuccess, String errMsg, String ext, String from) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";
        /**
         * On the wire, payResult and rechargeResult differ only by these codes; their payloads are
         * identical.
         */
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_rechargeResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPayAndRechargeCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPayAndRechargeCallBack) {
                return (IPayAndRechargeCallBack) local;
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
            // Both codes share one decode path, so a field added here applies to both methods.
            if (code == TRANSACTION_payResult || code == TRANSACTION_rechargeResult) {
                data.enforceInterface(DESCRIPTOR);
                String transNo = data.readString();
                // The flag travels as an int: Proxy writes 1 or 0, and any non-zero value reads as
                // true, so 1 gives true and 0 gives false.
                boolean isSuccess = data.readInt() != 0;
                String errMsg = data.readString();
                String ext = data.readString();
                String from = data.readString();
                if (code == TRANSACTION_payResult) {
                    payResult(transNo, isSuccess, errMsg, ext, from);
                } else {
                    rechargeResult(transNo, isSuccess, errMsg, ext, from);
                }
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPayAndRechargeCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the token and then the five values in the fixed order onTransact reads them,
             * with the boolean sent as an int. The Parcels are recycled in finally even if
             * transact throws, and readException rethrows a failure raised on the receiving side.
             */
            private void call(int code, String transNo, boolean isSuccess, String errMsg, String ext, String from)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(transNo);
                    data.writeInt(isSuccess ? 1 : 0);
                    data.writeString(errMsg);
                    data.writeString(ext);
                    data.writeString(from);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void payResult(String transNo, boolean isSuccess, String errMsg, String ext, String from)
                    throws RemoteException {
                call(TRANSACTION_payResult, transNo, isSuccess, errMsg, ext, from);
            }

            @Override
            public void rechargeResult(String transNo, boolean isSuccess, String errMsg, String ext, String from)
                    throws RemoteException {
                call(TRANSACTION_rechargeResult, transNo, isSuccess, errMsg, ext, from);
            }
        }
    }
}
