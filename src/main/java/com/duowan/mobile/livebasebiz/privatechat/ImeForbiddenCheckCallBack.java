/*
 * Single boolean query, registered through IChatEmotionCore.setImeForbiddenCheckCallBack.
 */
package com.duowan.mobile.livebasebiz.privatechat;

public interface ImeForbiddenCheckCallBack {

    boolean isForbidden();
}
