/*
 * Checks that show() leaves in place the ISocialPlugin given through setSocialPlugin.
 */
package com.yy.entertainment.tabviewpager.anchormoment;

import static org.junit.Assert.assertSame;

import com.yy.mobile.liveapi.anchortab.ISocialPlugin;

import org.junit.Test;

public class AnchorMomentShowImplTest {

    /** Showing the moments keeps the social plugin that was set. */
    @Test
    public void showKeepsTheSocialPlugin() {
        AnchorMomentShowImpl api = new AnchorMomentShowImpl();
        // A lambda returning true serves as the plugin; only its identity is compared.
        ISocialPlugin plugin = () -> true;
        api.setSocialPlugin(plugin);
        api.show();
        assertSame(plugin, api.getSocialPlugin());
    }
}
