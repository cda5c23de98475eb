/*
 * Robolectric tests of the label page opened through NavigationUtils.toLivingLabelPage. setUp
 * starts the program and registers TitleBinder for TITLE_LINE in MultiLineFactory's static default
 * mapping. tearDown removes that registration, so the shared mapping does not carry it into other
 * tests. The first test posts a label-page answer on RxBus, lays out the fragment's RecyclerView,
 * checks which lines are drawn and then taps the back icon. The second opens two label pages in
 * turn and checks that the later one keeps its own label.
 */
package com.yy.mobile.ui.home.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvato.core.live.livedata.LineData;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.homeapi.ui.multiline.MultiLineFactory;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onRequestLabelPage_EventArgs;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.home.MultiLineView;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import me.drakeet.multitype.ItemViewBinder;

// Run: mvn test -Dtest=LivingLabelPageActivityTest
@RunWith(RobolectricTestRunner.class)
public class LivingLabelPageActivityTest {
    /**
     * The line type TitleBinder is registered under; the 999 line posted below has no binder in
     * the mapping.
     */
    private static final int TITLE_LINE = 101;

    @Before
    public void setUp() {
        ProgramStart.start();
        // A line type some home plug-in maps to its binder: here one drawing the line's name.
        MultiLineFactory.defaultMapping.addFactory(TITLE_LINE, presenter -> new TitleBinder());
    }

    @After
    public void tearDown() {
        MultiLineFactory.defaultMapping.factories.remove(TITLE_LINE);
    }

    @Test
    public void labelPageShowsTheLinesOfItsLabel() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toLivingLabelPage(caller, "Dance", "1");
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LivingLabelPageActivity.class.getName(), started.getComponent().getClassName());
        LivingLabelPageActivity page = Robolectric.buildActivity(LivingLabelPageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The lines reach the fragment through RxBus; the idle after the post lets any main-looper
        // delivery run before the list is read.
        RxBus.getDefault().post(new ILiveCoreClient_onRequestLabelPage_EventArgs(Arrays.asList(
                new LineData.LineDataBuilder(1, TITLE_LINE).setName("Hot").build(),
                new LineData.LineDataBuilder(2, 999).setName("no binder").build(),
                new LineData.LineDataBuilder(3, TITLE_LINE).setName("New").build()), 1, "Dance", 20));
        shadowOf(Looper.getMainLooper()).idle();

        LivingLabelPageFragment fragment = (LivingLabelPageFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.living_label_page_content);
        RecyclerView list = ((MultiLineView) fragment.multiLineView).recyclerView;
        // A zero measure spec is UNSPECIFIED. The explicit 480 by 800 layout then gives the
        // RecyclerView a size, so it creates the child views that getChildAt returns.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The line no binder draws is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        // Children 0 and 1 are the two TITLE_LINE lines in posted order, which shows the 999 line
        // was dropped without leaving a gap.
        assertEquals("Hot", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("New", ((TextView) list.getChildAt(1)).getText().toString());

        // A finger tap on the back icon closes the page: the title's tap area covers the title alone.
        View back = page.findViewById(R.id.simple_title_left);
        // The tap is aimed at the centre of the back icon in window coordinates, so the touch
        // travels through the real view tree and any view covering the icon, unlike performClick.
        int[] at = new int[2];
        back.getLocationInWindow(at);
        float x = at[0] + back.getWidth() / 2f;
        float y = at[1] + back.getHeight() / 2f;
        // A DOWN and an UP at the same point make a click; without the UP no click fires and the
        // page would not finish.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** A label page opened with no "from" after an earlier label page opens on its own label. */
    @Test
    public void labelPageWithoutFromOpensAfterAnEarlierOne() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toLivingLabelPage(caller, "Dance", "1");
        // The first page is built and not kept; it only ensures the second page opens after an
        // earlier label page.
        Robolectric.buildActivity(LivingLabelPageActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // A null from argument is the case under test.
        NavigationUtils.toLivingLabelPage(caller, "Music", null);
        LivingLabelPageActivity page = Robolectric.buildActivity(LivingLabelPageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the title bar and the fragment's label must show Music, not the earlier page's
        // Dance.
        assertEquals("Music", ((TextView) page.findViewById(R.id.simple_title_center_text)).getText().toString());
        LivingLabelPageFragment fragment = (LivingLabelPageFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.living_label_page_content);
        assertEquals("Music", fragment.label);
    }

    /**
     * Binder for TITLE_LINE lines that renders each line as a bare TextView holding the line's
     * name, so the test can cast list children to TextView and read them.
     */
    static class TitleBinder extends ItemViewBinder<LineData, RecyclerView.ViewHolder> {
        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; itemView
            // is the TextView itself.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull LineData line) {
            ((TextView) holder.itemView).setText(line.name);
        }
    }
}
