/*
 * Wraps another IViewingRoom as a stackable layer, so a subclass can override a few callbacks
 * while everything else goes to the wrapped room. The constructor brings the new layer up to the
 * wrapped room's current lifecycle state. It replays attach, onCreate, onStart and onResume on
 * itself with forwarding switched off, so the wrapped room does not get those calls twice. After
 * that, the four start-up callbacks forward only while needRunParent is true, and the other
 * callbacks forward whenever parent is non-null. Getters and scene or channel operations delegate
 * straight to parent.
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
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Flowable;

/**
 * DLRoom的父类，DLRoom如果仅需单独修改少数状态，也不需要通过组合方式实现，可以选择继承DLRoom类。
 **/
@DontProguardClass
public class DLViewingRoom implements IViewingRoom {
    public static final String TAG = "DLViewingRoom";

    /**
     * Wrapped room that forwarded calls and getters go to; fixed at construction and exposed by
     * getParent so ViewingRoomProcessor can walk down a stack of layers.
     */
    public final IViewingRoom parent;

    // 是否运行parent
    public boolean needRunParent = true;
    // 当前状态
    public int mState = 0;

    /**
     * The parent must be non-null, because its state is read first. The replayed callbacks are
     * virtual calls, so a subclass's overrides run here, before that subclass's own field
     * initializers and constructor body.
     */
    public DLViewingRoom(IViewingRoom parent) {
        MLog.infoTagged(getTag(), "parentState: %d, this: %s, parent: %s", parent.getState(), this, parent);
        this.parent = parent;
        moveToState(parent.getState(), parent);
    }

    /**
     * Appends the identity hash so log lines from several layers of the same class can be told
     * apart.
     */
    private String getTag() {
        return TAG + hashCode();
    }

    /**
     * 追赶到与parent相同的生命周期状态
     *
     * @param parentState 父类目标状态
     * @param parent      父类
     */
    private void moveToState(int parentState, IViewingRoom parent) {
        // 若父类状态大于当前类状态，需进行状态追赶，不进行状态回退。
        if (parentState > mState) {
            // While needRunParent is false, the base versions of the replayed callbacks skip the
            // parent, which is already in parentState. Only this layer's overrides do work.
            MLog.infoTagged(getTag(), "moveToState, parentState: %d, mState: %d, parent: %s", parentState, mState, parent);
            // 暂停运行parent
            needRunParent = false;

            // 各分支有意向下贯穿，依次补齐后续生命周期
            switch (mState) {
                // Called only from the constructor, so mState is 0 here and replay starts at
                // attach. For parentState 4 this runs attach (4>0), onCreate (4>1) and onStart
                // (4>3) but not onResume (4>4 is false), and mState ends as 4.
                case 0:
                    if (parentState > 0) {
                        // 先加入view tree中，再进行其他生命周期的操作
                        attach(parent.getActivity());
                    }
                case 1: {
                    if (parentState > 1) {
                        onCreate(parent.getSavedInstanceState());
                    }
                }
                // States 2 and 3 share a branch: reaching them replays no callback, and the next
                // step is onStart once the parent is past 3.
                case 2:
                case 3: {
                    if (parentState > 3) {
                        onStart();
                    }
                }
                case 4: {
                    if (parentState > 4) {
                        onResume();
                    }
                }
            }
            // 恢复运行parent
            needRunParent = true;
            // 追平parent状态
            mState = parentState;
        }
    }

    /**
     * This and the next three callbacks are gated by needRunParent, so the catch-up replay does
     * not re-run them on a parent that has already passed them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        MLog.infoTagged(getTag(), "onCreate, needRunParent: %b, parent: %s", needRunParent, parent);
        if (parent != null && needRunParent) {
            parent.onCreate(savedInstanceState);
        }
    }

    @Override
    public void attach(Activity activity) {
        if (parent != null && needRunParent) {
            parent.attach(activity);
        }
    }

    @Override
    public void onStart() {
        if (parent != null && needRunParent) {
            parent.onStart();
        }
    }

    @Override
    public void onResume() {
        if (parent != null && needRunParent) {
            parent.onResume();
        }
    }

    /**
     * From here on, callbacks ignore needRunParent, since catch-up never replays them, and reach
     * any non-null parent.
     */
    @Override
    public void onPause() {
        if (parent != null) {
            parent.onPause();
        }
    }

