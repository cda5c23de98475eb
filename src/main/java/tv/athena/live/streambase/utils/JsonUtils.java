/*
 * Wraps a shared Gson instance, built with HTML escaping off so characters such as < and = are
 * written as-is, to convert between JSON and objects, arrays, lists and maps. Most methods catch
 * any Throwable, log it and return a fallback ("{}" for toJson, null for the parsers), so callers
 * must check for null. fromJsonArray and parseJsonList instead declare Exception and let parse
 * errors escape. readAssetFile loads text from the app's assets for parsing.
 */
package tv.athena.live.streambase.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.athena.live.streambase.log.YLKLog;

/**
 * 使用Gson对JSON数据进行解析
 */
public class JsonUtils {

    public static final String TAG = "JsonUtils";
    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private static class NumberTypeAdapter implements JsonSerializer<Number> {

        public NumberTypeAdapter() {
        }

        @Override
        public JsonElement serialize(Number src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    public static String toJson(Object obj) {
        // Returned unchanged if serialization throws, so a failure looks like an empty object.
        String ret = "{}";
        try {
            ret = gson.toJson(obj);
        } catch (Throwable thr) {
            YLKLog.error("JsonParser", "toJson", thr);
        }
        return ret;
    }

    /**
     * 解析JsonElement数据为其对应的实体类
     * @param ele JsonElement数据
     * @param cls 实体类
     * @param <T> 实体类的泛型
     * @return 解析完成的实体类对象
     */
    public static <T> T fromJsonElement(JsonElement ele, Class<T> cls) {
        T parsed = null;
        try {
            parsed = gson.fromJson(ele, cls);
        } catch (Throwable thr) {
            YLKLog.error(TAG, "parseJsonObject ele error:", thr);
        }
        return parsed;
    }

    /**
     * 解析JSON格式数据为其对应的实体类对象
     * @param jsonStr json数据
     * @param cls 实体类
     * @param <T> 实体类的泛型
     * @return 解析完成的实体类对象
     */
    public static <T> T fromJsonString(String jsonStr, Class<T> cls) {
        T parsed = null;
        try {
            parsed = gson.fromJson(jsonStr, cls);
        } catch (Throwable thr) {
            YLKLog.error(TAG, "parseJsonObject str error:", thr);
        }
        return parsed;
    }

    /**
     * 解析JsonArray格式数据为其对应的实体类对象
     * @param jsonArr jsonArray数据
     * @param cls 实体类
     * @param <T> 实体类的泛型
     * @return 解析完成的实体类对象
     */
    public static <T> List<T> fromJsonArray(JsonArray jsonArr, Class<T> cls) throws Exception {
        List<T> ret = new ArrayList<T>();
        // A parse error propagates and discards the elements already parsed; a JSON null element
        // adds a null entry.
        for (JsonElement ele : jsonArr) {
            T parsed = gson.fromJson(ele, cls);
            ret.add(parsed);
        }
        return ret;
    }

    /**
     * 解析list数据为其对应的实体类列表
     * @param str list数据
     * @param cls 实体类
     * @param <T> 实体类的泛型
     * @return 解析完成的实体类对象
     */
    public static <T> List<T> parseJsonList(String str, Class<T> cls) throws Exception {
        List<T> ret = new ArrayList<T>();
        // Empty or null input yields an empty mutable list. Otherwise a new default Gson is built,
        // with HTML escaping left on, and the JSON text "null" returns null.
        if (!TextUtils.isEmpty(str)) {
            ret = new Gson().fromJson(str, TypeToken.getParameterized(List.class, cls).getType());
        }
        return ret;
    }

    /**
     * 解析JsonArray数据为其对应的实体类数组
     * @param str Json数据
     * @param c 实体类Class
     * @param <T> 实体类的泛型
     * @return 解析完成的实体类数组
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> T[] parseJsonArray(String str, Class<T> c) {
        T[] ret = null;
        try {
            // TypeToken.getArray builds the T[] type, so Gson creates an array of the real element
            // class and the cast succeeds.
            ret = (T[]) gson.fromJson(str, TypeToken.getArray(c).getType());
        } catch (Throwable thr) {
            YLKLog.error(TAG, "parseJsonArray arr error:", thr);
        }
        return ret;
    }

    /**
     * 解析Json数据为其对应的实体类映射表
     * @param str Json数据
     * @param keyClass key的class
     * @param valueClass value的class
     * @param <K> key的类型
     * @param <V> value的类型
     * @return 解析完成的实体类映射表
     */
    @SuppressWarnings({"unchecked"})
    public static <K, V> Map<K, V> parseJsonMap(String str, Class<K> keyClass, Class<V> valueClass) {
        Map<K, V> ret = null;
        try {
            // getParameterized passes both key and value classes, so Gson converts the JSON object
            // keys to K as well as the values to V.
            ret = (Map<K, V>) gson.fromJson(str,
                    TypeToken.getParameterized(Map.class, keyClass, valueClass).getType());
        } catch (Throwable thr) {
            YLKLog.error(TAG, "parseJsonMap map error:", thr);
        }
        return ret;
    }

    /**
     * 读取assets目录下的文件
     *
     * @param mContext 上下文
     * @param fileName 文件名
     */
    public static String readAssetFile(String fileName, Context mContext) {

        StringBuilder stringBuilder = new StringBuilder();

        try {
            AssetManager assetManager = mContext.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            // readLine strips line terminators, so lines are joined with no separator between
            // them; on IOException the text read so far is returned.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

}
