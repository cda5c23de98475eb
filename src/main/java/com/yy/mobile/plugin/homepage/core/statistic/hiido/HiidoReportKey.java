/*
 * Holds only string constants for statistics reporting: five-digit event ids, four-digit label
 * codes, four-digit location codes, generic property key names, and one endpoint address. Labels
 * are grouped after the event or location constant they belong to, and the same label text such as
 * "0001" recurs under many events, so a label identifies a module only when paired with its event
 * id. Several names share one value, for example KEY4 and KEY4_SECOND or EVENT_52301 and
 * EVENT_52301_SECOND, so either name of such a pair yields the same string. Every field is a
 * compile-time constant that the compiler inlines into the classes using it, so a changed value
 * takes effect only after those classes are recompiled.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido;

/**
 * Hiido statistics event ids, labels and property keys.
 */
public interface HiidoReportKey {

    /**
     * The act query parameter is already part of this string, so any further parameters have to be
     * joined with an ampersand, not a question mark.
     */
    public static final String WEB_SDK_PROTOCOL_URL = "https://stats.example/j.gif?act=websdkprotocol";

    /**
     * Event ids and labels are kept as strings; the labels carry leading zeros, so parsing "0001"
     * to an integer would turn it into 1 and change the reported text.
     */
    public static final String EVENT_50021 = "50021";

    /**
     * Labels of EVENT_50021 run from "0001" to "0005" without gaps; a new label for this event
     * needs a code none of these already uses.
     */
    public static final String EVENT_50021_LABEL_0001 = "0001";

    public static final String EVENT_50021_LABEL_0002 = "0002";

    public static final String EVENT_50021_LABEL_0003 = "0003";

    public static final String EVENT_50021_LABEL_0004 = "0004";

    public static final String EVENT_50021_LABEL_0005 = "0005";

    /**
     * Property keys are plain names from key1 upward; what each one carries is decided where the
     * report is built.
     */
    public static final String KEY1 = "key1";

    public static final String KEY2 = "key2";

    public static final String KEY3 = "key3";

    public static final String KEY4 = "key4";

    /**
     * Same text as KEY4, so putting values under both names into one map keeps only the value put
     * last.
     */
    public static final String KEY4_SECOND = "key4";

    public static final String KEY5 = "key5";

    public static final String KEY6 = "key6";

    public static final String KEY7 = "key7";

    public static final String KEY8 = "key8";

    public static final String KEY9 = "key9";

    public static final String KEY10 = "key10";

    public static final String KEY11 = "key11";

    /**
     * No KEY12 constant exists, so the sequence jumps from KEY11 to KEY13.
     */
    public static final String KEY13 = "key13";

    /**
     * EXTRA_KEY1 and EXTRA_KEY1_SECOND both equal KEY1, and EXTRA_KEY2 equals KEY2; choosing
     * between these names changes nothing in the emitted data.
     */
    public static final String EXTRA_KEY1 = "key1";

    public static final String EXTRA_KEY1_SECOND = "key1";

    public static final String EXTRA_KEY2 = "key2";

    //拼接不同模板对应的location key
    public static final String HIIDO_RECOMM = "hiidoRecomm";

    //location 1001  首页

    /**
     * 导航条 模块对应value
     */
    public static final String HOME_LABEL_0001 = "0001";
    /**
     * 开播模块 对应value
     */
    public static final String HOME_LABEL_0002 = "0002";
    /**
     * 移动轮播  对应value
     */
    public static final String HOME_LABEL_0003 = "0003";
    /**
     * Banner 对应value
     */
    public static final String HOME_LABEL_0004 = "0004";
    /**
     * 图标列表 对应value
     */
    public static final String HOME_LABEL_0005 = "0005";
    /**
     * 功能模块 对应value
     */
    public static final String HOME_LABEL_0006 = "0006";
    /**
     * 查看更多 对应value
     */
    public static final String HOME_LABEL_0007 = "0007";
    /**
     * 主播推荐 对应value
     */
    public static final String HOME_LABEL_0008 = "0008";
    /**
     * shaking tool bar 对应value
     */
    public static final String HOME_LABEL_0009 = "0009";

    /**
     * 双分列模块
     */
    public static final String HOME_LABEL_0010 = "0010";



    //location 1002
    public static final String LOCATION_1002_LABEL_0001 = "0001";

    /**
     * Of the four LOCATION_1002 names, three hold "0001" and cannot be told apart in a report;
     * only LABEL_0002 differs.
     */
    public static final String LOCATION_1002_LABEL_0002 = "0002";

