/*
 * Starts the example host in an activity, which hands its share kit in, then drives SharePresenter
 * with a game share module for two platforms. The first test reads the chooser intent the activity
 * was asked to start; the second records what the result listener hears. tearDown removes ShareApi
 * from CoreApiManager's private implClasses and instances maps, so each test registers the kit
 * afresh.
 */
package com.yy.mobile.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.host.ExampleHost;
import com.garvato.core.share.IGameSystemShareCore;
import com.yy.mobile.ui.share.gamesystem.GameSystemShareModule;
import com.yy.mobile.ui.share.model.BaseShareContext;
import com.yy.mobile.ui.share.presenter.SharePresenter;
import com.yy.mobile.ylink.bridge.CoreApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareApiHostStartTest {

    @After
    public void tearDown() throws Exception {
        // Both maps are cleared by reflection; leaving either would carry the first test's
        // registration into the second.
        for (String name : new String[]{"implClasses", "instances"}) {
            Field field = CoreApiManager.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(CoreApiManager.getInstance())).remove(ShareApi.class);
        }
    }

    /**
     * The host hands in its share kit when it starts the plug-in; the game share's Weibo link share
     * then goes through it and opens the system share chooser with the share's title, text and link.
     */
    @Test
    public void hostStartHandsInTheShareKitAndALinkShareOpensTheChooser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ExampleHost(activity).run(1001L, 1002L);
        ShadowActivity shadow = shadowOf(activity);
        // Clearing drops anything the host start launched, so the next started activity is the
        // share's chooser.
        shadow.clearNextStartedActivities();

        new SharePresenter(activity, new GameSystemShareModule(new IGameSystemShareCore.ShareType(0)))
                .share("每日分享", SharePlatform.Sina_Weibo);

        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("每日分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // A default BaseShareContext gives the expected text: its description, a space, then its
        // url.
        BaseShareContext shared = new BaseShareContext();
        assertEquals(shared.getShareDesc() + " " + shared.url(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A platform share that the kit reports complete is a success for the game share's result listener. */
    @Test
    public void aCompletedPlatformShareIsASuccess() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ExampleHost(activity).run(1001L, 1002L);
        final List<String> results = new ArrayList<>();
        SharePresenter presenter = new SharePresenter(activity, new GameSystemShareModule(new IGameSystemShareCore.ShareType(0)));
        presenter.setResultListener(new IGameSystemShareCore.ShareResultListener() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        });

        // The shared value here is a path, and the listener is expected to hear success exactly
        // once.
        presenter.share("/sdcard/game_share.png", SharePlatform.Wechat);

        assertEquals(Collections.singletonList("success"), results);
    }
}
