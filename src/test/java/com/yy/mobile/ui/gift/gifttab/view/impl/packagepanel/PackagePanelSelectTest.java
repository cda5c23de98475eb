/*
 * Checks that a package-panel click posted on the plug-in bus reaches the callback set with
 * setOnPackageItemSelected, but only when the click carries a gift. setUp puts a proxy for
 * IGiftBgDiversity into DartsLauncher.mMarket and registers the plug-in bus under its name,
 * keeping whatever was there before. tearDown puts each entry back, or removes it when there was
 * none, so later tests find both registries as they were.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.entlive.PluginBus;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.api.event.EventCenter;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity;
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.PackagePanel_OnItemClick_EventArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The package panel of the gift tab: a package item clicked in its grid reaches the block the gift
 * tab set with setOnPackageItemSelected, through the "Live" plug-in bus; a click that carries no
 * gift reaches nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class PackagePanelSelectTest {

    /**
     * Entries found before setUp and restored by tearDown; null means there was no entry.
     */
    private Object busBefore;
    private Darts<?> diversityBefore;
    /**
     * One {item, fromClick} pair for each callback.
     */
    private final List<Object[]> selected = new ArrayList<>();

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The proxy answers false to every method that returns boolean and null to all others.
        final IGiftBgDiversity plainBackground = (IGiftBgDiversity) Proxy.newProxyInstance(
                IGiftBgDiversity.class.getClassLoader(), new Class[]{IGiftBgDiversity.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        diversityBefore = DartsLauncher.mMarket.get(IGiftBgDiversity.class);
        DartsLauncher.mMarket.put(IGiftBgDiversity.class, new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return plainBackground;
            }
        }));
        busBefore = EventCenter.getPluginBus(PluginBus.PLUGIN_BUS_NAME);
        // The panel listens on this same instance, and the test posts on it.
        EventCenter.registerPluginBus(PluginBus.PLUGIN_BUS_NAME, PluginBus.INSTANCE.get());
    }

    @After
    public void tearDown() {
        if (busBefore == null) {
            EventCenter.unRegisterPluginBus(PluginBus.PLUGIN_BUS_NAME);
        } else {
            EventCenter.registerPluginBus(PluginBus.PLUGIN_BUS_NAME, busBefore);
        }
        if (diversityBefore == null) {
            DartsLauncher.mMarket.remove(IGiftBgDiversity.class);
        } else {
            DartsLauncher.mMarket.put(IGiftBgDiversity.class, diversityBefore);
        }
    }

    @Test
    public void clickedPackageGiftReachesTheGiftTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackagePanelViewImpl panel = new PackagePanelViewImpl(activity);
        activity.setContentView(panel);
        // The callback is Kotlin-typed and must return Unit.
        panel.setOnPackageItemSelected((GiftConfigItemBase item, Boolean fromClick) -> {
            selected.add(new Object[]{item, fromClick});
            return Unit.INSTANCE;
        });
        GiftConfigParser.FreeGiftConfigItem bagGift = new GiftConfigParser.FreeGiftConfigItem();
        bagGift.type = 30001;

        View cell = new View(activity);
        // The first click carries no gift and should reach nobody; the second carries bagGift.
        PluginBus.INSTANCE.get().post(new PackagePanel_OnItemClick_EventArgs(cell, null, true));
        PluginBus.INSTANCE.get().post(new PackagePanel_OnItemClick_EventArgs(cell, bagGift, true));
        // Runs the work queued on the main looper before the asserts read selected.
        shadowOf(Looper.getMainLooper()).idle();

        // One entry only: the click without a gift added nothing, and the second click delivered
        // bagGift with fromClick true.
        assertEquals(1, selected.size());
        assertEquals(bagGift, selected.get(0)[0]);
        assertTrue((Boolean) selected.get(0)[1]);
    }
}
