/*
 * Builds VoiceInputCtrlView in code with the application context and finds the nested result pop
 * by id. The test then drives the pop's setters while reading back its tip and timer text and the
 * pressed state of its parts.
 */
package com.yy.mobile.entlive.component.voiceinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voice input panel built in code inflates its layout; its result pop then shows the
 * send/delete state and the last-five-seconds countdown through the views it looks up.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceResultPopTest {

    @Test
    public void resultPopShowsDeleteStateAndCountdown() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        VoiceInputCtrlView ctrl = new VoiceInputCtrlView(RuntimeEnvironment.getApplication());
        VoiceResultPop pop = ctrl.findViewById(R.id.voice_result);
        assertNotNull(pop);
        TextView tip = pop.findViewById(R.id.tip);
        TextView timer = pop.findViewById(R.id.timer);

        // Hidden, the pop shows the delete tip with its background pressed; visible, it switches
        // to the send tip and the arrow is not pressed.
        pop.setVisible(false);
        assertEquals("自动删除", tip.getText().toString());
        assertTrue(pop.findViewById(R.id.result_pop).isPressed());

        pop.setVisible(true);
        assertEquals("自动发送", tip.getText().toString());
        assertFalse(pop.findViewById(R.id.pop_arrow).isPressed());

        // Status 6 is outside the countdown, so the timer is blank; at 5 the timer shows the
        // count.
        pop.setStatus(6);
        assertEquals("", timer.getText().toString());
        pop.setStatus(5);
        assertEquals("5后", timer.getText().toString());

        pop.setRecordContent("hello");
        assertEquals("hello", pop.getRecordContent().toString());
    }
}
