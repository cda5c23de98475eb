package com.garvato.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlSettingsTest {

    @After
    public void backToProduct() {
        UrlSettings.applyEnvUri(EnvUriSetting.Product);
    }

    @Test
    public void applyingAnEnvironmentSwitchesTheAddressTable() {
        UrlSettings.applyEnvUri(EnvUriSetting.Dev);
        assertEquals("https://" + EnvUriSetting.Dev.getRubiksDomain() + "/navs", UrlSettings.rubiksNavsUrl);
        assertEquals("https://" + EnvUriSetting.Dev.getDataDomain(), UrlSettings.dataHttpBase);

        UrlSettings.applyEnvUri(EnvUriSetting.Product);
        assertEquals("https://" + EnvUriSetting.Product.getRubiksDomain() + "/navs", UrlSettings.rubiksNavsUrl);
    }

    @Test
    public void materialUrlsFollowTheMaterialHostOfTheEnvironment() {
        UrlSettings.applyEnvUri(EnvUriSetting.Dev);
        assertTrue(UrlSettings.channelBannerUrl.startsWith(UrlSettings.materialHostUrl + "/"));
        UrlSettings.applyEnvUri(EnvUriSetting.Product);
        assertTrue(UrlSettings.channelBannerUrl.startsWith(UrlSettings.materialHostUrl + "/"));
    }
}
