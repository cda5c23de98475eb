/*
 * Checks that HomePageStore puts dispatched actions into the matching HomePageState fields. The
 * store is a shared INSTANCE, so the test first resets it to a freshly built state, and each later
 * dispatch builds on the last. The test checks that a field is replaced and that the other field
 * carries over. It also checks that dispatching an unchanged value keeps the same state instance.
 */
package com.yy.mobile.plugin.homeapi.store;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.garvato.core.official_activity_msg.QuickEntryYYAtyEntity;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_ActivityEntranceListAction;
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_QuickEntryOfficialMsgAction;
import com.yy.mobile.ui.activity.ActivityEntranceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomePageStoreTest {

    /** Set up as HomeapiunionDartFactoryInject does; the entrance and official-message actions reach their fields. */
    @Test
    public void actionsReduceIntoTheHomePageState() {
        // dispatchState with a newly built state clears whatever an earlier test left in the
        // shared store; the empty list is passed as the second argument.
        HomePageStore.INSTANCE.dispatchState(new HomePageState.Builder().build(), new ArrayList<>());
        assertNull(HomePageStore.INSTANCE.getState().getActivityEntranceInfo());

        ActivityEntranceInfo info = new ActivityEntranceInfo();
        HomePageStore.INSTANCE.dispatch(new HomePageState_ActivityEntranceListAction(info));
        HomePageState afterEntrance = HomePageStore.INSTANCE.getState();
        assertSame(info, afterEntrance.getActivityEntranceInfo());

        // The same object again is no change: the state instance stays.
        HomePageStore.INSTANCE.dispatch(new HomePageState_ActivityEntranceListAction(info));
        assertSame(afterEntrance, HomePageStore.INSTANCE.getState());

        // The constructor values play no part; only the instance's identity is checked below.
        QuickEntryYYAtyEntity msg = new QuickEntryYYAtyEntity(1, "t", 2L, "hi", "link", 1);
        HomePageStore.INSTANCE.dispatch(new HomePageState_QuickEntryOfficialMsgAction(msg));
        assertSame(msg, HomePageStore.INSTANCE.getState().getQuickEntryYYAtyEntity());
        // Setting the message must carry the earlier entrance info into the new state rather than
        // resetting it.
        assertSame(info, HomePageStore.INSTANCE.getState().getActivityEntranceInfo());
    }
}
