/*
 * Lets another process report the progress and outcome of a stoken lookup through four callbacks.
 * onBegin and onEnd carry no data, while onSuccess and onFail each pass one JSON string. For a
 * remote binder, Stub.asInterface returns a Proxy, which writes the interface token and any string
 * into a Parcel and calls transact with that method's code. The receiving Stub's onTransact
 * verifies the token, reads the string back in the same order and dispatches to the
 * implementation. Each Proxy call waits for the reply and rethrows any exception the receiver
 * wrote into it.
 */
package com.baidu.aihome.flutter.login;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the stoken lookup's progress and its JSON answer.
 */
public interface ITplStokenListener extends IInterface {

    void onBegin() throws RemoteException;

    void onEnd() throws RemoteException;

    void onSuccess(String json) throws RemoteException;

    void onFail(String json) throws RemoteException;

    abstract class Stub extends Binder implements ITplStokenListener {
        private static final String DESCRIPTOR = "com.baidu.aihome.flutter.login.ITplStokenListener";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order. Proxy and
         * onTransact must use the same mapping; renumbering one side alone would send calls to the
         * wrong callback.
         */
        static final int TRANSACTION_onBegin = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onEnd = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onFail = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITplStokenListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local implementation attached under DESCRIPTOR is returned as-is, so in-process
            // callers skip parceling; any other binder is wrapped in a Proxy.
            return (iin instanceof ITplStokenListener) ? (ITplStokenListener) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR, so a remote side can
                // check which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onBegin: {
                    // enforceInterface throws SecurityException when the token the Proxy wrote
                    // does not match DESCRIPTOR, before any callback runs.
                    data.enforceInterface(DESCRIPTOR);
                    onBegin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    onEnd();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read in the same order the Proxy wrote it; a null json sent by
                    // the caller arrives here as null.
                    String _arg0 = data.readString();
                    onSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFail: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    onFail(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not handled above go to Binder's default handling, which returns false
                    // for codes it does not recognize.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITplStokenListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onBegin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes transact block until the receiver's onBegin has returned and
                    // the reply has been written.
                    mRemote.transact(TRANSACTION_onBegin, data, reply, 0);
                    // Rethrows any exception the receiver recorded in the reply.
                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool whether or not transact or readException
                    // threw, so they must not be used after this point.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEnd() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onEnd, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // json may be null; it is sent as-is and read back by readString on the other
                    // side.
                    data.writeString(json);
                    mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFail(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    mRemote.transact(TRANSACTION_onFail, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

