/*
 * Exposes four update operations to callers in other processes through Android Binder: checking
 * for an update, starting a download, and adding or removing a download listener. A client calls
 * Stub.asInterface on the service's IBinder and gets a Proxy. The Proxy writes the interface token
 * plus, for three of the calls, a listener's binder, then sends transaction codes 1 to 4. On the
 * service side, Stub.onTransact verifies the token, rebuilds each listener with its own
 * Stub.asInterface, and calls the concrete subclass. Every method returns void, so results flow
 * back later through those listener binders rather than through return values.
 */
package com.baidu.xirang.flutter.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUpdateService extends IInterface {
    void checkUpdate(IUpdateCheckListener listener) throws RemoteException;

    void startDownload() throws RemoteException;

    void registerListener(IUpdateDownloadListener listener) throws RemoteException;

    void unRegisterListener(IUpdateDownloadListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IUpdateService {
        private static final  String DESCRIPTOR = "com.baidu.xirang.flutter.update.IUpdateService";
        static final int TRANSACTION_checkUpdate = 1;
        static final int TRANSACTION_startDownload = 2;
        static final int TRANSACTION_registerListener = 3;
        static final int TRANSACTION_unRegisterListener = 4;

        public Stub() {
            this.attachInterface(this, "com.baidu.xirang.flutter.update.IUpdateService");
        }

        /**
         * A service bound in the same process comes back as the Stub itself, so its methods then
         * run directly on the caller's thread with no Parcel involved.
         */
        public static IUpdateService asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.baidu.xirang.flutter.update.IUpdateService");
                return localInterface != null && localInterface instanceof IUpdateService?(IUpdateService)localInterface: new Stub.Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException{
            switch(code) {
                case 1:
                    data.enforceInterface("com.baidu.xirang.flutter.update.IUpdateService");
                    // The listener arrives only as a binder; asInterface turns a null binder into
                    // a null listener and a remote one into a Proxy, so checkUpdate can be handed
                    // null.
                    this.checkUpdate(IUpdateCheckListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    // Each branch checks the token before reading anything, so a caller speaking a
                    // different interface is rejected before any method runs.
                    data.enforceInterface("com.baidu.xirang.flutter.update.IUpdateService");
                    this.startDownload();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.baidu.xirang.flutter.update.IUpdateService");
                    // Each call wraps a remote listener in a new Proxy, so the object passed here
                    // and the one later passed to unRegisterListener for the same client are
                    // distinct; only their asBinder() values refer to the same binder.
                    this.registerListener(IUpdateDownloadListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.baidu.xirang.flutter.update.IUpdateService");
                    this.unRegisterListener(IUpdateDownloadListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString("com.baidu.xirang.flutter.update.IUpdateService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUpdateService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.baidu.xirang.flutter.update.IUpdateService";
            }

            @Override
            public void checkUpdate(IUpdateCheckListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.xirang.flutter.update.IUpdateService");
                    // Only the listener's binder is written, not the Java object; the service's
                    // callbacks travel back through that binder.
                    data.writeStrongBinder(listener != null?listener.asBinder():null);
                    if(!this.mRemote.transact(1, data, reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().checkUpdate(listener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();

                }

            }

            @Override
            public void startDownload() throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.xirang.flutter.update.IUpdateService");
                    // No arguments follow the token, matching the onTransact branch for code 2,
                    // which reads nothing more.
                    if(!this.mRemote.transact(2, data, reply, 0)&& getDefaultImpl() != null) {
                        getDefaultImpl().startDownload();
                        return;
                    }
                    // Rethrows here an exception the service side recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerListener(IUpdateDownloadListener listener) throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.xirang.flutter.update.IUpdateService");
                    data.writeStrongBinder(listener != null?listener.asBinder():null);
                    if(!this.mRemote.transact(3, data, reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().registerListener(listener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unRegisterListener(IUpdateDownloadListener listener) throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.xirang.flutter.update.IUpdateService");
                    // The binder written here must be the same one passed to registerListener,
                    // since that binder is all the service side receives to tell listeners apart.
                    data.writeStrongBinder(listener != null?listener.asBinder():null);
                    if(!this.mRemote.transact(4, data, reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().unRegisterListener(listener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();

                }

            }

            public static IUpdateService sDefaultImpl;
        }

        /**
         * The default is shared by all four Proxy methods and can be set only once per process:
         * after a non-null implementation is stored, every later call throws, and null returns
         * false without storing anything.
         */
        public static boolean setDefaultImpl(IUpdateService impl) {
            if(Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if(impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IUpdateService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Returning itself means the Stub is its own binder, the object a client passes to
         * asInterface.
         */
        public IBinder asBinder(){
            return this;
        }
    }

    class Default implements IUpdateService {
        /**
         * Every method of Default ignores its arguments, so installing it as the default turns
         * unhandled transactions into silent no-ops.
         */
        public void checkUpdate(IUpdateCheckListener listener) throws RemoteException {
        }

        public void startDownload() throws RemoteException {
        }

        public void registerListener(IUpdateDownloadListener listener) throws RemoteException {
        }

        public void unRegisterListener(IUpdateDownloadListener listener) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
