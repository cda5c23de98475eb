/*
 * Starts the router through RouterStart before each test and then only builds postcards, never
 * navigating. A garvato channel link gains a "token" query parameter equal to
 * JoinChannelTokenUtil's current token and keeps its path. A plain path comes back as given. The
 * token is cleared after each test.
 */
package com.yy.mobile.router.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.testing.RouterStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PathReplaceServiceImplTest {
    @Rule
    public final RouterStart router = new RouterStart();

    @Before
    public void setUp() throws Exception {
        router.start();
        // The yylib start sets the store up before the main start loads its route table.
    }

    @After
    public void tearDown() throws Exception {
        JoinChannelTokenUtil.clearToken();
    }

    @Test
    public void channelLinkBuiltAfterTheMainTableCarriesTheJoinToken() {
        Postcard channel = ARouter.getInstance().build(Uri.parse("garvato://Channel/Live/1001/1002"));

        // The token is read from the built postcard's uri, so building alone is enough to see it.
        String token = channel.getUri().getQueryParameter("token");
        assertNotNull(token);
        assertEquals(JoinChannelTokenUtil.getToken(), token);
        assertEquals("/Channel/Live/1001/1002", channel.getPath());
        // A path is reported and kept as it is.
        assertEquals("/YoungMode/Main", ARouter.getInstance().build("/YoungMode/Main").getPath());
    }
}
