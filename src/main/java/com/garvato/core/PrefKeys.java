/*
 * Collects string keys for app switches and settings as interface constants, which Java makes
 * implicitly public static final. Each value is the literal key string. Where a key is used to
 * store a setting, changing its string stops it matching values already saved under the old one.
 */
package com.garvato.core;

/**
 * 移动直播（手机）特殊开关定义集合
 */
public interface PrefKeys {
    /**
     * 三个网络请求地址的网关切换
     */
    String PREF_SVC_SETTING = "PREF_SVC_SETTING";
    /* 视频拍摄相关**/
    String PRE_CAMERA_RECORD_CUSTOM_LONGITUDE = "PRE_CAMERA_RECORD_CUSTOM_LONGITUDE"; // 自定义经纬度 longitude 经度的配置key
    /**
     * Paired with the longitude key above as two independent keys, so either can be stored without
     * the other.
     */
    String PRE_CAMERA_RECORD_CUSTOM_LATITUDE = "PRE_CAMERA_RECORD_CUSTOM_LATITUDE"; // 自定义经纬度 latitude 纬度的配置key 
    // 域名设置
    String PREF_SVC_BROADCAST_SETTING = "PREF_SVC_BROADCAST_SETTING";
    /**
     * As with most keys here, the value repeats the constant's name exactly.
     */
    String PREF_PUSH_SETTING = "PREF_PUSH_SETTING";
    String PREF_PUSH_APPKEY_SETTING = "PREF_PUSH_APPKEY_SETTING";
    /**
     * PREF_URI_SETTING, PREF_COMBO_SETTING and PREF_MEDIA_DECODER_SETTING are distinct strings
     * with no shared prefix beyond PREF_.
     */
    String PREF_URI_SETTING = "PREF_URI_SETTING";
    String PREF_COMBO_SETTING = "PREF_COMBO_SETTING";
    String PREF_MEDIA_DECODER_SETTING = "PREF_MEDIA_DECODER_SETTING";
    // 服务平台的调试
    String PREF_WEB_SETTING = "PREF_WEB_SETTING";
    // 公共配置
    String PRE_MOBILE_LIVE_BIT_RATE_MIN = "PRE_MOBILE_LIVE_BIT_RATE_MIN";
    /**
     * Minimum and maximum bit rate live under two separate keys, as do width and height below.
     */
    String PRE_MOBILE_LIVE_BIT_RATE_MAX = "PRE_MOBILE_LIVE_BIT_RATE_MAX";
    String PRE_MOBILE_LIVE_REVOLUTION_WIDTH = "PRE_MOBILE_LIVE_REVOLUTION_WIDTH";
    String PRE_MOBILE_LIVE_REVOLUTION_HEIGHT = "PRE_MOBILE_LIVE_REVOLUTION_HEIGHT";
    /**
     * Frame rate, encode preset and the beauty-filter tips frame rate each have their own key in
     * the same uppercase form.
     */
    String PRE_MOBILE_LIVE_FRAME_RATE = "PRE_MOBILE_LIVE_FRAME_RATE";
    String PRE_MOBILE_LIVE_VIDEO_ENCODE_PRESET = "PRE_MOBILE_LIVE_VIDEO_ENCODE_PRESET";
    String PRE_MOBILE_LIVE_BEAUTY_FILTER_TIPS_FRAME_RATE = "PRE_MOBILE_LIVE_BEAUTY_FILTER_TIPS_FRAME_RATE";
    /**
     * 小视频的key
     */
    String PRE_CAMERA_RECORD_BIT_RATE = "pre_camera_record_bit_rate";
    /**
     * The small-video keys use lowercase values while the live keys above use uppercase. The
     * strings are matched exactly, so the case must be kept.
     */
    String PRE_CAMERA_RECORD_FRAME_RATE = "pre_camera_record_frame_rate";
    String PRE_CAMERA_CAPTURE_FRAME_RATE = "pre_camera_capture_frame_rate";
    String PRE_CAMERA_RECORD_CRF = "pre_camera_record_crf";
    String PRE_CAMERA_RECORD_CRF_CB = "pre_camera_record_crf_cb";
    // 最长录制时间
    String PRE_CAMERA_RECORD_CAPTURE_MAX_TIME = "pre_camera_record_capture_max_time";
    // 当拍摄的视频长度超过该值时，就分段处理
    String PRE_CAMERA_RECORD_UPLOAD_MAX_TIME = "pre_camera_record_upload_max_time";
    /**
     * 视频拍摄 相关
     */
    String PRE_CAMERA_RECORD_RESOLUTION = "pre_camera_record_resolution";
    /**
     * 小视频 上传路由 相关
     */
    String PRE_UPLOAD_VIDEO_DNS = "pre_upload_video_dns";
    /**
     * Lowercase like the other video keys in this group, even though its name sits among the
     * upload retry keys.
     */
    String PRE_VIDEO_CAMERA_LIMITED_REQUEST = "pre_video_camera_limited_request";
    // 视频上传 是否重试上传
    String PRE_UPLOAD_VIDEO_RETRY = "pre_upload_video_retry";
    // 重试的时间--间隔
    String PRE_UPLOAD_VIDEO_RETRY_INTERVAL = "pre_upload_video_retry_interval";
    // 重试次数
    String PRE_UPLOAD_VIDEO_RETRY_COUNTS = "pre_upload_video_retry_counts";
    // 视频分辨率的配置
    String PRE_CAMERA_RECORD_RESOLUTION_WIDTH = "pre_camera_record_resolution_width";
    /**
     * Pairs with the width key above and is separate from the PRE_CAMERA_RECORD_RESOLUTION key, so
     * all three can be stored independently.
     */
    String PRE_CAMERA_RECORD_RESOLUTION_HEIGHT = "pre_camera_record_resolution_height";
    /**
     * 极速看key
     */
    String PREF_ENABLE_FAST_PLAY_HIGH_QUALITY_MODE = "PREF_ENABLE_FAST_PLAY_HIGH_QUALITY_MODE";
    /**
     * 测试互动错误码 视频
     */
    String PREF_TEST_WRONG_VIDEO_VIEW = "PREF_TEST_WRONG_VIDEO_VIEW";
    /**
     * 测试互动错误码 校验
     */
    String PREF_TEST_VERIFY_ERROR = "PREF_TEST_VERIFY_ERROR";
    //手机直播自定义频道
    String PREF_MOBILE_LIVE_PRODUCT_CHANNEL = "PREF_MOBILE_LIVE_PRODUCT_CHANNEL";
    //后台强制关闭硬解码
    String PREF_HARDWARE_DECODE_CRASH_TEST = "PREF_HARDWARE_DECODE_CRASH_TEST";
    //记录硬解码超时未出首帧的次数
    String PREF_HARDWARE_DECODE_NO_FRAME_COUNT = "PREF_HARDWARE_DECODE_NO_FRAME_COUNT";
    //强制指定硬编
    String PREF_FORCE_HARDWARE_ENCODE = "PREF_FORCE_HARDWARE_ENCODE";
    //强制切换为fps参考
    String PRE_SETTING_JUMP_TO_FPS = "PRE_SETTING_JUMP_TO_FPS";
    //是否显示js切频道菜单
    String PRE_SETTING_JUMP_TO_CHANNELVIEW = "PRE_SETTING_JUMP_TO_CHANNELVIEW";
    //使用全新的推流管理器
    String PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL = "PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL";
    //选择视频软硬编解码方式
    String PREF_VIDEO_ENCODER_TYPE = "PREF_VIDEO_ENCODER_TYPE";
    // 色卡编码方式
    String PREF_COLORIMETRIC_CARD_ENCODER_TYPE = "PREF_COLORIMETRIC_CARD_ENCODER_TYPE";
    // 服务器配置强制指定软编、硬编
    String PREF_FORBID_SERVER_ENCODER_TYPE = "PREF_FORBID_SERVER_ENCODER_TYPE";
    // 直播入口强制显示
    String PREF_DESCANT_LIVE_ENTRANCE_FORCE_ON = "PREF_DESCANT_LIVE_ENTRANCE_FORCE_ON"; 
    //是否录制RTMP流
    String PREF_ENABLE_RECORD_RTMP_STREAM = "PREF_ENABLE_RECORD_RTMP_STREAM";
    //是否保留导出短视频源视频文件
    String KEEP_SOURCE_SMALL_VIDEO_FILE_AFTER_EXPORTED = "KEEP_SOURCE_SMALL_VIDEO_FILE_AFTER_EXPORTED";
    // 弹幕仿真功能配置key
    String PREF_SETTING_DANMU_SIMULATION = "PREF_SETTING_DANMU_SIMULATION";
    // 支付模式
    String PRE_PAY_SETTING_VALUE = "PRE_PAY_SETTING_VALUE";
    // 发现头条刷新时间间隔
    String PRE_DISCOVERY_HEADLINES_REFRESH_INTERVAL = "pre_discovery_headlines_refresh_interval";
    // 设置雷电模式
    String PRE_SETTING_THUNDER_15013 = "pre_setting_thunder_15013";
    // 麦序设置
    String MIC_UP_SETTING = "MIC_UP_SETTING";
    // 一周内不再显示
    String NOT_SHOWN_WITH_IN_A_WEEK = "NOT_SHOWN_WITH_IN_A_WEEK";
    /**
     * 是否开启了p2p开关
     */
    @Deprecated
    String PREF_FORCE_OPEN_P2P = "PREF_FORCE_OPEN_P2P";
    /**
     * 本地p2p工作模式
     */
    String PREF_LOCAL_P2P_OPTION = "PREF_LOCAL_P2P_OPTION";
    /**
     * 启用测试ip视频流
     */
    String PREF_ENABLE_TEST_IP_VIDEO_STREAM = "PREF_ENABLE_TEST_IP_VIDEO_STREAM";
}
