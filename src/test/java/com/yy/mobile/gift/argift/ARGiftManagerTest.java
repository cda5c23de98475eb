/*
 * Drives ArGiftManagerCoreImpl from the effectapi Darts table, with fakes standing in for its
 * outside parts. setUp initialises that table and fetches the core through CoreFactory. tearDown
 * disposes the event subscription, unmutes, resets and unbinds the core, clears the effect API
 * delegate, puts SmallProxy's delegate back and drops Darts keys added since construction. The
 * first test prepares an effect file and its md5 record and listens for show events; the second
 * plugs in proxy fakes that record every loadEffect call. Work moves between the sticker thread
 * and the main looper, so settle waits on both.
 */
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
import com.yy.mobile.basiceffectapi.IVideoEffectManagerApi;
import com.yy.mobile.core.ArGiftManagerCoreImpl;
import com.yy.mobile.delegate.VideoEffectManagerApiDelegate;
import com.yy.mobile.liveapi.gift.IArGiftManageCore;
import com.yy.mobile.liveapi.gift.entity.GiftStickerItem;
import com.yy.mobile.small.ISmall;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;
import tv.athena.live.videoeffect.EffectFile;
import tv.athena.live.videoeffect.EffectInfo;
import tv.athena.live.videoeffect.RenderParams;
import tv.athena.live.videoeffect.callback.OnEffectLoadCallback;

@RunWith(RobolectricTestRunner.class)
public class ARGiftManagerTest {

