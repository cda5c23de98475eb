/*
 * Maps small messages to and from JSON using reflection. Each subclass declares the ordered Java
 * types of its fields with @JsonTypes, and the values sit in a parallel Object array indexed by
 * field position. Encoding and decoding walk every slot, naming each one by getKeys() or, when
 * that returns null, by its index as a string. Values convert by type: byte[] becomes unwrapped
 * Base64, int/long/object arrays become JSON arrays, and nested BaseJsonMsg values become nested
 * objects. A failure makes processData return null, which encoding reports as null and decoding as
 * -1.
 */
package com.baidu.xirang.framework.message;

import android.text.TextUtils;
import android.util.Base64;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Array;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonMsg {
    private static final boolean DEBUG = false;

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface JsonTypes {
        Class<?>[] types() default {};
    }

    public final Class<?>[] mTypes;
    public final Object[] mValues;

    public BaseJsonMsg() {
        final Class<? extends BaseJsonMsg> clazz = getClass();
        final JsonTypes jsonTypes = clazz.getAnnotation(JsonTypes.class);
        if (jsonTypes == null) {
            throw new RuntimeException("illegal define class");
        }
        this.mTypes = jsonTypes.types();
        if (this.mTypes.length <= 0) {
            throw new RuntimeException("illegal define class");
        }
        this.mValues = new Object[this.mTypes.length];
    }

    /**
     * An index outside the array yields null instead of throwing. The cast is unchecked, so a
     * wrong T fails only where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public synchronized  <T> T getValue(int key) {
        try {
            return (T) this.mValues[key];
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * An out-of-range index is silently ignored, and the value is not checked against mTypes.
     */
    public synchronized void setValue(int key, Object value) {
        try {
            this.mValues[key] = value;
        } catch (Throwable e) {}
    }

    /**
     * The default null makes processData use "0", "1", ... as keys.
     */
    protected String[] getKeys() {
        return null;
    }

    public String encodeToJsonString() {
        final JSONObject jo = encodeToJson();
        return jo == null ? null : jo.toString();
    }

    /**
     * A null or malformed string is caught and returns -1.
     */
    public int decodeFromJsonString(String jsonString) {
        try {
            final JSONObject jo = new JSONObject(jsonString);
            return decodeFromJson(jo);
        } catch (Throwable e) {
            return -1;
        }
    }

    public JSONObject encodeToJson() {
        return processData(true, null);
    }

    /**
     * Returns 0 even when keys are absent; missing fields take the per-type defaults set in
     * getFromJson.
     */
    public int decodeFromJson(JSONObject jo) {
        if (jo == null) {
            return -1;
        }
        return processData(false, jo) == null ? -1 : 0;
    }

    /**
     * Encoding needs a null jo and builds a new one; decoding needs a non-null jo. Decoding writes
     * each slot as it goes, so a failure partway leaves the earlier slots already overwritten.
     */
    private synchronized JSONObject processData(boolean isEncode, JSONObject jo) {
        if (isEncode) {
            if (jo != null) {
                return null;
            }
            jo = new JSONObject();
        } else {
            if (jo == null) {
                return null;
            }
        }

        final String[] keys = getKeys();
        // The number of key names must equal the number of types; PushEventMsg, for example, pairs
        // 6 names with 6 types.
        if (keys != null && keys.length != this.mValues.length) {
            return null;
        }
        for (int index=0, size=this.mValues.length;index<size;++index) {
            final String key;
            if (keys == null) {
                key = String.valueOf(index);
            } else {
                key = keys[index];
                if (TextUtils.isEmpty(key)) {
                    return null;
                }
            }
            try {
                if (isEncode) {
                    putToJson(jo, key, index);
                } else {
                    getFromJson(jo, key, index);
                }
            } catch (Throwable e) {
                return null;
            }
        }
        return jo;
    }

    /**
     * Nested messages in the array are encoded to JSONObject; all other elements are put as they
     * are.
     */
    private JSONArray putJsonArray(Object obj) {
        final JSONArray ja = new JSONArray();
        final Object[] objs = (Object[]) obj;
        for (Object o : objs) {
            if (o instanceof BaseJsonMsg) {
                o = ((BaseJsonMsg)o).encodeToJson();
            }
            ja.put(o);
        }
        return ja;
    }

    /**
     * Null values are left out of the output, so a later decode gives that slot its type default.
     * Types with no branch here, such as Integer, String or JSONObject, are put unchanged.
     */
    private void putToJson(JSONObject jo, String key, int index) throws JSONException {
        final Object value = this.mValues[index];
        if (value == null) {
            return;
        }
        final Class<?> type = this.mTypes[index];
        final Object val;
        if (type == byte[].class) {
            val = Base64.encodeToString((byte[])value, Base64.NO_WRAP);
        } else if (type == int[].class) {
            final JSONArray ja = new JSONArray();
            final int[] array = (int[]) value;
            for (int t : array) {
                ja.put(t);
            }
            val = ja;
        } else if (Object[].class.isAssignableFrom(type)) {
            val = putJsonArray(value);
        } else if (BaseJsonMsg.class.isAssignableFrom(type)) {
            val = ((BaseJsonMsg)value).encodeToJson();
        } else if (type == long[].class) {
            final JSONArray ja = new JSONArray();
            final long[] array = (long[]) value;
            for (long l : array) {
                ja.put(l);
            }
            val = ja;
        } else {
            val = value;
        }
        jo.put(key, val);
    }

    /**
     * Returns null when the key holds no array. Elements are filled only for BaseJsonMsg and
     * String component types; for any other component type the array keeps its length but stays
     * all nulls.
     */
    private Object[] getJsonArray(JSONObject jo, String key, final Class<?> type) throws InstantiationException, IllegalAccessException {
        final JSONArray ja = jo.optJSONArray(key);
        if (ja == null) {
            return null;
        }
        final Class<?> subType = type.getComponentType();
        if (subType == null) {
            return null;
        }
        final int length = ja.length();
        final Object[] array = (Object[]) Array.newInstance(subType, length);
        if (BaseJsonMsg[].class.isAssignableFrom(type)) {
            for (int index=0; index<length; ++index) {
                // Requires an accessible no-arg constructor. A non-object element reaches
                // decodeFromJson as null, which returns -1 unchecked and leaves that element's
                // values null.
                array[index] = subType.newInstance();
                ((BaseJsonMsg)array[index]).decodeFromJson(ja.optJSONObject(index));
            }
        } else if (String[].class.isAssignableFrom(type)) {
            for (int index=0; index<length; ++index) {
                array[index] = ja.optString(index);
            }
        }
        return array;
    }

    /**
     * Missing keys decode to 0, 0L, false or "". An empty Base64 string or a missing int array
     * leaves null, and a type with no branch here always decodes to null. Primitive slots are
     * stored boxed, for example as Integer.
     */
    private void getFromJson(JSONObject jo, String key, int index) throws IllegalAccessException, InstantiationException {
        final Class<?> type = this.mTypes[index];
        Object val = null;
        if (type == int.class) {
            val = jo.optInt(key, 0);
        } else if (type == long.class) {
            val = jo.optLong(key, 0L);
        } else if (type == boolean.class) {
            val = jo.optBoolean(key, false);
        } else if (type == String.class) {
            val = jo.optString(key, "");
        } else if (type == byte[].class) {
            final String string = jo.optString(key, "");
            if (!TextUtils.isEmpty(string)) {
                val = Base64.decode(string, Base64.NO_WRAP);
            }
        } else if (type == int[].class) {
            final JSONArray ja = jo.optJSONArray(key);
            if (ja != null) {
                final int[] iss = new int[ja.length()];
                for (int ii=0, ll=iss.length;ii<ll;++ii) {
                    iss[ii] = ja.optInt(ii);
                }
                val = iss;
            }
        } else if (type == JSONObject.class) {
            val = jo.optJSONObject(key);
        } else if (Object[].class.isAssignableFrom(type)) {
            val = getJsonArray(jo, key, type);
        } else if (BaseJsonMsg.class.isAssignableFrom(type)) {
            final JSONObject tmp = jo.optJSONObject(key);
            if (tmp != null) {
                final BaseJsonMsg msg = (BaseJsonMsg) type.newInstance();
                msg.decodeFromJson(tmp);
                val = msg;
            }
        }

        this.mValues[index] = val;
    }

    /**
     * Equality and hashing use only the values, not the message class, so different subclasses
     * with equal values compare equal.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(this.mValues);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BaseJsonMsg)) {
            return false;
        }
        return Arrays.equals(this.mValues, ((BaseJsonMsg)obj).mValues);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
