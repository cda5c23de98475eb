/*
 * Wraps one IBinder as a Parcelable so a binder can travel inside a Bundle. The parcel holds
 * nothing but the binder, written and read back as a strong binder reference.
 */
package com.baidu.xirang.framework.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a service binder in the Bundle that BaseServiceProvider.call returns.
 */
class BinderParcelable implements Parcelable {

    final IBinder mIBinder;

    BinderParcelable(IBinder binder) {
        mIBinder = binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(mIBinder);
    }

    public static final Creator<BinderParcelable> CREATOR = new Creator<BinderParcelable>() {
        @Override
        public BinderParcelable createFromParcel(Parcel source) {
            // In the same process this yields the binder itself; in another process it yields a
            // proxy to it.
            return new BinderParcelable(source.readStrongBinder());
        }

        @Override
        public BinderParcelable[] newArray(int size) {
            return new BinderParcelable[size];
        }
    };
}
