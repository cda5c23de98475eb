/*
 * Runs the offline-resource service against a local com.sun HttpServer bound to a free loopback
 * port. The /list route returns one script entry whose hash is the encrypted MD5 of the script
 * body. Its header carries the encrypted MD5 of the list URL. The /broken route fails with 500,
 * /pair lists two scripts without hashes, and the /static routes serve script bodies. Each test
 * calls start to initialise the Axis-provided service with its own app name, list URL and a
 * temporary root directory. It then polls, sleeping between tries, until the service shows results
 * before checking responses, verify codes and cache deletion.
 */
package taltetia.duowan.com.taltetia.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebResourceResponse;

import com.sun.net.httpserver.HttpServer;
import com.yy.abtest.utils.AesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import taltetia.duowan.com.taltetia.api.Configuration;
import taltetia.duowan.com.taltetia.api.ITaltetiaService;
import tv.athena.core.axis.Axis;

@RunWith(RobolectricTestRunner.class)
public class TaltetiaServiceTest {
    /**
     * The same string is the served body, the content the test compares against, and the input to
     * the listed hash.
     */
    private static final String JS = "console.log(1)";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the bound port so URLs
        // written into the bodies point back to this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/list", ex -> {
            // The list body is built on each request, from base and the encrypted MD5 of JS.
            String list = "{\"data\":[{\"url\":\"" + base + "/static/app.js\",\"hash\":\""
                    + aes(MD5Utils.getStringMd5(JS)) + "\"}]}";
            // The offline-hash header is the encrypted MD5 of the list URL itself, base + "/list".
            ex.getResponseHeaders().add("offline-hash", aes(MD5Utils.getStringMd5(base + "/list")));
            reply(ex, 200, list);
        });
        server.createContext("/broken", ex -> reply(ex, 500, "{}"));
        // Neither entry in /pair has a hash field.
        server.createContext("/pair", ex -> reply(ex, 200, "{\"data\":[{\"url\":\"" + base
                + "/static/a1.js\"},{\"url\":\"" + base + "/static/a2.js\"}]}"));
        server.createContext("/static/a1.js", ex -> reply(ex, 200, "var a = 1"));
        server.createContext("/static/a2.js", ex -> reply(ex, 200, "var a = 2"));
        server.createContext("/static/app.js", ex -> reply(ex, 200, JS));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Wraps the checked exception so the helper can be called inside the handler lambdas.
     */
    private static String aes(String s) {
        try {
            return AesUtils.encryptToHex(s, AesUtils.getDefaultKey());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The content length is set to the byte count, not the char count, before the body is
        // written; closing the stream ends the exchange.
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private ITaltetiaService start(String app, String path) throws Exception {
        ITaltetiaService service = Axis.Companion.getService(ITaltetiaService.class);
        // The root dir is the rule's temporary folder, so cached files do not carry over between
        // tests.
        service.init(new Configuration.Builder()
                .setAppContext(RuntimeEnvironment.getApplication())
                .setAppName(app)
                .setServerUrl(base + path)
                .setMaxRequests(3)
                .setRootDir(folder.getRoot().getAbsolutePath())
                .build());
        return service;
    }

    @Test
    public void listedResourcesAreServedOfflineAndVerified() throws Exception {
        ITaltetiaService service = start("demo", "/list");
        String url = base + "/static/app.js";
        WebResourceResponse response = null;
        // Polls up to 100 times at 50 ms, about five seconds, until the resource can be served
        // offline.
        for (int i = 0; i < 100 && response == null; i++) {
            Thread.sleep(50);
            response = service.getOfflineResponse(url);
        }

        assertNotNull(response);
        assertEquals("application/javascript", response.getMimeType());
        assertEquals(JS, text(response));
        // The verify code taken from the list must equal the one computed from the downloaded
        // file.
        assertEquals(service.getVerifyCode(url), service.getLocalFileVerifyCode(url));
        assertTrue(service.isReqVertifySuccess());

        service.delCache();
        // After delCache, the resource is no longer served and its verify code is gone.
        assertNull(service.getOfflineResponse(url));
        assertNull(service.getVerifyCode(url));
    }

    @Test
    public void resourcesDifferingInTheLastCharacterBeforeTheExtensionKeepTheirOwnContent() throws Exception {
        ITaltetiaService service = start("pair", "/pair");
        String first = base + "/static/a1.js";
        String second = base + "/static/a2.js";
        // Waits until both files have a local verify code, then sleeps another 200 ms before
        // reading them.
        for (int i = 0; i < 100 && (service.getLocalFileVerifyCode(first) == null
                || service.getLocalFileVerifyCode(second) == null); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);

        // The two URLs differ only in the character before ".js", and each must return its own
        // body.
        assertEquals("var a = 1", text(service.getOfflineResponse(first)));
        assertEquals("var a = 2", text(service.getOfflineResponse(second)));
    }

    private static String text(WebResourceResponse response) throws Exception {
        assertNotNull(response);
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = response.getData()) {
            byte[] buf = new byte[256];
            // read returns -1 at the end of the stream, and the `> 0` test also stops on a
            // zero-length read.
            for (int n; (n = in.read(buf)) > 0; ) {
                read.write(buf, 0, n);
            }
        }
        return read.toString("UTF-8");
    }

    @Test
    public void aFailedListLeavesNothingToVerify() throws Exception {
        ITaltetiaService service = start("other", "/broken");
        // Polls while the success flag stays true; the loop ends as soon as it turns false, or
        // after about five seconds.
        for (int i = 0; i < 100 && service.isReqVertifySuccess(); i++) {
            Thread.sleep(50);
        }

        assertFalse(service.isReqVertifySuccess());
        // Nothing was listed, so no verify code exists even for a URL that the other routes serve.
        assertNull(service.getVerifyCode(base + "/static/app.js"));
    }
}
