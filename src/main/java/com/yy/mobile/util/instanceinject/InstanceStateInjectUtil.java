/*
 * Copies fields marked with SavedState between a Fragment and a Bundle by reflection, so state
 * survives recreation without hand-written put and get calls. saveInstanceState and
 * restoreInstanceState walk the same declared fields and pick a Bundle method from the field's
 * declared or generic type. Both use keys from getStateKey, so both sides must see the same class
 * and field names. Only fields declared on the fragment's runtime class are scanned, not inherited
 * ones. The first exception inside the loop is caught and logged, and no later fields are
 * processed.
 */
package com.yy.mobile.util.instanceinject;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.yy.mobile.util.log.MLog;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class InstanceStateInjectUtil {
    /**
     * Reads each SavedState field back from the bundle under its getStateKey key, using the same
     * type dispatch as saveInstanceState, so it expects a bundle filled by that method. A null
     * bundle, as on a first creation, leaves every field untouched.
     */
    public static void restoreInstanceState(Fragment container, Bundle savedInstanceState) {
        if (savedInstanceState == null)
            return;
        // getDeclaredFields includes private fields, hence the setAccessible call below; field
        // order does not matter because each field has its own key.
        Field[] fields = container.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true); //使private的变量能够被访问
                // The key is built for every field, annotated or not; for example, field mCount in
                // ChatFragment maps to ChatFragment_mCount.
                String name = getStateKey(container, field.getName());
                Annotation getter = field.getAnnotation(SavedState.class);
                if (getter != null) {
                    if (MLog.isDebuggable3()) {
                        MLog.debugWithObject(container, "restore instance");
                    }
                    Class<?> type = field.getType();
                    Type type1 = field.getGenericType();
                    // The raw type and the generic signature are compared as strings, so only
                    // fields declared exactly as ArrayList<...> or SparseArray<...> take these
                    // branches; a field typed List<String> matches neither and is not restored.
                    if (type1 instanceof ParameterizedType) {
                        ParameterizedType pType = (ParameterizedType) type1;
                        // The first type argument must be a plain class; a wildcard or type
                        // variable makes this cast throw, and the outer catch then logs it and
                        // stops at this field.
                        Class pclazz = (Class<?>) pType.getActualTypeArguments()[0];
                        //判断获取的泛型类型的字段类型
                        if (pType.getRawType().toString().equals("class java.util.ArrayList")) {
                            if (MLog.isDebuggable3()) {
                                MLog.debug("inject", "restore arrayList");
                            }
                            // Integer, String and CharSequence lists replace the field with the
                            // bundle's list, which is null when the key is absent.
                            if (type1.toString().equals("java.util.ArrayList<java.lang.Integer>")) {
                                field.set(container, savedInstanceState.getIntegerArrayList(name));
                            } else if (type1.toString().equals("java.util.ArrayList<java.lang.String>")) {
                                field.set(container, savedInstanceState.getStringArrayList(name));
                            } else if (type1.toString().equals("java.util.ArrayList<java.lang.CharSequence>")) {
                                field.set(container, savedInstanceState.getCharSequenceArrayList(name));
                            } else {
                                // Parcelable element lists are not assigned; the restored items
                                // are appended to the list the field already holds, so restore
                                // only takes effect if the field is initialised beforehand, for
                                // example at its declaration.
                                if (Parcelable.class.isAssignableFrom(pclazz)) {
                                    ArrayList list = savedInstanceState.getParcelableArrayList(name);
                                    if (field.get(container) != null)
                                        ((ArrayList) field.get(container)).addAll(list);
                                }
                            }
                        } else if (pType.getRawType().toString().equals("class android.util.SparseArray")) {
                            if (Parcelable.class.isAssignableFrom(pclazz)) {
                                // SparseArray values are also merged key by key into the field's
                                // existing instance; put overwrites any entry already stored under
                                // the same key.
                                SparseArray sparseArray = savedInstanceState.getSparseParcelableArray(name);
                                if (field.get(container) != null) {
                                    SparseArray desSparseArray = (SparseArray) field.get(container);
                                    for (int i = 0; i < sparseArray.size(); i++) {
                                        desSparseArray.put(sparseArray.keyAt(i), sparseArray.valueAt(i));
                                    }
                                }
                            }
                        }

                    } else {
                        // Each primitive uses the bundle's typed getter, which gives the type's
                        // default, such as 0 or false, when the key is missing; reflection boxes
                        // and unboxes the value.
                        if (type.isPrimitive()) {
                            if (type.equals(int.class))
                                field.set(container, savedInstanceState.getInt(name));
                            else if (type.equals(char.class))
                                field.set(container, savedInstanceState.getChar(name));
                            else if (type.equals(boolean.class))
                                field.set(container, savedInstanceState.getBoolean(name));
                            else if (type.equals(byte.class))
                                field.set(container, savedInstanceState.getByte(name));
                            else if (type.equals(long.class))
                                field.set(container, savedInstanceState.getLong(name));
                            else if (type.equals(float.class))
                                field.set(container, savedInstanceState.getFloat(name));
                            else if (type.equals(double.class))
                                field.set(container, savedInstanceState.getDouble(name));
                            else if (type.equals(short.class))
                                field.set(container, savedInstanceState.getShort(name));
                        } else if (type.isArray()) {
                            // Arrays are matched on the exact component type, so an array of a
                            // Parcelable subclass, such as MyItem[], does not equal
                            // Parcelable.class and falls through every branch.
                            Class comType = type.getComponentType();
                            if (comType.equals(int.class))
                                field.set(container, savedInstanceState.getIntArray(name));
                            else if (comType.equals(char.class))
                                field.set(container, savedInstanceState.getCharArray(name));
                            else if (comType.equals(boolean.class))
                                field.set(container, savedInstanceState.getBooleanArray(name));
                            else if (comType.equals(byte.class))
                                field.set(container, savedInstanceState.getByteArray(name));
                            else if (comType.equals(long.class))
                                field.set(container, savedInstanceState.getLongArray(name));
                            else if (comType.equals(float.class))
                                field.set(container, savedInstanceState.getFloatArray(name));
                            else if (comType.equals(double.class))
                                field.set(container, savedInstanceState.getDoubleArray(name));
                            else if (comType.equals(short.class))
                                field.set(container, savedInstanceState.getShortArray(name));
                            else if (comType.equals(Parcelable.class))
                                field.set(container, savedInstanceState.getParcelableArray(name));
                        } else if (type.equals(String.class))
                            field.set(container, savedInstanceState.getString(name));
                        else if (type.equals(CharSequence.class))
                            field.set(container, savedInstanceState.getCharSequence(name));
                        else if (type.equals(Bundle.class))
                            field.set(container, savedInstanceState.getBundle(name));
                        else {
                            // Any other type is taken from the stored value if it is Serializable,
                            // otherwise from the parcelable lookup if that yields a Parcelable; if
                            // neither holds, the field keeps its current value.
                            if (savedInstanceState.getSerializable(name) instanceof Serializable)
                                field.set(container, savedInstanceState.getSerializable(name));
                            else if (savedInstanceState.getParcelable(name) instanceof Parcelable) {
                                field.set(container, savedInstanceState.getParcelable(name));
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            //IllegalAccessException;IllegalArgumentException;ParcelFormatException
            MLog.errorWithThrowable(container, e);
        }
    }

    /**
     * Writes each SavedState field into outState under its getStateKey key, for
     * restoreInstanceState to read back later with the same keys.
     */
    public static void saveInstanceState(Fragment container, Bundle outState) {
        Field[] fields = container.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true); //使private的变量能够被访问
                String name = getStateKey(container, field.getName());
                // The value is read for every declared field, before the annotation check, but
                // only annotated fields are written.
                Object object = field.get(container);
                Annotation getter = field.getAnnotation(SavedState.class);
                if (getter != null) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug("inject", "inject save instance=" + field.getName());
                    }
                    Class<?> type = field.getType();
                    Type type1 = field.getGenericType();
                    // This uses the same textual type matching as restore, so a field takes the
                    // same branch on both sides.
                    if (type1 instanceof ParameterizedType) {
                        ParameterizedType pType = (ParameterizedType) type1;
                        Class pclazz = (Class<?>) pType.getActualTypeArguments()[0];
                        //判断获取的泛型类型的字段类型
                        if (pType.getRawType().toString().equals("class java.util.ArrayList")) {
                            if (MLog.isDebuggable3()) {
                                MLog.debug("inject", "save arrayList");
                            }
                            // The cast is unchecked; the element type was already confirmed from
                            // the generic signature string.
                            if (type1.toString().equals("java.util.ArrayList<java.lang.Integer>")) {
                                outState.putIntegerArrayList(name, (ArrayList) object);
                            } else if (type1.toString().equals("java.util.ArrayList<java.lang.String>")) {
                                outState.putStringArrayList(name, (ArrayList) object);
                            } else if (type1.toString().equals("java.util.ArrayList<java.lang.CharSequence>")) {
                                outState.putCharSequenceArrayList(name, (ArrayList<CharSequence>) object);
                            } else {
                                // Any ArrayList whose element class implements Parcelable, such as
                                // ArrayList<MyItem>, is stored as a parcelable list; lists of
                                // other element types are not saved.
                                if (Parcelable.class.isAssignableFrom(pclazz)) {
                                    if (MLog.isDebuggable3()) {
                                        MLog.debug("inject", "save arrayList parcelable");
                                    }
                                    outState.putParcelableArrayList(name, (ArrayList<? extends Parcelable>) object);
                                }
                            }
                        } else if (pType.getRawType().toString().equals("class android.util.SparseArray")) {
                            // A SparseArray is saved only when its value type is Parcelable;
                            // restore merges these entries into the field's existing instance.
                            if (Parcelable.class.isAssignableFrom(pclazz)) {
                                outState.putSparseParcelableArray(name, (SparseArray<? extends Parcelable>) object);
                            }
                        }

                    } else {
                        // field.get returned the primitive boxed, so each cast unboxes it for the
                        // typed put; a primitive field's box is never null.
                        if (type.isPrimitive()) {
                            if (type.equals(int.class))
                                outState.putInt(name, (Integer) object);
                            else if (type.equals(char.class))
                                outState.putChar(name, (Character) object);
                            else if (type.equals(boolean.class))
                                outState.putBoolean(name, (Boolean) object);
                            else if (type.equals(byte.class))
                                outState.putByte(name, (Byte) object);
                            else if (type.equals(long.class))
                                outState.putLong(name, (Long) object);
                            else if (type.equals(float.class))
                                outState.putFloat(name, (Float) object);
                            else if (type.equals(double.class))
                                outState.putDouble(name, (Double) object);
                            else if (type.equals(short.class))
                                outState.putShort(name, (Short) object);
                        } else if (type.isArray()) {
                            // The component-type checks match those in restore, so an array saved
                            // here is read back by the same typed getter.
                            Class comType = type.getComponentType();
                            if (comType.equals(int.class))
                                outState.putIntArray(name, (int[]) object);
                            else if (comType.equals(char.class))
                                outState.putCharArray(name, (char[]) object);
                            else if (comType.equals(boolean.class))
                                outState.putBooleanArray(name, (boolean[]) object);
                            else if (comType.equals(byte.class))
                                outState.putByteArray(name, (byte[]) object);
                            else if (comType.equals(long.class))
                                outState.putLongArray(name, (long[]) object);
                            else if (comType.equals(float.class))
                                outState.putFloatArray(name, (float[]) object);
                            else if (comType.equals(double.class))
                                outState.putDoubleArray(name, (double[]) object);
                            else if (comType.equals(short.class))
                                outState.putShortArray(name, (short[]) object);
                            else if (comType.equals(Parcelable.class))
                                outState.putParcelableArray(name, (Parcelable[]) object);
                        } else if (type.equals(String.class))
                            outState.putString(name, (String) object);
                        else if (type.equals(CharSequence.class))
                            outState.putCharSequence(name, (CharSequence) object);
                        else if (type.equals(Bundle.class))
                            outState.putBundle(name, (Bundle) object);
                        else {
                            // Serializable is checked before Parcelable, so a class implementing
                            // both is stored as Serializable, and restore checks in the same
                            // order; a null value matches neither and writes nothing.
                            if (object instanceof Serializable) {
                                if (MLog.isDebuggable3()) {
                                    MLog.debugWithObject(container, "state inject serializable");
                                }
                                outState.putSerializable(name, (Serializable) object);
                            } else {
                                if (object instanceof Parcelable) {
                                    if (MLog.isDebuggable3()) {
                                        MLog.debugWithObject(container, "state inject Parcelable");
                                    }
                                    outState.putParcelable(name, (Parcelable) object);
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            //IllegalAccessException;IllegalArgumentException;ParcelFormatException
            MLog.errorWithThrowable(container, e);
        }
    }

    /**
     * The key is the runtime class's simple name plus the field name: ChatFragment and mCount give
     * ChatFragment_mCount. Two fragment classes with the same simple name in different packages
     * therefore produce the same keys.
     */
    public static String getStateKey(Fragment container, String filedName) {
        return container.getClass().getSimpleName() + "_" + filedName;
    }
}
