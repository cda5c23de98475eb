/*
 * Checks that CommomDialogViewController can show a second closeable sized dialog inside the given
 * root layout after the close button has removed the first one.
 */
package com.yy.mobile.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.yy.mobile.testing.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=CommomDialogViewControllerTest
@RunWith(RobolectricTestRunner.class)
public class CommomDialogViewControllerTest {

    /**
     * A closeable activity dialog closed by its button, then a second closeable one: the second
     * shows with the close button on it.
     */
    @Test
    public void secondCloseableDialogShowsAfterTheFirstIsClosed() {
        ProgramStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        CommomDialogViewController controller = new CommomDialogViewController(activity, root);

        // The last argument is true, so the dialog is shown with its close button.
        controller.showDialog(root, "http://127.0.0.1/first", DialogViewEntity.MODE_SIZED, true);
        controller.closeButton.performClick();
        // The close click must remove the whole dialog, leaving root with no children.
        assertEquals(0, root.getChildCount());

        controller.showDialog(root, "http://127.0.0.1/second", DialogViewEntity.MODE_SIZED, true);
        assertEquals(1, root.getChildCount());
        // The close button must hang on the new dialogView, not stay with the first dialog that
        // was removed.
        assertSame(controller.dialogView, controller.closeButton.getParent());
    }
}
