/*
 * Holds the shared constants of the photo flow: string key names, two request/result code pairs,
 * and int codes for how a picture is obtained and which picker layout is used.
 */
package com.yy.mobile.ui.photo;

/**
 * 一些配置文件参数
 */
public class PhotoConstant {
    /**
     * Key names are plain strings shared by whichever sides read and write them, so changing a
     * value breaks every reader that still uses the old text.
     */
    public static final String maxSizeKey = "params_picture_max_size";
    public static final String flagOfJumpKey = "params_picture_flag_of_jump";
    public static final String takePhotoMethodKey = "take_photo_method_key";
    public static final String actStyleKey = "act_style_key";
    public static final String actExtraKeySelected = "act_extra_key_selected";
    public static final String fromReqCodeKey = "from_req_code";
    public static final String portraitClipKey = "portrait_clip_key";

    /**
     * Request and result codes come in pairs one apart: 2010/2011 for taking a photo and 3010/3011
     * for clipping.
     */
    public static final int takePhotoRequestCode = 2010;
    public static final int takePhotoResultCode = 2011;

    public static final int clipRequestCode = 3010;
    public static final int clipResultCode = 3011;


    /**
     * Codes 0 to 3 for how the picture is obtained.
     */
    public interface Method {
        /**
         * 直接拍照
         */
        int methodCamera = 0;
        /**
         * 从相册中选照片
         */
        int methodAlbum = 1;
        /**
         * 调用照片裁剪
         */
        int methodCrop = 2;
        /**
         * 定制第三方方式
         */
        int methodOther = 3;
    }

    /**
     * Style codes start at 1, unlike Method codes, which start at 0, so 0 is never a valid style.
     */
    public interface Style {
        /**
         * camera + album
         */
        int styleOne = 1;
        /**
         * camera
         */
        int styleTwo = 2;
        /**
         * gallery
         */
        int styleThree = 3;

        /**
         * gallery with camera
         */
        int styleFour = 4;

        /**
         * 只选择图片 和拍摄
         */
        int styleFive = 5;
    }

}
