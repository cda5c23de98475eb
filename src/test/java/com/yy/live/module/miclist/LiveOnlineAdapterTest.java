package com.yy.live.module.miclist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.mic.OnlineAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live room's online list shows a viewer's contribution value in the rank row, and hides the
 * row when the viewer has none.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveOnlineAdapterTest {

    @Test
    public void rankRowShowsTheViewersValueAndHidesWhenThereIsNone() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveOnlineAdapter adapter = new LiveOnlineAdapter(activity.getSupportFragmentManager(), activity);
        try {
            OnlineAdapter.OnlineViewHolder holder = adapter.createOnlineViewHolder(new FrameLayout(activity));

            AudienceInfo giver = new AudienceInfo();
            giver.score = 12345;
            adapter.resetExtraViews(holder, giver);
            assertEquals(View.VISIBLE, holder.rankLayout.getVisibility());
            assertEquals("12,345", holder.rankValueText.getText().toString());

            adapter.resetExtraViews(holder, new AudienceInfo());
            assertEquals(View.GONE, holder.rankLayout.getVisibility());
        } finally {
            adapter.onDestroy();
        }
    }
}
