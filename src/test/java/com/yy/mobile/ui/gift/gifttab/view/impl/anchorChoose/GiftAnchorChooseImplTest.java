/*
 * Registers the real multi-player send-gift core in CoreApiManager and adds one supplier whose
 * info holds a tip and a list of players. It then builds a chooser over a bare FrameLayout and
 * reads its label, the chosen uid and the value the core holds for that supplier. Choices are made
 * by calling the adapter's click listener, as a tap on a row would. tearDown disposes whichever
 * choosers were built, removes the supplier from the shared core and resets the RxJava hooks the
 * timing test installs.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.anchorChoose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.newpk.MultiPlayerSendGiftCoreImpl;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The anchor chooser of the gift panel shows the current supplier's players: the supplier's tip
 * until one is chosen, then the chosen player's name, and answers the multi-player core with the
 * chosen uid.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftAnchorChooseImplTest {

    /**
     * Kept in fields so tearDown can undo what a test created; each may be null because every test
     * builds only some of them.
     */
    private IMultiPlayerSendGiftCore core;
    private IMultiPlayerSendGiftCore.Supplier supplier;
    private GiftAnchorChooseImpl chooser;
    private MaskedGiftAnchorChooseImpl maskedChooser;

    @After
    public void tearDown() {
        if (chooser != null) {
            chooser.dispose();
        }
        if (maskedChooser != null) {
            maskedChooser.dispose();
        }
        if (core != null) {
            core.removeSupplier(supplier);
        }
        RxJavaPlugins.reset();
    }

    /**
     * Order matters: the context is set, then the core is registered and fetched, then the
     * supplier is added to that same instance.
     */
    private void addSupplier(IMultiPlayerSendGiftCore.PlayerInfo... players) {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        CoreApiManager.getInstance().putApi(IMultiPlayerSendGiftCore.class, MultiPlayerSendGiftCoreImpl.class);
        core = CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore.class);
        final IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo info = new IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo(
                "选择主播", "", "", 0, 0L, Arrays.asList(players), false);
        supplier = new IMultiPlayerSendGiftCore.Supplier() {
            @Override
            public IMultiPlayerSendGiftCore.Priority getPriority() {
                return IMultiPlayerSendGiftCore.Priority.SCENE_TYPE_MULTI_PK;
            }

            @Override
            public IMultiPlayerSendGiftCore.MultiPlayerSendGiftInfo get() {
                return info;
            }

            @Override
            public boolean accept(GiftConfigItemBase gift, Long value) {
                return false;
            }
        };
        core.addSupplier(supplier);
    }

    /**
     * Only uid and nick vary; the remaining fields are the same fixed values for every player.
     */
    private static IMultiPlayerSendGiftCore.PlayerInfo player(long uid, String nick) {
        return new IMultiPlayerSendGiftCore.PlayerInfo(uid, nick, "sign", 0, 0L, 0L, "", "");
    }

    @Test
    public void chosenPlayerIsShownAndGivenToTheCore() {
        addSupplier(player(11L, "A"), player(22L, "B"));

        chooser = new GiftAnchorChooseImpl(RuntimeEnvironment.getApplication(),
                new FrameLayout(RuntimeEnvironment.getApplication()));
        TextView name = chooser.findViewById(R.id.tv_anchor_choose);

        // With two players and nothing chosen, the label shows the tip and both the chooser and
        // the core hold 0.
        chooser.setAnchorChooseEnabled(false);
        assertEquals("选择主播", name.getText().toString());
        assertEquals(0L, chooser.getSendAnchorId());
        assertEquals(0L, core.getSupplierValue(supplier));

        GiftAnchorChooseAdapter adapter = chooser.getMPersonListAdapter();
        assertEquals(2, adapter.getItemCount());
        // findPerson(22L) returns the row object for uid 22; passing it to the listener sets the
        // label to B and gives 22 to both the chooser and the core.
        adapter.getOnItemClickListener().invoke(adapter.findPerson(22L));
        assertEquals("B", name.getText().toString());
        assertEquals(22L, chooser.getSendAnchorId());
        assertEquals(22L, core.getSupplierValue(supplier));
    }

    /** A player chosen while the 300 ms selection scheduled by the chooser still waits stays chosen. */
    @Test
    public void playerChosenBeforeTheScheduledSelectionStaysChosen() {
        TestScheduler timer = new TestScheduler();
        // Installed before the chooser is built, so its 300 ms timer uses the TestScheduler and
        // fires only when advanceTimeBy moves that clock; RxJavaPlugins.reset in tearDown removes
        // the hook.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);
        addSupplier(player(11L, "A"), player(22L, "B"));
        chooser = new GiftAnchorChooseImpl(RuntimeEnvironment.getApplication(),
                new FrameLayout(RuntimeEnvironment.getApplication()));
        TextView name = chooser.findViewById(R.id.tv_anchor_choose);

        chooser.setAnchorChooseEnabled(false);
        // Runs the main-thread work posted by enabling before the click, so the click happens
        // while the delayed selection is still pending.
        shadowOf(Looper.getMainLooper()).idle();
        GiftAnchorChooseAdapter adapter = chooser.getMPersonListAdapter();
        adapter.getOnItemClickListener().invoke(adapter.findPerson(22L));

        // Firing the pending selection after the click must not replace the player chosen by hand.
        timer.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", name.getText().toString());
        assertEquals(22L, chooser.getSendAnchorId());
    }

    /** In the masked scene a single player is chosen by itself and sent as the first masked seat. */
    @Test
    public void maskedChooserPicksTheOnlyPlayerBySeat() {
        addSupplier(player(33L, "C"));
        maskedChooser = new MaskedGiftAnchorChooseImpl(RuntimeEnvironment.getApplication(),
                new FrameLayout(RuntimeEnvironment.getApplication()));

        // With one player the masked chooser chooses it without a click: the label names seat 1,
        // maskedId is "1" and the core receives uid 33.
        maskedChooser.setAnchorChooseEnabled(false);
        assertEquals("投给1号", ((TextView) maskedChooser.findViewById(R.id.tv_anchor_choose)).getText().toString());
        assertEquals(33L, maskedChooser.getSendAnchorId());
        assertEquals("1", maskedChooser.getExtraInfo().get("maskedId"));
        assertEquals(33L, core.getSupplierValue(supplier));
    }
}
