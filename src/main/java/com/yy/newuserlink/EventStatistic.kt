/*
 * Reports new-user-link analytics events to HiidoSDK, each under the fixed event id "56606" with a
 * four-digit label telling them apart. Every public method builds a fresh Property and fills aid,
 * sid and scrn_direc_type from the private helpers. The share methods also add shr_chnl before the
 * report is sent with the current login uid. The helpers read live channel, media-core and screen
 * state at call time, so each report reflects the moment it is sent, and no state is kept between
 * calls.
 */
package com.yy.newuserlink

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.garvato.core.CoreFactory
import com.garvato.core.media.IMediaCoreForAudience

import tv.athena.util.common.ScreenUtils

object EventStatistic {
    /**
     * "sid": "",
     * "aid": "",
     * "scrn_direc_type": "", // 屏幕方向：0：竖屏 1：横屏
     *
     */
    fun reportEvent0002() {
        // A new Property per call means no field from an earlier report carries over.
        val property = Property()
        property.putString("aid", getAnchorId())
        property.putString("sid", getTopSid())
        property.putString("scrn_direc_type", getScreenDirType())
        // reportEvent0001 and reportEvent0003 are identical apart from this label.
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "56606", "0002", property)
    }

    /**
     * "sid": "",
     * "aid": "",
     * "scrn_direc_type": "", // 屏幕方向：0：竖屏 1：横屏
     *
     */
    fun reportEvent0003() {
        val property = Property()
        property.putString("aid", getAnchorId())
        property.putString("sid", getTopSid())
        property.putString("scrn_direc_type", getScreenDirType())
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "56606", "0003", property)
    }

    /**
     * "sid": "",
     * "aid": "",
     * "scrn_direc_type": "", // 屏幕方向：0：竖屏 1：横屏
     *
     */
    fun reportEvent0001() {
        val property = Property()
        property.putString("aid", getAnchorId())
        property.putString("sid", getTopSid())
        property.putString("scrn_direc_type", getScreenDirType())
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "56606", "0001", property)
    }

    /**
     * “shr_chnl”: String 分享渠道
     */
    fun reportShareEvent0005(channelType: String) {
        val property = Property()
        property.putString("aid", getAnchorId())
        property.putString("sid", getTopSid())
        property.putString("scrn_direc_type", getScreenDirType())
        // The caller's channel string is stored as given, with no check; 0004, 0006 and 0007 send
        // the same four keys and differ only in label.
        property.putString("shr_chnl", channelType)
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "56606", "0005", property)
    }

    fun reportShareEvent0007(channelType: String) {
        val property = Property()
        property.putString("aid", getAnchorId())
        property.putString("sid", getTopSid())
        property.putString("scrn_direc_type", getScreenDirType())
        property.putString("shr_chnl", channelType)
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "56606", "0007", property)
    }

    fun reportShareEvent0004(channelType: String) {
        val property = Property()
        property.putString("aid", getAnchorId())
        property.putString("sid", getTopSid())
        property.putString("scrn_direc_type", getScreenDirType())
        property.putString("shr_chnl", channelType)
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "56606", "0004", property)
    }

    fun reportShareEvent0006(channelType: String) {
        val property = Property()
        property.putString("aid", getAnchorId())
        property.putString("sid", getTopSid())
        property.putString("scrn_direc_type", getScreenDirType())
        property.putString("shr_chnl", channelType)
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "56606", "0006", property)
    }




    /**
     * Returns the anchor uid as text, reading the audience media core and the channel API on each
     * call.
     */
    private fun getAnchorId(): String {
        val mediaCore =
                CoreFactory.getCore(IMediaCoreForAudience::class.java)
        // 有视频时取首麦，否则回退到频道所有者
        val anchorUid = if (mediaCore.getVideoCodec() > 0) {
            ChannelApi.Factory.get().currentTopMicId
        } else {
            0L
        }

        // Any value below 1 falls back to the owner uid, whether it is the 0 used when there is no
        // video or a top-mic id of 0 while video plays; for example, codec 2 with top mic 0 still
        // yields channelOwUid.
        return if (anchorUid < 1L) {
            ChannelApi.Factory.get().channelOwUid.toString()
        } else {
            anchorUid.toString()
        }
    }

    /**
     * If the channel API or its channel info is null, Kotlin's nullable toString produces the text
     * "null", and that text is reported.
     */
    private fun getTopSid() = ChannelApi.Factory.get()?.currentChannelInfo?.topSid.toString()

    /**
     * "0":"",  // 竖屏
     * "1":"",  // 横屏
     */
    private fun getScreenDirType(): String {
        // Only two values are produced, "1" when ScreenUtils reports landscape and "0" otherwise.
        return if (ScreenUtils.isLandscape()) "1" else "0"
    }

}
