/*
 * Groups integer codes into nested holder classes, one holder per kind of key or type, each
 * constant named after its own value. Some holders use static final fields, which the compiler
 * copies into calling code and which can serve as switch case labels; others use plain static int
 * fields, which are read at run time, can be reassigned and cannot be case labels. Values within a
 * holder are mostly not contiguous, so code should compare against the named constants rather than
 * loop over a numeric range.
 */
package com.yy.mobile.sdkwrapper.valrelin.media;

public class MediaVideoMsgWrapper {

    /**
     * Final codes 1 and 2; this holder defines no 0 value.
     */
    public static class VideoEncodecTypeWrapper {
        public static final int ENCODEC_TYPE_1 = 1;
        public static final int ENCODEC_TYPE_2 = 2;
    }

    /**
     * Non-final, so these two keys are read at run time and cannot be used as switch case labels.
     */
    public static class VideoMetaDataKeyWrapper {
        public static int META_KEY_6 = 6;
        public static int META_KEY_97 = 97;
    }

    /**
     * Non-final viewer stat keys; the values jump from 0 to 49 through 51, then 311 and 312, then
     * 523 and 528.
     */
    public static class VideoViewerStatKeyWrapper {
        public static int VIEWER_STAT_KEY_0 = 0;
        public static int VIEWER_STAT_KEY_49 = 49;
        public static int VIEWER_STAT_KEY_50 = 50;
        public static int VIEWER_STAT_KEY_51 = 51;
        public static int VIEWER_STAT_KEY_311 = 311;
        public static int VIEWER_STAT_KEY_312 = 312;
        public static int VIEWER_STAT_KEY_523 = 523;
        public static int VIEWER_STAT_KEY_528 = 528;
    }

    /**
     * Non-final publisher stat keys that form the contiguous range 0 to 6.
     */
    public static class VideoPublisherStatKeyWrapper {
        public static int PUBLISHER_STAT_KEY_0 = 0;
        public static int PUBLISHER_STAT_KEY_1 = 1;
        public static int PUBLISHER_STAT_KEY_2 = 2;
        public static int PUBLISHER_STAT_KEY_3 = 3;
        public static int PUBLISHER_STAT_KEY_4 = 4;
        public static int PUBLISHER_STAT_KEY_5 = 5;
        public static int PUBLISHER_STAT_KEY_6 = 6;
    }

    /**
     * Non-final; 22 stands apart from the contiguous run 101 to 109.
     */
    public static class PublisherStreamKeyWrapper {
        public static int PUBLISHER_STREAM_KEY_22 = 22;
        public static int PUBLISHER_STREAM_KEY_101 = 101;
        public static int PUBLISHER_STREAM_KEY_102 = 102;
        public static int PUBLISHER_STREAM_KEY_103 = 103;
        public static int PUBLISHER_STREAM_KEY_104 = 104;
        public static int PUBLISHER_STREAM_KEY_105 = 105;
        public static int PUBLISHER_STREAM_KEY_106 = 106;
        public static int PUBLISHER_STREAM_KEY_107 = 107;
        public static int PUBLISHER_STREAM_KEY_108 = 108;
        public static int PUBLISHER_STREAM_KEY_109 = 109;
    }

    /**
     * Non-final; 0 plus the contiguous run 564 to 572.
     */
    public static class ViewerStreamKeyWrapper {
        public static int VIEWER_STREAM_KEY_0 = 0;
        public static int VIEWER_STREAM_KEY_564 = 564;
        public static int VIEWER_STREAM_KEY_565 = 565;
        public static int VIEWER_STREAM_KEY_566 = 566;
        public static int VIEWER_STREAM_KEY_567 = 567;
        public static int VIEWER_STREAM_KEY_568 = 568;
        public static int VIEWER_STREAM_KEY_569 = 569;
        public static int VIEWER_STREAM_KEY_570 = 570;
        public static int VIEWER_STREAM_KEY_571 = 571;
        public static int VIEWER_STREAM_KEY_572 = 572;
    }

    /**
     * A single non-final key with value 0.
     */
    public static class ViewerLossNotifyKeyWrapper {
        public static int LOSS_NOTIFY_KEY = 0;
    }

