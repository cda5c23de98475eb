/*
 * Turns the config center's flat map of key to string into one AppBasicsData. Each key is looked
 * up on its own, and an absent key leaves its field as new AppBasicsData() set it. A malformed
 * value is logged through Publess.logger() and skipped, so one bad entry does not stop the later
 * ones. Values arrive as raw strings, as bare numbers, as JSON objects with a field read as text
 * and then converted, or are handed whole to AppBasicsData's own parse methods. Keys that hold
 * several fields are parsed once per field, so each field succeeds or fails alone.
 */
package com.garvato.core.config.model;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the config center's DataParser for AppBasicsData and holds no fields, so one instance
 * can parse any number of maps.
 */
public class AppBasicsConfig$Parser implements DataParser<AppBasicsData> {
    @Override
    public AppBasicsData parse(Map<String, String> configData) {
        // The Gson instance comes from Publess and is used only for the
        // universal_json_support_type entry; every other JSON entry goes through org.json.
        Gson gson = Publess.gson();
        AppBasicsData configValue = new AppBasicsData();
        String configStr = configData.get("universal_json_support_type");
        if (configStr != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic type Map<String,
                // List<String>> that erasure would lose. A value like {"image":["jpg","png"]}
                // becomes a map with one key holding a two-element list.
                configValue.mapConfig = gson.fromJson(configStr, new TypeToken<Map<String, List<String>>>() {
                }.getType());
            } catch (JsonParseException e) {
                // Gson reports malformed JSON with JsonParseException or its subclasses, so
                // catching it leaves mapConfig at its default and lets parsing go on with the next
                // key.
                Publess.logger().e(e);
            }
        }

