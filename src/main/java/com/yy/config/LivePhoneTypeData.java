package com.yy.config;

/**
 * Config "LivePhoneTypeConfig": the phone type the live room applies, 0 when none is set.
 */
public class LivePhoneTypeData {
    public int phoneType = 0;

    public void parse(int phoneType) {
        this.phoneType = phoneType;
    }

    @Override
    public String toString() {
        return "LivePhoneTypeData{phoneType=" + this.phoneType + '}';
    }
}
