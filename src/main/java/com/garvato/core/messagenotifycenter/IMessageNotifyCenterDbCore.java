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
    Single<Integer> queryUnreadCountDb();

    /**
     * 查询消息
     */
    Single<List<MessageNotifyCenterInfo>> queryDbMessages(int startIndex, int count, String filter);

    /**
     * 分页查询消息
     */

    Single<List<MessageNotifyCenterInfo>> queryDbMessagesByRange(int startIndex, int endIndex);
    /**
     * 查询所有相同类型的消息
     */
    Single<List<MessageNotifyCenterInfo>> queryDbMessagesPage(int messageType, int startIndex, int count, String filter);

    /**
     * 删除已读消息
     */
    void removeDbMessageById(long messageId);

    /**
     * 删除消息
     */
    void deleteDbMessageById(long messageId);

    /**
     * 按ID标记消息为已读
     */
    void markDbMessageRead(long messageId);
    /**
     * 删除分类
     */
    void deleteDbClassify(int classifyId);

    /**
     * 更新消息状态
     */
    void updateDbMessageStatus(int classifyId,int messageId,int status,String filter);

    /**
     * 标记分类为已读
     */
    void setDbClassifyRead(int classifyId);

    /**
     * 标记消息为已读
     */
    void markDbMessagesRead(int classifyId, int messageId);

    /**
     * 保存最后一条已读分类ID
     */
    void setDbLastReadClassify(int type);

    /**
     * 批量删除消息
     */
    void deleteDbMessagesByIds(List<Uint64> ids);

    /**
     * 保存消息
     */

    void saveDbMessage(int classifyId,int status,String data);

    /**
     * 按时间删除消息
     */
    void deleteDbMessageByTime(long time);

    /**
     * 清空未读表所有数据
     */

    void clearDbTables();

    /**
     * 保存消息
     */
    void saveDbMessages(List<MessageNotifyCenterInfo> markDeleteList);

    /**
     * 清空未读表消息
     */

    void clearDbCache();

    /**
     * 清空表中某个分类
     */
    void clearDbClassify(int messageType);

    /**
     * 更新分类显示的文本
     */
    void updateDbClassifyText(int classifyId,String data);

    /**
     * 删除已读表中分类
     */
    void removeDbClassify(int classifyId );

    /**
     * 重置未读消息缓存
     */
    void reloadDbCache();

    /**
     * The emitter expects BaseTemplateMessage items, while the input holds stored
     * MessageNotifyCenterInfo rows. The Single and its emitter belong to the caller.
     */
    void emitTemplateMessages(SingleEmitter<List<BaseTemplateMessage>> emitter, List<MessageNotifyCenterInfo> dbMessageList);

    /**
     * Reports a Boolean for the given rows through the caller's emitter.
     */
    void emitSaveResult(SingleEmitter<Boolean> emitter, List<MessageNotifyCenterInfo> dbList);

    /**
     * Saves the classify template messages under the single messageType given.
     */
    void saveClassifyMessages(List<ClassifyTemplateMessage> classifyMessages, int messageType);
}
