/*
 * Holds chat layout sizes. The first five are converted once from dp to pixels when the class
 * loads, using BasicConfig's app context, which must already be set by then.
 */
package com.yy.mobile.livebizwrapper.utils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ResolutionUtils;

public class PublicChatUtils {

    public static final int SPACING_TINY = (int) ResolutionUtils.convertDpToPixel(3f, BasicConfig.getInstance().getAppContext());

    public static final int SPACING_SMALL = (int) ResolutionUtils.convertDpToPixel(6f, BasicConfig.getInstance().getAppContext());

    public static final int MEDAL_WIDTH = (int) ResolutionUtils.convertDpToPixel(34f, BasicConfig.getInstance().getAppContext());

    public static final int MEDAL_HEIGHT = (int) ResolutionUtils.convertDpToPixel(16f, BasicConfig.getInstance().getAppContext());

    public static final int ICON_SIZE_MEDIUM = (int) ResolutionUtils.convertDpToPixel(17f, BasicConfig.getInstance().getAppContext());

    /**
     * These three stay in dp, and callers convert them, as RichTextUtil does for the role icon
     * size.
     */
    public static final int ICON_SIZE_LARGE = 18;

    public static final int ROLE_ICON_WIDTH = 16;

    public static final int ROLE_ICON_HEIGHT = 15;
}
