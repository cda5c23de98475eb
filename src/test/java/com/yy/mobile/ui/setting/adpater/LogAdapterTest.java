/*
 * Checks that LogAdapter shows plain log lines, and that a highlighted line given through
 * setSpannedItems takes the place of the plain line at the same position. The count still follows
 * the plain list: two lines give two rows even though only one highlight is set.
 */
package com.yy.mobile.ui.setting.adpater;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LogAdapterTest {

    @Test
    public void rowsShowTheLogLinesAndAHighlightReplacesItsLine() {
        Application app = RuntimeEnvironment.getApplication();
        LogAdapter adapter = new LogAdapter(app);
        adapter.setItems(Arrays.asList("first line", "second line"));
        SpannableStringBuilder highlighted = new SpannableStringBuilder("first [match]");
        // One highlight for two lines: only position 0 is replaced, and position 1 still shows its
        // plain text.
        adapter.setSpannedItems(Arrays.asList(highlighted));

        // With no view to reuse and no parent, each call must produce a new row.
        View first = adapter.getView(0, null, null);
        View second = adapter.getView(1, null, null);

        assertEquals(2, adapter.getCount());
        assertEquals("first [match]", ((TextView) first.findViewById(R.id.log_textview)).getText().toString());
        assertEquals("second line", ((TextView) second.findViewById(R.id.log_textview)).getText().toString());
    }
}
