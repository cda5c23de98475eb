package com.yy.mobile.ui.widget.photopicker;

/**
 * Intent-extra keys, request codes and defaults shared by the photo-picker screens and their
 * callers. A key only matters where code reads it. For example, PhotoPickActivity reads the
 * theme-colour, hide-right, landscape, preview-cover and edit-path keys, and
 * MomentAlbumPickActivity writes BUCKET_ID_KEY.
 */
public class PhotoPickConst {

    //请求图片选取
    public static final int REQUEST_CODE_PICK = 1001;
    //默认剩余可选数
    public static final int DEFAULT_PICTURE_AMOUNT = 9;

    public static final String RESULT_PHOTOS_KEY = "result_params_photos";//返回选择的photoinfo数组
    public static final String RESULT_SELECTED_PATHS_KEY = "result_params_selected_paths";//返回选择的已选择的path数组

    public static final String PICTURE_AMOUNT_KEY = "params_picture_amount";//选取剩余可选数量

    /**
     * For CheckView, Checkbox
     */
    public static final String ITEM_CHECKBOX_STYLE_KEY = "params_item_checkbox_style";
    public static final int CHECKBOX_STYLE_NUMBER = 2;

    /**
     * 用于设置图片选取页面的主题色
     */
    public static final String THEME_COLOR_RES_ID_KEY = "params_theme_color_res_id";

    /**
     * 设置直接获取某个相册页面
     */

    public static final String BUCKET_ID_KEY = "params_bucket_id";

    /**
     * 隐藏标题栏右侧按钮
     */
    public static final String HIDE_TITLE_RIGHT_KEY = "params_hide_title_right";
    /**
     * 设置完成按钮的文字
     */
    public static final String COMPLETE_BUTTON_TEXT_KEY = "params_complete_button_text";
    /**
     * 设置完成按钮的文字
     */
    public static final String COMPLETE_BUTTON_TEXT_RES_ID_KEY = "params_complete_button_text_res_id";
    /**
     * 设置完成按钮的背景色
     */
    public static final String COMPLETE_BUTTON_BACKGROUND_RES_ID_KEY = "params_complete_button_background_res_id";

    public static final String TITLE_KEY = "params_title";

    public static final String SELECTED_PATHS_KEY = "params_selected_paths";

    public static final String TOUCH_SORT_KEY = "params_touch_sort";

    /**
     * 预览网格图片
     */
    public static final String PREVIEW_PHOTOS_KEY = "params_preview_photos";
    public static final String PREVIEW_POSITION_KEY = "params_preview_position";
    public static final String RESULT_PREVIEW_PHOTOS_KEY = "result_preview_photos";
    public static final String RESULT_PREVIEW_FINISH_PICK_KEY = "result_preview_finish_pick";

    public static final String PREVIEW_CHOICE_PHOTOS_KEY = "params_preview_choice_photos";

    //for photo cover
    public static final String PREVIEW_COVER_KEY = "params_preview_cover";
    public static final String PREVIEW_COVER_TAKE_PIC_KEY = "params_preview_cover_take_pic";
    /**
     * PhotoPickActivity reads this from its extras and also writes it to its saved state. True
     * requests landscape orientation; false requests portrait.
     */
    public static final String REQUEST_LANDSCAPE_KEY = "params_request_landscape";
    /**
     * Read only from the launching extras and never saved. If the path names an existing file, the
     * editor opens as soon as the picker starts.
     */
    public static final String REQUEST_EDIT_COVER_PATH_KEY = "params_request_edit_conver_path";

    public static final String ALL_PHOTOS_KEY = "REQUEST_ALL_PHOTOS";
    public static final String FOLDER_NAME_KEY = "params_folder_name";

    //二维码
    public static final String QRCODE_SCAN_KEY = "params_qrcode_scan";
    public static final String QRCODE_PIC_PATH_KEY = "params_qrcode_pic_path";

}
