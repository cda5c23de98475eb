/*
 * Checks that UrlSettings.applyEnvUri rewrites the static address fields from the chosen
 * EnvUriSetting, and that material addresses sit under that environment's material host. It also
 * checks that switching through UriProviderCoreImp to Test and back to Product leaves only product
 * addresses in UrlSettings, LinkUriProvider and UriProvider. The fields are static and shared by
 * every test in the run, so each test's switch must be undone afterwards.
 */
package com.garvato.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvato.core.uriprovider.UriProviderCoreImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlSettingsTest {

    /**
     * Resets the shared static address fields to product after each test, so a test that fails
     * midway in Dev does not leave later tests reading Dev addresses.
     */
    @After
    public void backToProduct() {
        UrlSettings.applyEnvUri(EnvUriSetting.Product);
    }

    @Test
    public void applyingAnEnvironmentSwitchesTheAddressTable() {
        UrlSettings.applyEnvUri(EnvUriSetting.Dev);
        // The navs address is the scheme, the environment's rubiks domain and a fixed path, so
        // comparing against the getter keeps the check true whatever the domain is.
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

    /** Switched to the test environment and back (as the debug setting does), the addresses are product's again. */
    @Test
    public void switchingBackToProductLeavesNoTestAddress() {
        UriProviderCoreImp env = new UriProviderCoreImp();
        env.applyEnvSetting(EnvUriSetting.Test);
        env.applyEnvSetting(EnvUriSetting.Product);
        assertEquals("https://voice-match.live.example", UrlSettings.voiceMatchUrl);
        assertEquals("https://data.3g.live.example/anchorForNew/list", UrlSettings.anchorForNewListUrl);
        assertEquals("https://res.3g.live.example/config/m/android/mic2mic.json", LinkUriProvider.mic2micConfigUrl);
        assertEquals("https://order.live.example/order/openlive/whynot.action?", LinkUriProvider.openLiveWhyNotUrl);
        assertEquals("https://uphdlogos.streamapp.example/hdlogo", UriProvider.hdLogo);
        assertEquals("https://" + EnvUriSetting.Product.getDataDomain() + "/mob/index/infoList", UriProvider.indexInfoList);
    }
}
