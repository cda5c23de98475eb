package com.garvato.core.share

/** What made the room offer the share bubble (chat words sent, a love-gathering activity). */
enum class ShareTriggerType {
    CHAT,
    ACT_LOVE_GATHER
}
