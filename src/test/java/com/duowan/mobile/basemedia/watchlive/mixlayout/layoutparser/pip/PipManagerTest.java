/*
 * Checks that a PipManager registers with the audience video size handler on init and unregisters
 * on release, by looking the manager up in that handler's listener map.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PipManagerTest {

    private Context context;

    @Before
    public void setUp() {
        // The app context and the program's start come before the manager is made.
        context = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(context);
        // The program's start sets the runtime info.
        com.yy.mobile.testing.ProgramStart.start();
    }

    /** init listens to video size changes, so each change re-runs the enable check; release stops that. */
    @Test
    public void initListensToVideoSizeChangesUntilRelease() {
        PipManager manager = new PipManager();
        manager.init(context);
        // The manager itself is the key in listenerTypes.
        assertTrue(AudienceVideoSizeChangeEventHandlerImpl.getInstance().listenerTypes.containsKey(manager));

        manager.release();
        // After release the key is gone, so size changes no longer reach the enable check.
        assertFalse(AudienceVideoSizeChangeEventHandlerImpl.getInstance().listenerTypes.containsKey(manager));
    }
}
