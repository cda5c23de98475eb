/*
 * Checks that a BooleanSettingItemView follows its BooleanSettingItem both ways. Binding copies
 * the title and checked value into the views, and a click flips the item's value. A switch event
 * interceptor that answers true stops that flip. A later change made on the item still reaches the
 * switch.
 */
package com.yy.mobile.ui.setting.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.model.msgnotice.SwitchEventInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BooleanSettingItemViewTest {

    @Test
    public void tappingTheRowFlipsTheSettingUnlessIntercepted() {
        BooleanSettingItem item = new BooleanSettingItem();
        item.getTitle().setValue("Vibrate");
        item.getCheckedData().setValue(false);
        BooleanSettingItemView row = new BooleanSettingItemView(RuntimeEnvironment.getApplication());
        // Binding shows the item's current values; the later asserts show the row keeps following
        // the item's checked data.
        row.setData(item);
        assertEquals("Vibrate", row.titleView.getText().toString());
        assertFalse(row.switchButton.isChecked());

        // A click on the whole row, not only on the switch, flips the value.
        row.performClick();
        assertTrue(row.switchButton.isChecked());
        assertEquals(Boolean.TRUE, item.getCheckedData().getValue());

        // Answers true to every intercept check, so every click after this point is held back.
        row.setSwitchEventInterceptor(new SwitchEventInterceptor() {
            @Override
            public boolean shouldIntercept() {
                return true;
            }

            @Override
            public boolean shouldSkipNotice() {
                return false;
            }
        });
        row.performClick();
        // Still TRUE: the intercepted click left the item unchanged.
        assertEquals(Boolean.TRUE, item.getCheckedData().getValue());

        // Changed on the item rather than on the row, to show the binding also runs from item to
        // view.
        item.getCheckedData().setValue(false);
        assertFalse(row.switchButton.isChecked());
    }
}
