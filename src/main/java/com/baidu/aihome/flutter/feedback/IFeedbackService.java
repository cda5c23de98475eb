/*
 * Binder interface for the feedback service with two calls, checkNewMessage and startFeedBack.
 * Stub is the receiving side: onTransact decodes each transaction code and calls the
 * implementation's own method. Proxy is the sending side: it writes the interface token and
 * arguments into a Parcel, sends them with transact, and reads the reply in the order Stub wrote
 * it. asInterface chooses between the two, and a process-wide default implementation serves Proxy
 * calls the remote does not handle.
 */
package com.baidu.aihome.flutter.feedback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Feedback service
 */
public interface IFeedbackService extends IInterface {
    void checkNewMessage() throws RemoteException;
    boolean startFeedBack(String pageUrl, String cuid, String userId, String userName) throws RemoteException;


    public static abstract class Stub extends Binder implements IFeedbackService{

        private static final String DESCRIPTOR = "com.baidu.aihome.flutter.feedback.IFeedbackService";
        /**
         * Both ends must use the same codes. FIRST_CALL_TRANSACTION is the first code free for
         * user methods, and the two methods take it and the next one.
         */
        static final int TRANSACTION_checkNewMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_startFeedBack = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it within the
            // same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFeedbackService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // In the same process the object itself is returned and calls skip parceling;
                // otherwise a Proxy wraps the binder.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof IFeedbackService) {
                    return (IFeedbackService) iin;
                }
                return new IFeedbackService.Stub.Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Lets a caller ask which interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_checkNewMessage:
                    // enforceInterface rejects a Parcel whose token is not DESCRIPTOR, so a caller
                    // bound to a different interface cannot reach this method.
                    data.enforceInterface(DESCRIPTOR);
                    this.checkNewMessage();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startFeedBack:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the four strings in the order Proxy writes them: pageUrl, cuid,
                    // userId, userName.
                    boolean _result = this.startFeedBack(data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    // The boolean travels as an int: 1 for true, 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static boolean setDefaultImpl(IFeedbackService impl) {
            // The default can be set only once. Any second call throws, and a null first call
            // leaves it unset and returns false.
            if (IFeedbackService.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                IFeedbackService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }

            return false;
        }

        public static IFeedbackService getDefaultImpl() {
            return IFeedbackService.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IFeedbackService{
            public static IFeedbackService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void checkNewMessage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote did not handle the code; only then is
                    // the default implementation used, if one was set.
                    boolean _status = this.mRemote.transact(TRANSACTION_checkNewMessage, _data, _reply, 0);
                    if (!_status && IFeedbackService.Stub.getDefaultImpl() != null) {
                        IFeedbackService.Stub.getDefaultImpl().checkNewMessage();
                        return;
                    }
                    // Rethrows locally any error the remote wrote into the reply.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean startFeedBack(String pageUrl, String cuid, String userId, String userName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pageUrl);
                    _data.writeString(cuid);
                    _data.writeString(userId);
                    _data.writeString(userName);
                    boolean _status = this.mRemote.transact(TRANSACTION_startFeedBack, _data, _reply, 0);
                    if (!_status && IFeedbackService.Stub.getDefaultImpl() != null) {
                        return IFeedbackService.Stub.getDefaultImpl().startFeedBack(pageUrl, cuid, userId, userName);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Inert implementation: checkNewMessage does nothing, startFeedBack answers false and asBinder
     * returns null. FeedbackHelper.ensureService would therefore treat it as disconnected.
     */
    class Default implements IFeedbackService{
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void checkNewMessage() throws RemoteException {

        }

        @Override
        public boolean startFeedBack(String pageUrl, String cuid, String userId, String userName) throws RemoteException {
            return false;
        }
    }
}