        configStr = configData.get("HappyCampTip");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                // The flag is read as text and then converted. {"visible":"1"} yields 1; a missing
                // "visible" throws JSONException and "yes" throws NumberFormatException, and both
                // are logged and skipped.
                configValue.mShowHappyCampTip = Integer.valueOf(object.getString("visible"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        // TabLocation, DNSv2 and OKHttp are copied verbatim with no format check, so an empty
        // string is stored as it is.
        configStr = configData.get("TabLocation");
        if (configStr != null) {
            configValue.mTabLocation = configStr;
        }
        configStr = configData.get("DNSv2");
        if (configStr != null) {
            configValue.mDNSv2 = configStr;
        }
        configStr = configData.get("OKHttp");
        if (configStr != null) {
            configValue.mOKHttp = configStr;
        }
        // FreeTrafficAreaConfig is an object with gridTitle and gridIconUrl. It is parsed once per
        // field, so a missing gridTitle does not stop gridIconUrl from being read.
        configStr = configData.get("FreeTrafficAreaConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mGridTitle = object.getString("gridTitle");
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        // This is a second parse of the same string. If the string is not valid JSON, both blocks
        // fail and log the same error twice.
        configStr = configData.get("FreeTrafficAreaConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mGridIconUrl = object.getString("gridIconUrl");
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("onepiece_live_home");
        if (configStr != null) {
            configValue.mOnePieceLiveHome = configStr;
        }
        configStr = configData.get("homePageExposeAndJoinChannelReport");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                // The expected shape is {"switch":"<digits>"}; for example {"switch":"0"} stores
                // 0.
                configValue.homePageExposeAndJoinChannelReport = Integer.valueOf(object.getString("switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("bindingPhoneSkipCount");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                // The "skipcount" value goes into mBingPhoneSkipCount. A value too large for an
                // int, such as "3000000000", throws NumberFormatException and the field keeps its
                // default.
                configValue.mBingPhoneSkipCount = Integer.valueOf(object.getString("skipcount"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        // ForceBindPhone carries two flags, "switch" and "partRegisterSwitch". Each is parsed in
        // its own block, so either can be absent without losing the other.
        configStr = configData.get("ForceBindPhone");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mForceBindPhone = Integer.valueOf(object.getString("switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("ForceBindPhone");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mPartRegisterForceBindPhone = Integer.valueOf(object.getString("partRegisterSwitch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("DidNotJoinChannelAfterTheHomePageAppeared");
        if (configStr != null) {
            try {
                // Unlike its neighbours this value is a bare number, not a JSON object: "1" parses
                // to 1, while {"switch":"1"} throws NumberFormatException.
                configValue.mDidNotJoinChannelAfterTheHomePageAppeared = Integer.valueOf(configStr);
            } catch (NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("headLinesRefreshInterval");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                // Long.valueOf accepts intervals beyond the int range, such as "5000000000"; a
                // decimal like "1.5" still throws NumberFormatException.
                configValue.mDiscoveryHeadLinesRefreshInterval = Long.valueOf(object.getString("refreshInterval"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        configStr = configData.get("LowEndModels");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.isLowEndModel = Integer.valueOf(object.getString("isLowEndModel"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        configStr = configData.get("splash_request_timeout");
        if (configStr != null) {
            try {
                // This is also a bare string, parsed with Float.valueOf so fractions work: "1.5"
                // gives 1.5f and "3" gives 3.0f, and surrounding whitespace is tolerated.
                configValue.advertiseRequestTimeout = Float.valueOf(configStr);
            } catch (NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        configStr = configData.get("ThreadOptConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                // The object field read here is "switch749", not "switch". A config that sends
                // only "switch" leaves mThreadOptSwitch unchanged.
                configValue.mThreadOptSwitch = Integer.valueOf(object.getString("switch749"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        configStr = configData.get("ResizeBitmapConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                // ResizeBitmapConfig names its flag "open", so {"open":"1"} stores 1.
                configValue.mResizeBitmapConfig = Integer.valueOf(object.getString("open"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        configStr = configData.get("WatchDogKiller");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                // WatchDogKiller holds "open_above_9" and "debug_enable". The two reads are kept
                // apart for the same reason as ForceBindPhone.
                configValue.mWatchDogKillerOpenAbove9 = Integer.valueOf(object.getString("open_above_9"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("WatchDogKiller");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mWatchDogKillerDebugEnable = Integer.valueOf(object.getString("debug_enable"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        // CrashSdkFd, VideoDecodeType and MemoryOptConfig share the {"switch":"n"} shape and
        // differ only in the field they fill.
        configStr = configData.get("CrashSdkFd");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mCrashSdkFdSwitch = Integer.valueOf(object.getString("switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("VideoDecodeType");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mVideoDecodeSwitch = Integer.valueOf(object.getString("switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("MemoryOptConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.memoryOptConfig = Integer.valueOf(object.getString("switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        // RxThreadOptConfig splits into cpu_switch and io_switch, which two independent blocks
        // read.
        configStr = configData.get("RxThreadOptConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mRxCpuThreadOptSwitch = Integer.valueOf(object.getString("cpu_switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("RxThreadOptConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mRxIOThreadOptSwitch = Integer.valueOf(object.getString("io_switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("InnerClassLeakConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.innerClassLeakOpen = Integer.valueOf(object.getString("isOpen"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        // AccountConfig is parsed three times, once for each of its fields, so one missing field
        // does not block the other two.
        configStr = configData.get("AccountConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.registerByYY = Integer.valueOf(object.getString("registerByYY"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("AccountConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.cancelBaiduByYY = Integer.valueOf(object.getString("cancelBaiduByYY"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("AccountConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                // Only text is read here, so no NumberFormatException can occur and the catch
                // covers JSONException alone.
                configValue.accountPrivateText = object.getString("privateText");
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        //webviewJsSdk数据优化开关
        configStr = configData.get("webview_opt");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mWebviewDataOpt = Integer.valueOf(object.getString("switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        configStr = configData.get("yalog_config");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.yalogSwitch = Integer.valueOf(object.getString("switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        // RxLeakConfig reuses the cpu_switch and io_switch field names of RxThreadOptConfig but
        // fills different fields, so the two keys are configured separately.
        configStr = configData.get("RxLeakConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mRxLeakCpuSwitch = Integer.valueOf(object.getString("cpu_switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        configStr = configData.get("RxLeakConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.mRxLeakIOSwitch = Integer.valueOf(object.getString("io_switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        configStr = configData.get("faceVerifyMode");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                // The field read is "getFaceVerifyMode", which differs from the outer key name
                // "faceVerifyMode".
                configValue.faceVerifyMode = Integer.valueOf(object.getString("getFaceVerifyMode"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }
        // From here on most keys are handed to AppBasicsData's own parse methods with the raw
        // string. No try/catch surrounds these calls here, so anything they throw leaves parse.
        configStr = configData.get("JsSupportSchemeConfig");
        if (configStr != null) {
            configValue.parseJsSupportScheme(configStr);
        }

        configStr = configData.get("hwpushOptconfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.hwPushOptSwitch = Integer.valueOf(object.getString("switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        //视频介绍开关
        configStr = configData.get("videoIntroConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.videoIntroSwitch = Integer.valueOf(object.getString("switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        //滑动进频道开关
        configStr = configData.get("homeSlideLiveConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.sliLiveSwitch = Integer.valueOf(object.getString("switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        configStr = configData.get("androidOatConfig");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                configValue.dex2oatSwitch = Integer.valueOf(object.getString("switch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        configStr = configData.get("FriendPushSetting");
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                // FriendPushSetting names its flag "pushSwitch", so {"switch":"1"} throws
                // JSONException here and friendPushSwitch is left untouched.
                configValue.friendPushSwitch = Integer.valueOf(object.getString("pushSwitch"));
            } catch (JSONException | NumberFormatException e) {
                Publess.logger().e(e);
            }
        }

        //SickTestSwitcher配置的
        configStr = configData.get("SickTestSwitcher");
        if (configStr != null) {
            configValue.parseSickTestSwitcher(configStr);
        }
        configStr = configData.get("CrashSdkFdParams");
        if (configStr != null) {
            // CrashSdkFdParams is a separate key from CrashSdkFd above. That key sets one switch
            // in this method, while this one is passed whole to parseCrashSDKFdParams.
            configValue.parseCrashSDKFdParams(configStr);
        }

        //web重定向配置
        configStr = configData.get("Web_Redirect_Config");
        if (configStr != null) {
            configValue.parseWebRedirect(configStr);
        }
        configStr = configData.get("live_game_config");
        if (configStr != null) {
            configValue.parseLiveGameConfig(configStr);
        }
        //gslb
        configStr = configData.get("gslb");
        if (configStr != null) {
            configValue.parseGslbConfig(configStr);
        }
        //cronet sdk接入
        configStr = configData.get("cronet_config");
        // The three cronet keys are read in turn, and each hands its own string to a separate
        // method; an absent key skips only its own call.
        if (configStr != null) {
            configValue.parseCronetConfig(configStr);
        }
        configStr = configData.get("cronet_priority_config");
        if (configStr != null) {
            configValue.parseCronetPriorityConfig(configStr);
        }
        configStr = configData.get("cronet_persist_config");
        if (configStr != null) {
            configValue.parseCronetPersistConfig(configStr);
        }
        configStr = configData.get("https");
        if (configStr != null) {
            configValue.parseHttpsConfig(configStr);
        }

        //quic链接配置
        configStr = configData.get("quic_config");
        if (configStr != null) {
            configValue.parseQuicConfig(configStr);
        }
        configStr = configData.get("HiidoEventConfig");
        if (configStr != null) {
            configValue.parseHiidoEventConfig(configStr);
        }

        //沉浸式设置相关
        configStr = configData.get("immersionWhiteList");
        if (configStr != null) {
            // getImmersionConfig and getNotchConfig are called for their effect on configValue,
            // and nothing they return is used here.
            configValue.getImmersionConfig(configStr);
        }
        configStr = configData.get("NotchConfig");
        if (configStr != null) {
            configValue.getNotchConfig(configStr);
        }

        //yyp是否支持纯Http
        configStr = configData.get("YYPSupportHttpConfig");
        if (configStr != null) {
            configValue.parseYYPSupportHttpConfig(configStr);
        }

        //旧JSBridge配置
        configStr = configData.get("OldJSBridgeConfig");
        // Only here is the JSON object parsed before delegating: the flag is turned into a boolean
        // first, unlike the other delegated keys, which receive the raw string.
        if (configStr != null) {
            try {
                JSONObject object = new JSONObject(configStr);
                // Boolean.valueOf never throws; it returns true only for "true" in any letter
                // case, so "1" or "yes" become false. That is why only JSONException is caught.
                configValue.parseOldJSBridgeConfig(Boolean.valueOf(object.getString("android_switch")));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }

        // The object is returned even when every entry failed or the map was empty, so a completed
        // parse never yields null.
        return configValue;

    }
}
