/*
 * Shows a grab result of 3 of 10 bags worth 500 in a result view attached to a real activity, then
 * checks the detail line's text and its bold span. The bold style must start at 0 and end right
 * after the count part.
 */
package com.yy.mobile.ui.luckybag.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvato.core.luckybag.bean.LuckPackageGrabResultEntity;
import com.yy.mobile.config.BasicConfig;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lucky-bag grab result as the room's grab module shows it (createWithLayoutParams, then show
 * with the grab result).
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyBagGrabResultViewTest {

    /** A result with 3 of 10 bags taken reads "已领取3/10个，共500紫水晶", the count "已领取3/10个" in bold to its last character. */
    @Test
    public void theWholeCountOfTakenBagsShowsInBold() {
        // The context is set before the view is built, in case code it reaches reads BasicConfig.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout room = new RelativeLayout(activity);
        activity.setContentView(room);
        // Wrap-content params centred in the room, the same way the grab module places the view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        LuckyBagGrabResultView view = (LuckyBagGrabResultView) LuckyBagGrabResultView.Companion.createWithLayoutParams(activity, room, params);

        // With grabbed 3, total 10 and value 500, the detail text is built from these three
        // numbers.
        LuckPackageGrabResultEntity result = new LuckPackageGrabResultEntity();
        result.setRedPacketId("bag-1");
        result.setSenderNick("Ann");
        LuckPackageGrabResultEntity.LuckyPackageGrabInfo info = new LuckPackageGrabResultEntity.LuckyPackageGrabInfo();
        info.setGrabbed(3);
        info.setTotal(10);
        info.setTotalValue(500);
        result.setGrabInfo(info);
        view.show(result);
        // Runs anything show() posted to the main looper before the text is read.
        shadowOf(Looper.getMainLooper()).idle();

        CharSequence detail = ((TextView) view.findViewById(R.id.tv_grab_result_detail)).getText();
        assertEquals("已领取3/10个，共500紫水晶", detail.toString());
        // A plain String would carry no spans, so the bold check below needs a Spanned.
        assertTrue("the detail keeps its spans", detail instanceof Spanned);
        Spanned spanned = (Spanned) detail;
        int boldEnd = -1;
        // Only BOLD StyleSpans are checked; each one must start at 0, and boldEnd keeps the end of
        // the last one found, staying -1 if there is none, which fails the final assert.
        for (StyleSpan span : spanned.getSpans(0, detail.length(), StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                assertEquals(0, spanned.getSpanStart(span));
                boldEnd = spanned.getSpanEnd(span);
            }
        }
        // The count part has 8 characters, so the bold span must end at offset 8.
        assertEquals("bold ends after 个", "已领取3/10个".length(), boldEnd);
    }
}
