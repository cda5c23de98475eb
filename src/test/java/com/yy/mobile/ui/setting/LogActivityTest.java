package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.testing.ProgramStart;
import com.yy.union.builtin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=LogActivityTest
/** The developer log page: its search runs off the main thread and answers in the result line. */
@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {
    @Before
    public void setUp() {
        ProgramStart.start();
    }

    /** A search made before the log has been read answers "no results" instead of failing on its background thread. */
    @Test
    public void searchBeforeTheLogIsReadAnswersNoResults() throws Exception {
        LogActivity page = Robolectric.buildActivity(LogActivity.class).setup().get();
        assertNull(page.pages);

        page.searchInput.setText("error");
        page.findViewById(R.id.search_img).performClick();
        for (int i = 0; i < 50 && !"共0条结果".contentEquals(page.resultText.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("共0条结果", page.resultText.getText().toString());
        page.finish();
    }
}
