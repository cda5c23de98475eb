package com.yy.mobile.ui.profile.takephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.ui.messagenotifycenter.MessageHistoryActivityTest;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.ui.widget.cropper.CropImageView;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.util.YYImageUtils;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PictureTakerActivityTest {

    @Before
    public void setUp() {
        ProgramStart.start();
    }

    private static byte[] pngBytes() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Opens the taker as the caller's PhotoUtils.openCameraOrAlbum does, and the taker's own picker request. */
    private static PictureTakerActivity openTaker(int method, int style) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoUtils.openCameraOrAlbum(caller, 7, method, style);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PictureTakerActivity.class, intent).setup().get();
    }

    /** The taker works on the IO thread and answers on the main one. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A web page's album pick (ui.openCameraOrAlbumCommon type 2): the photo is previewed, and a finger on 确定 returns it. */
    @Test
    public void albumPhotoIsPreviewedAndReturnedOnOk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UiJsParam param = new UiJsParam();
        param.setContextHolder(new WeakReference<>(page));
        new ApiModuleManagerV2(param).invoke("ui", "openCameraOrAlbumCommon", "{\"type\":2}", result -> { });
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(6102, opened.requestCode);
        PictureTakerActivity taker = Robolectric.buildActivity(PictureTakerActivity.class, opened.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(taker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri uri = Uri.parse("content://media/external/images/4711.png");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(pngBytes()));
        shadowOf(taker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        TakePhotoController controller = (TakePhotoController) taker.mController;
        waitFor(() -> controller.resultPaths != null);
        assertEquals(1, controller.resultPaths.length);
        assertEquals(View.VISIBLE, controller.rootView.getVisibility());
        TextView ok = taker.findViewById(R.id.btn_ok);
        assertEquals("确定", ok.getText().toString());
        MessageHistoryActivityTest.tap(taker, ok);

        assertTrue(taker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(taker).getResultCode());
        String path = shadowOf(taker).getResultIntent().getStringExtra("portrait_clip_key");
        assertTrue(path, new File(path).length() > 0);
        assertEquals("image", new File(path).getParentFile().getName());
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
            chosen.add(file.getPath());
        }
        PictureTakerActivity taker = openTaker(3, 2);
        ShadowActivity.IntentForResult select = shadowOf(taker).getNextStartedActivityForResult();
        assertEquals(3, select.requestCode);

        shadowOf(taker).receiveResult(select.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result_params_selected_paths", chosen));
        waitFor(taker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(taker).getResultCode());
        String[] paths = shadowOf(taker).getResultIntent().getStringArrayExtra("portrait_clip_key");
        assertEquals(2, paths.length);
        for (String path : paths) {
            assertTrue(path, YYImageUtils.isImageFile(path));
        }
    }

    @Test
    public void editStyleReturnsASquareCropOfTheAlbumPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureTakerActivity taker = openTaker(2, 3);
        ShadowActivity.IntentForResult pick = shadowOf(taker).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://media/external/images/4712.png");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(pngBytes()));

        shadowOf(taker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        CropImageView cropView = taker.findViewById(R.id.photo_edit);
        waitFor(() -> cropView.getDrawable() != null);
        Bitmap crop = cropView.getCroppedImage();
        assertEquals(30, crop.getWidth());
        assertEquals(30, crop.getHeight());
        taker.findViewById(R.id.btn_use).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(taker).getResultCode());
        String path = shadowOf(taker).getResultIntent().getStringExtra("portrait_clip_key");
        assertTrue(path, new File(path).length() > 0);
    }
}
