// Stand-in for ShareSDK (share, outside code).
package cn.sharesdk.framework;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, String> CLIENTS = new HashMap<>();
    private static final Map<String, HashMap<String, Object>> DEV_INFO = new HashMap<>();

    static {
        CLIENTS.put("Wechat", "com.tencent.mm");
        CLIENTS.put("WechatMoments", "com.tencent.mm");
        CLIENTS.put("QQ", "com.tencent.mobileqq");
        CLIENTS.put("SinaWeibo", "com.sina.weibo");
    }

    /**
     * The info is only stored here and never read, while ShareSDK configures the platform with it.
     */
    public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        DEV_INFO.put(name, info);
    }

    public static Platform getPlatform(String name) {
        if (MobSDK.getContext() == null || !CLIENTS.containsKey(name)) {
            return null;
        }
        return new Platform(MobSDK.getContext(), name, CLIENTS.get(name));
    }
}
