/*
 * Shared feedback constants: page names, numeric group types 1 to 3, the intent extra key for a
 * group type, group codes, a target app's package and launcher class, and a URL-encoded link
 * prefix. The two annotations have SOURCE retention and no members, so they exist only at compile
 * time.
 */
package com.baidu.aihome.flutter.feedback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeedbackConstants {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Feedback_group_type{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface Feedback_group_code{}

    public static final String PAGE_HOME = "home";
    public static final String PAGE_EDIT = "edit";

    public static final int FEEDBACK_WCHAT_GROUP = 1;
    public static final int FEEDBACK_QQ_GROUP = 2;
    public static final int FEEDBACK_HI_GROUP = 3;

    public static final String EXTRA_FEEDBACK_GROUP_TYPE = "extra.Feedback_group_type";

    public static final String QQ_GROUP_CODE = "YOUR_QQ_GROUP_CODE";
    public static final String QQ_GROUP_KEY_CODE = "YOUR_QQ_GROUP_KEY";
    public static final String HI_GROUP_CODE ="YOUR_HI_GROUP_CODE";

    // 跳微信
    public static final String WCHAT_PKG = "com.tencent.mm";
    public static final String WCHAT_CLS = "com.tencent.mm.ui.LauncherUI";

    public static final String QQ_URL_PREFIX = "mqqopensdkapi://bizAgent/qm/qr?url=" +
            "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D";
}
