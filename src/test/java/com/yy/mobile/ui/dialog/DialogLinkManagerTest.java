/*
 * Drives DialogLinkManager's choose-channel dialog inside a Robolectric activity. The reason list
 * has a leading null entry and three selectable channels. The test checks the third radio button's
 * label and the hidden cancel button, then checks that button and presses OK. The anonymous
 * listener records every cid passed to onOk, so the final assertion shows that exactly one id, the
 * third entry's, was reported.
 */
package com.yy.mobile.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvato.core.mobilelive.BindChannelReasonInfo;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

// Run: mvn test -Dtest=DialogLinkManagerTest
@RunWith(RobolectricTestRunner.class)
public class DialogLinkManagerTest {

    /**
     * The choose-channel dialog with a reason list whose first entry is null: the three selectable
     * channels fill the three buttons, and OK on the third reports the channel shown there.
     */
    @Test
    public void okOnTheThirdReasonButtonReportsTheChannelShownThere() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DialogLinkManager manager = new DialogLinkManager(host);
        // Arrays.asList accepts the null element, and copying into an ArrayList gives the list
        // type the dialog method takes.
        ArrayList<BindChannelReasonInfo> reasons = new ArrayList<>(Arrays.asList(null,
                selectable(11L, 1L), selectable(22L, 2L), selectable(33L, 3L)));
        // Final so the anonymous listener can add to it; it collects every cid the dialog reports.
        final List<Long> chosen = new ArrayList<>();

        manager.showMobileLiveChooseCidDialog(new HashMap<Uint32, String>(), reasons,
                new DialogLinkManager.OkCancelWithLongDialogListener() {
                    @Override
                    public void onOk(Long cid) {
                        chosen.add(cid);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, null);

        // mDialog is read directly because the dialog's window is where the buttons are looked up.
        Window window = manager.mDialog.getWindow();
        RadioButton third = (RadioButton) window.findViewById(R.id.rb_channel3);
        // The label equals the third selectable entry's reasonCode (3), while OK is expected to
        // report its channelId (33).
        assertEquals("3", third.getText().toString());
        // The cancel button is expected to be hidden in this dialog.
        assertEquals(View.GONE, window.findViewById(R.id.btn_cancel).getVisibility());
        ((RadioGroup) window.findViewById(R.id.rg_choose_channel)).check(R.id.rb_channel3);
        // OK is pressed only after the radio group has the third button checked, since the
        // reported channel follows the checked button.
        window.findViewById(R.id.btn_ok).performClick();

        // Exactly one call to onOk, carrying 33: the channelId of the entry behind the third
        // button.
        assertEquals(Arrays.asList(33L), chosen);
    }

    /**
     * Every entry gets the same reasonMessage "0" but distinct channelId and reasonCode values, so
     * the reported id shows which entry was chosen.
     */
    private static BindChannelReasonInfo selectable(long channelId, long reasonCode) {
        BindChannelReasonInfo info = new BindChannelReasonInfo();
        info.channelId = channelId;
        info.reasonCode = reasonCode;
        info.reasonMessage = "0";
        return info;
    }
}
