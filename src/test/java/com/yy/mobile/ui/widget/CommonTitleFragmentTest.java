package com.yy.mobile.ui.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTitleFragmentTest {

    /**
     * A page may clear the subtitle before the title's view exists; the call must not throw.
     */
    @Test
    public void clearingTheSubtitleBeforeTheViewExistsDoesNotThrow() {
        CommonTitleFragment.newInstance(true).setSubTitle(null);
    }
}
