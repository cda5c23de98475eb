/*
 * One topic entry in the topic list reply. It is read as id, selection flag and text, in that
 * order, from the list's shared cursor.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.Marshallable
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack

class StHotTopicInfo : Marshallable {

    var topicId: Uint32? = null//话题id
    /**
     * Starts as 1, but unmarshall overwrites it. With a null Unpack, every field becomes null.
     */
    var isChoose: Uint32? = Uint32(1)//是否选择
    var topic: String? = null//话题描述

    override fun toString(): String {
        return "StHotTopicInfo(topicId=$topicId, isChoose=$isChoose, topic=$topic)"
    }

    override fun marshall(pack: Pack?) {}

    override fun unmarshall(up: Unpack?) {
        topicId = up?.popUint32()
        isChoose = up?.popUint32()
        topic = up?.popString()
    }
}
