/*
 * Contract for an upload request that can be started, cancelled and sorted by priority and order.
 */
package com.yy.mobile.plugin.ycloud.logupload;

public interface IUploadBS2Request extends Comparable<IUploadBS2Request> {

    void setParams(String token, int fileLength);

    void setOrder(int order);

    Priority getPriority();

    void setPriority(Priority priority);

    int getOrder();

    /**
     * 开始请求
     */
    void start();

    /**
     * 取消请求
     */
    void cancel();


    /**
     * 监听回调
     */
    UploadBS2Request.UploadBS2RequestListener getListener();

    /**
     * 优先级
     */
    enum Priority {
        /**
         * Declaration order fixes the ordinals that compareTo subtracts, so moving a constant
         * changes which requests run first.
         */
        LOW, // 低优先级
        NORMAL, // 普通
        HIGH // 高优先级
    }


}
