package com.yy.mobile.ui.messagenotifycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=SystemMessageActivityTest
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {
    /** The system messages page opens from NavigationUtils with its title-bar menu and clear button. */
    @Test
    public void systemMessagesOpenWithTheirTitleAndClearButton() throws Exception {
        ProgramStart.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        NavigationUtils.toSystemMessage(caller);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), started.getComponent().getClassName());
        SystemMessageActivity page = Robolectric.buildActivity(SystemMessageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.str_msg_system), page.titleCenterText.getText().toString());
        TextView clear = page.titleBar.findViewById(R.id.simple_text_title_right);
        assertEquals(page.getString(R.string.str_msg_clear), clear.getText().toString());
        page.finish();
    }
}
