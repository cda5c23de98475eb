/*
 * Starts ArenaPkActionDispatcher's plug-in on a real activity container. It checks the personal
 * card's LianMai button through the PersonalInfoCardShowApi listener. onButtonClicked returns true
 * while the play is started and false after a CLOSE action is dispatched. The dispatcher is the
 * shared static instance, so the state set by onPluginStart carries over to the later click and to
 * dispatch.
 */
package com.garvato.liveapi.plugincenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.garvato.liveapi.plugincenter.container.PluginCenterMutexContainerInfo;
import com.yy.live.module.arenapk.ArenaPkActionDispatcher;
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalCardListener;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ylink.bridge.CoreApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A plug-in centre play that allows no lianmai, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class BasePluginCenterActionDispatcherTest {

    @Test
    public void theLianMaiButtonWorksAgainAfterThePlayCloses() {
        ProgramStart.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The container info is built on a fresh FrameLayout with the activity's fragment manager
        // and lifecycle, so the plug-in has a real host to start in.
        PluginCenterMutexContainerInfo info = new PluginCenterMutexContainerInfo(activity,
                new FrameLayout(activity), 7, activity.getSupportFragmentManager(), activity.getLifecycle());
        PersonalCardListener card = CoreApiManager.getInstance().getApi(PersonalInfoCardShowApi.class).getListener();
        View button = new View(activity);
        ArenaPkActionDispatcher play = ArenaPkActionDispatcher.instance;

        play.onPluginStart(info, new Intent(), null);
        // While the play is started, the listener returns true for a LianMai click on any anchor
        // uid passed, here 42.
        assertTrue(card.onButtonClicked(42L, OrignBtn.LianMai, button));

        // CLOSE is sent through dispatch by its action name, the same path as any other plug-in
        // centre action.
        play.dispatch(BasePluginCenterActionDispatcher.PluginCenterAction.CLOSE.getActionName(), new Intent(), activity, null);
        // After close the listener returns false for the same click, which is what the test name
        // calls the button working again.
        assertFalse(card.onButtonClicked(42L, OrignBtn.LianMai, button));
    }
}
