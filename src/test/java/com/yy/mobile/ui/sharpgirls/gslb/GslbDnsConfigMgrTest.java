/*
 * Checks GslbDnsConfigMgr's lookups against a config set directly on its mConfigData field. Before
 * any config the white list matches nothing. Host matching then ignores case but does not match
 * subdomains. The ignore list matches any URL that begins with a listed prefix. The switch reads
 * as off with this config.
 */
package com.yy.mobile.ui.sharpgirls.gslb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GslbDnsConfigMgrTest {

    @Test
    public void whiteListTakesExactHostsAndIgnoreListTakesUrlPrefixes() {
        GslbDnsConfigMgr mgr = new GslbDnsConfigMgr();
        assertFalse(mgr.isInWhiteList("web.site.example"));

        GslbDnsConfig config = new GslbDnsConfig();
        config.whiteList = Arrays.asList("web.site.example");
        config.ignoreUrl = Arrays.asList("https://web.site.example/noble");
        mgr.mConfigData = config;

        assertFalse(mgr.isGslbSwitchOpen());
        // Upper-case "WEB" still matches the lower-case entry.
        assertTrue(mgr.isInWhiteList("WEB.site.example"));
        // A subdomain of a listed host is not a match: hosts must be equal.
        assertFalse(mgr.isInWhiteList("m.web.site.example"));
        // The path, file and query after the listed prefix don't stop the match.
        assertTrue(mgr.isInIgnoreList(Uri.parse("https://web.site.example/noble/user.html?a=1")));
        assertFalse(mgr.isInIgnoreList(Uri.parse("https://web.site.example/cherish/index.html")));
    }
}
