/*
 * Plain data holder for a background-colour setting and a custom level, each a nested bean. All
 * values are kept as strings, with public fields plus getters and setters. No parsing or
 * validation happens here, and toString is provided for logging.
 */
package com.yy.mobile.livebizwrapper.chatscreen.bean;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class CommonBean {

    /**
     * Null until set; nothing here supplies a default colour.
     */
    public ColorInfo backgroundColor;
    public CustomerInfo bigCustom;

    public ColorInfo getBackgroundColor() {
        return backgroundColor;
    }

    public CustomerInfo getBigCustom() {
        return bigCustom;
    }

    public void setBackgroundColor(ColorInfo backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBigCustom(CustomerInfo bigCustom) {
        this.bigCustom = bigCustom;
    }

    @Override
    public String toString() {
        return "CommonBean{" +
                "backgroundColor=" + backgroundColor +
                ", bigCustom=" + bigCustom +
                '}';
    }

    @DontProguardClass
    public static class CustomerInfo {
        /**
         * Kept as a string; no numeric range is enforced here.
         */
        public String level;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        @Override
        public String toString() {
            return "CustomerInfo{" +
                    "level='" + level + '\'' +
                    '}';
        }
    }

    /**
     * Colour, alpha, uid list and version are all raw strings, so parsing them is left to whoever
     * reads them. For example, colour and alpha are not combined here.
     */
    @DontProguardClass
    public static class ColorInfo {
        // 背景色
        public String color;
        // 背景色透明度
        public String colorAlpha;
        // 采用该背景色的用户 uid
        public String uids;
        // 版本号
        public String ver;

        public String getColor() {
            return color;
        }

        public String getColorAlpha() {
            return colorAlpha;
        }

        public String getUids() {
            return uids;
        }

        public String getVer() {
            return ver;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setColorAlpha(String colorAlpha) {
            this.colorAlpha = colorAlpha;
        }

        public void setUids(String uids) {
            this.uids = uids;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        @Override
        public String toString() {
            return "ColorInfo{" +
                    "color='" + color + '\'' +
                    ", colorAlpha='" + colorAlpha + '\'' +
                    ", uids='" + uids + '\'' +
                    ", ver='" + ver + '\'' +
                    '}';
        }
    }

}
