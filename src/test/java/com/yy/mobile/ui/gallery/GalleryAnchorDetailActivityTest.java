/*
 * Opens the anchor photo detail page from program start in three ways: NavigationUtils, a
 * PhotoDetail link and an Album link. UriProvider's photo lookup URL is pointed at a local
 * MockWebServer that answers with canned photo JSON. Because the core parses the answer off the
 * main thread, each test then sleeps briefly and idles the main looper until the page holds the
 * photo. The sign-in tests tap the comment and follow controls and check the request the server
 * receives or the follow packet caught on an EntTestChannel. The two graphics tests draw the
 * window until a comment bubble bitmap exists, then measure it.
 */
package com.yy.mobile.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.garvato.core.UriProvider;
import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.subscribe.SubscribeProtocol;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.gallery.barrag.BubbleBarragView;
import com.yy.mobile.ui.messagenotifycenter.MessageHistoryActivityTest;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yy.union.builtin.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

// Run: mvn test -Dtest=GalleryAnchorDetailActivityTest
@RunWith(RobolectricTestRunner.class)
public class GalleryAnchorDetailActivityTest {
    /**
     * Read when the test instance is built, before any test rewrites the static field, so tearDown
     * can restore it.
     */
    private final String photoInfoUrl = UriProvider.findPhotoInfoWithComment;
    private final String addCommentUrl = UriProvider.addPhotoComment;
    /**
     * JUnit builds a new instance for each test method, so each test starts and shuts down its own
     * server.
     */
    private final MockWebServer http = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // The UriProvider fields are static and shared by later tests, so both are put back
        // whatever the test changed.
        UriProvider.findPhotoInfoWithComment = photoInfoUrl;
        UriProvider.addPhotoComment = addCommentUrl;
        // Shutting the server down frees its port for the next test.
        http.shutdown();
    }

    @Test
    public void anchorDetailShowsThePhotoTheGalleryCoreAnswers() throws Exception {
        // The program is started before any page is built or any URL is rewritten.
        ProgramStart.start();
        // The photo server answers here.
        http.start();
        // Points the core's photo lookup at the local server.
        UriProvider.findPhotoInfoWithComment = http.url("/star/api/findPhotoInfoWithComment.action").toString();
        // A result-0 answer whose uid, albumId and photoId (10, 20, 30) match the navigation
        // below.
        http.enqueue(new MockResponse().setBody("{\"result\":0,\"data\":{\"photoId\":30,\"uid\":10,\"albumId\":20,"
                + "\"maxUrl\":\"http://127.0.0.1/p30.jpg\",\"minUrl\":\"http://127.0.0.1/p30s.jpg\"}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // 10, 20 and 30 line up with uid, albumId and photoId in the canned answer, and the mode
        // asks for a lookup by photo id.
        NavigationUtils.toGalleryAnchorDetail(caller, 10L, 20L, 30L, GalleryAnchorDetailActivity.MODE_PHOTO_ID, 103);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(GalleryAnchorDetailActivity.class.getName(), started.getComponent().getClassName());
        GalleryAnchorDetailActivity page = Robolectric.buildActivity(GalleryAnchorDetailActivity.class, started).setup().get();
        // The core parses the answer off the main thread and posts the photo back to it.
        for (int i = 0; i < 250 && page.photoInfos.isEmpty(); i++) {
            // At most 250 rounds of 20 ms, about five seconds, before the assertions run.
            Thread.sleep(20);
            // Idling runs the callback the core posted, which fills photoInfos.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, page.photoInfos.size());
        assertEquals("http://127.0.0.1/p30.jpg", page.photoInfos.get(0).photoUrl);
        // The adapter reports one item, the single photo from the answer.
        assertEquals(1, page.photoAdapter.getCount());
    }

    /** Signed in, on the photo page from its link: fingers on the comment box, 发送 and 发布 send the typed comment, which reaches the server as addPhotoComment. */
    @Test
    public void signedInCommentSentReachesTheServerAsAddPhotoComment() throws Exception {
        ProgramStart.start();
        // Signs in through the host, joins a channel and answers the sign-in as uid 10, so the
        // page has a logged-in user when the comment is sent.
        ExampleHost.signIn("open-10", "Mira");
        YYSDKWrapper.joinChannel(1001L, 1002L);
        HostSignInTest.answerSignIn("open-10", 10L);
        http.start();
        UriProvider.findPhotoInfoWithComment = http.url("/star/api/findPhotoInfoWithComment.action").toString();
        // The comment goes to the same server, so both requests queue there in the order they are
        // sent.
        UriProvider.addPhotoComment = http.url("/star/api/addPhotoComment.action").toString();
        http.enqueue(new MockResponse().setBody("{\"result\":0,\"data\":{\"photoId\":30,\"uid\":10,\"albumId\":20,"
                + "\"maxUrl\":\"http://127.0.0.1/p30.jpg\",\"minUrl\":\"http://127.0.0.1/p30s.jpg\"}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The link's path segments 10/20/30 carry the same uid, album and photo ids as the canned
        // answer.
        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(caller, "garvato://AnchorGallery/PhotoDetail/10/20/30");
        // Idling lets the navigation's posted work start the activity before the intent is read
        // from the caller's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        GalleryAnchorDetailActivity page = Robolectric.buildActivity(GalleryAnchorDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Takes the photo lookup request off the server's queue, so the later takeRequest returns
        // the comment request.
        http.takeRequest(10, TimeUnit.SECONDS);
        // This wait is on the single photoInfo field, which must be set before the comment
        // controls are used.
        for (int i = 0; i < 250 && page.photoInfo == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The tap helper is shared with MessageHistoryActivityTest; the first tap is on the
        // comment box before typing.
        MessageHistoryActivityTest.tap(page, page.inputEditText);
        page.inputEditText.setText("真好看");
        MessageHistoryActivityTest.tap(page, page.findViewById(R.id.btn_send));
        // a finger's second tap comes after the page's click throttle (400 ms)
        Thread.sleep(500);
        // The 发布 tap comes after the 500 ms pause, which is longer than the 400 ms throttle.
        MessageHistoryActivityTest.tap(page, page.publishButton);

        // Waits up to ten seconds; takeRequest gives null if nothing arrives in that time.
        RecordedRequest comment = http.takeRequest(10, TimeUnit.SECONDS);
        // The path is passed as the assertion message, so a failure shows which request arrived.
        assertTrue(comment.getPath(), comment.getPath().startsWith("/star/api/addPhotoComment.action"));
        // The form body carries the typed comment percent-encoded, so the check searches for that
        // encoded form.
        assertTrue(comment.getBody().readUtf8().contains("%E7%9C%9F%E5%A5%BD%E7%9C%8B"));
    }

    /** Signed in, on an anchor's photo from the album link: a finger on 关注 in the anchor row above the photo asks the server to follow the anchor. */
    @Test
    public void signedInFingerOnFollowInTheAnchorRowFollowsTheAnchor() throws Exception {
        ProgramStart.start();
        // the program stays signed in once a JVM (the comment test above may have signed in)
        if (!LoginUtil.isLogined()) {
            ExampleHost.signIn("open-10", "Mira");
            YYSDKWrapper.joinChannel(1001L, 1002L);
            HostSignInTest.answerSignIn("open-10", 10L);
        }
        // Catches packets the program sends; it is closed in finally even when an assertion fails.
        EntTestChannel channel = new EntTestChannel();
        try {
            http.start();
            UriProvider.findPhotoInfoWithComment = http.url("/star/api/findPhotoInfoWithComment.action").toString();
            // The answer's uid is 11, so the anchor to follow differs from the signed-in uid 10.
            http.enqueue(new MockResponse().setBody("{\"result\":0,\"data\":{\"photoId\":30,\"uid\":11,\"albumId\":20,"
                    + "\"maxUrl\":\"http://127.0.0.1/p30.jpg\",\"minUrl\":\"http://127.0.0.1/p30s.jpg\"}}"));
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // The album link carries its parameters as URL-encoded JSON in a single path segment,
            // with anchor 11 and photo 30.
            PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(caller, "garvato://AnchorGallery/Album/"
                    + Uri.encode("{\"anchorId\":\"11\",\"albumId\":\"20\",\"photoId\":30,\"anchorNick\":\"Lumi\"}"));
            shadowOf(Looper.getMainLooper()).idle();
            GalleryAnchorDetailActivity page = Robolectric.buildActivity(GalleryAnchorDetailActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            // Drains the photo lookup request before waiting for the photo to reach the page.
            http.takeRequest(10, TimeUnit.SECONDS);
            for (int i = 0; i < 250 && page.photoInfos.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // tx_no_guanzhu is the 关注 control in the anchor row.
            MessageHistoryActivityTest.tap(page, page.findViewById(R.id.tx_no_guanzhu));

            // pending gives the BookAnchorReq the channel caught, or null if none was sent.
            EntTestChannel.Sent follow = channel.pending(SubscribeProtocol.BookAnchorReq.class);
            assertNotNull("the follow leaves through the channel", follow);
            Unpack req = follow.unpack();
            // Fields are popped in marshalling order: first the follow action, then the anchor
            // uid, 11 from the answer.
            assertEquals(SubscribeProtocol.BookAnchorReq.actionFollow, req.popUint32());
            assertEquals(11L, req.popUint32().longValue());
        } finally {
            channel.close();
        }
    }

    /** From the photo's link, the server's comment on the photo is drawn as a bubble that holds its whole text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void serverCommentBubbleHoldsItsWholeText() throws Exception {
        // A short comment that fits on one line.
        BubbleBarragView barrag = photoPageWithServerComment("这张照片拍得真好看");

        Bitmap bubble = barrag.activeBubbles.get(0).bitmap;
        Paint text = barrag.bubbleView.contentTxt.getPaint();
        // The bubble must be wider than the measured text and taller than one line's spacing, so
        // the text is not clipped.
        assertTrue(bubble.getWidth() + "px", bubble.getWidth() > text.measureText("这张照片拍得真好看"));
        assertTrue(bubble.getHeight() + "px", bubble.getHeight() > text.getFontMetricsInt(null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void longServerCommentBubbleLiesInsideThePhotoWhole() throws Exception {
        // A long comment on a 360dp-wide screen, which at xxhdpi's 3x density is 1080 px wide, so
        // the text must wrap.
        BubbleBarragView barrag = photoPageWithServerComment("这片海湾在傍晚的时候最好看，金色的阳光洒在水面上，远处的渔船慢慢回港");

        // the page draws a bubble at its place pulled into [0, photo width - bubble width]
        Bitmap bubble = barrag.activeBubbles.get(0).bitmap;
        // A bubble wider than the photo would leave the clamp range [0, photo width - bubble
        // width] empty.
        assertTrue(bubble.getWidth() + "px on a " + barrag.viewWidth + "px photo", bubble.getWidth() <= barrag.viewWidth);
        Layout text = barrag.bubbleView.contentTxt.getLayout();
        // The bubble must exceed the laid-out text in both width and height, so the wrapped lines
        // fit inside it.
        assertTrue(bubble.getWidth() + "x" + bubble.getHeight() + "px", bubble.getWidth() > text.getWidth() && bubble.getHeight() > text.getHeight());
    }

    /** The photo page from the program's start, its server answering one comment; returns once that comment's bubble has come in. */
    private BubbleBarragView photoPageWithServerComment(String content) throws Exception {
        ProgramStart.start();
        http.start();
        UriProvider.findPhotoInfoWithComment = http.url("/star/api/findPhotoInfoWithComment.action").toString();
        // Same photo answer, now with one comment at left 20, top 30 whose content is the given
        // text.
        http.enqueue(new MockResponse().setBody("{\"result\":0,\"data\":{\"photoId\":30,\"uid\":10,\"albumId\":20,"
                + "\"maxUrl\":\"http://127.0.0.1/p30.jpg\",\"minUrl\":\"http://127.0.0.1/p30s.jpg\",\"comments\":[{\"commentId\":1,"
                + "\"content\":\"" + content + "\",\"left\":20,\"top\":30,\"imlogoLoc\":1,\"praiseNum\":3,\"uid\":11}]}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(caller, "garvato://AnchorGallery/PhotoDetail/10/20/30");
        shadowOf(Looper.getMainLooper()).idle();
        GalleryAnchorDetailActivity page = Robolectric.buildActivity(GalleryAnchorDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        BubbleBarragView barrag = null;
        // the page draws its frames until the comment's bubble has come in
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Each round sleeps, advances the looper clock, draws the whole window into a 1080x1920
        // bitmap and looks the barrage view up again. The adapter and its current fragment may not
        // exist yet in early rounds.
        for (int i = 0; i < 250 && (barrag == null || barrag.activeBubbles.isEmpty() || barrag.activeBubbles.get(0).bitmap == null); i++) {
            Thread.sleep(20);
            // idleFor advances the looper's clock by 35 ms, so delayed callbacks run and do not
            // just the ones already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(35));
            // The bubble bitmap is checked only after a draw, so every round draws the decor view.
            page.getWindow().getDecorView().draw(new Canvas(screen));
            barrag = page.photoAdapter == null || page.photoAdapter.currentFragment == null ? null : page.photoAdapter.currentFragment.barragView;
        }
        // After 250 rounds with no bubble, this returns whatever was last found, and the callers'
        // get(0) checks then fail.
        return barrag;
    }
}