    /**
     * Non-final values forming the contiguous range 0 to 4.
     */
    public static class ViewerLossNotifyValueWrapper {
        public static int LOSS_NOTIFY_VALUE_0 = 0;
        public static int LOSS_NOTIFY_VALUE_1 = 1;
        public static int LOSS_NOTIFY_VALUE_2 = 2;
        public static int LOSS_NOTIFY_VALUE_3 = 3;
        public static int LOSS_NOTIFY_VALUE_4 = 4;
    }

    /**
     * Final config keys in three bands: 101 to 108 without 104; 201 to 208 with 202 and 207
     * absent; and 301 to 351 with gaps. Two keys carry Deprecated, so any code that references
     * them gets a compiler warning.
     */
    public static class MediaConfigKeyWrapper {
        public static final int CONFIG_KEY_101 = 101;
        public static final int CONFIG_KEY_102 = 102;
        public static final int CONFIG_KEY_103 = 103;
        public static final int CONFIG_KEY_105 = 105;
        public static final int CONFIG_KEY_106 = 106;
        public static final int CONFIG_KEY_107 = 107;
        public static final int CONFIG_KEY_108 = 108;
        public static final int CONFIG_KEY_201 = 201;
        public static final int CONFIG_KEY_203 = 203;
        public static final int CONFIG_KEY_204 = 204;
        public static final int CONFIG_KEY_205 = 205;
        public static final int CONFIG_KEY_206 = 206;
        public static final int CONFIG_KEY_208 = 208;
        /**
         * Deprecated; it still holds its value and compiles, but every reference draws a warning.
         */
        @Deprecated
        public static final int CONFIG_KEY_301 = 301;
        public static final int CONFIG_KEY_302 = 302;
        public static final int CONFIG_KEY_304 = 304;
        public static final int CONFIG_KEY_305 = 305;
        public static final int CONFIG_KEY_307 = 307;
        public static final int CONFIG_KEY_308 = 308;
        public static final int CONFIG_KEY_309 = 309;
        public static final int CONFIG_KEY_311 = 311;
        public static final int CONFIG_KEY_312 = 312;
        public static final int CONFIG_KEY_313 = 313;
        public static final int CONFIG_KEY_314 = 314;
        public static final int CONFIG_KEY_315 = 315;
        public static final int CONFIG_KEY_316 = 316;
        public static final int CONFIG_KEY_317 = 317;
        public static final int CONFIG_KEY_320 = 320;
        public static final int CONFIG_KEY_333 = 333;

        /**
         * Deprecated in the same way as key 301; the keys after it are not.
         */
        @Deprecated
        public static final int CONFIG_KEY_334 = 334;
        public static final int CONFIG_KEY_335 = 335;
        public static final int CONFIG_KEY_336 = 336;
        public static final int CONFIG_KEY_337 = 337;
        public static final int CONFIG_KEY_338 = 338;
        public static final int CONFIG_KEY_339 = 339;
        public static final int CONFIG_KEY_340 = 340;
        public static final int CONFIG_KEY_351 = 351;
    }

    /**
     * Final channel type codes forming the range 0 to 2.
     */
    public static class VideoChannelTypeWrapper {
        public static final int CHANNEL_TYPE_0 = 0;
        public static final int CHANNEL_TYPE_1 = 1;
        public static final int CHANNEL_TYPE_2 = 2;
    }

    /**
     * A single final application type value.
     */
    public static class ApplicationsTypeWrapper {
        public static final int APPLICATION_TYPE_15012 = 15012;

    }

    /**
     * Unlike most neighbouring holders these keys are not final, so switch statements cannot use
     * them as case labels.
     */
    public static class ChannelMetaDataKeyWrapper {
        public static int CHANNEL_META_KEY_1 = 1; // 开播开关
        public static int CHANNEL_META_KEY_2 = 2; // 开播权限
        public static int CHANNEL_META_KEY_3 = 3; // 开播公告
        public static int CHANNEL_META_KEY_4 = 4; // 下播公告
        public static int CHANNEL_META_KEY_5 = 5; // 频道mute
    }

