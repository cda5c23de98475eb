package com.duowan.pluginsdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.searchbox.valrelin.entrance.nps.NpsSmallImpl;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.small.SmallProxy;
import com.yy.union.builtin.R;
import com.yy.union.demo.XiRangActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugPageMixChannelTest {
    private Object smallBefore;

    /** The entrance start sets the plug-in framework before any plug-in screen opens. */
    @Before
    public void setUpSmallAsTheEntranceStartDoes() throws Exception {
        smallBefore = smallField().get(null);
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        tv.athena.util.RuntimeInfo.INSTANCE.setSAppContext(app);
        SmallProxy.INSTANCE.setImpl(new NpsSmallImpl(app, getClass().getClassLoader(), app.getResources()));
    }

    @After
    public void restoreSmall() throws Exception {
        smallField().set(null, smallBefore);
    }

    private static Field smallField() throws Exception {
        Field field = SmallProxy.class.getDeclaredField("impl");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void mixChannelButtonOpensTheChannelPageWithTheTypedId() {
        MainActivity debug = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText channel = debug.findViewById(R.id.input_channelid);

        channel.setText("0");
        debug.findViewById(R.id.btn_go_mix_channel).performClick();
        assertNull(shadowOf(debug).getNextStartedActivity());

        channel.setText("12345");
        debug.findViewById(R.id.btn_go_mix_channel).performClick();
        Intent started = shadowOf(debug).getNextStartedActivity();
        assertEquals(XiRangActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12345L, started.getLongExtra("xirang-sid", 0));
    }
}
