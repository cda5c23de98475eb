package com.yy.mobile.cache;

/**
 * <p> 缓存服务
 *
 */

public interface Cache {

    /**
     * <p> 根据key值获取缓存
     *
     * @param key 关键字
     * @param callback 异步获取缓存数据
     */
    void get(String key, ReturnCallback callback);

    /**
     * <p> 根据key值获取缓存
     *
     * @param key 关键字
     * @param callback 异步获取缓存数据
     * @param errorCallback 异步错误
     */
    void get(String key, ReturnCallback callback, ErrorCallback errorCallback);

    /**
     * 清空缓存内容
     */
    void clear();

    /**
     * 根据key值删除缓存
     *
     * @param key 关键字
     */
    void remove(String key);

    /**
     * 保存String类型缓存，使用默认保存时间
     *
     * @param key 关键字
     * @param jsonValue 放入缓存的内容
     */
    void put(String key, String jsonValue);

    /**
     * 保存String类型缓存，并指定保存时间
     *
     * @param key 关键字
     * @param jsonValue 放入缓存的内容
     * @param expiryMillis 设置缓存的时间
     */
    void putWithExpiry(String key, String jsonValue, long expiryMillis);
}
