/*
 * Writes an 8x8 bitmap to a cache file through saveBitmap and passes that file to saveImage. It
 * checks that the result is getImageDir()/<md5 of the file>.png with content. A second saveImage
 * call must return the same file with an unchanged lastModified, which shows it was not written
 * again.
 */
package com.yy.mobile.ui.gift.diygift.player.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A DIY gift image is kept as a PNG named by the source file's md5 in the diyGiftImage folder;
 * an image already kept is returned as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyGiftImageManagerTest {

    @Test
    public void savedImageIsKeptAsPngNamedByMd5() throws Throwable {
        // The application context is put into BasicConfig before the manager is created.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DiyGiftImageManager manager = new DiyGiftImageManager() {
            @Override
            public void dispose() {
            }
        };
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The source file lives in the cache folder, apart from the image folder the kept copy
        // goes to.
        File origin = manager.saveBitmap(bitmap, new File(RuntimeEnvironment.getApplication().getCacheDir(), "origin.png"));
        assertTrue(origin.length() > 0);

        File kept = manager.saveImage(origin, null);

        // The expected name comes from MD5Utils over the source file's bytes, so equal content
        // maps to the same kept file.
        assertEquals(new File(manager.getImageDir(), MD5Utils.getFileMd5Safe(origin) + ".png"), kept);
        assertTrue(kept.length() > 0);
        long modified = kept.lastModified();
        assertEquals(kept, manager.saveImage(origin, null));
        // An unchanged modification time shows the second call returned the kept file without
        // writing it again.
        assertEquals(modified, kept.lastModified());
    }
}
