/*
 * Opens the quality selection page under Robolectric with current quality code 0 in its intent. It
 * checks that the first item carries the selected state and a visible mark while the second shows
 * none, then clicks the second item. It reads back the result code and the code extra the page
 * finished with.
 */
package com.yy.mobile.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yy.union.builtin.R;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=QualitySelectActivityTest
@RunWith(RobolectricTestRunner.class)
public class QualitySelectActivityTest {
    /**
     * Opened as the upload page's quality row opens it (with the current quality code): the current
     * quality is marked, and choosing the other one hands its code back.
     */
    @Test
    public void currentQualityIsMarkedAndTheChosenOneComesBack() throws Exception {
        Application app = ProgramStart.start();
        Intent intent = new Intent(app, QualitySelectActivity.class);
        // The assertions below expect item1 to be the one marked, so code 0 is taken to map to the
        // first item.
        intent.putExtra(QualitySelectActivity.PARAMS_SELECTED_QUALITY_CODE, 0);

        // setup() drives the activity through create, start and resume, so the views exist before
        // findViewById is called.
        QualitySelectActivity page = Robolectric.buildActivity(QualitySelectActivity.class, intent).setup().get();

        View standard = page.findViewById(R.id.quality_select_item1);
        View high = page.findViewById(R.id.quality_select_item2);
        assertEquals("标准", ((TextView) standard.findViewById(R.id.quality_select_name)).getText().toString());
        assertEquals("高清", ((TextView) high.findViewById(R.id.quality_select_name)).getText().toString());
        assertTrue(standard.isSelected());
        assertEquals(View.VISIBLE, standard.findViewById(R.id.quality_select_selected).getVisibility());
        // The unselected mark is INVISIBLE rather than GONE, so it still takes its space in the
        // row.
        assertEquals(View.INVISIBLE, high.findViewById(R.id.quality_select_selected).getVisibility());
        assertEquals(page.getString(R.string.str_upload_photo),
                ((TextView) page.findViewById(R.id.tv_left_button)).getText().toString());

        // The click alone must finish the page with RESULT_OK and code 1.
        high.performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The -1 default is returned when the extra is absent, so a missing code fails this
        // equality instead of throwing.
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra(QualitySelectActivity.RESULT_PARAMS_QUALITY_CODE, -1));
    }
}
