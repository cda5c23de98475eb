/*
 * Broadcast entry for a toast: title, content, jump action and a list of ToastInfo items.
 */
package com.garvato.core.messagequeue;

import java.util.List;

public class ToastEntity extends BroadCastEntity{
    public String title; //标题
    public String content; //内容

    public String action; //跳转action
    public List<ToastInfo> toastInfos;
    public ToastEntity() {
    }
}
