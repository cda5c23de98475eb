/*
 * Keeps at most one CacheClient per CacheType in a concurrent map. The public client is created on
 * first request under "dataCache/public/". The private client exists only after initPrivateClient
 * builds it for a uid, and clearPrivateClient drops it again.
 */
package com.yy.mobile.cache;

import com.yy.mobile.util.valid.BlankUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p> 缓存工厂类
 *
 */

public class CacheClientFactory {

    // 公有缓存
    public final static String PUBLIC_CACHE_DIR = "dataCache" + File.separator + "public" + File.separator;

    // 私有缓存
    public final static String PRIVATE_CACHE_DIR = "dataCache" + File.separator + "private" + File.separator;

    public static Map<CacheType, CacheClient> cacheClients = new ConcurrentHashMap<>();

    // 缓存分类
    public enum CacheType {
        PRIVATE, PUBLIC
    }

    public static CacheClient getPrivateClient() {
        // Returns null until initPrivateClient has run, and again after clearPrivateClient.
        return cacheClients.get(CacheType.PRIVATE);
    }

    public static CacheClient getPublicClient() {
        CacheClient publicClient = cacheClients.get(CacheType.PUBLIC);
        // The client is created on first use; later calls reuse the mapped instance.
        if (BlankUtil.isNull(publicClient)) {
            publicClient = new CacheClient(PUBLIC_CACHE_DIR);
            cacheClients.put(CacheType.PUBLIC, publicClient);
        }
        return publicClient;
    }

    public static void clearPrivateClient() {
        cacheClients.remove(CacheType.PRIVATE);
    }

    // 设置私有缓存路径
    public static void initPrivateClient(String uid) {
        // The uid is appended as a directory name; for example, uid "42" gives
        // "dataCache/private/42" with a "/" separator. Calling this again replaces the previous
        // private client.
        String cacheDir = PRIVATE_CACHE_DIR + uid;
        CacheClient privateClient = new CacheClient(cacheDir);
        cacheClients.put(CacheType.PRIVATE, privateClient);
    }

}