    public static final String LOCATION_1002_LABEL_0001_SECOND = "0001";

    public static final String LOCATION_1002_LABEL_0001_THIRD = "0001";



    //zt

    public static final String ZT_LABEL_0002 = "0002";

    /**
     * The five ZT names take only two distinct values, "0001" and "0002".
     */
    public static final String ZT_LABEL_0001 = "0001";

    public static final String ZT_LABEL_0001_SECOND = "0001";

    public static final String ZT_LABEL_0002_SECOND = "0002";

    public static final String ZT_LABEL_0001_THIRD = "0001";



    //xingqu

    public static final String LOCATION_1301 = "1301";


    //shangjia

    public static final String LOCATION_1302 = "1302";


    //paihang
    public static final String LOCATION_1303 = "1303";

    //轮播资源统计id
    public static final String EVENT_50029 = "50029";

    //banner
    public static final String LABEL_0701 = "0701";

    /**
     * 图标导航栏
     */
    public static final String LABEL_0017 = "0017";
    /**
     * 猜你喜欢
     */
    public static final String LABEL_0105 = "0105";

    /**
     * 分类切换信息流
     */
    public static final String CATEGORY_FEED_LABEL_0002 = "0002";
    /**
     * Pairs with CATEGORY_FEED_LABEL_0002; this group has no "0001" constant.
     */
    public static final String CATEGORY_FEED_LABEL_0003 = "0003";

    /**
     * Both ids are declared again further down as EVENT_52301_SECOND and EVENT_52302_SECOND with
     * identical values.
     */
    public static final String EVENT_52301 = "52301";
    public static final String EVENT_52302 = "52302";

    /**
     * Labels of EVENT_52302 skip 0005, 0009 to 0011 and 0013 to 0015; only the codes listed here
     * exist as constants.
     */
    public static final String EVENT_52302_LABEL_0001 = "0001";
    public static final String EVENT_52302_LABEL_0002 = "0002";
    public static final String EVENT_52302_LABEL_0003 = "0003";
    public static final String EVENT_52302_LABEL_0004 = "0004";
    public static final String EVENT_52302_LABEL_0006 = "0006";
    public static final String EVENT_52302_LABEL_0007 = "0007";
    public static final String EVENT_52302_LABEL_0008 = "0008";
    public static final String EVENT_52302_LABEL_0012 = "0012";
    public static final String EVENT_52302_LABEL_0016 = "0016";
    public static final String EVENT_52302_LABEL_0017 = "0017";
    public static final String EVENT_52302_LABEL_0018 = "0018";
    public static final String EVENT_52302_LABEL_0019 = "0019";

    /*主页天天推荐*/


    public static final String DAILY_RECOMMEND_LABEL_0001 = "0001";
    /**
     * Daily recommend labels run from 0001 to 0009 but skip 0006.
     */
    public static final String DAILY_RECOMMEND_LABEL_0002 = "0002";
    public static final String DAILY_RECOMMEND_LABEL_0003 = "0003";

    public static final String DAILY_RECOMMEND_LABEL_0004 = "0004";

    public static final String DAILY_RECOMMEND_LABEL_0005 = "0005";

    public static final String DAILY_RECOMMEND_LABEL_0007 = "0007";

    public static final String DAILY_RECOMMEND_LABEL_0008 = "0008";

    public static final String DAILY_RECOMMEND_LABEL_0009 = "0009";

    /**
     * Same id as EVENT_52301; its label "0005" is declared with this second name, not with the
     * first group.
     */
    public static final String EVENT_52301_SECOND = "52301";

    public static final String EVENT_52301_SECOND_LABEL_0005 = "0005";

    /**
     * Same id as EVENT_52302, whose first group already holds "0006", so
     * EVENT_52302_SECOND_LABEL_0006 and EVENT_52302_LABEL_0006 produce the same pair of strings.
     */
    public static final String EVENT_52302_SECOND = "52302";

    public static final String EVENT_52302_SECOND_LABEL_0006 = "0006";

    /**
     * Labels of EVENT_50003 cover 0001 to 0008 except 0006.
     */
    public static final String EVENT_50003 = "50003";

    public static final String EVENT_50003_LABEL_0001 = "0001";

    public static final String EVENT_50003_LABEL_0002 = "0002";

    public static final String EVENT_50003_LABEL_0003 = "0003";

    public static final String EVENT_50003_LABEL_0004 = "0004";

    public static final String EVENT_50003_LABEL_0005 = "0005";

