/*
 * Binds to a service, waits for its binder and performs a raw Binder transaction that returns an
 * identifier string. The connection callback hands the binder to getIdentifier through a one-slot
 * blocking queue, so the caller blocks in take() until onServiceConnected runs. Calling it on the
 * main thread would wait forever, because connection callbacks are delivered there.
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

public final class ServiceIdentifierReader extends IdentifierReader
{
    /**
     * With capacity one, the queue holds a single pending binder, and put() waits while it is
     * full.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue;
    private ServiceConnection connection;
    private Context context;

    public ServiceIdentifierReader(final Context context) {
        this.binderQueue = new LinkedBlockingQueue<IBinder>(1);


        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
                try {
                    // An interrupted put() is dropped, leaving take() still waiting.
                    ServiceIdentifierReader.this.binderQueue.put(binder);
                }
                catch (Exception ex) {}
            }

            @Override
            public final void onServiceDisconnected(final ComponentName componentName) {
            }
        };
        this.context = context;
    }
    @Override
    public final String getIdentifier() {
        String result = "";
        final Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, 70));
        intent.setComponent(new ComponentName(XorDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 29)));
        // A false result means no matching service could be bound, so result stays "".
        final boolean bound = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        if (bound) {
            try {
                final IBinder binder = this.binderQueue.take();
                final Parcel request = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 118));
                    // Transaction 3 replies with the identifier string.
                    binder.transact(3, request, reply, 0);
                    // This rethrows any remote exception recorded in the reply before the string
                    // is read.
                    reply.readException();
                    result = reply.readString();
                    // Unbinding sits inside the try, so it runs only when the transaction and both
                    // reads succeed.
                    this.context.unbindService(this.connection);
                }
                catch (Throwable t) {}
                // Both parcels are recycled whether or not the transaction threw.
                request.recycle();
                reply.recycle();
            }
            catch (Exception ex) {}
        }
        return result;
    }
}
