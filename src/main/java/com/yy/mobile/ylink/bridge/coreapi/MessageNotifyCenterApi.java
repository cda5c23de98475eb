/*
 * Abstract bridge API for the message notification center: counts and overviews come back as
 * RxJava Singles, refresh and query calls return nothing, and the red-dot count goes to a supplied
 * Observer.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import com.garvato.core.messagenotifycenter.templetmessage.MessageNotifyDataForIm;

import io.reactivex.Observer;
import io.reactivex.Single;

public abstract class MessageNotifyCenterApi extends BaseApi {

    //查询消息通知中心
    public abstract void queryMessageNotifyCenter();

    //返回未读的数量
    public abstract Single<Integer> queryUnReadCount();

    //查询评论点赞总览
    public abstract Single<MessageNotifyDataForIm> queryInteractInfoFromNotifyCenter();

    public abstract void refreshHostNotify();
    //查询系统消息总览
    public abstract Single<MessageNotifyDataForIm> querySysInfoFromNotifyCenter();

    public abstract void queryRedDot(Observer<Integer> observer);
}
