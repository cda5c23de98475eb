/*
 * Runs PictureTakerActivity end to end under Robolectric. The taker is opened either by
 * PhotoUtils.openCameraOrAlbum or by a web page's JS bridge call. It starts its own picker,
 * receives a picked uri or selected paths, and processes them off the main thread. It then
 * finishes with RESULT_OK and the image path or paths under portrait_clip_key. The web tests feed
 * that result back into JsSupportWebAcitivity and check the script handed to its WebView. waitFor
 * polls by sleeping and idling the main looper, because the taker's work runs on a real background
 * thread.
 */
package com.yy.mobile.ui.profile.takephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.js.YYJSInterface;
import com.yy.mobile.ui.common.JsSupportWebAcitivity;
import com.yy.mobile.ui.messagenotifycenter.MessageHistoryActivityTest;
import com.yy.mobile.ui.widget.cropper.CropImageView;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.ylink.bridge.coreapi.IWebNavigationCore;
import com.yy.union.builtin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PictureTakerActivityTest {

    @Before
    public void setUp() {
        // Runs before every test so the lookups the helpers make, such as IWebNavigationCore in
        // openWebPage, return an instance.
        ProgramStart.start();
    }

    private static byte[] pngBytes() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 40 by 30 PNG that decoders accept; the crop test expects a 30 by 30 square, the
        // shorter side.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Opens the taker as the caller's PhotoUtils.openCameraOrAlbum does, and the taker's own picker request. */
    private static PictureTakerActivity openTaker(int method, int style) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 7; the taker's intent is taken from the caller's started-for-result record
        // rather than built by hand.
        PhotoUtils.openCameraOrAlbum(caller, 7, method, style);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PictureTakerActivity.class, intent).setup().get();
    }

    /** The taker works on the IO thread and answers on the main one. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 seconds, after which it returns silently and the
        // caller's assertions report the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A web page opened as the host opens one (IWebNavigationCore → JsSupportWebAcitivity). */
    private static JsSupportWebAcitivity openWebPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The looked-up core is used without a null check, so this relies on ProgramStart having
        // registered it.
        DartsApi.getDartsNullable(IWebNavigationCore.class).toJSSupportedWebView(host, "http://127.0.0.1/act/page.html");
        Intent intent = shadowOf(host).getNextStartedActivity();
        JsSupportWebAcitivity web = Robolectric.buildActivity(JsSupportWebAcitivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    /** The page's JS calls ui.{name} through its bridge; the taker it opens is started for a result. */
    private static ShadowActivity.IntentForResult pageCalls(JsSupportWebAcitivity web, String name, String params) {
        WebView webView = web.findViewById(R.id.mn_web_view);
        // The bridge object the WebView holds under that name, invoked directly just as page JS
        // would call it.
        YYJSInterface bridge = (YYJSInterface) shadowOf(webView).getJavascriptInterface("AndroidJSInterfaceV2");
        bridge.invoke("ui", name, params, "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        // The taker the bridge started, with the request code the page activity chose.
        return shadowOf(web).getNextStartedActivityForResult();
    }

    /** A web page's album pick (ui.openCameraOrAlbumCommon type 2): the photo is previewed, and a finger on 确定 hands it to the page's JS. */
    @Test
    public void albumPhotoIsPreviewedAndReturnedToThePageOnOk() throws Exception {
        JsSupportWebAcitivity web = openWebPage();
        ShadowActivity.IntentForResult opened = pageCalls(web, "openCameraOrAlbumCommon", "{\"type\":2}");
        // The code must match the one the web activity uses for this call, because the result is
        // routed back by the same record below.
        assertEquals(6102, opened.requestCode);
        PictureTakerActivity taker = albumPhotoOnOk(opened.intent);
        // Delivers the taker's result code and intent back to the page activity, as the system
        // would after the taker finishes.
        shadowOf(web).receiveResult(opened.intent, shadowOf(taker).getResultCode(), shadowOf(taker).getResultIntent());
        WebView webView = web.findViewById(R.id.mn_web_view);
        // The page's script is evaluated only after the result has been processed, so the test
        // polls for it.
        waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        String script = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        // The first argument echoes the requested type 2.
        assertTrue(script, script.contains("unifiedResultToWeb('2','{\"code\":1,"));
        String path = shadowOf(taker).getResultIntent().getStringExtra("portrait_clip_key");
        // The script must carry a thumbnail field that names the same file the taker returned.
        assertTrue(script, script.contains("\"thumbnail\"") && script.contains(new File(path).getName()));
    }

    /** The taker a page's album pick opens: the album's photo picked, previewed, and a finger on 确定. */
    public static PictureTakerActivity albumPhotoOnOk(Intent opened) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the taker is created, because the test expects the picker request to be
        // started right after setup.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureTakerActivity taker = Robolectric.buildActivity(PictureTakerActivity.class, opened).setup().get();
        // The first started-for-result after setup must be the ACTION_PICK picker.
        ShadowActivity.IntentForResult pick = shadowOf(taker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri uri = Uri.parse("content://media/external/images/4711.png");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(pngBytes()));
        shadowOf(taker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // resultPaths becomes non-null once background processing finishes, and the preview root
        // must then be visible.
        TakePhotoController controller = (TakePhotoController) taker.mController;
        waitFor(() -> controller.resultPaths != null);
        assertEquals(View.VISIBLE, controller.rootView.getVisibility());
        TextView ok = taker.findViewById(R.id.btn_ok);
        assertEquals("确定", ok.getText().toString());
        MessageHistoryActivityTest.tap(taker, ok);

        // Finishing right after the tap shows that the result has already been set for the caller
        // to read.
        assertTrue(taker.isFinishing());
        return taker;
    }

    @Test
    public void multiSelectedPhotosComeBackTogether() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> chosen = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(app.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(pngBytes());
            }
            // Real PNG files in filesDir, passed back as if the multi-select screen had returned
            // them.
            chosen.add(file.getPath());
        }
        // With method 3 the taker opens its selection screen under request code 3, as asserted
        // next.
        PictureTakerActivity taker = openTaker(3, 2);
        ShadowActivity.IntentForResult select = shadowOf(taker).getNextStartedActivityForResult();
        assertEquals(3, select.requestCode);

        shadowOf(taker).receiveResult(select.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result_params_selected_paths", chosen));
        // The taker finishes only after it has processed both paths, so finishing marks the end.
        waitFor(taker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(taker).getResultCode());
        String[] paths = shadowOf(taker).getResultIntent().getStringArrayExtra("portrait_clip_key");
        assertEquals(2, paths.length);
        for (String path : paths) {
            // Each returned path must pass YYImageUtils' image-file check, not merely exist.
            assertTrue(path, YYImageUtils.isImageFile(path));
        }
    }

    /** A web page's crop pick (ui.openCameraOrAlbum type 4): a finger on 使用 hands the square crop to the page's JS. */
    @Test
    public void editStyleReturnsASquareCropToThePageOnUse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsSupportWebAcitivity web = openWebPage();
        ShadowActivity.IntentForResult opened = pageCalls(web, "openCameraOrAlbum", "{\"type\":4}");
        // As with the album case, the code must match the one the page activity uses for this
        // call.
        assertEquals(3010, opened.requestCode);
        PictureTakerActivity taker = Robolectric.buildActivity(PictureTakerActivity.class, opened.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(taker).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://media/external/images/4712.png");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(pngBytes()));

        shadowOf(taker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        CropImageView cropView = taker.findViewById(R.id.photo_edit);
        // The crop view gets a drawable only once the picked image has been decoded, so the tap
        // must wait for it.
        waitFor(() -> cropView.getDrawable() != null);
        TextView use = taker.findViewById(R.id.btn_use);
        assertEquals("使用", use.getText().toString());
        MessageHistoryActivityTest.tap(taker, use);

        assertEquals(Activity.RESULT_OK, shadowOf(taker).getResultCode());
        shadowOf(web).receiveResult(opened.intent, shadowOf(taker).getResultCode(), shadowOf(taker).getResultIntent());
        WebView webView = web.findViewById(R.id.mn_web_view);
        // Unlike the album case, this result reaches the page as a loaded URL, so the wait polls
        // getLastLoadedUrl.
        waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("unifiedResultToWeb"));
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.contains("unifiedResultToWeb('4',"));
        String path = shadowOf(taker).getResultIntent().getStringExtra("portrait_clip_key");
        assertTrue(script, script.contains("\"thumbnail\"") && script.contains(new File(path).getName()));
        BitmapFactory.Options crop = new BitmapFactory.Options();
        crop.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, crop);
        // The 40 by 30 source comes back as a 30 by 30 crop: a square the size of its shorter
        // side.
        assertEquals(30, crop.outWidth);
        assertEquals(30, crop.outHeight);
    }
}