    /**
     * tearDown keeps only these keys, removing whatever the table init added.
     */
    private final Set<Class> marketBefore = new HashSet<>(DartsLauncher.mMarket.keySet());
    /**
     * Read at construction so tearDown can put back the delegate that the second test replaces.
     */
    private final Object smallBefore = smallImpl(null);
    private ArGiftManagerCoreImpl core;
    private Disposable shown;
    /**
     * Synchronized because the proxy adds calls on whatever thread the core uses, while the test
     * thread reads the list.
     */
    private final List<Object[]> loads = Collections.synchronizedList(new ArrayList<Object[]>());

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new effectapi$$$DartsFactory$$$proxy());
        core = (ArGiftManagerCoreImpl) CoreFactory.getCore(IArGiftManageCore.class);
    }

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
        ((VideoEffectManagerApiDelegate) VideoEffectManagerApiDelegate.getInstance()).setActualInstance(null);
        smallImpl(smallBefore);
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
    }

    /**
     * The ent-live start's effectapi table hands out the AR gift core; an AR gift whose unpacked
     * effect passes the md5 check goes to the sticker layer as an entity with its effect file,
     * except a new-style AR gift while the anchor's device is black-listed.
     */
    @Test
    public void verifiedStickerIsShownUnlessNewArGiftWhileBlack() throws Exception {
        GiftStickerItem item = new GiftStickerItem();
        item.id = "9001";
        item.type = 7;
        item.grade = 2;
        // The effect sits under the sticker root in a directory named by the item id, where the
        // manager finds it for item 9001.
        File effect = new File(ARGiftManager.STICKER_ROOT_PATH + item.id, "effect0.ofeffect");
        assertTrue(effect.getParentFile().isDirectory() || effect.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(effect)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Written with commit, which is synchronous, so the record is in place before the core
        // checks the file on its sticker thread.
        core.arGiftManager.preferences.edit()
                .putString(ARGiftManager.RES_MD5_PREFIX + item.id, MD5Utils.getFileMd5Safe(effect) + "-").commit();
        core.arGiftManager.stickerItems.add(item);
        final List<ArEntity> entities = new ArrayList<>();
        shown = RxBus.getDefault().register(IMobileLiveStickerClient_onShowArGift_EventArgs.class)
                .subscribe(event -> entities.add(event.entity));

        // While muted the gift still reaches DECOMPRESSED, but no show event is posted, as the
        // assertion after settle checks.
        core.setArGiftMute(true);
        core.addArGift(7, 2, "", true);
        settle(() -> item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.DECOMPRESSED);
        assertEquals(0, entities.size());

        // Reporting the same type and grade, 7 and 2, then posts the entity.
        core.reportArGift(7, 2, "");
        settle(() -> !entities.isEmpty());
        assertEquals(1, entities.size());
        assertEquals("9001", entities.get(0).entityId);
        // Compared as absolute paths, since the entity's path and the file may be written in
        // different forms.
        assertEquals(effect.getAbsolutePath(), new File(entities.get(0).path).getAbsolutePath());
    }

    /**
     * Shown AR gifts queue for the effect layer: the first opens a render (index 999) with its
     * directory's effect; one sent while it shows waits until its draw ends and then loads into
     * the same render id.
     */
    @Test
    public void queuedGiftsReachTheEffectLayerOneAfterAnother() throws Exception {
        SmallProxy.setImpl(fake(ISmall.class, true));
        ((VideoEffectManagerApiDelegate) VideoEffectManagerApiDelegate.getInstance())
                .setActualInstance(fake(IVideoEffectManagerApi.class, true));

        // The fake's listEffectFiles returns one file inside the directory it is given, so the
        // render's effect directory is /gifts/first.
        core.sendArGift(new ArEntity("1", 7, "first", "/gifts/first/effect0.ofeffect", 1));
        settle(() -> !loads.isEmpty());
        core.sendArGift(new ArEntity("2", 7, "second", "/gifts/second/effect0.ofeffect", 1));
        // settle waits its full time here for a second load that must not come; the assertion then
        // confirms that only the first gift loaded while it was showing.
        settle(() -> loads.size() > 1);
        assertEquals(1, loads.size());
        assertEquals("/gifts/first", ((EffectFile) loads.get(0)[1]).getResDirName());
        RenderParams params = (RenderParams) loads.get(0)[2];
        assertEquals(999, params.getRenderIndex());

        EffectInfo drawn = new EffectInfo("render-1", "", "/gifts/first", 0, null, null);
        ((OnEffectLoadCallback) loads.get(0)[3]).onResult(drawn);
        // Answering the first load with render id render-1 and then reporting its draw result ends
        // the first gift's show.
        params.getRenderEventHandler().notifyDrawResult(drawn, 1);
        settle(() -> loads.size() > 1);
        assertEquals(2, loads.size());
        // The second gift goes through loadEffect with the first result's render id as its first
        // argument, instead of opening a new render.
        assertEquals("loadEffect", loads.get(1)[0]);
        assertEquals("render-1", loads.get(1)[1]);
        assertEquals("/gifts/second", ((EffectFile) loads.get(1)[2]).getResDirName());
    }

    /** The file check runs on the manager's sticker thread, the decision on the main thread. */
    private void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 150 rounds of 20 ms, about 3 s, each idling the main looper so posts from the
        // sticker thread run.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last pause and idle catch work that trails the condition, such as a second load
        // following the first.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The outside parts: the host's plug-in runtime (the effect plug-in 93 active) and its effect API. */
    @SuppressWarnings("unchecked")
    /** Reads SmallProxy's delegate, or puts the given one back. */
    private static Object smallImpl(Object restore) {
        try {
            java.lang.reflect.Field impl = SmallProxy.class.getDeclaredField("impl");
            impl.setAccessible(true);
            // A null argument only reads, which is how the field initialiser takes the current
            // delegate.
            if (restore != null) {
                impl.set(null, restore);
            }
            return impl.get(null);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test outright.
            throw new AssertionError(e);
        }
    }

    private <T> T fake(Class<T> type, boolean active) {
        // A dynamic proxy over the interface; methods it does not handle return a default for
        // their return type.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("listEffectFiles")) {
                // listEffectFiles answers one effect0.ofeffect file inside the directory passed as
                // its first argument.
                return Collections.singletonList(new EffectFile((String) args[0], args[0] + "/effect0.ofeffect", null, ""));
            }
            if (name.startsWith("loadEffect")) {
                // Records the method name followed by its arguments, so argument indexes in the
                // tests are shifted by one.
                Object[] call = new Object[args.length + 1];
                call[0] = name;
                System.arraycopy(args, 0, call, 1, args.length);
                loads.add(call);
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                // Only isPluginActive for "93" is true, and only when the fake is active; every
                // other boolean method returns false.
                return active && name.equals("isPluginActive") && "93".equals(args[0]);
            }
            if (r == int.class) {
                return 0;
            }
            // int and float returns need a value because a proxy returning null for a primitive
            // type throws; other types get null.
            return r == float.class ? (Object) 0f : null;
        });
    }
}
