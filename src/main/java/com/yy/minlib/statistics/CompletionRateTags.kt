/*
 * Holds the string keys used as tags in the completion-rate timeline and groups them into arrays.
 * CompletionRateReport builds its load path from the duration tags followed by completionTags,
 * reading each tag's timestamp through timeTag. The duration and optional arrays are private and
 * reached through getters; completionTags and giftTags are public.
 */
package com.yy.minlib.statistics

/**
 * @Description: 时间标签
 */
object CompletionRateTags {

    // 全部组件加载完成
    const val completionTag = "completion"
    const val completion2Tag = "completion2"
    const val completion3Tag = "completion3"

    const val initStartTag = "initStart"
    const val entryTag = "entry"
    /**
     * Field name inside each tag's object that holds its timestamp.
     */
    const val timeTag = "time"
    const val initEndTag = "initEnd"
    const val joinStartTag = "joinStart"
    const val joinEndTag = "joinEnd"
    const val miniTag = "mini"
    const val totalTag = "total"
    const val mini2TotalTag = "mini2total"
    const val inputMsgTag = "inputMsg"
    const val liveVideoTag = "liveVideo"
    const val publicChatTag = "publicChat"
    const val anchorInfoTag = "anchorInfo"
    const val userOnlineTag = "userOnline"
    const val followTag = "follow"
    const val contributeRankTag = "contributeRank" // 贡献榜
    const val hourRankTag = "hourRank"
    const val heatRankTag = "heatRank"
    const val activityBar1Tag = "activityBar1"
    const val activityBar2Tag = "activityBar2"
    const val activityBar3Tag = "activityBar3"
    const val activityBar5Tag = "activityBar5"
    const val quickGiftTag = "quickGift"
    const val giftTag = "gift"
    const val likeTag = "like"

    // 离开房间
    const val leaveRoomTag = "leaveRoom"

    // 所有需要计算时长的组件标签
    private val allTags = arrayOf(
        inputMsgTag, liveVideoTag, publicChatTag, anchorInfoTag, userOnlineTag, followTag, contributeRankTag,
        hourRankTag, heatRankTag, activityBar1Tag, activityBar2Tag, activityBar3Tag, activityBar5Tag, quickGiftTag
        , giftTag, likeTag)
    // 所有最终状态的标签
    val completionTags = arrayOf(completionTag, completion2Tag, completion3Tag, leaveRoomTag)
    // 礼物类组件
    val giftTags = arrayOf(followTag, quickGiftTag, giftTag, likeTag)
    // 基础组件
    private val optionalTags = arrayOf(
        liveVideoTag, anchorInfoTag, userOnlineTag, publicChatTag, inputMsgTag, followTag, quickGiftTag ,giftTag, likeTag)


    /**
     * 需要计算时长的组件标签
     */
    fun getDurationTags(): Array<String> {
        // Returns the private array itself, not a copy; its order fixes the order of segments in
        // the built load path.
        return allTags
    }

    /**
     * 可选组件
     */
    fun getOptionalTags(): Array<String> {
        // optionalTags is a subset of the duration tags, without the rank and activity bar
        // entries.
        return optionalTags
    }
}
