/*
 * Converts between JSON text and Java objects through one shared Gson instance, which has custom
 * serializers for protocol integer types and adapters for two map types. Every public method
 * catches any Throwable, logs it, and returns a fallback instead of throwing: "{}", null, an empty
 * collection, or whatever was parsed so far. The single-object and array parsers time themselves
 * with thread CPU time and, only in debuggable builds, log decodes slower than 20 ms.
 * parseElements reuses parseElement for each item, so both share its fallback behavior.
 */
package com.yy.mobile.util.json;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.Uint8;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmStatic;

/**
 * json解析
 */
public class JsonParser {
    public static final String TAG = "JsonParser";

    /**
     * Shared by every method. Int64, Uint8, Uint16, Uint32 and Uint64 get NumberTypeAdapter, which
     * only affects serialization, and both Map<Object, Object> and Map<String, Object> get
     * MapTypeAdapter. HTML escaping is off, so characters such as < and = are written as-is.
     */
    public static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Int64.class, new NumberTypeAdapter())
            .registerTypeAdapter(Uint8.class, new NumberTypeAdapter())
            .registerTypeAdapter(Uint16.class, new NumberTypeAdapter())
            .registerTypeAdapter(Uint32.class, new NumberTypeAdapter())
            .registerTypeAdapter(Uint64.class, new NumberTypeAdapter())
            .registerTypeAdapter(new TypeToken<Map<Object, Object>>() {
            }.getType(), new MapTypeAdapter())
            .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
            }.getType(), new MapTypeAdapter())
            .disableHtmlEscaping()
            .create();

    /**
     * Empty or null input returns an empty list without parsing. Non-array input fails at
     * getAsJsonArray and yields an empty list. If one element fails, the elements already
     * converted stay in the list and the rest are dropped.
     */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        List<T> ts = new ArrayList<T>();
        try {
            if (!TextUtils.isEmpty(json)) {
                com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
                final JsonArray elems = parser.parse(json).getAsJsonArray();
                for (JsonElement element : elems) {
                    T ent = gson.fromJson(element, cls);
                    ts.add(ent);
                }
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, json, e);
        }
        return ts;
    }


    public static String toJson(Object object) {
        // Fallback returned when serialization throws.
        String j = "{}";
        try {
            j = gson.toJson(object);
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "toJson", e);
        }
        return j;
    }

    public static <T> T parseJsonObject(String json, Class<T> cls) {
        return parseJson(json, cls);
    }

    @JvmStatic
    public static <T> T parseJson(String json, Class<T> cls) {
        // Thread CPU time, so time spent blocked or descheduled is not counted toward the 20 ms
        // check.
        long l = SystemClock.currentThreadTimeMillis();
        try {
            // Returns null on any parse error after logging the input text.
            return gson.fromJson(json, cls);
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, json, e);
            return null;
        } finally {
            if (BasicConfig.getInstance().isDebuggable()) {
                long cost = SystemClock.currentThreadTimeMillis() - l;
                //记录20ms之外的decode
                if (cost > 20) {
                    MLog.error(TAG, "cost to much time:" + json.length() + ",clz:" + cls.getName() + ",t:" + cost);
                }
            }
        }
    }

    @JvmStatic
    public static <T> T parseElement(JsonElement element, Class<T> cls) {
        long l = SystemClock.currentThreadTimeMillis();
        try {
            return gson.fromJson(element, cls);
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
            return null;
        } finally {
            if (BasicConfig.getInstance().isDebuggable()) {
                long cost = SystemClock.currentThreadTimeMillis() - l;
                //记录20ms之外的decode
                if (cost > 20) {
                    MLog.error(TAG, "cost to much time clz:" + cls.getName() + ",t:" + cost);
                }
            }
        }
    }

    public static <T> List<T> parseElements(JsonArray array, Class<T> tClass) {
        List<T> list = new ArrayList<>();
        try {
            for (JsonElement element : array) {
                // parseElement swallows its own errors and returns null, so a bad element adds a
                // null entry instead of stopping the loop.
                list.add(parseElement(element, tClass));
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return list;
    }

    public static <T> T[] parseArray(String json, Class<T> cls) {
        long l = SystemClock.currentThreadTimeMillis();
        try {
            @SuppressWarnings("serial")
            Type typeToken = TypeToken.getArray(Primitives.wrap(cls)).getType();
            return gson.fromJson(json, typeToken);
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
            try {
                // On failure returns an empty array of the wrapped type rather than null; null
                // comes back only if even that allocation fails.
                return (T[]) Array.newInstance(Primitives.wrap(cls), 0);
            } catch (Throwable e2) {
                MLog.errorWithThrowable(TAG, e2);
                return null;
            }
        } finally {
            if (BasicConfig.getInstance().isDebuggable()) {
                long cost = SystemClock.currentThreadTimeMillis() - l;
                //记录20ms之外的decode
                if (cost > 20) {
                    MLog.error(TAG, "cost to much time clz:" + cls.getName() + ",t:" + cost);
                }
            }
        }
    }

    public static <K, V> Map<K, V> parseMap(String json, Class<K> keyCls, Class<V> valueCls) {
        try {
            @SuppressWarnings("serial")
            Type typeToken = TypeToken.getParameterized(Map.class, Primitives.wrap(keyCls), Primitives.wrap(valueCls)).getType();
            return gson.fromJson(json, typeToken);
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, json, e);
            return new HashMap<K, V>();
        }
    }

    public static class NumberTypeAdapter implements JsonSerializer<Number> {

        @Override
        public JsonElement serialize(Number number, Type typeOfT, JsonSerializationContext context) {
            // Writes the value as a JSON number; only serialization is customized.
            return new JsonPrimitive(number);
        }
    }


}
