/*
 * Resolves the "/YoungMode/Main" route through ARouter's LogisticsCenter, opens the activity it
 * names and checks the teen-mode page in three stages. First come its toggle text and tips with no
 * password set. Next come the title bar and icon after layout. Last comes its redraw when YYStore
 * dispatches teen mode on. The toggle view is found once and read again after the dispatch, so the
 * page must update that same view.
 */
package com.yy.mobile.ui.youngmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_YoungModuleAction;
import com.yy.mobile.testing.ProgramStart;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=YoungModeActivityTest
@RunWith(RobolectricTestRunner.class)
public class YoungModeActivityTest {
    @Test
    public void teenModePageOpensFromItsRouteAndFollowsTheStoredYoungState() {
        Application app = ProgramStart.start();
        Postcard card = new Postcard("/YoungMode/Main", "YoungMode");
        // completion fills the postcard's destination from the route table, and the assert proves
        // the route maps to YoungModeActivity.
        LogisticsCenter.completion(card);
        assertSame(YoungModeActivity.class, card.getDestination());

        // The intent targets the resolved destination, so the page opened is the one the route
        // names.
        Activity page = Robolectric.buildActivity(YoungModeActivity.class,
                new Intent(app, card.getDestination())).setup().get();

        // No password set: the page offers to open teen mode.
        TextView toggle = page.findViewById(R.id.tv_toggle_young_mode);
        assertEquals(page.getString(R.string.open_young_mode), toggle.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_young_setting_pwd_tips).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_modify_pwd).getVisibility());

        // Laid out: the title stands right of the back icon, and the mode's icon has a size.
        shadowOf(Looper.getMainLooper()).idle();
        View back = page.findViewById(R.id.simple_title_left);
        View title = page.findViewById(R.id.simple_title_center_text);
        int[] backAt = new int[2];
        int[] titleAt = new int[2];
        back.getLocationInWindow(backAt);
        title.getLocationInWindow(titleAt);
        // In window coordinates, the title's left edge must lie at or past the back icon's right
        // edge.
        assertTrue(back.getWidth() > 0 && titleAt[0] >= backAt[0] + back.getWidth());
        View icon = page.findViewById(R.id.iv_young_mode_icon);
        // Sizes over one pixel show the icon was laid out with real dimensions.
        assertTrue(icon.getWidth() > 1 && icon.getHeight() > 1);

        // The store turns teen mode on: the page redraws as open.
        YYStore.INSTANCE.dispatch(new YYState_YoungModuleAction(true));
        assertEquals(page.getString(R.string.close_young_mode), toggle.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_young_setting_pwd_tips).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_modify_pwd).getVisibility());
    }
}
