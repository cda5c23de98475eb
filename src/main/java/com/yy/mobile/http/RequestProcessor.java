package com.yy.mobile.http;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 请求处理器，请求添加等实现.
 *
 */
public interface RequestProcessor {

    /**
     * 设置回调的 {@link Handler}
     *
     * @param handler handler
     */
    void setHandler(Handler handler);

    /**
     * 添加网络请求拦截器
     *
     * @param interceptor interceptor
     */
    void addInterceptor(RequestIntercepter interceptor);

    /**
     * 添加回调过滤器.
     *
     * @param filter 回调过滤器
     */
    void addFilter(RequestFilter filter);

    /**
     * 取消所有的请求.
     *
     * @param tag 请求的 '标记'
     */
    void cancelAll(Object tag);

    /**
     * 处理器是否在运行中.
     *
     * @return 运行中是否为 true
     */
    boolean isRunning();

    /**
     * 获取字节数组实用缓冲池.
     *
     * @return {@link ByteArrayPool} 实例
     */
    ByteArrayPool getByteArrayPool();

    /**
     * 取消给出的请求
     *
     * @param request 待取消的请求
     */
    void cancel(Request request);

    /**
     * 初始化操作.
     */
    void initialize();

    /**
     * 获取运行时标识.
     *
     * @return {@link AtomicBoolean} 实例
     */
    AtomicBoolean getRunningFlag();

    /**
     * 内部队列的快照.
     *
     * @return 内部队列的快照
     */
    String dump();

    /**
     * 获取回调的 {@link Handler} 实例.
     *
     * @return {@link Handler} 实例
     */
    Handler getHandler();

    /**
     * 设置是否暂停处理器工作.
     *
     * @param paused 是否暂停
     */
    void setPaused(boolean paused);

    /**
     * 暂停处理器工作.
     */
    void pause();

    /**
     * 恢复处理器工作.
     */
    void resume();

    /**
     * 添加请求.
     */
    Request enqueue(Request request);

    /**
     * 请求处理的过滤器.
     */
    public interface RequestFilter {
        /**
         * Called with a single request and answers whether this filter applies to it. It gets the
         * request itself, with a wildcard type, so any request type can be tested.
         */
        boolean matches(Request<?> request);
    }

    /**
     * 开始处理器工作.
     */
    void start();

    /**
     * 停止处理器工作.
     */
    void stop();

}
