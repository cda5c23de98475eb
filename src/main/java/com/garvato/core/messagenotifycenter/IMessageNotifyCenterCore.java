package com.garvato.core.messagenotifycenter;

import com.garvato.core.IBaseCore;
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage;
import com.garvato.core.messagenotifycenter.templetmessage.ClassifyTemplateMessage;
import com.garvato.core.messagenotifycenter.templetmessage.MessageNotifyDataForIm;

import io.reactivex.Single;

import java.util.List;

/**
 * IMessageNotifyCenterCore
 */
public interface IMessageNotifyCenterCore extends IBaseCore {

    /**
     * 是否有新消息
     */
    Single<Boolean> queryHasNewMessage();

    /**
     * 同步消息
     */
    void syncMessages();

    /**
     * 获取在im中展示的标题
     */
    String getDisplayTitle();

    /**
     * 获取未读数量
     */
    Single<Integer> queryUnreadCount();

    /**
     * 根据类型获取分类包装类
     */
    ClassifyTemplateMessage getClassifyTemplate(int messageType);

    /**
     * 获取应用的消息中心的开关
     */
    boolean isNotifyEnabled();

    /**
     * 设置应用的消息中心的开关
     */
    void setNotifyEnabled(boolean isEnabled);

    /**
     * 获取im中消息合并开关
     */
    boolean isMergeEnabled();

    /**
     * 获取最后一条消息的时间
     */
    long getLatestMessageTime();

    /**
     * 刷新消息表
     */
    void reloadMessages();

    /**
     * 清空消息
     */
    void clearAllMessages();

    /**
     * 分页查询消息
     *
     * @param startIndex 起始位置
     * @param count      分页数量
     * @param filter     筛选条件
     * @return 消息列表
     */
    Single<List<BaseTemplateMessage>> queryMessages(int startIndex, int count, String filter);

    /**
     * 查询消息中心首页的模板消息
     */
    Single<MessageNotifyDataForIm> queryImMessageData(int count, int recommendCount, String filter);

    /**
     * Paged form of queryImMessageData. It takes a start index and page size instead of a
     * recommendation count, and uses the same filter string. It returns the same
     * MessageNotifyDataForIm type, so callers can handle both results alike.
     */
    Single<MessageNotifyDataForIm> queryImMessageDataPage(int startIndex, int count, String filter);

    /**
     * 查询相同合并类型的躺消息
     */
    Single<List<BaseTemplateMessage>> queryMessagesPage(int messageType, int startIndex, int count, String filter);

    /**
     * 标记消息已读
     */
    void markMessagesRead(int classifyId, int messageId);
    /**
     * 获取模板消息显示的字符串
     */
    String getTemplateText(int templateType, boolean hideTemplateNumber);

    /**
     * 标记已读消息
     * @param id 标记id
     */
    void setClassifyRead(int id);

    /**
     * 删除当前消息列表未读消息
     * @param messageId
     */
    void deleteMessageById(long messageId);

    /**
     * 保存最后一条已读分类
     * @param type
     */
    void setLastReadClassify(int type);

    /**
     * 更新消息状态
     * @param classifyId
     * @param messageId
     * @param status
     * @param pcdata
     */
    void updateMessageStatus(int classifyId,int messageId,int status,String pcdata);

    /**
     * 根据消息ID标记已读消息
     * @param msgId 消息ID
     */
    void markMessageRead(long msgId);

    /**
     * 保存消息
     * @param classifyId 分类ID
     * @param messageStatus 消息状态
     * @param data 数据
     */
    void saveMessage(int classifyId,int messageStatus,String data);

    /**
     * 查询消息表中所有消息
     */
    Single<List<BaseTemplateMessage>> queryAllMessages();

    /**
     * 删除已读消息
     * @param messageId
     */
    void removeMessageById(long messageId);

    /**
     * 删除已读消息列表中消息
     * @param classify
     */
    void deleteClassifyMessages(int classify);

    /**
     * 清空分类消息
     * @param type
     */

    void clearClassify(int type);

    /**
     * 删除已读消息表中这条数据
     * @param type
     */
    void removeClassify(int type);

    /**
     * 获取IM合并消息文本
     */
    String getMergedText();
}
