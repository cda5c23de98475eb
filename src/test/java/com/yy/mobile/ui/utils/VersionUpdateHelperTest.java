/*
 * Drives VersionUpdateHelper with a recording IUpdateCore registered through DartsApi. Two tests
 * post a connectivity change from no network to wifi on RxBus and check which download requests
 * follow from the core's silent-download state. The third hands the helper an install-ready result
 * with no update info and checks its note.
 */
package com.yy.mobile.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.garvato.core.update.IUpdateCore;
import com.garvato.core.update.NewUpdateInfo;
import com.garvato.core.update.UpdateRequest;
import com.garvato.core.update.UpdateResult;
import com.garvato.core.utils.IConnectivityCore.ConnectivityState;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IUpdateClient_onUpdateResult_EventArgs;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateHelperTest {

    /** Records the update requests; its update info is the one the test sets. */
    static class RecordingUpdateCore implements IUpdateCore {
        /**
         * Each call to getNewUpdateInfo returns this same object, so a test can set its download
         * state after registering the core.
         */
        final NewUpdateInfo info = new NewUpdateInfo();
        final List<UpdateRequest> requests = new ArrayList<>();

        /**
         * Only requestUpdate records anything; the other calls are ignored.
         */
        @Override public void setAutoInstall(boolean autoInstall) { }
        @Override public void requestUpdate(UpdateRequest request, boolean forceUpdate) { requests.add(request); }
        @Override public void onUpdateResult(UpdateResult result) { }
        @Override public NewUpdateInfo getNewUpdateInfo() { return info; }
        @Override public void reportUpdateSuccess() { }
    }

    /**
     * Registers core as the only IUpdateCore, in a factory named main, then builds a helper on an
     * activity that is created but not set up. That helper is not kept, yet the connectivity tests
     * rely on it to react to the bus post.
     */
    private RecordingUpdateCore startWith(final RecordingUpdateCore core) {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.<Class, Darts>singletonMap(IUpdateCore.class,
                        new Darts(true, new Darts.InnerClass() {
                            @Override
                            public Object getImplInstance() {
                                return core;
                            }
                        }));
            }

            @Override
            public String getDartsFactoryName() {
                return "main";
            }
        });
        new VersionUpdateHelper(Robolectric.buildActivity(Activity.class).get());
        return core;
    }

    /** A helper for this activity, with an update core that has no update info. */
    private VersionUpdateHelper helperWithoutUpdateInfo(Activity activity) {
        // startWith builds its own helper as well, so two helpers are alive; the one returned here
        // is bound to the set-up activity.
        startWith(new RecordingUpdateCore() {
            @Override public NewUpdateInfo getNewUpdateInfo() { return null; }
        });
        return new VersionUpdateHelper(activity);
    }

    private static void wifiComesBack() {
        RxBus.getDefault().post(new IConnectivityClient_onConnectivityChange_EventArgs(
                ConnectivityState.NetworkUnavailable, ConnectivityState.ConnectedViaWifi));
        // Idling lets work the post hands to the main looper finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void silentDownloadStoppedByNetworkErrorResumesOnWifi() {
        RecordingUpdateCore core = startWith(new RecordingUpdateCore());
        // With NETWORK_ERROR, the wifi change yields exactly one SilentDownload request.
        core.info.downloadState = NewUpdateInfo.SilentDownloadState.NETWORK_ERROR;

        wifiComesBack();

        assertEquals(Collections.singletonList(UpdateRequest.SilentDownload), core.requests);
    }

    @Test
    public void installPromptWithoutUpdateInfoKeepsTheDefaultNote() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VersionUpdateHelper helper = helperWithoutUpdateInfo(activity);
        try {
            // as the main plug-in's bus hands the update core's result over
            helper.onUpdateResult(new IUpdateClient_onUpdateResult_EventArgs(UpdateResult.NeedInstall, false));
            shadowOf(Looper.getMainLooper()).idle();

            // With no update info, the note keeps the download_install string.
            assertEquals(activity.getString(R.string.download_install), helper.updateNote);
        } finally {
            // This is in finally so onDestroy runs even when the assert fails.
            helper.onDestroy();
        }
    }

    @Test
    public void finishedDownloadIsNotRequestedAgainOnWifi() {
        RecordingUpdateCore core = startWith(new RecordingUpdateCore());
        // With DONE there is no request at all, so the list stays empty.
        core.info.downloadState = NewUpdateInfo.SilentDownloadState.DONE;

        wifiComesBack();

        assertEquals(Collections.emptyList(), core.requests);
    }
}
