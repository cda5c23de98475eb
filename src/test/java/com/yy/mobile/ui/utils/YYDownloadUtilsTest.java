package com.yy.mobile.ui.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YYDownloadUtilsTest {

    /**
     * An animation file whose url has no extension, kept under the app's own directory (whose
     * package name has dots): its unpack directory is the base directory, and working it out does
     * not throw.
     */
    @Test
    public void fileWithoutExtensionUnderADottedDirectoryUnpacksIntoTheBase() {
        String base = "/data/user/0/com.example.app/files/turntableEffect";
        String downloaded = YYDownloadUtils.getInstance().buildFilePath(base, "https://res.example.com/anim/crystal");

        assertEquals(base + "/", YYDownloadUtils.getInstance().getDestFilePath(base, downloaded));
        assertEquals(base + "/crystal", YYDownloadUtils.getInstance().getDestFilePath(base, base + "/crystal.zip"));
    }
}
