/*
 * Checks that OkHttpDns answers from its static fixedAddresses table when DnsParser.dnsSwitch is
 * off. The test changes two statics and puts them back in a finally block, so a failed lookup does
 * not leak into other tests.
 */
package com.yy.mobile.http;

import static org.junit.Assert.assertEquals;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.dnsparser.DnsParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OkHttpDnsTest {

    @Test
    public void fixedTableAnswersWhenNeitherBlockListNorStackAsksForGslb() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // With the switch off and the host listed in fixedAddresses, lookup is expected to return
        // that single address.
        DnsParser.dnsSwitch = false;
        OkHttpDns.fixedAddresses.put("fixed.test.example", "127.0.0.1");
        try {
            List<InetAddress> addresses = OkHttpDns.getInstance().lookup("fixed.test.example");

            assertEquals(1, addresses.size());
            assertEquals("127.0.0.1", addresses.get(0).getHostAddress());
        } finally {
            // The finally block puts the switch back to true and removes the test host from the
            // static table.
            DnsParser.dnsSwitch = true;
            OkHttpDns.fixedAddresses.remove("fixed.test.example");
        }
    }
}
