/*
 * Collects the parts of business codes: Min holds module constants and Max the top-level
 * categories. The configs shown return codes such as "mobyy-base" and "homePage-livenotice", which
 * join a Max name and a Min value with a hyphen.
 */
package com.garvato.core.config;

/**
 * 父子关系
 * 先是大分类，之后开始细分
 * mobyy-test————Min(test)代表test模块的代码
 */
public class BssCode {
    public class Min{
        /**
         * test_moduleCode
         * livenotice_moduleCode
         * im_moduleCode
         */
        public static final String testModule = "test";

        public static final String reportModule = "report";

        public static final String liveNoticeModule = "livenotice";
        public static final String imModule = "im";
        public static final String redPacketModule = "redpacket";

        public static final String baseModule = "base";
    }

    //******大分类必须都是一个英文标示******
    public enum Max implements MaxEnum {
        mobyy,
        /**
         * 统一媒体
         */
        Media,
        /**
         * 首页
         */
        homePage,
        /**
         * social
         */
        social,
        /**
         * entlive
         */
        entlive,
    }

    /**
     * Every enum already has name(), so Max meets this interface without declaring any method.
     */
    public interface MaxEnum{
        String name();
    }


}
