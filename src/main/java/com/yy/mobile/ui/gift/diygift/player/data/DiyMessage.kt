/*
 * Builds a message as a key-value map that always starts with messageType. Chainable put calls add
 * entries, and toJson serializes the whole map through JsonParser.
 */
package com.yy.mobile.ui.gift.diygift.player.data

import com.yy.mobile.util.json.JsonParser

/**
 * 通信消息数据结构
 */
class DiyMessage(val messageType: Int) {
    
    /**
     * A later put or putAll with the key messageType overwrites the value set in init.
     */
    val messageMap = HashMap<String, Any>()
    
    init {
        messageMap["messageType"] = messageType
    }
    
    /**
     * The numeric type sent is the enum ordinal, so reordering the constants changes every code.
     */
    constructor(messageType: DiyMessageType) : this(messageType.ordinal)
    
    enum class DiyMessageType {
        CreateModel,
        
        PlayCameraAnim,
        
        DragEvent,
        
        PlayModelAnim,
        
        SetHead,
        
        SetText,
        
        ChangeBackgroundState,
        
        ChangeAutoRoTateState,
        
        ChangeCameraPosition
    }
    
    fun put(key: String, value: Any): DiyMessage {
        messageMap[key] = value
        return this
    }
    
    fun putAll(params: Map<String, Any>): DiyMessage {
        messageMap.putAll(params)
        return this
    }
    
    @Throws(Exception::class)
    fun putPairs(vararg params: Any): DiyMessage {
        // An odd count throws before any entry is written.
        if (params.size % 2 != 0) {
            throw Exception("params 参数错误，必须成对")
        }
        val iterator = params.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // A non-String key ends the loop without error, and pairs already stored are kept. For
            // example, ("a", 1, 2, 3) stores a=1 and then stops at the key 2.
            if (key !is String || !iterator.hasNext()) {
                break
            }
            val value = iterator.next()
            messageMap[key] = value
        }
        return this
    }
    
    fun toJson(): String {
        return JsonParser.toJson(messageMap)
    }
}
