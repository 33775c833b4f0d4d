/*
 * Binds to an external service, waits for its binder through a one-slot queue filled by the
 * connection callback, then sends one transaction and reads a string from the reply. getIdentifier
 * drives the whole sequence. onServiceConnected is the only code that puts into the queue. The
 * service is unbound in a finally block once the transaction has been attempted, and failures
 * along the way yield an empty string.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderIdentifierReader extends IdentifierReader {
    /**
     * Capacity of one: take in getIdentifier blocks until a binder arrives, and a second put
     * blocks while an earlier binder is still unconsumed.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // Hands the binder to the thread waiting in getIdentifier.
                BinderIdentifierReader.this.binderQueue.put(binder);
            } catch (InterruptedException e) {
            }

        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };
    private final Context context;

    public BinderIdentifierReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decryptString(new byte[]{}, 216), XorDecoder.decode(new byte[]{}, 240));
        intent.setAction(StringDecoder.decryptString(new byte[]{}, 56));
        String pkg = this.context.getPackageName();
        intent.putExtra(StringDecoder.decryptString(new byte[]{}, 241), pkg);
        // If binding is refused, no callback will fill the queue, so the method skips straight to
        // the empty result instead of blocking.
        if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks until onServiceConnected hands over the binder
                IBinder iBinder = this.binderQueue.take();
                // Both parcels come from the shared pool and are returned to it in the finally
                // block below.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String identifier;
                try {
                    // The remote side checks this token before running the call, and transaction
                    // code 3 selects which remote method runs.
                    data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 10));
                    iBinder.transact(3, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, which the
                    // Throwable handler turns into an empty string.
                    reply.readException();
                    identifier = reply.readString();
                } catch (Throwable th) {
                    // The finally block still runs after this return, so the parcels are recycled
                    // and the service is unbound on failure too.
                    return "";
                } finally {
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.connection);
                }

                return identifier;
            } catch (Exception ex) {
            }
        }
        return "";
    }
}
