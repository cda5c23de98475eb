package com.duowan.mobile.basemedia.size;

public interface ITemplateMargin {
    /**
     * In dp, not pixels. EntertainmentTemplateMargin adds it to the layout margin before
     * converting.
     */
    int TOP_OFFSET_DP = 133;
    /**
     * 获取顶部边距
     *
     * @return 顶部边距像素
     */
    int getTopMargin();

    /**
     * 获取底部边距
     *
     * @return 底部边距像素
     */
    int getBottomMargin();

    /**
     * 获取左边距
     *
     * @return 左边距像素
     */
    int getLeftMargin();

    /**
     * 获取右边距
     *
     * @return 右边距像素
     */
    int getRightMargin();
}
