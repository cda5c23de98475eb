/*
 * Enumerates URI environments along with the global state that selects one: getUriSetting maps the
 * PREF_URI_SETTING ordinal to a constant, and each constant carries mutable domain strings. Test,
 * Test_SHAOLIN and Test_EMEI share their domains, because setting a domain on one sets it on all
 * three. Release builds always resolve to Product.
 */
package com.garvato.core;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.Log;
import com.yy.mobile.util.pref.CommonPref;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * uri domain settings
 * 业务uri域名设置
 */

public enum EnvUriSetting {

    /**
     * Stored and compared by ordinal (Dev 0, Product 1, Test 2, Test_SHAOLIN 3, Test_EMEI 4), so
     * the order must stay fixed.
     */
    Dev, Product,
    Test, Test_SHAOLIN, Test_EMEI;

    /*app type*/
    public static final String URI_APP_TYPE_YY = "mobyy";
    public static final String URI_APP_TYPE_MELON = "melon";
    public static final String URI_APP_TYPE_WEREWOLF = "lrs";

    @Retention(RetentionPolicy.SOURCE)
    public @interface UriAppType {}

    /**
     * A global value, null until setUriAppType is called, and not tied to any constant.
     */
    public static String sUriAppType;

    public static String getUriAppType() {
        return sUriAppType;
    }

    public static void setUriAppType(@UriAppType String uriAppType) {
        sUriAppType = uriAppType;
    }

    public static EnvUriSetting getUriSetting() {
        EnvUriSetting setting = Product;
        if (BasicConfig.getInstance().isDebuggable()) {
            // A MARK_TEST level of 2 or 1 is written into both the service and URI preferences
            // before the read, so level 2 yields Test and level 1 yields Product. Any other level
            // keeps whatever was stored before.
            int level = Log.getTestLogLevel("MARK_TEST");
            if (level == 2) {
                CommonPref.getInstance().putInt("PREF_SVC_SETTING", 2);
                CommonPref.getInstance().putInt("PREF_URI_SETTING", 2);
            } else if (level == 1) {
                CommonPref.getInstance().putInt("PREF_SVC_SETTING", 1);
                CommonPref.getInstance().putInt("PREF_URI_SETTING", 1);
            }

            int t = CommonPref.getInstance().getInt("PREF_URI_SETTING", -1);
            if (t > -1 && t < EnvUriSetting.values().length) {
                setting = EnvUriSetting.values()[t];
            }
        }
        return setting;
    }

    public static boolean isTestEnv(int testEnvSettingValue) {
        // Works on raw ordinals such as a stored preference: 2, 3 and 4 return true, while 0 and 1
        // return false.
        return testEnvSettingValue == Test.ordinal() || testEnvSettingValue == Test_SHAOLIN.ordinal() || testEnvSettingValue == Test_EMEI.ordinal();
    }

    public String mRubiksDomain;

    public String mIdxDomain;

    public String mDataDomain;

    EnvUriSetting() {
    }

    public String getRubiksDomain() {
        return mRubiksDomain;
    }

    public String getDataDomain() {
        return mDataDomain;
    }

    public String getIdxDomain() {
        return mIdxDomain;
    }

    public boolean isTestEnv() {
        return (this == EnvUriSetting.Test || this == EnvUriSetting.Test_SHAOLIN || this == EnvUriSetting.Test_EMEI);
    }

    public void setRubiksDomain(String mRubiksDomain) {
        // A test constant writes the domain into all three test constants, so they always share
        // one value. Any other constant updates only itself.
        if (isTestEnv()) {
            Test.mRubiksDomain = mRubiksDomain;
            Test_SHAOLIN.mRubiksDomain = mRubiksDomain;
            Test_EMEI.mRubiksDomain = mRubiksDomain;
        } else {
            this.mRubiksDomain = mRubiksDomain;
        }
    }

    public void setIdxDomain(String mIdxDomain) {
        if (isTestEnv()) {
            Test.mIdxDomain = mIdxDomain;
            Test_SHAOLIN.mIdxDomain = mIdxDomain;
            Test_EMEI.mIdxDomain = mIdxDomain;
        } else {
            this.mIdxDomain = mIdxDomain;
        }
    }

    public void setDataDomain(String mDataDomain) {
        if (isTestEnv()) {
            Test.mDataDomain = mDataDomain;
            Test_SHAOLIN.mDataDomain = mDataDomain;
            Test_EMEI.mDataDomain = mDataDomain;
        } else {
            this.mDataDomain = mDataDomain;
        }
    }
}
