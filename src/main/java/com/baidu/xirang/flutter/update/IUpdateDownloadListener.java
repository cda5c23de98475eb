/*
 * Declares a progress callback, onDownLoadChange(status, progress), that a Binder service can call
 * in another process. Senders obtain it through Stub.asInterface, which returns the local object
 * or wraps a remote binder in a Proxy. The Proxy writes both ints and sends transaction 1, and
 * Stub.onTransact on the receiving side reads them back and calls the subclass. Proxy and Stub
 * share one static default implementation, settable once, which is used when the remote leaves the
 * transaction unhandled.
 */
package com.baidu.xirang.flutter.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUpdateDownloadListener extends IInterface {
    void onDownLoadChange(int status, int progress) throws RemoteException;

    abstract class Stub extends Binder implements IUpdateDownloadListener {
        private static final String DESCRIPTOR = "com.baidu.xirang.flutter.update.IUpdateDownloadListener";
        static final int TRANSACTION_onDownLoadChange = 1;

        public Stub() {
            this.attachInterface(this, "com.baidu.xirang.flutter.update.IUpdateDownloadListener");
        }

        public static IUpdateDownloadListener asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.baidu.xirang.flutter.update.IUpdateDownloadListener");
                // An object registered under this descriptor that does not implement this
                // interface fails the instanceof check and is wrapped in a Proxy instead of cast.
                return localInterface != null && localInterface instanceof IUpdateDownloadListener?(IUpdateDownloadListener)localInterface: new Stub.Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("com.baidu.xirang.flutter.update.IUpdateDownloadListener");
                    // Both arguments are ints, so a swapped read or write would still compile;
                    // status must come first and progress second on both sides.
                    this.onDownLoadChange(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString("com.baidu.xirang.flutter.update.IUpdateDownloadListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUpdateDownloadListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.baidu.xirang.flutter.update.IUpdateDownloadListener";
            }

            @Override
            public void onDownLoadChange(int status, int progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.xirang.flutter.update.IUpdateDownloadListener");
                    data.writeInt(status);
                    data.writeInt(progress);
                    if(!this.mRemote.transact(1, data, reply, 0) && getDefaultImpl() != null) {
                        // Falls back to the static default with the same arguments; the reply is
                        // then never read.
                        getDefaultImpl().onDownLoadChange(status, progress);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();

                }

            }

            public static IUpdateDownloadListener sDefaultImpl;
        }

        public static boolean setDefaultImpl(IUpdateDownloadListener impl) {
            // Once a non-null implementation is stored, any further call throws; passing null
            // returns false and leaves the slot empty, so a later call can still set it.
            if(Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if(impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IUpdateDownloadListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    class Default implements IUpdateDownloadListener {
        public IBinder asBinder() {
            // Having no binder, this default cannot be sent to another process.
            return null;
        }

        public void onDownLoadChange(int status, int progress) throws RemoteException {
        }
    }
}
