/*
 * Opens the user card through its route path and then plays the server: it waits for the card's
 * VIP query on EntTestChannel, answers it with a Pack built field by field, then sends the user's
 * name, and checks the dialog's views. NATIVE graphics and fixed screen qualifiers give real
 * layout, so window rectangles mean something for the drawn-on-top check. drawnAt finds which view
 * is on top at a point by walking children from last to first.
 */
package com.yy.mobile.ui.anchorInfoCard.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garvato.core.ent.EntTestChannel;
import com.garvato.core.vip.VipProtocol;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserInfoCardLinkTest {

    /**
     * The user-card link opens the card; the server's answer to its VIP query (level 3) shows the VIP icon in its
     * achievement row, and the user's name that the server gives lies on top of the card, nothing drawn over it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void cardOpenedByItsLinkShowsTheVipIconTheServerGives() throws Exception {
        // The channel is closed in finally, so a failed assertion still releases it.
        EntTestChannel channel = new EntTestChannel();
        try {
            FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The path carries uid 4242, the same uid keyed in the VIP answer and given a name
            // below.
            PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(page, "garvato://UserInfo/Live/UserInfoCard/4242/0/0");
            EntTestChannel.Sent query = null;
            // Up to 50 rounds. Each advances the main looper's clock by 100 ms and sleeps 50 ms of
            // real time, until a PQueryVipInfoCliReq is pending.
            for (int i = 0; i < 50 && query == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                query = channel.pending(VipProtocol.PQueryVipInfoCliReq.class);
            }
            assertNotNull("the card asks the server for the user's VIP", query);
            // The VIP map is keyed by Uint64 uid, with viplevel "3" for user 4242.
            Map<Uint64, Map<String, String>> users = new HashMap<>();
            users.put(new Uint64(4242L), Collections.singletonMap("viplevel", "3"));
            // The fields are pushed in the order the comment below lists them, then sent as bytes.
            Pack answer = new Pack();
            // result 0, the users' VIP, no bubbles, no extend info
            answer.push(new Uint32(0));
            MarshalContainer.marshalMap(answer, users);
            answer.push(new Uint32(0));
            MarshalContainer.marshalMapStringString(answer, new HashMap<>());
            // The reply is tied to the captured query and decoded as a PQueryVipInfoCliRsp.
            channel.answer(query, new VipProtocol.PQueryVipInfoCliRsp(), answer.toBytes());
            // Ten fixed rounds, about 1 s of looper time, with no stop condition, so the reply can
            // reach the card.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }

            // The card is taken to be the activity's first fragment.
            Fragment card = page.getSupportFragmentManager().getFragments().get(0);
            // Views are looked up in the dialog's window, not the activity's.
            ImageView vip = ((DialogFragment) card).getDialog().findViewById(R.id.vip_icon);
            assertNotNull("the card's achievement row holds the VIP icon", vip);
            assertEquals(View.VISIBLE, vip.getVisibility());
            assertNotNull(vip.getDrawable());

            // The name answer is for the same uid 4242.
            EntTestChannel.answerUser(4242L, "Lumi");
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            TextView name = ((DialogFragment) card).getDialog().findViewById(R.id.nameTxt);
            assertEquals("Lumi", name.getText().toString());
            Rect at = ViewUtils.getViewRectInWindow(name);
            // Hit-testing starts from the dialog's decor view at the centre of the name's
            // rectangle and must end at the name view itself.
            assertEquals("the name is drawn on top at its centre", name,
                    drawnAt(((DialogFragment) card).getDialog().getWindow().getDecorView(), at.centerX(), at.centerY()));
        } finally {
            channel.close();
        }
    }

    /** The view drawn last at this point of the window under root (a group's later children drawn over the earlier). */
    private static View drawnAt(View root, int x, int y) {
        // Children are scanned from last to first because later children draw over earlier ones.
        // For a frame holding [background, name] that both cover the point, index 1, the name,
        // wins. A view that is not a ViewGroup starts at -1, so the loop is skipped.
        for (int i = root instanceof ViewGroup ? ((ViewGroup) root).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = ((ViewGroup) root).getChildAt(i);
            // Only VISIBLE children count, so an INVISIBLE or GONE view over the point does not
            // hide the name.
            if (child.getVisibility() == View.VISIBLE && ViewUtils.getViewRectInWindow(child).contains(x, y)) {
                return drawnAt(child, x, y);
            }
        }
        // When no child covers the point, the root itself is the topmost view.
        return root;
    }
}
