/*
 * String ids for plugin templates, held as public constants. The class has no methods and no
 * mapping to the numeric template ids in LinkChannelConstants.
 */
package com.duowan.mobile.basemedia.api.constantdata;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class PluginSetting {
    public static final String ID_TEMPLATE_BASIC = "basic";
    public static final String ID_TEMPLATE_ENTERTAINMENT = "entertainment";
    public static final String ID_TEMPLATE_DREAMER_VOICE_ROOM = "dreamervoiceroom";
    public static final String ID_TEMPLATE_GENERAL = "general";
    public static final String ID_TEMPLATE_BDGAME = "bdgame";
    public static final String ID_TEMPLATE_BDENT = "bdent";
    /**
     * The annual festival constant's value is "party", which differs from the constant name.
     */
    public static final String ID_TEMPLATE_ANNUAL_FESTIVAL = "party";
    public static final String ID_TEMPLATE_INDULGE = "indulge";
    public static final String ID_TEMPLATE_SOCIAL = "social";
    public static final String ID_TEMPLATE_ANCHOR = "anchor";
}
