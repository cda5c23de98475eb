/*
 * Base for prioritized upload requests: the constructor builds an UploadResultHandle and an
 * UploadBS2Request on the same Handler and wires them together, and compareTo orders requests by
 * priority, then by order.
 */
package com.yy.mobile.plugin.ycloud.logupload;

import android.os.Handler;

public abstract class AbstractUploadBS2Request implements IUploadBS2Request {
    public UploadResultHandle resultHandle;
    public UploadBS2Request request;

    public AbstractUploadBS2Request(Handler handler) {
        resultHandle = new UploadResultHandle(handler);
        request = new UploadBS2Request(handler);
        request.setResultHandle(resultHandle);
        // getListener runs inside this constructor, before subclass fields are initialized, so
        // overrides must not rely on them.
        request.setListener(getListener());
    }

    public Priority priority = Priority.NORMAL; // 优先级
    /**
     * Stays null until setOrder is called; getOrder unboxes it, so setOrder must precede getOrder
     * and compareTo.
     */
    public Integer order; // 同一优先级时的先后顺序，值越小，优先级越高

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(IUploadBS2Request another) {
        Priority left = this.getPriority();
        Priority right = another.getPriority();
        // 高优先级先执行,同一优先级,值越小的先执行
        return left == right ? this.getOrder() - another.getOrder() : right.ordinal() - left.ordinal();
    }

}
