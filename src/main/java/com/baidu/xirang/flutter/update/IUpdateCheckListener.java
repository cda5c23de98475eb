/*
 * Declares a single callback, onCheckResult(int, String), that can be invoked across processes
 * through Android Binder. Stub.asInterface turns a received IBinder into this interface. It
 * returns the local Stub object itself when that object lives in this process, and otherwise a
 * Proxy that marshals both arguments into a Parcel and sends transaction 1. The receiving
 * Stub.onTransact unpacks them and calls the subclass's onCheckResult. A process-wide default
 * implementation stands in when the remote does not handle the call.
 */
package com.baidu.xirang.flutter.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUpdateCheckListener extends IInterface {
    void onCheckResult(int type, String value) throws RemoteException;

    abstract class Stub extends Binder implements IUpdateCheckListener {

        private static final String DESCRIPTOR = "com.baidu.xirang.flutter.update.IUpdateCheckListener";
        static final int TRANSACTION_onCheckResult = 1;

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface find
            // it, so same-process callers get it back directly and skip Parcel marshalling.
            this.attachInterface(this, "com.baidu.xirang.flutter.update.IUpdateCheckListener");
        }

        public static IUpdateCheckListener asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.baidu.xirang.flutter.update.IUpdateCheckListener");
                return localInterface != null && localInterface instanceof IUpdateCheckListener?(IUpdateCheckListener)localInterface: new Stub.Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("com.baidu.xirang.flutter.update.IUpdateCheckListener");
                    // Reads must mirror the Proxy's write order, int then string; reordering
                    // either side would misread the Parcel.
                    this.onCheckResult(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // This value is IBinder.INTERFACE_TRANSACTION; answering with the descriptor lets
                // the framework report which interface this binder implements.
                case 1598968902:
                    reply.writeString("com.baidu.xirang.flutter.update.IUpdateCheckListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUpdateCheckListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.baidu.xirang.flutter.update.IUpdateCheckListener";
            }

            @Override
            public void onCheckResult(int type, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.xirang.flutter.update.IUpdateCheckListener");
                    data.writeInt(type);
                    data.writeString(value);
                    // Flag 0 makes the call synchronous, so the caller blocks until the remote
                    // onCheckResult returns; the default implementation runs only when transact
                    // reports the code as unhandled.
                    if(!this.mRemote.transact(1, data, reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().onCheckResult(type, value);
                        return;
                    }
                    reply.readException();
                } finally {
                    // Both Parcels come from a shared pool and must be recycled exactly once on
                    // every exit path, including the early return and thrown exceptions, hence the
                    // finally.
                    reply.recycle();
                    data.recycle();

                }

            }

            public static IUpdateCheckListener sDefaultImpl;
        }

        public static boolean setDefaultImpl(IUpdateCheckListener impl) {
            if(Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if(impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IUpdateCheckListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    class Default implements IUpdateCheckListener {
        public void onCheckResult(int type, String value) throws RemoteException {}

        public IBinder asBinder() {
            return null;
        }
    }
}
