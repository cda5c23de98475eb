/*
 * Holds the settings for one live player session as mutable properties. A PlayerConfig can be
 * filled in directly or through the nested Builder, whose with* methods each set one field and
 * return the same builder for chaining. build copies every builder field into a new PlayerConfig,
 * so changing the builder later does not alter configs already built. The defaults differ: a bare
 * PlayerConfig has danmuLine 0, while the Builder starts at 1.
 */
package com.yy.mobile.liveplayer

class PlayerConfig {
    /**
     * 看播用户UID
     */
    var uid: Long = 0;

    /**
     * 看播用户顶级子频道ID
     */
    var topSid: Long = 0;


    /**
     * 看播用户子频道ID
     */
    var subSid: Long = 0;

    /**
     * 看播用户子频道的模板ID
     */
    var tpl: Long = 0;

    /**
     * 音频来源 uid或者 topsid
     */
    var aid: Long = 0;

    /**
     * 看播用户播放链接 Json
     */
    var videoStreamJson: String? = null;


    /**
     * 是否需要音视频
     */
    var needAudio: Boolean = false;


    /**
     * 是否需要展示弹幕
     */
    var needShowDanmu: Boolean = false;


    /**
     * 控制弹幕行数
     */
    var danmuLine: Int = 0;


    /**
     * 弹幕文字尺寸
     */
    var danmuTxtSize: Float = 0F;


    /**
     * Prints videoStreamJson in full, or "null" when it was never set, so logged configs can be
     * long.
     */
    override fun toString(): String {
        return "PlayerConfig(uid=$uid, topSid=$topSid, subSid=$subSid, tpl=$tpl, aid=$aid, " +
                "videoStreamJson=$videoStreamJson, needAudio=$needAudio, needShowDanmu=$needShowDanmu, " +
                "danmuLine=$danmuLine, danmuTxtSize=$danmuTxtSize)"
    }


    /**
     * Its properties are public vars, so they can be assigned directly as an alternative to the
     * with* calls; both paths feed the same build.
     */
    class Builder {


        /**
         * 看播用户UID
         */
        var uid: Long = 0

        /**
         * 看播用户顶级子频道ID
         */
        var topSid: Long = 0

        /**
         * 看播用户子频道ID
         */
        var subSid: Long = 0

        /**
         * 看播用户子频道的模板ID
         */
        var tpl: Long = 0

        /**
         * 音频来源 uid或者 topsid
         */
        var aid: Long = 0

        /**
         * 看播用户播放链接 Json
         */
        var videoStreamJson: String? = null


        /**
         * 是否需要音视频
         */
        var needAudio: Boolean = false


        /**
         * 是否需要展示弹幕
         */
        var needShowDanmu: Boolean = false


        /**
         * 弹幕文字尺寸
         */
        var danmuTxtSize: Float = 0F


        /**
         * 控制弹幕行数
         */
        var danmuLine: Int = 1


        /**
         * Each call returns a new instance, so one builder can produce several configs, for
         * example with only uid changed between builds.
         */
        fun build(): PlayerConfig {
            val playerConfig = PlayerConfig()
            playerConfig.uid = uid
            playerConfig.topSid = topSid
            playerConfig.subSid = subSid
            playerConfig.tpl = tpl
            playerConfig.aid = aid
            playerConfig.videoStreamJson = videoStreamJson
            playerConfig.needAudio = needAudio
            playerConfig.needShowDanmu = needShowDanmu
            // Carries the builder's default of 1, matching the default used by the shorter play
            // overloads, unlike the 0 a bare PlayerConfig gets.
            playerConfig.danmuLine = danmuLine
            playerConfig.danmuTxtSize = danmuTxtSize
            return playerConfig
        }

        fun withUid(uid: Long): Builder {
            this.uid = uid
            return this;
        }

        fun withTopSid(topSid: Long): Builder {
            this.topSid = topSid
            return this;
        }

        fun withSubSid(subSid: Long): Builder {
            this.subSid = subSid
            return this;
        }

        fun withTpl(tpl: Long): Builder {
            this.tpl = tpl
            return this;
        }

        fun withAid(aid: Long): Builder {
            this.aid = aid
            return this;
        }

        /**
         * Accepts only a non-null String; leaving the property untouched keeps videoStreamJson
         * null in the built config.
         */
        fun withVideoStreamJson(str: String): Builder {
            this.videoStreamJson = str
            return this;
        }

        fun withNeedAudio(needAudio: Boolean): Builder {
            this.needAudio = needAudio
            return this;
        }

        fun withNeedShowDanmu(needShowDanmu: Boolean): Builder {
            this.needShowDanmu = needShowDanmu
            return this;
        }

        /**
         * Without this call the size stays 0F, the same default a bare PlayerConfig has.
         */
        fun withDanmuTxtSize(danmuTxtSize: Float): Builder {
            this.danmuTxtSize = danmuTxtSize
            return this;
        }

        /**
         * Any Int is stored as given; this builder applies no range check.
         */
        fun withDanmuLine(danmuLine: Int): Builder {
            this.danmuLine = danmuLine
            return this;
        }

    }


}
