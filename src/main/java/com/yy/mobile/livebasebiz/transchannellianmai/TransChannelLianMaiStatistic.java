/*
 * Holds string codes for statistics events on the list page, home page, mic-order pages and status
 * bar, one public static final String per event. Each value equals the digits in its constant
 * name; for example STATISTIC_0026 is "0026" and STATISTIC_51036 is "51036", so the name alone
 * gives the code. The constants are not in numeric order: 0026 to 0031 and 51036 come before 0001
 * to 0025.
 */
package com.yy.mobile.livebasebiz.transchannellianmai;

/**
 * Has no methods or instance state and only groups the codes. Keeping each value unique and equal
 * to its name suffix is what lets a reported code be traced back to its constant.
 */
public class TransChannelLianMaiStatistic {
    /**
     * 列表页，麦上主播的静麦和开麦
     */
    public static final String STATISTIC_0026 = "0026";
    /**
     * 列表页，已经选择的主播排麦列表页面-关闭排麦
     */
    public static final String STATISTIC_0027 = "0027";
    /**
     * 列表页，排麦条 点击
     */
    public static final String STATISTIC_0028 = "0028";
    /**
     * 列表页，临时匹配 点击
     */
    public static final String STATISTIC_0029 = "0029";
    /**
     * 列表页，麦序列表开关设置
     */
    public static final String STATISTIC_0030 = "0030";

    /**
     * 列表页，麦序列表点击关闭
     */
    public static final String STATISTIC_0031 = "0031";
    /**
     * 个人连麦状态栏
     */
    public static final String STATISTIC_51036 = "51036";

    /**
     * 首页进入的麦序页面
     */
    public static final String STATISTIC_0001 = "0001";
    /**
     * 首页 全部麦序开启设置
     */
    public static final String STATISTIC_0002 = "0002";
    /**
     * 首页，空状态去排麦按钮
     */
    public static final String STATISTIC_0003 = "0003";
    /**
     * 首页，搜索框
     */
    public static final String STATISTIC_0004 = "0004";
    /**
     * 首页，单个管理栏，邀请同麦
     */
    public static final String STATISTIC_0005 = "0005";
    /**
     * 首页，单个管理栏，挂断
     */
    public static final String STATISTIC_0006 = "0006";
    /**
     * 首页，单个管理栏，禁麦开麦
     */
    public static final String STATISTIC_0007 = "0007";
    /**
     * 首页，单个等待管理栏，发起连麦
     */
    public static final String STATISTIC_0008 = "0008";
    /**
     * 首页，单个管理栏，同麦拉入房间
     */
    public static final String STATISTIC_0009 = "0009";
    /**
     * 首页，单个管理栏，点击头像
     */
    public static final String STATISTIC_0010 = "0010";
    /**
     * 首页，排麦中， 取消排麦
     */
    public static final String STATISTIC_0011 = "0011";
    /**
     * 首页，排麦中，退出页面
     */
    public static final String STATISTIC_0012 = "0012";
    /**
     * 麦序，右上角的排麦列表
     */
    public static final String STATISTIC_0013 = "0013";
    /**
     * 麦序，右上角的排麦栏
     */
    public static final String STATISTIC_0014 = "0014";
    /**
     * 麦序页面 连麦中的退出连麦点击
     */
    public static final String STATISTIC_0015 = "0015";
    /**
     * 麦序页面 临时匹配中的取消排麦点击率
     */
    public static final String STATISTIC_0016 = "0016";
    /**
     * 麦序主页 点击演播
     */
    public static final String STATISTIC_0017 = "0017";
    /**
     * 麦序主页，麦序列表页面-演播开关
     */
    public static final String STATISTIC_0018 = "0018";
    /**
     * 麦序主页，麦序列表页面-+状态栏，快速邀请同麦
     */
    public static final String STATISTIC_0019 = "0019";
    /**
     * 麦序主页，麦序列表页面-+状态栏 挂断按钮的点击率
     */
    public static final String STATISTIC_0020 = "0020";
    /**
     * 麦序主页，麦序列表页面-+状态栏-关闭连麦点击率
     */
    public static final String STATISTIC_0021 = "0021";
    /**
     * 麦序主页，麦序列表页面-左上角设置图标
     */
    public static final String STATISTIC_0022 = "0022";
    /**
     * 麦序主页，麦序列表页面-+状态栏 禁麦点击率/ +状态栏禁麦的+状态栏-开麦
     */
    public static final String STATISTIC_0023 = "0023";
    /**
     * 麦序主页，麦序列表页面-麦序排麦列表页面-等待同麦列表
     */
    public static final String STATISTIC_0024 = "0024";
    /**
     * 麦序主页，麦序列表页面-麦序排麦列表页面-点击等待中主播的拉入
     */
    public static final String STATISTIC_0025 = "0025";


}
