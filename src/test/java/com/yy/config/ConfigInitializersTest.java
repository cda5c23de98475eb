package com.yy.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.configcenter.Publess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConfigInitializersTest {

    /** The chat url check found through its initialiser: only hosts under the listed domains pass. */
    @Test
    public void chatUrlCheckParsesItsDomainList() {
        ChatURLCheckData data = Publess.of(ChatURLCheckData.class).dataParser()
                .parse(Collections.singletonMap("info", "[\"example.com\"]"));

        assertTrue(data.checkUrls("https://live.example.com/room"));
        assertFalse(data.checkUrls("https://example.org/room"));
    }

    /** A host that is the listed domain itself passes too, not only its subdomains. */
    @Test
    public void chatUrlCheckLetsTheListedDomainItselfPass() {
        ChatURLCheckData data = Publess.of(ChatURLCheckData.class).dataParser()
                .parse(Collections.singletonMap("info", "[\"example.com\"]"));

        assertTrue(data.checkUrls("https://example.com/room"));
    }
}