    public static final String EVENT_50003_LABEL_0007 = "0007";

    public static final String EVENT_50003_LABEL_0008 = "0008";

    /**
     * Locations 1403, 1404, 1405 and 1406 each carry exactly two labels, "0001" and "0002".
     */
    public static final String LOCATION_1403 = "1403";

    public static final String LOCATION_1403_LABEL_0001 = "0001";

    public static final String LOCATION_1403_LABEL_0002 = "0002";

    public static final String LOCATION_1404 = "1404";

    public static final String LOCATION_1404_LABEL_0001 = "0001";

    public static final String LOCATION_1404_LABEL_0002 = "0002";

    public static final String LOCATION_1405 = "1405";

    public static final String LOCATION_1405_LABEL_0001 = "0001";

    public static final String LOCATION_1405_LABEL_0002 = "0002";

    public static final String LOCATION_1406 = "1406";

    public static final String LOCATION_1406_LABEL_0001 = "0001";

    public static final String LOCATION_1406_LABEL_0002 = "0002";
    /*
    直播秀
     */
    public static final String EVENT_50001 = "50001"; //直播秀uid:50001

    /**
     * 主播推荐尚未开播[A0003][5000201]
     */
    public static final String EVENT_50002 = "50002";

    /**
     * 主播推荐开播中[A0003][5000202]
     */
    public static final String EVENT_50004 = "50004";

    /*
    轮播[A0003][5000301]
     */
    public static final String EVENT_50005 = "50005";
     /*
    Banner[A0003][5000401]
     */
    public static final String EVENT_50006 = "50006";


    /*
    点赞[A0003][5000501]
     */
    public static final String EVENT_50007 = "50007";

    //shaking banner轮播[A0003][5000610]
    public static final String EVENT_50008 = "50008";

    /**
     * EVENT_50010 has a second name, EVENT_50010_SECOND, declared further down with the same value
     * and its own labels 0004 and 0005.
     */
    public static final String EVENT_50010 = "50010";

    public static final String EVENT_50011 = "50011";


    public static final String EVENT_50012 = "50012";

    /**
     * 开播模块数据上报[5001301]
     */
    public static final String EVENT_50013 = "50013";

    /**
     * 开播模块点击上报[5001401]
     */
    public static final String EVENT_50014 = "50014";

    /**
     * 公共打点模板[5001501]
     */
    public static final String EVENT_50015 = "50015";

    /**
     * 图标导航栏[5030201]
     */
    public static final String EVENT_50302 = "50302";

    /*
    主页天天推荐[5201001]
         */
    public static final String EVENT_52001 = "52001";

    /*
    主页妹子栏[5220101]
     */
    public static final String EVENT_52201 = "52201";


    /*
    私信入口
     */
    public static final String EVENT_51004 = "51004";

    /**
     * Labels for id 51004; EVENT_51004_SECOND further down holds the same id, so these labels pair
     * with either name.
     */
    public static final String EVENT_51004_LABEL_0001 = "0001";

    public static final String EVENT_51004_LABEL_0002 = "0002";

    public static final String EVENT_51004_LABEL_0003 = "0003";

    public static final String EVENT_51004_LABEL_0010 = "0010";

    public static final String EVENT_51004_LABEL_0012 = "0012";

    public static final String EVENT_51004_LABEL_0013 = "0013";

    /**
     * Same text as KEY1, so a report using both names writes a single key.
     */
    public static final String EVENT_51004_KEY1 = "key1";


    /**
     * EVENT_52002 has several names per value: "0001" and "0004" appear twice each, "0002" and
     * "0003" three times each, under different suffixes.
     */
    public static final String EVENT_52002 = "52002";

    public static final String EVENT_52002_LABEL_0001 = "0001";

    public static final String EVENT_52002_LABEL_0002 = "0002";

    /**
     * Declared between 0002 and 0004; the order of declaration has no effect on any value.
     */
    public static final String EVENT_52002_LABEL_0013 = "0013";

    public static final String EVENT_52002_LABEL_0004 = "0004";

    public static final String EVENT_52002_LABEL_0002_SECOND = "0002";

    public static final String EVENT_52002_LABEL_0003 = "0003";

    public static final String EVENT_52002_LABEL_0003_SECOND = "0003";

    public static final String EVENT_52002_LABEL_0001_SECOND = "0001";

    public static final String EVENT_52002_LABEL_0002_THIRD = "0002";

    public static final String EVENT_52002_LABEL_0003_THIRD = "0003";

    public static final String EVENT_52002_LABEL_0004_SECOND = "0004";

