/*
 * Exercises GetImagePathUtil.getFilePathFromUri against Robolectric's content resolver. A readable
 * stream must be copied into the app's files directory under the uri's last path segment. A stream
 * that fails part way must leave no file at the returned path. The two uris in the last test must
 * yield null rather than a path.
 */
package com.yy.mobile.ui.profile.takephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetImagePathUtilTest {

    @Test
    public void pickedImageIsCopiedIntoFilesDirUnderItsLastSegment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://media/external/images/123");
        // The nonzero last byte makes any copy that stops short fail the array comparison.
        byte[] data = new byte[2500];
        data[2499] = 7;
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));

        String path = GetImagePathUtil.getFilePathFromUri(app, uri);

        // For a uri ending in 123, the copy lands at filesDir/123.
        assertEquals(new File(app.getFilesDir(), "123").getAbsolutePath(), path);
        assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
    }

    /** A picked image whose stream breaks off after 2 KB: no half-copied file is left at the path for the taker to hand on. */
    @Test
    public void copyBrokenOffPartWayLeavesNoFileAtThePath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://media/external/images/124");
        InputStream broken = new InputStream() {
            // Counts down from 2048: the first 2048 reads each return 7, then every read throws,
            // so the stream breaks off after 2 KB.
            int left = 2048;

            @Override
            public int read() throws IOException {
                if (left-- > 0) {
                    return 7;
                }
                throw new IOException("connection reset");
            }
        };
        shadowOf(app.getContentResolver()).registerInputStream(uri, broken);

        String path = GetImagePathUtil.getFilePathFromUri(app, uri);

        // new File(path) would throw on null, so the call must still return a path; only the
        // partial file must be gone.
        assertFalse(path, new File(path).exists());
    }

    @Test
    public void nameLeavingFilesDirIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A last segment of ".." would resolve outside filesDir; both this uri and the one ending
        // in a slash must be refused with null.
        assertNull(GetImagePathUtil.getFilePathFromUri(app, Uri.parse("content://media/external/images/..")));
        assertNull(GetImagePathUtil.getFilePathFromUri(app, Uri.parse("content://media/external/images/")));
    }
}
