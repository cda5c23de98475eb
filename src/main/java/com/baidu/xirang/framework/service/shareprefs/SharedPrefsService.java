/*
 * Server side of the shared-preference channel: a Binder that maps each call onto the app's
 * private SharedPreferences file named by the caller. onTransact unpacks the parcel with SPProxy's
 * static helpers, runs readOption or writeOption on this object and packs the typed result back,
 * so its read order must match what SPProxy writes. The constructor attaches this object as its
 * own local interface, which lets a caller in the same process use it without parceling.
 */
package com.baidu.xirang.framework.service.shareprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.xirang.framework.service.ServiceHelper;

public class SharedPrefsService extends Binder implements ISPService {
    private static final boolean DEBUG = false;

    public SharedPrefsService() {
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public Object readOption(
            @SPConstants.OptionType
            int type,
            String file,
            String option,
            Object value) {
        // The file is fetched on each call, so no preferences handle is kept between calls.
        SharedPreferences sharads = ServiceHelper.getApplicationContext()
                .getSharedPreferences(file, Context.MODE_PRIVATE);
        Object obj = null;
        // Types outside CONTAIN through STRING, such as REMOVE or CLEAR, leave obj null.
        switch (type) {
            case SPConstants.CONTAIN:
                obj = sharads.contains(option);
                break;
            case SPConstants.BOOLEAN:
                // value must be a non-null Boolean here, since the cast result is unboxed as the
                // default; the INT, LONG and FLOAT cases need the matching boxed type in the same
                // way.
                obj = sharads.getBoolean(option, (Boolean) value);
                break;
            case SPConstants.INT:
                obj = sharads.getInt(option, (Integer) value);
                break;
            case SPConstants.LONG:
                obj = sharads.getLong(option, (Long) value);
                break;
            case SPConstants.FLOAT:
                obj = sharads.getFloat(option, (Float) value);
                break;
            case SPConstants.STRING:
                obj = sharads.getString(option, (String) value);
                break;
        }
        return obj;
    }

    @Override
    public void writeOption(
            @SPConstants.OptionType
            int type,
            String file,
            String option,
            Object value) {
        Editor editor = ServiceHelper.getApplicationContext()
                .getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        switch (type) {
            case SPConstants.BOOLEAN:
                // apply() updates the in-memory values at once and writes to disk in the
                // background, so a later read sees the change before the file is written.
                editor.putBoolean(option, (Boolean) value).apply();
                break;
            case SPConstants.INT:
                editor.putInt(option, (Integer) value).apply();
                break;
            case SPConstants.LONG:
                editor.putLong(option, (Long) value).apply();
                break;
            case SPConstants.FLOAT:
                editor.putFloat(option, (Float) value).apply();
                break;
            case SPConstants.STRING:
                editor.putString(option, (String) value).apply();
                break;
            case SPConstants.REMOVE:
                editor.remove(option).apply();
                break;
            case SPConstants.CLEAR:
                // Removes every key in this one file; option and value are not used.
                editor.clear().apply();
                break;
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // Answers the standard descriptor query with DESCRIPTOR.
            case INTERFACE_TRANSACTION: {
                if (reply != null) {
                    reply.writeString(DESCRIPTOR);
                }
                return true;
            }
            case TRANSACTION_readOption: {
                data.enforceInterface(DESCRIPTOR);
                int type = data.readInt();
                // Arguments are evaluated left to right, so the first readString yields the file
                // and the second the key, the same order SPProxy writes them.
                final Object value = readOption(type, data.readString(), data.readString(),
                        SPProxy.readParcelValue(data, type));
                reply.writeNoException();
                // For a type that writes nothing, the reply holds only the no-exception header,
                // and the proxy then reads no value.
                SPProxy.writeParcelValue(reply, type, value);
                return true;
            }
            case TRANSACTION_writeOption: {
                data.enforceInterface(DESCRIPTOR);
                int type = data.readInt();
                writeOption(type, data.readString(), data.readString(),
                        SPProxy.readParcelValue(data, type));
                reply.writeNoException();
                return true;
            }
        }
        // Any other code goes to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
