/*
 * Gathers constants for the gallery module: intent extra keys, activity request codes, photo type
 * codes, combine modes, share platform names and upload quality settings. Everything is a plain
 * value except PhotoQuality, which bundles a target width and height, a scale factor and a JPEG
 * quality.
 */
package com.garvato.core.gallery.module;

public class GalleryConst {
    public static final int DEFAULT_TYPE = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int INVALID_ID = -1;
    public static final int GALLERY_BUSINESS_ID = 10301;
    public static final String ENABLED_FLAG = "1";
    public static final String PHOTO_PAGE_URL = "https://artist.example/act/mySlicePhoto.html";


    public static final String DISCOVERY_STRING_KEY = "gallery_discovery_string";


    /**
     *系统相册类型值为1
     */
    public static final int ALBUM_TYPE_SYSTEM = 1;

    /**
     *  activity跳转相关变量
     */
    public static final String EXTRA_ANCHOR_UID      =    "extra_anchor_uid";//主播id
    public static final String PARAMS_ALBUM_ID = "params_album_id";//相册id
    public static final String PARAMS_ANCHOR_ID = "params_anchor_id";//主播uid
    public static final String PARAMS_SELECTED_PATHS = "params_selected_paths";//照片路径
    /**
     * The three request codes are distinct, so each started activity's result can be told apart by
     * its code.
     */
    public static final int REQUEST_CODE_FIRST = 1000;//第一个activity跳转请求码
    public static final int REQUEST_CODE_SECOND = 2000;//第二个activity跳转请求码
    public static final int REQUEST_CODE_THIRD = 3000;//第三个activity跳转请求码
    public static final String RESULT_PARAMS_SELECTED_ALBUM = "result_params_selected_album";//结果值
    public static final String PARAMS_REQUESTED_ANCHOR_ID = "params_requested_anchor_id";
    public static final String RESULT_PARAMS_QUALITY_CODE = "result_params_quality_code";// 上传图片质量结果
    public static final String PARAMS_SELECTED_QUALITY_CODE = "params_selected_quality_code";// 上传图片质量

    /*
    * 照片业务类型
    * */
    public static final String GALLERY_PHOTO_TYPE = "gallery_photo_type";
    /**
     * The five photo type codes run from 100 to 104 with no gaps.
     */
    public static final int PHOTO_TYPE_PERSONAL = 100;  //个人相册
    public static final int PHOTO_TYPE_GROUP = 101; //公会相册
    public static final int PHOTO_TYPE_SHARED = 102;//精选相册
    public static final int PHOTO_TYPE_DISCOVERY = 103; //发现的剪图集合
    public static final int PHOTO_TYPE_COMBINED = 104; //剪图集合

    /*
    * 合成相关
    * */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTIPLE = 1;
    public static final String GALLERY_COMBINE_PHOTO_FIRST = "gallery_combine_photo_first";
    public static final String GALLERY_COMBINE_PHOTO_FINAL = "gallery_combine_photo_final";

    /**
     *  第三方平台参数
     */
    public final static String PLATFORM_QQ_ZONE = "qq_zone";
    public final static String PLATFORM_QQ_FRIEND = "qq_friend";
    public final static String PLATFORM_WEIXIN_FRIEND = "weixin_friend";
    public final static String PLATFORM_WEIXIN_ZONE = "weixin_zone";
    public final static String PLATFORM_WEIBO = "weibo";

    /**
     * 上传图片质量的名称和说明
     */
    public static final String[] QUALITY_LABELS = {"标准","高清"};
    /**
     * Both arrays hold two entries, so index 0 and index 1 each pair a label with its description,
     * and QUALITY_CODES holds exactly those two indexes.
     */
    public static final String[] QUALITY_DESCRIPTIONS = {"（流量消耗小，推荐使用）","（质量高，建议在wifi下使用）"};
    /**
     * 上传图片的质量配置：宽、高、缩放系数、jpeg质量
     */
    public static class PhotoQuality {
        public int width;
        public int height;
        public float scale;// 缩放系数
        public int jpegQuality;// jpeg图片质量
        /**
         * The presets are shared static instances whose fields are public and not final. Writing
         * to a field through one of them changes it for every user.
         */
        public final static PhotoQuality HIGH_QUALITY = new PhotoQuality(
                1280, 1280, 0.7f, 80); // 高清
        public final static PhotoQuality LOW_QUALITY = new PhotoQuality(
                800, 800, 0.5f, 70); // 低清
        /**
         * Unlike the two upload presets, this one is not square: 704 wide by 640 high, at scale
         * 0.5 and JPEG quality 80.
         */
        public final static PhotoQuality COMBINE_QUALITY = new PhotoQuality(
                704, 640, 0.5f, 80);
        /**
         * Arguments map one to one onto the fields in declaration order: width, height, scale,
         * JPEG quality.
         */
        public PhotoQuality(int mWidth, int mHeight, float mScale, int mJpegQuality) {
            this.width = mWidth;
            this.height = mHeight;
            this.scale = mScale;
            this.jpegQuality = mJpegQuality;
        }
    }
    /**
     * 上传图片的质量码
     */
    public static final int[] QUALITY_CODES = {0,1};
}
