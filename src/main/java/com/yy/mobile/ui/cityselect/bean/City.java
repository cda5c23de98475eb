package com.yy.mobile.ui.cityselect.bean;

/**
 * A city the user can pick: its name, the pinyin the list is sorted and indexed by, and its code.
 */
public class City {
    public String name;
    public String pinyin;
    public String code;

    public City() {
    }

    public City(String name, String pinyin, String code) {
        this.name = name;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }
}
