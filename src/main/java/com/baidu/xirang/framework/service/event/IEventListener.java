/*
 * An AIDL-style binder interface with one call, onEventMsg(type, msg). Stub is the receiving side:
 * onTransact unpacks a call and invokes the implementation. Proxy is the sending side: it packs
 * the arguments into a Parcel and transacts. Both sides must agree on DESCRIPTOR, the transaction
 * code and the argument order.
 */
package com.baidu.xirang.framework.service.event;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the events the EventService fans out, across processes.
 */
public interface IEventListener extends IInterface {

    void onEventMsg(int type, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IEventListener {
        private static final String DESCRIPTOR = "com.baidu.xirang.framework.service.event.IEventListener";
        static final int TRANSACTION_onEventMsg = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Within the listener's own process, queryLocalInterface finds the Stub and it is returned
         * as is, so calls stay plain Java calls. Otherwise the binder is wrapped in a Proxy.
         */
        public static IEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IEventListener) ? (IEventListener) iin : new Proxy(obj);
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
                case TRANSACTION_onEventMsg:
                    // enforceInterface throws SecurityException when the caller's interface token
                    // differs from DESCRIPTOR. The int is read before the string because the proxy
                    // writes them in that order.
                    data.enforceInterface(DESCRIPTOR);
                    onEventMsg(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IEventListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onEventMsg(int type, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeString(msg);
                    // Flag 0 makes the call synchronous: it blocks until the listener's onEventMsg
                    // returns, and readException rethrows an exception raised there.
                    mRemote.transact(TRANSACTION_onEventMsg, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