    @Override
    public void onStop() {
        if (parent != null) {
            parent.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (parent != null) {
            parent.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (parent != null) {
            parent.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (parent != null) {
            parent.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (parent != null) {
            parent.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Returns the parent's answer, or false when there is no parent to ask.
     */
    @Override
    public boolean onBackPressed() {
        if (parent != null) {
            return parent.onBackPressed();
        }
        return false;
    }

    @Override
    public boolean firstOnBackPressed() {
        if (parent != null) {
            return parent.firstOnBackPressed();
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (parent != null) {
            parent.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (parent != null) {
            parent.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (parent != null) {
            parent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Getters from here on delegate without a null check, so a layer holds none of this data
     * itself.
     */
    @Override
    public Bundle getSavedInstanceState() {
        return parent.getSavedInstanceState();
    }

    @Override
    public final Activity getActivity() {
        return parent.getActivity();
    }

    @Override
    public ComponentRoot getRoot() {
        return parent.getRoot();
    }

    /**
     * Reports the parent's state, not mState. Through layers that do not override this, a new
     * layer therefore catches up to the innermost room's state.
     */
    @Override
    public int getState() {
        return parent.getState();
    }

    @Override
    public DialogManager getDialogManager() {
        return parent.getDialogManager();
    }

    @Override
    public IChannelBaseParam getChannelBaseParam() {
        return parent.getChannelBaseParam();
    }

    @Override
    public IViewScene getCurrentScene() {
        return parent.getCurrentScene();
    }

    @Override
    public boolean interceptFinish() {
        return parent.interceptFinish();
    }

    @Override
    public String getTemplateId() {
        return parent.getTemplateId();
    }

    @Override
    public void applySceneToRoot(IViewScene scene, String source) {
        parent.applySceneToRoot(scene, source);
    }

    @Override
    public void applySceneToRoot(String templateId, int type) {
        parent.applySceneToRoot(templateId, type);
    }

    @Override
    public void applySceneToRoot(IViewScene scene) {
        parent.applySceneToRoot(scene);
    }

    @Override
    public void applySceneToRoot(String templateId) {
        parent.applySceneToRoot(templateId);
    }

    @Override
    public Flowable<IViewScene> updateChannelInfo(IChannelBaseParam viewingRoomParam) {
        return parent.updateChannelInfo(viewingRoomParam);
    }

    @Override
    public Flowable<IViewScene> updateChannelInfo(String pluginId, long sid, long ssid) {
        return parent.updateChannelInfo(pluginId, sid, ssid);
    }

    @Override
    public Flowable<IViewScene> updateChannelInfo(String pluginId, long sid, long ssid, int reloadType) {
        return parent.updateChannelInfo(pluginId, sid, ssid, reloadType);
    }

    @Override
    public Flowable<IViewScene> replaceChannelInfo(Bundle bundle) {
        return parent.replaceChannelInfo(bundle);
    }

    @Override
    public Flowable<IViewScene> updateChannelInfo(Bundle bundle) {
        return parent.updateChannelInfo(bundle);
    }

    /**
     * Logs with the plain TAG and the runtime subclass name, then forwards without a null check.
     */
    @Override
    public void onAllUIComponentDone() {
        MLog.infoTagged(TAG, "onAllUIComponentDone: %s", this.getClass().getSimpleName());
        parent.onAllUIComponentDone();
    }

    @Override
    public void autoSwapToNextChannel() {
        if (parent != null) {
            parent.autoSwapToNextChannel();
        }
    }

    @Override
    public long getSid() {
        return parent.getSid();
    }

    @Override
    public long getSSid() {
        return parent.getSSid();
    }

    @Override
    public long getAnchorUid() {
        return parent.getAnchorUid();
    }

    public IViewingRoom getParent() {
        return parent;
    }

    @Override
    public AbstractComponentContainer getCurrentTemplate() {
        return parent.getCurrentTemplate();
    }
}
