package com.yy.mobile.ui.richtop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.richtop.core.DayRankInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

// Run: mvn test -Dtest=DayRankListAdapterTest
/** The day-rank list's rows, bound from the rankers the rich-top core hands over. */
@RunWith(RobolectricTestRunner.class)
public class DayRankListAdapterTest {
    @Before
    public void setUp() {
        ProgramStart.start();
    }

    /** A ranker the server marks hidden (hide 1) shows as the mysterious person, not by name. */
    @Test
    public void aHiddenRankerShowsAsTheMysteriousPersonNotByName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DayRankInfo hidden = new DayRankInfo();
        hidden.setUid(11L);
        hidden.setNick("real name");
        hidden.setHide(1);
        DayRankListAdapter adapter = new DayRankListAdapter(activity, Collections.singletonList(hidden), null, false);

        View row = adapter.getView(0, null, new FrameLayout(activity));

        DayRankListAdapter.TopInfoHolder holder = (DayRankListAdapter.TopInfoHolder) row.getTag();
        assertEquals(View.VISIBLE, holder.mysteriousText.getVisibility());
        assertEquals(View.GONE, holder.nickname.getVisibility());
    }

    /** A row that showed a ranker's medals, reused for a ranker whose medal data gives none to show, shows no medals. */
    @Test
    public void aRowReusedForARankerWithoutMedalsShowsNoMedals() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DayRankInfo decorated = new DayRankInfo();
        decorated.setUid(11L);
        decorated.setMedalJson("{\"mobMedal\":[{\"type\":\"direct\",\"pos\":\"beforeNick\",\"res\":{\"url\":\"http://medal.example/a.png\",\"width\":\"68\",\"height\":\"32\"}}]}");
        DayRankInfo plain = new DayRankInfo();
        plain.setUid(22L);
        plain.setMedalJson("{\"mobMedal\":[]}");
        DayRankListAdapter adapter = new DayRankListAdapter(activity, Arrays.asList(decorated, plain), null, false);
        FrameLayout parent = new FrameLayout(activity);

        View row = adapter.getView(0, null, parent);
        DayRankListAdapter.TopInfoHolder holder = (DayRankListAdapter.TopInfoHolder) row.getTag();
        assertEquals(View.VISIBLE, holder.medalList.getVisibility());
        assertEquals(1, holder.medalList.getChildCount());

        assertSame(row, adapter.getView(1, row, parent));
        assertEquals(View.GONE, holder.medalList.getVisibility());
    }
}
