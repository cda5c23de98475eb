/*
 * Deep-copies objects either by round-tripping them through Java serialization into a byte array
 * or by writing them to an Android Parcel and reading them back. Both methods log any failure and
 * return the original object whenever the copy fails or comes back null.
 */
package com.yy.mobile.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.mobile.util.log.MLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象克隆的工具类。
 */
public class ObjectCloneUtil {

    public static final String TAG = "ObjectCloneUtil";

    /**
     * 深度的克隆一个对象。
     * 
     * @param obj
     *            需要深度克隆的对象
     * 
     * @return 深度克隆后的对象，如果克隆不成功，返回值是原参数
     */
    public static <T extends Serializable> T deepCopySerializable(T obj) {
        @SuppressWarnings("unchecked")
        T dob = null;
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis = null;
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        try {
            bos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bos);
            // Fails if any reachable field is not serializable; the throwable is logged and obj
            // itself is returned.
            out.writeObject(obj);
            out.flush();

            bis = new ByteArrayInputStream(bos.toByteArray());
            in = new ObjectInputStream(bis);
            // The copy is rebuilt from the bytes just written, so transient fields come back with
            // default values.
            dob = (T) in.readObject();
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "obj: " + obj.getClass(), t);
        } finally {
            // Closing the object streams also closes the byte-array streams they wrap.
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable t) {
                    MLog.errorWithThrowable(TAG, t);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable t) {
                    MLog.errorWithThrowable(TAG, t);
                }
            }
        }
        // A failed copy returns the same reference as obj, so only an identity comparison shows
        // whether copying worked.
        if (dob == null) {
            return obj;
        } else {
            return dob;
        }
    }

    public static <T extends Parcelable> T deepCopyParcelable(T obj) {
        @SuppressWarnings("unchecked")
        T dob = null;

        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            // writeParcelable records the class name; reading back with obj's class loader lets
            // that class be found again.
            parcel.writeParcelable(obj, 0);
            // Rewinds the Parcel so reading starts at the data just written.
            parcel.setDataPosition(0);
            dob = parcel.readParcelable(obj.getClass().getClassLoader());
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "obj: " + obj.getClass(), t);
        } finally {
            if (parcel != null) {
                // Recycled on every path, success or failure.
                parcel.recycle();
            }
        }

        if (dob == null) {
            return obj;
        } else {
            return dob;
        }
    }

}
