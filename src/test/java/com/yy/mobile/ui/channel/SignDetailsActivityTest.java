/*
 * Opens SignDetailsActivity the way a caller reaches it, through NavigationUtilApi.toSignDetail,
 * then builds the page from the intent that call recorded on the caller. An EntTestChannel
 * receives the page's sign history request, and the test answers it with a packed body. The layout
 * is then checked through window rectangles of the header and day cells. The offline test clears
 * the active network and the cached network info before opening, and checks that no progress
 * dialog is left.
 */
package com.yy.mobile.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.signin.SignInProtocol;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.BaseNetworkUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The channel sign-in calendar, as the host opens it through the navigation api. */
@RunWith(RobolectricTestRunner.class)
public class SignDetailsActivityTest {
    /**
     * Closed in tearDown after each test.
     */
    private final EntTestChannel channel = new EntTestChannel();

    @After
    public void tearDown() {
        channel.close();
        // cachedNetworkInfo is static, so it is reset after every test to keep the offline state
        // from reaching the next one.
        BaseNetworkUtils.cachedNetworkInfo = null;
    }

    /** The server's answer of one month shows its year and month under the title bar, its days below in seven columns. */
    @Test
    public void answerOfOneMonthShowsItsHeaderAndSevenColumns() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toSignDetail(caller);
        // getNextStartedActivity returns the intent toSignDetail started from caller, so the page
        // gets the same extras that navigation passes.
        SignDetailsActivity page = Robolectric.buildActivity(SignDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        Pack body = new Pack();
        // The body is packed in order: a Uint32, a JSON string, then an empty string map. The JSON
        // gives year 2024, month 9, today 12 and signed days 1, 2 and 12.
        body.push(new Uint32(0)).push("{\"year\":2024,\"month\":9,\"today\":12,\"sign_days\":[1,2,12],"
                + "\"rule_title\":\"签到规则\",\"rule_detail\":\"每天签到一次\"}");
        MarshalContainer.marshalMapStringString(body, Collections.<String, String>emptyMap());
        // The reply bytes go to the SignHistoryReq the page has pending, and the one-second idle
        // lets the main looper deliver them before any view is read.
        channel.answer(channel.pending(SignInProtocol.SignHistoryReq.class), new SignInProtocol.SignHistoryRsp(), body.toBytes());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView month = page.findViewById(R.id.tv_history_month);
        Rect header = ViewUtils.getViewRectInWindow(month);
        // Year 2024 and month 9 from the JSON make the header text 2024年9月.
        assertEquals("2024年9月", month.getText().toString());
        // The header must be shown, have height, and begin no higher than the title bar's bottom,
        // so the title bar does not cover it.
        assertTrue("header " + header, month.isShown() && header.height() > 0
                && header.top >= ViewUtils.getViewRectInWindow(page.findViewById(R.id.title_bar)).bottom);
        GridView grid = page.findViewById(R.id.grid_day_of_month);
        Set<Integer> columns = new HashSet<>();
        // Each day cell must have width and sit below the header. Distinct left edges count the
        // grid's columns, and seven of them make a full week row.
        for (int i = 0; i < grid.getChildCount(); i++) {
            Rect day = ViewUtils.getViewRectInWindow(grid.getChildAt(i));
            assertTrue("day " + day, day.width() > 0 && day.top >= header.bottom);
            columns.add(day.left);
        }
        assertEquals(7, columns.size());
    }

    /** Opened with no network, the calendar leaves no progress dialog, as no answer would come to close it. */
    @Test
    public void openedOfflineLeavesNoProgressDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the shadow's active network and the cached value are emptied, so the page finds no
        // network when it opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BaseNetworkUtils.cachedNetworkInfo = null;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toSignDetail(caller);
        SignDetailsActivity page = Robolectric.buildActivity(SignDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The looper is idled a full second so any dialog the page would show has had time to
        // appear before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(page.getDialogLinkManager().isDialogShowing());
    }
}
