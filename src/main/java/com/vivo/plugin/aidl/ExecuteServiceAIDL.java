/*
 * Declares the remote interface of a Binder service and its usual two halves. Stub is what the
 * service extends, and its onTransact unpacks incoming calls. Proxy is what a client gets from
 * asInterface, and it packs calls into Parcels. Each method has its own transaction code, and the
 * Proxy writes arguments in exactly the order the Stub reads them, so both sides must change
 * together. Callbacks and client handles cross as strong binders and are turned back into
 * interfaces on the receiving side. Every call blocks, and only checkApkAbility returns data.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the game-center app's service: the game's client registers its callbacks, sends commands
 * and asks for the app's abilities through it.
 */
public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                          int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, int appType, int registerType, int sdkVersion)
            throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        /**
         * The interface token: the Proxy writes it first and enforceInterface checks it, so it
         * must match on both sides or the call fails.
         */
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise in declaration order; renumbering one
         * breaks calls between a client and a service built with different numbering.
         */
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerProcessDeath = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkApkAbility = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it for callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned and calls skip parceling; otherwise
            // a Proxy wraps the remote binder.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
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
                    // Answers the system's interface-descriptor query with DESCRIPTOR.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in the Proxy's write order: package name, account binder, pay binder,
                    // orientation, single-pay binder.
                    String packageName = data.readString();
                    IAccountCallBack account = IAccountCallBack.Stub.asInterface(data.readStrongBinder());
                    IPayAndRechargeCallBack pay = IPayAndRechargeCallBack.Stub.asInterface(data.readStrongBinder());
                    int orientation = data.readInt();
                    ISinglePayCallBack single = ISinglePayCallBack.Stub.asInterface(data.readStrongBinder());
                    registerCallBack(packageName, account, pay, orientation, single);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerClient: {
                    data.enforceInterface(DESCRIPTOR);
                    IClient client = IClient.Stub.asInterface(data.readStrongBinder());
                    // Java evaluates arguments left to right, so these reads follow the Proxy's
                    // order: package name, app type, register type, SDK version.
                    registerClient(client, data.readString(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerProcessDeath: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder token = data.readStrongBinder();
                    // The token is read before the package name, as the Proxy writes them.
                    registerProcessDeath(token, data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_doCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads command key, JSON argument, package name, then SDK version.
                    doCommand(data.readString(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkApkAbility: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean goes back as int 1 or 0 after writeNoException, which matches
                    // the Proxy's readException then readInt.
                    boolean result = checkApkAbility(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every outgoing Parcel starts with the interface token that the Stub checks.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Owns both Parcels: it recycles data as well as reply, so callers must not touch data
             * afterwards. Flag 0 makes a blocking two-way call, and readException rethrows an
             * exception the service wrote into the reply.
             */
            private void send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallBack(String packageName, IAccountCallBack accountCallBack,
                                         IPayAndRechargeCallBack payCallBack, int orientation,
                                         ISinglePayCallBack singlePayCallBack) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                // A null callback is sent as a null binder.
                data.writeStrongBinder(accountCallBack == null ? null : accountCallBack.asBinder());
                data.writeStrongBinder(payCallBack == null ? null : payCallBack.asBinder());
                data.writeInt(orientation);
                data.writeStrongBinder(singlePayCallBack == null ? null : singlePayCallBack.asBinder());
                send(TRANSACTION_registerCallBack, data);
            }

            @Override
            public void registerClient(IClient client, String packageName, int appType, int registerType,
                                       int sdkVersion) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(client == null ? null : client.asBinder());
                data.writeString(packageName);
                data.writeInt(appType);
                data.writeInt(registerType);
                data.writeInt(sdkVersion);
                send(TRANSACTION_registerClient, data);
            }

            @Override
            public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
                Parcel data = start();
                // The token is passed through as a raw binder, without unwrapping.
                data.writeStrongBinder(token);
                data.writeString(packageName);
                send(TRANSACTION_registerProcessDeath, data);
            }

            @Override
            public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion)
                    throws RemoteException {
                Parcel data = start();
                data.writeString(commandKey);
                data.writeString(jsonArg);
                data.writeString(packageName);
                data.writeInt(sdkVersion);
                send(TRANSACTION_doCommand, data);
            }

            @Override
            public boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException {
                Parcel data = start();
                // Builds its own reply instead of using send, because the result has to be read
                // from it before it is recycled.
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString(ability);
                    data.writeString(arg1);
                    data.writeString(arg2);
                    remote.transact(TRANSACTION_checkApkAbility, data, reply, 0);
                    reply.readException();
                    // Any nonzero int means true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
