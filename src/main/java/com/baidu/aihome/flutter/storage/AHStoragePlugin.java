/*
 * Bridges a Flutter method channel named aihome/storage to SharedPrefsHelper, so Dart code can
 * read, write, remove and clear typed values grouped under a domain name. onAttachedToEngine
 * creates the channel and registers this object as its handler, and onDetachedFromEngine
 * unregisters it. In between, onMethodCall decodes each call's arguments and hands them to one
 * private operation per method name. Each recognised call answers through result.success: a value
 * or null for reads, and true or false for the other three. Unrecognised method names get
 * notImplemented.
 */
package com.baidu.aihome.flutter.storage;

import com.baidu.xirang.framework.service.shareprefs.SharedPrefsHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AHStoragePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final String CHANNEL_NAME = "aihome/storage";

    private static final String MTD_GET = "getValue";
    private static final String MTD_SET = "setValue";
    private static final String MTD_REMOVE = "removeKey";
    private static final String MTD_CLEAR = "clearDomain";

    private static final String ARG_DOMAIN = "domain";
    private static final String ARG_KEY = "key";
    private static final String ARG_VALUE = "value";
    /**
     * A key absent from the call's argument map comes back as null, which every operation below
     * rejects as invalid input.
     */
    private static final String ARG_VALUE_TYPE = "valuetype";

    /**
     * Type tags are matched case-sensitively by the switches, so "int" is unrecognised: reads
     * return null and writes return false.
     */
    private static final String TYPE_STRING = "String";
    private static final String TYPE_INT = "Int";
    private static final String TYPE_LONG = "Long";
    private static final String TYPE_DOUBLE = "Double";
    private static final String TYPE_BOOL = "Bool";

    private MethodChannel mChannel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        mChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
        mChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case MTD_GET:
                result.success(onGetValue(
                        (String) call.argument(ARG_VALUE_TYPE),
                        (String) call.argument(ARG_DOMAIN),
                        (String) call.argument(ARG_KEY)));
                break;
            // The value is passed uncast because its Java type depends on the type tag, and it is
            // cast inside onSetValue.
            case MTD_SET:
                result.success(onSetValue(
                        (String) call.argument(ARG_VALUE_TYPE),
                        (String) call.argument(ARG_DOMAIN),
                        (String) call.argument(ARG_KEY),
                        call.argument(ARG_VALUE))
                );
                break;
            case MTD_REMOVE:
                result.success(onRemoveKey(
                        (String) call.argument(ARG_DOMAIN),
                        (String) call.argument(ARG_KEY))
                );
                break;
            case MTD_CLEAR:
                result.success(onClear((String) call.argument(ARG_DOMAIN)));
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        mChannel.setMethodCallHandler(null);
        mChannel = null;
    }

    /**
     * 方法调用时存储数值返回的值的类型为Object，与flutter端的对应关系如下：
     * String -> String
     * Integer -> Integer
     * Long -> Long
     * Float -> Double
     * Boolean -> Boolean
     */
    private Object onGetValue(String type, String domain, String key) {
        // A null or empty type, domain or key returns null before storage is touched, so Dart
        // receives null rather than a default.
        if (type == null || type.isEmpty() || domain == null || domain.isEmpty()
                || key == null || key.isEmpty()) {
            return null;
        }

        switch (type) {
            case TYPE_STRING:
                return SharedPrefsHelper.getString(domain, key, null);
            case TYPE_INT:
                // The third argument passed to the getters is null, 0, 0L, 0.0f or false,
                // depending on the tag.
                return SharedPrefsHelper.getInt(domain, key, 0);
            case TYPE_LONG:
                return SharedPrefsHelper.getLong(domain, key, 0L);
            case TYPE_DOUBLE:
                // The Double tag reads through getFloat, so the value returned is a Float, and
                // writes under this tag also go through putFloat.
                return SharedPrefsHelper.getFloat(domain, key, 0.0f);
            case TYPE_BOOL:
                return SharedPrefsHelper.getBoolean(domain, key, false);
            default:
                return null;
        }
    }

    /**
     * 根据flutter端保存的数值类型，调用相关接口进行数值存储。
     * 未能识别数值类型即返回false。
     */
    private boolean onSetValue(String type, String domain, String key, Object newValue) {
        // A null value is rejected along with bad type, domain or key, so setValue can never store
        // null; removeKey is how an entry is deleted.
        if (type == null || type.isEmpty() || domain == null || domain.isEmpty()
                || key == null || key.isEmpty() || newValue == null) {
            return false;
        }

        switch (type) {
            case TYPE_STRING:
                SharedPrefsHelper.putString(domain, key, (String) newValue);
                return true;
            case TYPE_INT:
                // The cast unboxes, so the value must arrive as an Integer; the Long branch
                // accepts any Number instead.
                SharedPrefsHelper.putInt(domain, key, (int) newValue);
                return true;
            // Widening through Number stores an incoming Integer 5 as the long 5L.
            case TYPE_LONG:
                // flutter端的小整数以Integer传入
                SharedPrefsHelper.putLong(domain, key, ((Number) newValue).longValue());
                return true;
            case TYPE_DOUBLE:
                // flutter端的double以Double传入
                SharedPrefsHelper.putFloat(domain, key, ((Number) newValue).floatValue());
                return true;
            case TYPE_BOOL:
                SharedPrefsHelper.putBoolean(domain, key, (boolean) newValue);
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns false only for a null or empty domain or key; otherwise it calls remove and reports
     * true whether or not the key existed.
     */
    private boolean onRemoveKey(String domain, String key) {
        if (domain == null || domain.isEmpty() || key == null || key.isEmpty()) {
            return false;
        }

        SharedPrefsHelper.remove(domain, key);
        return true;
    }

    /**
     * Declared as Object but yields Boolean: false for a null or empty domain, and otherwise true
     * after SharedPrefsHelper.clear runs.
     */
    private Object onClear(String domain) {
        if (domain == null || domain.isEmpty()) {
            return false;
        }

        SharedPrefsHelper.clear(domain);
        return true;
    }
}
