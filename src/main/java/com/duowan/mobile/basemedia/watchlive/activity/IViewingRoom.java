/*
 * Declares what a live-room screen offers its components. The lifecycle methods mirror the
 * Activity callbacks of the same names, and the getters expose the room's Activity, root, dialog
 * manager, channel parameters and current scene. Scenes reach the root through the
 * applySceneToRoot overloads. Channel changes go through updateChannelInfo or replaceChannelInfo,
 * which return a Flowable of the resulting scene.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import io.reactivex.Flowable;

/**
 * A live-room screen as its components see it: lifecycle, channel parameters, scene and root.
 */
public interface IViewingRoom extends UpdateChannelParmaProxy {
    void onCreate(Bundle savedInstanceState);

    void attach(Activity activity);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    boolean onBackPressed();

    boolean firstOnBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Bundle getSavedInstanceState();

    Activity getActivity();

    ComponentRoot getRoot();

    int getState();

    DialogManager getDialogManager();

    IChannelBaseParam getChannelBaseParam();

    IViewScene getCurrentScene();

    boolean interceptFinish();

    String getTemplateId();

    /**
     * Four overloads pick the scene either as an IViewScene or by template id, optionally with a
     * source string or an int type.
     */
    void applySceneToRoot(IViewScene scene, String source);

    void applySceneToRoot(String templateId, int type);

    void applySceneToRoot(IViewScene scene);

    void applySceneToRoot(String templateId);

    /**
     * The scene after the change comes through the returned Flowable, not as a plain return value.
     */
    Flowable<IViewScene> updateChannelInfo(IChannelBaseParam viewingRoomParam);

    Flowable<IViewScene> updateChannelInfo(String pluginId, long sid, long ssid);

    /**
     * Takes the same plug-in id and channel ids as the overload above, plus an int reloadType.
     */
    Flowable<IViewScene> updateChannelInfo(String pluginId, long sid, long ssid, int reloadType);

    Flowable<IViewScene> replaceChannelInfo(Bundle bundle);

    Flowable<IViewScene> updateChannelInfo(Bundle bundle);

    void onAllUIComponentDone();

    void autoSwapToNextChannel();

    long getSid();

    long getSSid();

    long getAnchorUid();

    AbstractComponentContainer getCurrentTemplate();
}
