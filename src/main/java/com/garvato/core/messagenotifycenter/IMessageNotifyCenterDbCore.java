/*
 * Declares the storage operations over MessageNotifyCenterInfo rows used by the message center.
 * Counting and listing queries return RxJava Single values, paged by a start index and page size,
 * and some take an extra string filter. The rest return void and take ids, classify ids or whole
 * row lists. Two methods take a SingleEmitter instead of returning a Single, and one takes a
 * caller-supplied list of ClassifyTemplateMessage.
 */
package com.garvato.core.messagenotifycenter;

import com.yy.mobile.yyprotocol.core.Uint64;
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage;
import com.garvato.core.messagenotifycenter.templetmessage.ClassifyTemplateMessage;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.List;

/**
 * IMessageNotifyCenterDbCore
 */
public interface IMessageNotifyCenterDbCore {


    /**
     * 查询未读消息的总数量
     */
    Single<Integer> queryAllMessageNotifyCenterStatusNum();

    /**
     * 查询消息
     */
    Single<List<MessageNotifyCenterInfo>> queryMessageNotifyCenterAllStartNum(int startNum, int size, String from);

    /**
     * 分页查询消息
     */

    Single<List<MessageNotifyCenterInfo>> queryMessageNotifyCenterAllSpecialInfo(int startNum, int size);
    /**
     * 查询所有相同类型的消息
     */
    Single<List<MessageNotifyCenterInfo>> queryMessageNotifyCenterByClassifyIdStartNum(int classifyId, int startNum, int size, String from);

    /**
     * 删除已读消息
     */
    void updateMessageNotifyCenterNativeDeleteStatusByMessageId(long messageId);

    /**
     * 删除消息
     */
    void deleteMessageNotifyCenterByMessageId(long messageId);

    /**
     * 按ID标记消息为已读
     */
    void updateMessageNotifyCenterStatusByMessageID(long messageID);
    /**
     * 删除分类
     */
    void deleteMessageNotifyCenterByClassifyId(int classifyId);

    /**
     * 更新消息状态
     */
    void queryMessageNotifyCenterByClassifyIdStartNumForHistory(int classifyId, int startNum, int size, String from);

    /**
     * 标记分类为已读
     */
    void updateMessageNotifyCenterStatusByClassifyId(int classifyId);

    /**
     * 标记消息为已读
     */
    void updateMessageNotifyCenterStatusByClassifyId(int msgClassifyId, int classifyId);

    /**
     * 保存最后一条已读分类ID
     */
    void querySingleMessageNotifyCenterStatusNum(int classifyId);

    /**
     * 批量删除消息
     */
    void updateMessageNotifyCenterSeverDeleteStatus(List<Uint64> messageIdList);

    /**
     * 保存消息
     */

    void queryMessageNotifyCenterAllStartNumForHistory(int startNum, int size, String from);

    /**
     * 按时间删除消息
     */
    void updateMessageNotifyCenterNativeDeleteStatusByClassifyId(long classifyId);

    /**
     * 清空未读表所有数据
     */

    void updateMessageNotifyCenterAllStatus();

    /**
     * 保存消息
     */
    void createOrUpdateMessageNotifyCenter(List<MessageNotifyCenterInfo> list);

    /**
     * 清空未读表消息
     */

    void deleteMessageNotifyCenterByNativeDeleteMessage();

    /**
     * 清空表中某个分类
     */
    void deleteMessageNotifyCenterByMsgClassifyId(int classifyId);

    /**
     * 更新分类显示的文本
     */
    void updateMessageNotifyCenterNameByClassifyId(int classifyId, String classifyName);

    /**
     * 删除已读表中分类
     */
    void updateMessageNotifyCenterStatusByMsgClassifyId(int msgClassifyId);

    /**
     * 重置未读消息缓存
     */
    void queryMessageNotifyCenterSeverNotDeleteStatus();

    /**
     * Receives the emitter of a Single that the caller created, so the list of template messages
     * reaches the caller through that emitter rather than through a return value; the info list
     * holds the input rows.
     */
    void createOrUpdateAndQueryAllSysInfoForEntLive(SingleEmitter<List<BaseTemplateMessage>> emitter, List<MessageNotifyCenterInfo> list);

    /**
     * Uses the same emitter pattern as the method above, with a Boolean result pushed to the
     * caller's Single.
     */
    void createOrUpdateAndQueryHaveUnReadInfoForLive(SingleEmitter<Boolean> emitter, List<MessageNotifyCenterInfo> list);

    /**
     * Returns nothing, so results can only come back by filling the passed list.
     */
    void queryMessageNotifyCenterClassifyAndThreeMessage(List<ClassifyTemplateMessage> list, int size);
}
