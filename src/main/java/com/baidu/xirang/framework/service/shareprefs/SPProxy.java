/*
 * Client side of the shared-preference binder channel. Each call packs the interface token, the
 * type code, the file name, the key and a typed value into a parcel, sends it through the held
 * binder and, for reads, unpacks the typed reply. The two static value helpers are reused by the
 * service, so both ends share one per-type layout.
 */
package com.baidu.xirang.framework.service.shareprefs;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class SPProxy implements ISPService {
    private static final boolean DEBUG = false;

    private IBinder mRemote;

    SPProxy(IBinder iBinder) {
        mRemote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Object readOption(
            @SPConstants.OptionType
            int type,
            String prefsName,
            String key,
            Object default_Obj) {
        // Both parcels are obtained up front and recycled in finally, so they return to the pool
        // even when transact fails.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Object result = null;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(type);
            data.writeString(prefsName);
            data.writeString(key);
            // For REMOVE and CLEAR nothing is written here, and readParcelValue reads nothing for
            // them either, so the layouts still match.
            writeParcelValue(data, type, default_Obj);
            mRemote.transact(TRANSACTION_readOption, data, reply, 0);
            // Rethrows an exception the service wrote into the reply before any value is read from
            // it.
            reply.readException();
            result = readParcelValue(reply, type);
        } catch (RemoteException e) {
        } finally {
            reply.recycle();
            data.recycle();
        }
        // A failed transact or a type with no reply value leaves result null, so the caller gets
        // its own default back; for example, a REMOVE read returns default_Obj.
        return result != null ? result : default_Obj;
    }

    @Override
    public void writeOption(
            @SPConstants.OptionType
            int type,
            String prefsName,
            String key,
            Object val) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(type);
            data.writeString(prefsName);
            data.writeString(key);
            writeParcelValue(data, type, val);
            mRemote.transact(TRANSACTION_writeOption, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public static Object readParcelValue(Parcel reply, int type) {
        Object result = null;
        switch (type) {
            case SPConstants.BOOLEAN:
            case SPConstants.CONTAIN:
                // BOOLEAN and CONTAIN share one encoding: any non-zero int reads as true, matching
                // the 1 or 0 written below.
                result = (reply.readInt() != 0);
                break;
            case SPConstants.INT:
                result = reply.readInt();
                break;
            case SPConstants.LONG:
                result = reply.readLong();
                break;
            case SPConstants.FLOAT:
                result = reply.readFloat();
                break;
            case SPConstants.STRING:
                result = reply.readString();
                break;
        }
        return result;
    }

    public static void writeParcelValue(Parcel data, int type, Object obj) {
        switch (type) {
            case SPConstants.BOOLEAN:
            case SPConstants.CONTAIN:
                // Each case casts obj to the boxed type its code names, so the value passed must
                // match type and be non-null; a mismatch fails at the cast.
                data.writeInt((Boolean) obj ? 1 : 0);
                break;
            case SPConstants.INT:
                data.writeInt((Integer) obj);
                break;
            case SPConstants.LONG:
                data.writeLong((Long) obj);
                break;
            case SPConstants.FLOAT:
                data.writeFloat((Float) obj);
                break;
            case SPConstants.STRING:
                data.writeString((String) obj);
                break;
        }
    }
}
