/*
 * Checks the PK prop core as it receives water-polo unicasts pushed through an EntTestChannel,
 * with a signed-in account in YCloudStore, a fake plug-in runtime and a fake effect API. A
 * MockWebServer dispatcher serves per-path archives whose one-byte content shows which URL the
 * core fetched. The test polls the recorded setRenderDelegate call for the render, checks the
 * single effect it got, then posts the PK stop event and checks that the render is removed and
 * emptied. tearDown unbinds the core, restores the SmallProxy delegate, logs out and closes the
 * channel.
 */
package com.yy.mobile.gift.pkarprop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.yy.mobile.RxBus;
import com.yy.mobile.basiceffectapi.IVideoEffectManagerApi;
import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.LoginType;
import com.yy.mobile.delegate.VideoEffectManagerApiDelegate;
import com.yy.mobile.liveapi.pk.IPkArPropCore;
import com.yy.mobile.model.action.UpdateCurrentAccountAction;
import com.yy.mobile.model.action.UpdateLoginStateAction;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.small.ISmall;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class PkArPropCoreImplTest {

    private final EntTestChannel channel = new EntTestChannel();
    private final Object smallBefore = smallImpl(null);
    private final MockWebServer server = new MockWebServer();
    /**
     * Each entry is {method name, first argument}, recorded for setRenderDelegate and
     * removeRenderDelegate calls only.
     */
    private final List<Object[]> effectCalls = Collections.synchronizedList(new ArrayList<Object[]>());
    private PkArPropCoreImpl core;

    @After
    public void tearDown() throws Exception {
        if (core != null) {
            core.onEventUnBind();
        }
        ((VideoEffectManagerApiDelegate) VideoEffectManagerApiDelegate.getInstance()).setActualInstance(null);
        smallImpl(smallBefore);
        // Resets login so the next test does not find user 7 signed in.
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(LoginStateType.NotLogin));
        channel.close();
        server.shutdown();
    }

    /**
     * The effectapi table's PK prop core takes a water-polo unicast for the signed-in user: a prop
     * of another PK session is dropped, the one of the current session (its ends swapped) is
     * downloaded, unpacked and handed to the effect layer's render as effect0.ofeffect; the PK's
     * end takes the render back from the effect layer with its effects.
     */
    @Test
    public void currentSessionPropReachesTheRenderAndPkStopTakesItBack() throws Exception {
        // User id 7 matches the uid that unicast packs, so the unicasts are addressed to the
        // signed-in user.
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(new Account.Builder()
                .setUserId(7L).setLoginType(LoginType.YY).build()));
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(LoginStateType.Logined));
        SmallProxy.setImpl(fake(ISmall.class, true));
        ((VideoEffectManagerApiDelegate) VideoEffectManagerApiDelegate.getInstance())
                .setActualInstance(fake(IVideoEffectManagerApi.class, true));
        // A dispatcher, unlike a queue, answers any number of requests in any order: "/prop.zip"
        // gets byte 1 and every other path gets byte 9.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(zip(request.getRequestUrl().encodedPath().equals("/prop.zip") ? 1 : 9)));
            }
        });
        core = (PkArPropCoreImpl) CoreFactory.getCore(IPkArPropCore.class);
        // The session string that the two pushed unicasts are compared with.
        core.setUrl("100_x_200_y_5");

        channel.push(new PkArPropProtocol.PWaterPoloSpecialEffectsUnicast(), unicast("/other.zip", "100_x_300_y_5"));
        channel.push(new PkArPropProtocol.PWaterPoloSpecialEffectsUnicast(), unicast("/prop.zip", "200_q_100_r_5"));
        PkArPropRender render = null;
        // Stops as soon as the first recorded call's render holds an effect, or after about 5
        // seconds.
        for (int i = 0; i < 250 && (render == null || render.effects.isEmpty()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // The first recorded call is expected to be setRenderDelegate, and its argument is the
            // render.
            render = effectCalls.isEmpty() ? null : (PkArPropRender) effectCalls.get(0)[1];
        }
        // A further wait, so that a late effect from the dropped prop would show up in the size
        // check.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertEquals("setRenderDelegate", effectCalls.get(0)[0]);
        assertEquals(1, render.effects.size());
        File effect = new File(render.effects.get(0).filterPath);
        assertEquals("effect0.ofeffect", effect.getName());
        // A first byte of 1 proves the file was unpacked from "/prop.zip".
        assertEquals(1, Files.readAllBytes(effect.toPath())[0]);
        assertEquals("PkArPropManager", render.effects.get(0).filterName);
        assertEquals(2, render.effects.get(0).filterIndex);

        RxBus.getDefault().post(new IPKClient_onPKStop_EventArgs());
        // Runs the main-thread work the stop event triggers before the last call is read.
        ShadowLooper.idleMainLooper();
        Object[] last = effectCalls.get(effectCalls.size() - 1);
        assertEquals("removeRenderDelegate", last[0]);
        // The same render instance that was set must be the one removed.
        assertSame(render, last[1]);
        assertTrue(render.effects.isEmpty());
    }

    /**
     * Packs the fields in the order the core reads them: Uint32 1, Uint32 7 (the uid), the archive
     * URL, the session string and a trailing Uint32 0.
     */
    private byte[] unicast(String path, String session) {
        Pack pack = new Pack();
        pack.push(new Uint32(1)).push(new Uint32(7)).push(server.url(path).toString()).push(session);
        pack.push(new Uint32(0));
        return pack.toBytes();
    }

    /**
     * ZipOutputStream.write(int) writes only the low byte, so the one entry holds a single byte
     * equal to content.
     */
    private static byte[] zip(int content) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("effect0.ofeffect"));
            out.write(content);
            out.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The outside parts: the host's plug-in runtime (the effect plug-in 93 active) and its effect API. */
    @SuppressWarnings("unchecked")
    /** Reads SmallProxy's delegate, or puts the given one back. */
    private static Object smallImpl(Object restore) {
        try {
            java.lang.reflect.Field impl = SmallProxy.class.getDeclaredField("impl");
            impl.setAccessible(true);
            if (restore != null) {
                impl.set(null, restore);
            }
            return impl.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private <T> T fake(Class<T> type, boolean active) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // Only calls whose names end in "RenderDelegate" are recorded, and only on an active
            // fake.
            if (active && method.getName().endsWith("RenderDelegate")) {
                effectCalls.add(new Object[]{method.getName(), args[0]});
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                // Only isPluginActive("93") gives true; every other boolean method gives false.
                return active && method.getName().equals("isPluginActive") && "93".equals(args[0]);
            }
            if (r == int.class) {
                return 0;
            }
            // Boxed zeros, because a null from the handler for a primitive return type throws
            // NullPointerException.
            return r == float.class ? (Object) 0f : r == long.class ? (Object) 0L : null;
        });
    }
}
