/*
 * An AIDL-style binder interface for a cross-process event bus with six calls: post a push
 * message, post a typed event, add or remove a listener for an event type, and report sign-in and
 * sign-out. Stub decodes a transaction by its code and calls the implementation. Proxy encodes
 * each call, with begin() writing the interface token and call() running the transaction.
 * Listeners cross as binders and are rebuilt with IEventListener.Stub.asInterface, so the service
 * can call back into the listener's process.
 */
package com.baidu.xirang.framework.service.event;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Cross-process event bus: posts events and keeps the listeners of each event type.
 */
public interface IEventService extends IInterface {

    int postPushEventMsg(String strJson) throws RemoteException;

    int postEventMsg(int type, String msg) throws RemoteException;

    void registerListener(int type, IEventListener listener) throws RemoteException;

    void unregisterListener(int type, IEventListener listener) throws RemoteException;

    void didLogin() throws RemoteException;

    void didLogout() throws RemoteException;

    abstract class Stub extends Binder implements IEventService {
        private static final String DESCRIPTOR = "com.baidu.xirang.framework.service.event.IEventService";
        /**
         * These codes identify each call on the wire. A peer in another process must use the same
         * numbering, so existing values must not be reassigned.
         */
        static final int TRANSACTION_postPushEventMsg = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_postEventMsg = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_didLogin = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_didLogout = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same-process callers get the Stub itself, so their calls skip parceling. A remote binder
         * is wrapped in a Proxy.
         */
        public static IEventService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IEventService) ? (IEventService) iin : new Proxy(obj);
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
                case TRANSACTION_postPushEventMsg:
                    data.enforceInterface(DESCRIPTOR);
                    // The int result follows writeNoException in the reply, which is the order in
                    // which the proxy reads it back.
                    int r = postPushEventMsg(data.readString());
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                case TRANSACTION_postEventMsg:
                    data.enforceInterface(DESCRIPTOR);
                    // The type is read into its own variable first because the proxy writes the
                    // int before the message.
                    int type = data.readInt();
                    int r2 = postEventMsg(type, data.readString());
                    reply.writeNoException();
                    reply.writeInt(r2);
                    return true;
                case TRANSACTION_registerListener:
                // Register and unregister share one wire layout, an int type and then a listener
                // binder, and differ only in the call made. A null binder gives a null listener.
                case TRANSACTION_unregisterListener:
                    data.enforceInterface(DESCRIPTOR);
                    int t = data.readInt();
                    IEventListener l = IEventListener.Stub.asInterface(data.readStrongBinder());
                    if (code == TRANSACTION_registerListener) {
                        registerListener(t, l);
                    } else {
                        unregisterListener(t, l);
                    }
                    reply.writeNoException();
                    return true;
                case TRANSACTION_didLogin:
                    data.enforceInterface(DESCRIPTOR);
                    didLogin();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_didLogout:
                    data.enforceInterface(DESCRIPTOR);
                    didLogout();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IEventService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Sends a request and owns its data parcel, which is recycled in every case. On
             * success the reply is returned with its exception header already consumed, and the
             * caller must recycle it. On failure the reply is recycled here before the exception
             * is rethrown.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    // readException rethrows an exception the service raised, such as the
                    // SecurityException from a failed enforceInterface.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request starts with DESCRIPTOR, which the Stub checks with enforceInterface
             * before it reads any argument.
             */
            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public int postPushEventMsg(String strJson) throws RemoteException {
                Parcel data = begin();
                data.writeString(strJson);
                Parcel reply = call(TRANSACTION_postPushEventMsg, data);
                // Reads the int the Stub wrote after writeNoException, then recycles the reply
                // that call() handed over.
                int r = reply.readInt();
                reply.recycle();
                return r;
            }

            @Override
            public int postEventMsg(int type, String msg) throws RemoteException {
                Parcel data = begin();
                data.writeInt(type);
                data.writeString(msg);
                Parcel reply = call(TRANSACTION_postEventMsg, data);
                int r = reply.readInt();
                reply.recycle();
                return r;
            }

            @Override
            public void registerListener(int type, IEventListener listener) throws RemoteException {
                Parcel data = begin();
                data.writeInt(type);
                // A null listener is sent as a null binder.
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(TRANSACTION_registerListener, data).recycle();
            }

            @Override
            public void unregisterListener(int type, IEventListener listener) throws RemoteException {
                Parcel data = begin();
                data.writeInt(type);
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(TRANSACTION_unregisterListener, data).recycle();
            }

            @Override
            public void didLogin() throws RemoteException {
                // Calls with no arguments send only the interface token and discard the empty
                // reply.
                call(TRANSACTION_didLogin, begin()).recycle();
            }

            @Override
            public void didLogout() throws RemoteException {
                call(TRANSACTION_didLogout, begin()).recycle();
            }
        }
    }
}
