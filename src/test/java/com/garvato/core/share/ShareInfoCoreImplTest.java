/*
 * Tests the share-info core against a local HttpTestServer. setUp serves a share config at
 * /share2.json, answers 404 for any other path, and points UriProvider.share2Json at the server.
 * The first test requests the config, polls until the texts are parsed, and checks lookups made
 * with three int arguments. The second test writes a cached share-language file, points the
 * language URL at a path that gets 404, and checks that a new core falls back to the cached entry.
 * Each URL it changes in UriProvider is put back afterwards.
 */
package com.garvato.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvato.core.CoreFactory;
import com.garvato.core.HttpTestServer;
import com.garvato.core.UriProvider;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The share texts of the share-info core that the garvato_core table gives, read from the share config. */
@RunWith(RobolectricTestRunner.class)
public class ShareInfoCoreImplTest {

    /**
     * One group of share texts: mine has a fixed default title, and theirs has a title filled in
     * per type by String.format plus a weibo topic.
     */
    private static final String GROUP = "{\"mine\":{\"defaultTitle\":\"My live\"},\"theirs\":{\"defaultTitle\":\"%s\",\"weiboTopic\":\"#live#\"}}";
    /**
     * The URL in place before the test, saved when the test object is made and restored in
     * tearDown.
     */
    private final String share2Json = UriProvider.share2Json;
    private HttpTestServer http;

    @Before
    public void setUp() throws Exception {
        http = new HttpTestServer();
        // Builds five types keyed live, shenqu, duanpai, preview and topic, each using GROUP with
        // its own theirs title. For example, topic gives A topic.
        final String config = "{\"live\":" + String.format(GROUP, "Come and watch") + ",\"shenqu\":" + String.format(GROUP, "A clip")
                + ",\"duanpai\":" + String.format(GROUP, "A short") + ",\"preview\":" + String.format(GROUP, "Soon")
                + ",\"topic\":" + String.format(GROUP, "A topic") + "}";
        http.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path gets a 404, including the share-language path used in the second
                // test.
                return request.getPath().startsWith("/share2.json")
                        ? new MockResponse().setBody(config) : new MockResponse().setResponseCode(404);
            }
        });
        UriProvider.share2Json = http.url("/share2.json");
    }

    @After
    public void tearDown() throws Exception {
        UriProvider.share2Json = share2Json;
        http.close();
    }

    @Test
    public void shareConfigGivesTheTextsByTypeSideAndKind() throws Exception {
        DartsApi.init(new garvato_core$$$DartsFactory$$$proxy());
        ShareInfoCoreImpl core = (ShareInfoCoreImpl) CoreFactory.getCore(IShareInfoCore.class);
        // The core asks for the config when it is made; ask again in case an earlier test made it.
        core.shareInfoUrl = UriProvider.share2Json;
        core.requestShareInfo();

        // Polls up to 200 times, 50 ms apart (about 10 seconds), running main-looper tasks each
        // time until the topic text is present.
        for (int i = 0; i < 200 && core.getShareText(4, 1, 3) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // As the asserts show, the first argument picks the type in config order (0 live, 1
        // shenqu, 4 topic). The second picks mine (0) or theirs (1). The third picks the field, 3
        // for the title and 1 for the weibo topic.
        assertEquals("A topic", core.getShareText(4, 1, 3));
        assertEquals("Come and watch", core.getShareText(0, 1, 3));
        assertEquals("My live", core.getShareText(0, 0, 3));
        assertEquals("#live#", core.getShareText(1, 1, 1));
        // There are only five types, so index 5 finds no type and the lookup gives null.
        assertNull(core.getShareText(5, 1, 3));
    }

    @Test
    public void failedLanguageRequestRestoresTheCachedLanguageDefaults() throws Exception {
        DartsApi.init(new garvato_core$$$DartsFactory$$$proxy());
        // Writes the cache before the core is made. It holds one entry with contentType 1,
        // contentTypeSub 2 and shareType 3, the three values looked up below.
        ShareInfoCoreImpl.writeShareLanguageFile("{\"code\":0,\"data\":[{\"contentType\":1,\"contentTypeSub\":2,\"shareType\":3,\"shareTitle\":\"Cached title\"}]}");
        String shareLanguageDefault = UriProvider.shareLanguageDefault;
        // The stand-in server answers 404 here, as when the request fails.
        UriProvider.shareLanguageDefault = http.url("/shareLanguage/default?");
        try {
            // The core is made after both the URL and the cache file are set.
            ShareInfoCoreImpl core = new ShareInfoCoreImpl();

            for (int i = 0; i < 200 && core.getDefaultShareLanguage(1, 2, 3) == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            ShareLanguageDefaultInfo cached = core.getDefaultShareLanguage(1, 2, 3);
            // If the lookup stays null, the check turns that into an assertion failure rather than
            // a NullPointerException.
            assertEquals("Cached title", cached == null ? null : cached.shareTitle);
        } finally {
            UriProvider.shareLanguageDefault = shareLanguageDefault;
        }
    }
}
