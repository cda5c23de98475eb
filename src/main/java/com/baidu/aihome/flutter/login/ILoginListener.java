/*
 * A binder interface that carries a single int login result between processes. Stub.asInterface
 * returns the local object when the binder is in this process and otherwise wraps it in a Proxy.
 * The Proxy writes the descriptor and code into a parcel and transacts, and the Stub's onTransact
 * reads them back and calls onLoginResult. A default implementation can be registered once per
 * process; Proxy falls back to it when the transaction is not handled. Default is a no-op
 * implementation.
 */
package com.baidu.aihome.flutter.login;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILoginListener extends IInterface {
    public static abstract class Stub extends Binder implements ILoginListener {
        private static final String DESCRIPTOR = "com.baidu.aihome.flutter.login.ILoginListener";
        /**
         * Must match the code that Proxy sends and onTransact checks; both of them use the literal
         * 1.
         */
        static final int TRANSACTION_onLoginResult = 1;

        public static boolean setDefaultImpl(ILoginListener impl) {
            // Once sDefaultImpl is set, any further call throws, even with null; before that, a
            // null impl just returns false.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static ILoginListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILoginListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of the right type is returned directly, skipping parcels entirely.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ILoginListener)) {
                return new Proxy(obj);
            }
            return (ILoginListener) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 dispatches onLoginResult, code 1598968902 is answered with the descriptor,
            // and every other code goes to Binder's default handling.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Rejects a parcel written for another interface before the int is read.
            data.enforceInterface(DESCRIPTOR);
            onLoginResult(data.readInt());
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ILoginListener {
            public static ILoginListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onLoginResult(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    // When transact returns false and a default is registered, the call goes to
                    // the default locally; otherwise readException rethrows any exception reported
                    // by the remote side.
                    boolean success = mRemote.transact(1, data, reply, 0);
                    if (!success && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onLoginResult(code);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both parcels are recycled in the finally block, even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public static class Default implements ILoginListener {
        @Override
        public void onLoginResult(int code) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    void onLoginResult(int code) throws RemoteException;
}
