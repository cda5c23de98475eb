package com.yy.mobile.gift.argift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvato.core.CoreFactory;
import com.garvato.event.gift.ArEntity;
import com.garvato.event.gift.IMobileLiveStickerClient_onShowArGift_EventArgs;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.effectapi$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.ArGiftManagerCoreImpl;
import com.yy.mobile.liveapi.gift.IArGiftManageCore;
import com.yy.mobile.liveapi.gift.entity.GiftStickerItem;
import com.yy.mobile.util.MD5Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class ARGiftManagerTest {

    private final Set<Class> marketBefore = new HashSet<>(DartsLauncher.mMarket.keySet());
    private ArGiftManagerCoreImpl core;
    private Disposable shown;

    @After
    public void tearDown() {
        if (shown != null) {
            shown.dispose();
        }
        if (core != null) {
            core.setArGiftMute(false);
            core.resetArGift();
            core.onEventUnBind();
        }
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
    }

    /**
     * The ent-live start's effectapi table hands out the AR gift core; an AR gift whose unpacked
     * effect passes the md5 check goes to the sticker layer as an entity with its effect file,
     * except a new-style AR gift while the anchor's device is black-listed.
     */
    @Test
    public void verifiedStickerIsShownUnlessNewArGiftWhileBlack() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new effectapi$$$DartsFactory$$$proxy());
        core = (ArGiftManagerCoreImpl) CoreFactory.getCore(IArGiftManageCore.class);

        GiftStickerItem item = new GiftStickerItem();
        item.id = "9001";
        item.type = 7;
        item.grade = 2;
        File effect = new File(ARGiftManager.STICKER_ROOT_PATH + item.id, "effect0.ofeffect");
        assertTrue(effect.getParentFile().isDirectory() || effect.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(effect)) {
            out.write(new byte[]{1, 2, 3});
        }
        core.arGiftManager.preferences.edit()
                .putString(ARGiftManager.RES_MD5_PREFIX + item.id, MD5Utils.getFileMd5Safe(effect) + "-").commit();
        core.arGiftManager.stickerItems.add(item);
        final List<ArEntity> entities = new ArrayList<>();
        shown = RxBus.getDefault().register(IMobileLiveStickerClient_onShowArGift_EventArgs.class)
                .subscribe(event -> entities.add(event.entity));

        core.setArGiftMute(true);
        core.addArGift(7, 2, "", true);
        settle(() -> item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.DECOMPRESSED);
        assertEquals(0, entities.size());

        core.reportArGift(7, 2, "");
        settle(() -> !entities.isEmpty());
        assertEquals(1, entities.size());
        assertEquals("9001", entities.get(0).entityId);
        assertEquals(effect.getAbsolutePath(), new File(entities.get(0).path).getAbsolutePath());
    }

    /** The file check runs on the manager's sticker thread, the decision on the main thread. */
    private void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
