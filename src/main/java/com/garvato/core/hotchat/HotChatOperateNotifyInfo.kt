/*
 * A data class for a pushed notification's type, channel ids, timestamp, message and extras. Every
 * field is nullable and mutable.
 */
package com.garvato.core.hotchat

data class HotChatOperateNotifyInfo(var type: Int?, //类型（0关闭房间；1广播房主停止直播；2臻密状态关闭；3臻密状态开启；4top麦上连接断开；5臻密设置管理员；6臻密撤销管理员；7臻密设置热聊‘话题’；8需要走来看说服流程的通知）
                                    var topCid: Int?,
                                    var subCid: Int?,
                                    var timeStamp: Long?,
                                    var msgInfo: String?,//临时业务
                                    var extendInfo: MutableMap<String, String>?)//扩展业务
