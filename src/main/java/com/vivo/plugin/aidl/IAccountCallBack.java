/*
 * Implements a Binder interface by hand, in the shape AIDL generates. Stub is the receiving side:
 * it dispatches incoming transaction codes to loginResult, loginCancel and updateCancel. Proxy is
 * the sending side and packs the same calls into Parcels. asInterface picks between them,
 * returning the Stub itself for a Binder in the same process and wrapping any other Binder in a
 * Proxy. Both sides must agree on the descriptor, the transaction codes and the order in which
 * arguments are written and read, so a change to one has to be made in Stub and Proxy together.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which older game-center apps report login results.
 */
public interface IAccountCallBack extends IInterface {
    void loginResult(String openId, String authToken, String userToken) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        /**
         * Proxy writes this token first, and enforceInterface checks it in onTransact, so a caller
         * using a different token is rejected before any argument is read.
         */
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";
        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION and are matched only by value, so
         * renumbering them breaks any peer built against the old numbers.
         */
        static final int TRANSACTION_loginResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_loginCancel = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateCancel = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccountCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the object attached in the constructor when obj lives in
            // this process, so local calls skip Parcel marshalling entirely.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAccountCallBack) {
                return (IAccountCallBack) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_loginResult:
                    data.enforceInterface(DESCRIPTOR);
                    // The three strings are read in the order Proxy writes them: openId,
                    // authToken, userToken. Java evaluates arguments left to right, so the inline
                    // reads keep that order.
                    loginResult(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_loginCancel:
                    data.enforceInterface(DESCRIPTOR);
                    loginCancel();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateCancel:
                    data.enforceInterface(DESCRIPTOR);
                    updateCancel();
                    reply.writeNoException();
                    return true;
                default:
                    // Binder handles any code not listed above, and an unknown code reports the
                    // transaction as unhandled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAccountCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * All three methods share this helper. It writes the token and then each string in
             * argument order, so the two no-argument methods send only the token. Flags 0 makes
             * the call synchronous, and readException rethrows any exception the Stub side wrote.
             * Both Parcels come from a pool and are recycled in finally, even when transact
             * throws.
             */
            private void call(int code, String... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (String arg : args) {
                        data.writeString(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void loginResult(String openId, String authToken, String userToken) throws RemoteException {
                call(TRANSACTION_loginResult, openId, authToken, userToken);
            }

            @Override
            public void loginCancel() throws RemoteException {
                call(TRANSACTION_loginCancel);
            }

            @Override
            public void updateCancel() throws RemoteException {
                call(TRANSACTION_updateCancel);
            }
        }
    }
}