    public static final String EVENT_52002_LABEL_0005 = "0005";

    public static final String EVENT_52002_LABEL_0006 = "0006";

    public static final String EVENT_52002_LABEL_0007 = "0007";

    /**
     * INDEX_01 to INDEX_09 are zero-padded to two digits; comparing them as strings sorts them in
     * numeric order only while every index keeps two digits.
     */
    public static final String INDEX_01 = "01";

    public static final String INDEX_02 = "02";

    public static final String INDEX_03 = "03";

    public static final String INDEX_04 = "04";

    public static final String INDEX_05 = "05";

    public static final String INDEX_06 = "06";

    public static final String INDEX_07 = "07";

    public static final String INDEX_08 = "08";

    public static final String INDEX_09 = "09";

    //similarChannels 51001
    public static final String EVENT_51001 = "51001";

    //overlayChannels 51002
    public static final String EVENT_51002 = "51002";

    /**
     * Same id as EVENT_51004, whose labels and key are declared above.
     */
    public static final String EVENT_51004_SECOND = "51004";

    //overlayChannel 51005
    public static final String EVENT_51005 = "51005";

    //last overChannel&custom Channel channel logKey 51006

    public static final String EVENT_51006 = "51006";

    //转推荐 51007

    public static final String EVENT_51007 = "51007";

    //查找同厅 51008

    public static final String EVENT_51008 = "51008";
    /*
    首页左上角tab点击事件
     */
    public static final String EVENT_51009 = "51009";

    /**
     * EVENT_51301 and EVENT_51302 are declared without labels or keys of their own here.
     */
    public static final String EVENT_51301 = "51301";

    public static final String EVENT_51302 = "51302";

    public static final String EVENT_51018 = "51018";
    /*
    主播banner 大图点击 [A0003][51304]
    */
    public static final String EVENT_51304 = "51304";

    //bitmap
    public static final String EVENT_90001 = "90001";
    /**
     * EVENT_90001 and EVENT_90002 follow the bitmap marker with no labels or keys.
     */
    public static final String EVENT_90002 = "90002";
    /**
     * EVENT_90003 is the only event of this group with its own labels and keys below.
     */
    public static final String EVENT_90003 = "90003";

    public static final String EVENT_90003_LABEL_0001 = "0001";

    public static final String EVENT_90003_LABEL_0002 = "0002";

    /**
     * The five EVENT_90003 keys hold the same text as KEY1 to KEY5.
     */
    public static final String EVENT_90003_KEY1 = "key1";

    public static final String EVENT_90003_KEY2 = "key2";

    public static final String EVENT_90003_KEY3 = "key3";

    public static final String EVENT_90003_KEY4 = "key4";

    public static final String EVENT_90003_KEY5 = "key5";


    /**
     * Labels of EVENT_50017 run from "0001" to "0003".
     */
    public static final String EVENT_50017 = "50017";

    public static final String EVENT_50017_LABEL_0001 = "0001";

    public static final String EVENT_50017_LABEL_0002 = "0002";

    public static final String EVENT_50017_LABEL_0003 = "0003";


    //主页天天推荐

    public static final String EVENT_50010_SECOND = "50010";

    /**
     * Labels 0004 and 0005 are attached to the second name of id 50010.
     */
    public static final String EVENT_50010_SECOND_LABEL_0004 = "0004";

    public static final String EVENT_50010_SECOND_LABEL_0005 = "0005";

    public static final String EVENT_51201 = "51201";


    /**
     * EVENT_51201 has only two labels, "0012" and "0008", and one key.
     */
    public static final String EVENT_51201_LABEL_0012 = "0012";
    //缓存打日志区分

    public static final String EVENT_51201_KEY1 = "key1";

    /**
     * Declared after the key although lower in number; order has no effect.
     */
    public static final String EVENT_51201_LABEL_0008 = "0008";

    /**
     * EVENT_50024 carries three keys and contiguous labels from "0001" to "0007".
     */
    public static final String EVENT_50024 = "50024";


    public static final String EVENT_50024_KEY1 = "key1";

    public static final String EVENT_50024_KEY2 = "key2";

    public static final String EVENT_50024_KEY3 = "key3";

    public static final String EVENT_50024_LABEL_0001 = "0001";

    public static final String EVENT_50024_LABEL_0002 = "0002";

    public static final String EVENT_50024_LABEL_0003 = "0003";

    public static final String EVENT_50024_LABEL_0004 = "0004";

    public static final String EVENT_50024_LABEL_0005 = "0005";

