package com.yy.mobile.ui.profile;

/**
 * 个人中心路由传参Key
 */

public class PersonalCenterConstant {

    /**
     * 进入个人中心的uid
     */
    public static final String ENTER_UID_KEY = "enter_uid";

    /**
     * 指定要显示的界面
     */
    public static final String ENTER_NAVID_KEY = "enter_navid";

    /**
     * 入口类型默认值
     */
    public static final int ENTRY_TYPE_DEFAULT = 0;

    /**
     * 第一种入口类型
     */
    public static final int ENTRY_TYPE_FIRST = 1;

    /**
     * 第二种入口类型
     */
    public static final int ENTRY_TYPE_SECOND = 2;

    /**
     * bug上报入口指定key
     */
    public static final String BUG_REPORT_ENTRY_KEY = "bug_report_entry";

    /**
     * 业务方传入的appId
     */
    public static final String EXTRA_APP_ID_KEY = "extra_app_id";

    /**
     * 强制跳转页面
     */
    public static final String FORCE_JUMP_PAGE_KEY = "force_jump_page";

    /**
     * 内容前缀
     */
    public static final String CONTENT_PREFIX_KEY = "content_prefix";
}