    /**
     * Final keys: 1, the run 100 to 109, 127, and the run 200 to 205.
     */
    public static class AnchorBroadcastDataKeyWrapper {
        public static final int ANCHOR_BROADCAST_KEY_1 = 1;
        public static final int ANCHOR_BROADCAST_KEY_100 = 100;
        public static final int ANCHOR_BROADCAST_KEY_101 = 101;
        public static final int ANCHOR_BROADCAST_KEY_102 = 102;
        public static final int ANCHOR_BROADCAST_KEY_103 = 103;
        public static final int ANCHOR_BROADCAST_KEY_104 = 104;
        public static final int ANCHOR_BROADCAST_KEY_105 = 105;
        public static final int ANCHOR_BROADCAST_KEY_106 = 106;
        public static final int ANCHOR_BROADCAST_KEY_107 = 107;
        public static final int ANCHOR_BROADCAST_KEY_108 = 108;
        public static final int ANCHOR_BROADCAST_KEY_109 = 109;
        public static final int ANCHOR_BROADCAST_KEY_127 = 127;
        public static final int ANCHOR_BROADCAST_KEY_200 = 200;
        public static final int ANCHOR_BROADCAST_KEY_201 = 201;
        public static final int ANCHOR_BROADCAST_KEY_202 = 202;
        public static final int ANCHOR_BROADCAST_KEY_203 = 203;
        public static final int ANCHOR_BROADCAST_KEY_204 = 204;
        public static final int ANCHOR_BROADCAST_KEY_205 = 205;
    }

    /**
     * Final frame types: 0 to 6, then 9, 100 to 102 and 255.
     */
    public static class FrameTypeWrapper {
        public static final int FRAME_TYPE_0 = 0;
        public static final int FRAME_TYPE_1 = 1;
        public static final int FRAME_TYPE_2 = 2;
        public static final int FRAME_TYPE_3 = 3;
        public static final int FRAME_TYPE_4 = 4;
        public static final int FRAME_TYPE_5 = 5;
        public static final int FRAME_TYPE_6 = 6;
        public static final int FRAME_TYPE_9 = 9;
        public static final int FRAME_TYPE_100 = 100;
        public static final int FRAME_TYPE_101 = 101;
        public static final int FRAME_TYPE_102 = 102;
        public static final int FRAME_TYPE_255 = 255;
    }

    /**
     * Final encode types 0, 1 and 255; this holder is separate from VideoEncoderTypeWrapper and
     * VideoEncodecTypeWrapper despite the similar names.
     */
    public static class EncodeTypeWrapper {
        public static final int ENCODE_TYPE_0 = 0;
        public static final int ENCODE_TYPE_1 = 1;

        public static final int ENCODE_TYPE_255 = 255;
    }

    /**
     * Final encoder types forming the range 0 to 4.
     */
    public static class VideoEncoderTypeWrapper {
        public static final int ENCODER_TYPE_0 = 0;
        public static final int ENCODER_TYPE_1 = 1;
        public static final int ENCODER_TYPE_2 = 2;
        public static final int ENCODER_TYPE_3 = 3;
        public static final int ENCODER_TYPE_4 = 4;
    }

    /**
     * Non-final record modes 0 to 2, each described beside it.
     */
    public static class ServerRecordModeWrapper {

        //FLV录制格式
        public static int RECORD_MODE_0 = 0;
        //HLS录制格式
        public static int RECORD_MODE_1 = 1;
        //两种格式同时录制
        public static int RECORD_MODE_2 = 2;


    }

    /**
     * Final client types 0 to 5; YYVideoStreamInfo.publisherClientType is described as holding
     * these values.
     */
    public static class PublisherClientTypeWrapper {
        public static final int CLIENT_TYPE_0 = 0;    // kAgoraCom  用户(就是普通的主播)
        public static final int CLIENT_TYPE_1 = 1;    // kBroadCaster  广播员(就是跟着抓抓上麦, 不断有流, 这种角色)
        public static final int CLIENT_TYPE_2 = 2;    // kPCSCBoss  PC的老板
        public static final int CLIENT_TYPE_3 = 3;    // kIPhoneHD  手机头条
        public static final int CLIENT_TYPE_4 = 4;    // kPadHD  平板头条
        public static final int CLIENT_TYPE_5 = 5;    // kYYTV  盈盈电视
    }