    public static final String EVENT_50024_LABEL_0006 = "0006";

    public static final String EVENT_50024_LABEL_0007 = "0007";


    //new专区 50025
     public static final String EVENT_50025 = "50025";


     /**
      * EVENT_50025 has only labels "0022" and "0023"; no lower codes exist for it here.
      */
     public static final String EVENT_50025_LABEL_0022 = "0022";

     public static final String EVENT_50025_LABEL_0023 = "0023";

     //hide banner key value 是专区标记

    public static final String EVENT_50026 = "50026";

    /**
     * EVENT_50026 carries labels "0001" and "0002".
     */
    public static final String EVENT_50026_LABEL_0001 = "0001";

    public static final String EVENT_50026_LABEL_0002 = "0002";

    //new专区 51011

    public static final String EVENT_51011 = "51011";

    /**
     * EVENT_51011 carries contiguous labels from "0001" to "0004".
     */
    public static final String EVENT_51011_LABEL_0001 = "0001";

    public static final String EVENT_51011_LABEL_0002 = "0002";

    public static final String EVENT_51011_LABEL_0003 = "0003";

    public static final String EVENT_51011_LABEL_0004 = "0004";

    /**
     * EVENT_56501 carries labels 0001 to 0004 and then jumps to 0021.
     */
    public static final String EVENT_56501 = "56501";

    public static final String EVENT_56501_LABEL_0001 = "0001";

    public static final String EVENT_56501_LABEL_0002 = "0002";

    public static final String EVENT_56501_LABEL_0003 = "0003";

    public static final String EVENT_56501_LABEL_0004 = "0004";

    public static final String EVENT_56501_LABEL_0021 = "0021";


    /**
     * EVENT_56502 carries only labels "0028" and "0029".
     */
    public static final String EVENT_56502 = "56502";

    public static final String EVENT_56502_LABEL_0028 = "0028";

    public static final String EVENT_56502_LABEL_0029 = "0029";

    /**
     * EVENT_56503 carries one label, "0025".
     */
    public static final String EVENT_56503 = "56503";

    public static final String EVENT_56503_LABEL_0025 = "0025";

    /*
    关注
     */
    public static final String EVENT_56302 = "56302";

    /**
     * Only label of EVENT_56302.
     */
    public static final String EVENT_56302_LABEL_0001 = "0001";//xingqu;


    /**
     * EVENT_50033 carries labels "0001" to "0004"; the trailing notes tag each with a module.
     */
    public static final String EVENT_50033 = "50033";

    public static final String EVENT_50033_LABEL_0001 = "0001"; //shaking

    public static final String EVENT_50033_LABEL_0002 = "0002";//xingqu ;

    public static final String EVENT_50033_LABEL_0003 = "0003";//xingqu ;

    public static final String EVENT_50033_LABEL_0004 = "0004";//xingqu ;



    /**
     * EVENT_51421 carries labels "0001" to "0003".
     */
    public static final String EVENT_51421 = "51421";

    public static final String EVENT_51421_LABEL_0001 = "0001";

    public static final String EVENT_51421_LABEL_0002 = "0002";

    public static final String EVENT_51421_LABEL_0003 = "0003";

    /**
     * EVENT_56801 carries labels 0001 to 0005 and then 0016.
     */
    public static final String EVENT_56801 = "56801";

    //用于记录返回key
    public static final String EVENT_56801_LABEL_0001 = "0001";

    public static final String EVENT_56801_LABEL_0002 = "0002";

    public static final String EVENT_56801_LABEL_0003 = "0003";

    public static final String EVENT_56801_LABEL_0004 = "0004";

    public static final String EVENT_56801_LABEL_0005 = "0005";


    public static final String EVENT_56801_LABEL_0016 = "0016";

    /**
     * EVENT_56803 carries one label, "0001".
     */
    public static final String EVENT_56803 = "56803";

    public static final String EVENT_56803_LABEL_0001 = "0001";


    /**
     * Same id as EVENT_52002; its labels 0034 and 0035 are declared only with this second name.
     */
    public static final String EVENT_52002_SECOND = "52002";
            /*
    话题模板
     */
    public static final String EVENT_52002_SECOND_LABEL_0034 = "0034";

    public static final String EVENT_52002_SECOND_LABEL_0035 = "0035";
    /**
     * EVENT_50047 carries a single label, "0001", the last constant of the interface.
     */
    public static final String EVENT_50047 = "50047";

    public static final String EVENT_50047_LABEL_0001 = "0001";

}
