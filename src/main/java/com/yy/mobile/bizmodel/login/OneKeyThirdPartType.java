package com.yy.mobile.bizmodel.login;

/**
 * The account type a one-key login reports in its third-party info.
 */
public enum OneKeyThirdPartType {
    MOBILE_YY("mobileyy");

    private final String value;

    OneKeyThirdPartType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