    /**
     * Final payment types forming the range 0 to 4.
     */
    public static class MonthlyPaymentTypeWrapper {
        public static final int PAYMENT_TYPE_0 = 0;
        public static final int PAYMENT_TYPE_1 = 1;
        public static final int PAYMENT_TYPE_2 = 2;
        public static final int PAYMENT_TYPE_3 = 3;
        public static final int PAYMENT_TYPE_4 = 4;
    }


    /**
     * Final info ids in the runs 7 to 17, 31 to 43, 45 to 47, 49 to 52, 80 to 115, 117 and 118,
     * and 200 to 202, plus -1.
     */
    public static class MetaDataInfoIdWrapper {
        public static final int INFO_ID_7 = 7;
        public static final int INFO_ID_8 = 8;
        public static final int INFO_ID_9 = 9;
        public static final int INFO_ID_10 = 10;
        public static final int INFO_ID_11 = 11;
        public static final int INFO_ID_12 = 12;
        public static final int INFO_ID_13 = 13;
        public static final int INFO_ID_14 = 14;
        public static final int INFO_ID_15 = 15;
        public static final int INFO_ID_16 = 16;
        public static final int INFO_ID_17 = 17;
        public static final int INFO_ID_31 = 31;
        public static final int INFO_ID_32 = 32;
        public static final int INFO_ID_33 = 33;
        public static final int INFO_ID_34 = 34;
        public static final int INFO_ID_35 = 35;
        public static final int INFO_ID_36 = 36;
        public static final int INFO_ID_37 = 37;
        public static final int INFO_ID_38 = 38;
        public static final int INFO_ID_39 = 39;
        public static final int INFO_ID_40 = 40;
        public static final int INFO_ID_41 = 41;
        public static final int INFO_ID_42 = 42;
        public static final int INFO_ID_43 = 43;
        public static final int INFO_ID_45 = 45;
        public static final int INFO_ID_46 = 46;
        public static final int INFO_ID_47 = 47;
        public static final int INFO_ID_49 = 49;
        public static final int INFO_ID_50 = 50;
        public static final int INFO_ID_51 = 51;
        public static final int INFO_ID_52 = 52;
        public static final int INFO_ID_80 = 80;
        public static final int INFO_ID_81 = 81;
        public static final int INFO_ID_82 = 82;
        public static final int INFO_ID_83 = 83;
        public static final int INFO_ID_84 = 84;
        public static final int INFO_ID_85 = 85;
        public static final int INFO_ID_86 = 86;
        public static final int INFO_ID_87 = 87;
        public static final int INFO_ID_88 = 88;
        public static final int INFO_ID_89 = 89;
        public static final int INFO_ID_90 = 90;
        public static final int INFO_ID_91 = 91;
        public static final int INFO_ID_92 = 92;
        public static final int INFO_ID_93 = 93;
        public static final int INFO_ID_94 = 94;
        public static final int INFO_ID_95 = 95;
        public static final int INFO_ID_96 = 96;
        public static final int INFO_ID_97 = 97;
        public static final int INFO_ID_98 = 98;
        public static final int INFO_ID_99 = 99;
        public static final int INFO_ID_100 = 100;
        public static final int INFO_ID_101 = 101;
        public static final int INFO_ID_102 = 102;
        public static final int INFO_ID_103 = 103;
        public static final int INFO_ID_104 = 104;
        public static final int INFO_ID_105 = 105;
        public static final int INFO_ID_106 = 106;
        public static final int INFO_ID_107 = 107;
        public static final int INFO_ID_108 = 108;
        public static final int INFO_ID_109 = 109;
        public static final int INFO_ID_110 = 110;
        public static final int INFO_ID_111 = 111;
        public static final int INFO_ID_112 = 112;
        public static final int INFO_ID_113 = 113;
        public static final int INFO_ID_114 = 114;
        public static final int INFO_ID_115 = 115;
        public static final int INFO_ID_117 = 117;
        public static final int INFO_ID_118 = 118;
        public static final int INFO_ID_200 = 200;
        public static final int INFO_ID_201 = 201;
        public static final int INFO_ID_202 = 202;


        /**
         * The only negative constant in MediaVideoMsgWrapper.
         */
        public static final int INFO_ID_NEG_1 = -1;
    }

}
