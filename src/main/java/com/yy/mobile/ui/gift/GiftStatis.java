/*
 * Collects the statistics module id and event ids as string constants for gift reporting;
 * constants in an interface are implicitly public static final.
 */
package com.yy.mobile.ui.gift;

/**
 * <p>礼物统计规范</p>
 * 统计模块ID:51068
 */
public interface GiftStatis {

    /**
     * The event ids are four-digit, zero-padded strings, not numbers.
     */
    String statModuleId = "51068";
    String statEvent0001 = "0001";
    String statEvent0002 = "0002";
    String statEvent0003 = "0003";
    String statEvent0004 = "0004";
    String statEvent0005 = "0005";
    String statEvent0006 = "0006";
    String statEvent0007 = "0007";
    String statEvent0008 = "0008";
    String statEvent0010 = "0010";
    String statEvent0011 = "0011";
    String statEvent0012 = "0012";
    String statEvent0013 = "0013";
    String statEvent0014 = "0014";
    String statEvent0017 = "0017";
    String statEvent0027 = "0027";
    String statEvent0019 = "0019";
    String statEvent0020 = "0020";
}
