/*
 * Runs the lifecycle of a live-viewing room and decides which view scene (template) to show for
 * the current channel. Channel ids, level, template id and template name live in one shared
 * IChannelBaseParam, and each updateChannelInfo overload writes into it before resolving a scene.
 * A known template resolves through SceneFacade, with the default scene shown while a template's
 * plugin activates. A missing scene shows the live scene, fetches the channel's template info from
 * the server, then resolves again. changeScene records currentScene, posts scene-change events and
 * updates Temp's business id, after which subscribers call applySceneToRoot. onCreate binds bus
 * events and onDestroy unbinds them, disposes pending work and resets state.
 */
package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.config.Temp;
import com.duowan.mobile.basemedia.api.hook.DialogHookManager;
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.duowan.mobile.basemedia.api.template.IViewSceneProviderCore;
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEvent;
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEventV2;
import com.duowan.mobile.basemedia.watchlive.newslide.event.SlideToNextChannelEvent;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.ChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.basemedia.watchlive.template.SceneFacade;
import com.duowan.mobile.basemedia.watchlive.template.protocol.ChannelTplInfo;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.minlib.ath.channel.ChannelHelper;
import com.yy.minlib.statistics.AudienceVideoProcessStat;
import com.yy.mobile.RxBus;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IVssOptConfigCore;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.http.BaseNetData;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.UseCacheFirstCacheController;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentChannelTypeChange_EventArgs;
import com.yy.mobile.plugin.manager.CustomPluginManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.util.AppChannelUtil;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.UrlSettings;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.EntNoConnectionError;
import com.garvato.core.ent.EntTimeoutError;
import com.garvato.core.ent.MaxRetryReachError;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

@DontProguardClass
public class BaseViewingRoom extends EmptyEventCompat implements IViewingRoom {
    public static final String TAG = "BaseViewingRoom";

    /**
     * Lifecycle marker: 1 after onCreate, 4 after onStart, 5 after onResume, 0 after onDestroy;
     * onPause and onStop leave it unchanged.
     */
    public int mState;

    /**
     * Set by attach and set to null in onDestroy; while it is null, updateChannelInfo skips its
     * validity check.
     */
    public Activity activity;
    public final ComponentRoot<?> mCurrentRoot;
    public Bundle savedInstanceState;

    /**
     * One mutable holder shared by every updateChannelInfo overload, so each call overwrites what
     * earlier calls stored.
     */
    public final IChannelBaseParam param;
    /**
     * Only changeScene assigns it, so it stays null until the first resolved scene.
     */
    public IViewScene<?> currentScene;
    /**
     * Pending plugin activation started by findScene; each findScene call disposes the previous
     * one, so only the latest activation can reload the room or show a failure dialog.
     */
    public Disposable activePluginReq;
    public DialogManager mDialogManager;
    /**
     * Collects subscriptions started from new intents, bus events and plugin activation; onDestroy
     * disposes them so late results are not applied after teardown.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Kept apart from mDialogManager so the template-load failure dialog can be checked for
     * visibility and not stacked.
     */
    public DialogManager dialogManagerTemplateLoad;

    /**
     * Parameters come from the launch bundle; the activity arrives later through attach.
     */
    public BaseViewingRoom(ComponentRoot<?> currentRoot, Bundle bundle) {
        mCurrentRoot = currentRoot;
        param = new ChannelBaseParam(bundle);
    }

    @Override
    public void attach(Activity proxyActivity) {
        MLog.info(TAG, "attach called with: proxyActivity = [" + proxyActivity + "]");
        activity = proxyActivity;
    }

    @Override
    public DialogManager getDialogManager() {
        // Created lazily and bound to whatever activity is attached at first use; a later attach
        // does not rebuild it.
        if (mDialogManager == null) {
            mDialogManager = new DialogManager(getActivity());
        }
        return mDialogManager;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ComponentRoot getRoot() {
        return mCurrentRoot;
    }

    @Override
    public void onResume() {
        MLog.info(TAG, "onResume called");
        mState = 5;
    }

    @Override
    public void onPause() {
        MLog.info(TAG, "onPause called");
    }

    @Override
    public void onStop() {
        MLog.info(TAG, "onStop called");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MLog.info(TAG, "onCreate1 " + this);
        // Events are bound before the state becomes 1, so a channel-type change can trigger an
        // update from this point on.
        onEventBind();
        mState = 1;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public boolean firstOnBackPressed() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean interceptFinish() {
        return false;
    }

    @Override
    public void onDestroy() {
        MLog.info(TAG, "onDestroy");
        // Unbinding first stops new channel-type events from starting updates during teardown.
        onEventUnBind();
        RxUtils.dispose(activePluginReq);

        if (mCurrentRoot != null) {
            mCurrentRoot.clear();
        }
        mState = 0;
        // Disposing cancels in-flight scene updates and plugin-triggered reloads; clear then
        // empties the container.
        compositeDisposable.dispose();
        compositeDisposable.clear();
        // The template manager is reset with true and an empty name only when that core is
        // registered.
        if (ICoreManagerBase.getCore(ITemplateMgrCore.class) != null)
        ICoreManagerBase.getCore(ITemplateMgrCore.class).updateTemplate(true, "");
        // Cleared last; afterwards getActivity returns null, so showTemplateLoadFailDialog builds
        // no dialog manager.
        activity = null;
    }

    @Override
    public void onStart() {
        MLog.info(TAG, "onStart");
        mState = 4;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only an intent with extras causes a re-resolve. The extras are merged into param, and
        // the resulting scene is applied to the root.
        Bundle parameters = intent.getExtras();
        MLog.infoFormat(TAG, "extras = %s", parameters);
        if (parameters != null) {
            param.mergeParams(parameters);
            compositeDisposable.add(updateChannelInfo(param)
                    .subscribe(scene -> {
                        MLog.infoFormat(TAG, "scene=%s", scene);
                        applySceneToRoot(scene);
                    }, RxUtils.logErrorConsumer(TAG, "update channel info")));
        }
    }

    @Override
    public void autoSwapToNextChannel() {
        autoSwapToNextChannel(true);
    }

    public void autoSwapToNextChannel(boolean isUseSlideTransition) {
        MLog.info(TAG, "autoSwapToNextChannel");
        // The move happens through whoever listens for SlideToNextChannelEvent on RxBus.
        RxBus.getDefault().post(new SlideToNextChannelEvent());
    }

    @Override
    public void applySceneToRoot(IViewScene scene) {
        applySceneToRoot(scene, param.getPluginName(), 0);
    }

    @Override
    public void applySceneToRoot(IViewScene scene, String pluginName) {
        applySceneToRoot(scene, pluginName, 0);
    }

    /**
     * All applySceneToRoot overloads end here. The plugin name is written into param as the
     * template name before the scene applies itself with transit, which is 0 from all overloads
     * except the one taking transit.
     */
    private void applySceneToRoot(IViewScene scene, String pluginName, int transit) {
        MLog.infoFormat(TAG, "applySceneToRoot: scene=%s, functionName=%s, transit=%s", scene, pluginName, transit);
        param.setTemplateName(pluginName);
        scene.applyTo(mCurrentRoot, param, transit);
    }

    /**
     * 切换到 templateId 模板
     *
     * @param curPluginName 当前模板名称
     */
    @Override
    public void applySceneToRoot(String curPluginName) {
        // Reapplies currentScene under a new template name, so a scene must already have been
        // resolved.
        applySceneToRoot(currentScene, curPluginName, 0);
    }

    @Override
    public void applySceneToRoot(String curPluginName, int transit){
        applySceneToRoot(currentScene, curPluginName, transit);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public Flowable<IViewScene> updateChannelInfo(String pluginId, long topSid, long subSid) {
        // Sets channel ids and plugin id on the shared param, leaving level and other values as
        // they were.
        param.setChannel(topSid, subSid);
        param.setPluginId(pluginId);
        return updateChannelInfo(param);
    }

    @Override
    public Flowable<IViewScene> replaceChannelInfo(Bundle bundle){
        MLog.infoFormat(TAG, "replaceChannelInfo bundle=%s", bundle);
        // Uses applyParams where updateChannelInfo(Bundle) uses mergeParams; either way the shared
        // param changes before resolution.
        param.applyParams(bundle);
        return updateChannelInfo(param);
    }

    @Override
    public IChannelBaseParam getChannelBaseParam() {
        return param;
    }

    @Override
    public long getSSid() {
        return param.getSsid();
    }

    @Override
    public long getSid() {
        return param.getSid();
    }

    @Override
    public long getAnchorUid() {
        return param.getAnchorUid();
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public IViewScene getCurrentScene() {
        return currentScene;
    }

    @Override
    public AbstractComponentContainer getCurrentTemplate() {
        // Dereferences mCurrentRoot with no null check, so the room must be built with a root.
        return mCurrentRoot.getContainer();
    }

    @Override
    public void onAllUIComponentDone() {
        MLog.infoFormat(TAG, "onAllUIComponentDone: %s", TAG);
    }

    @Override
    public String getTemplateId() {
        return param.getTemplateId();
    }

    /**
     * The argument shadows the field. Ids and level are read from the argument, while
     * dealEmptyTemplateId later reads and writes the field param.
     */
    @Override
    public Flowable<IViewScene> updateChannelInfo(IChannelBaseParam param) {
        long sid = param.getSid();
        long ssid = param.getSsid();
        int level = param.getLevel();
        String pluginId = param.getTemplateId();
        // With an attached but invalid activity, emit PREPARE and do nothing else; with no
        // activity attached the check is skipped.
        if(activity != null && !ActivityCheckUtils.isActivityValid(activity)){
            MLog.warn(TAG, "activity is not valid, find scene do nothing");
            return Flowable.just(BaseViewScene.PREPARE);
        }
        // Null becomes an empty string so the scene-name lookup always receives a string.
        if (pluginId == null) {
            pluginId = "";
        }
        IViewScene scene = findScene(pluginId, sid, ssid);
        if (scene == null) {
            MLog.info(TAG, "templateId is null then requestChannelInfo liveType = " + level +
                                " sid = " + sid + " ssid = " + ssid);
            // No scene means the template must be fetched from the server first.
            return dealEmptyTemplateId(sid, ssid, level);
        } else {
            MLog.info(TAG, "templateId is " + pluginId + " sid = " + sid + " ssid = " + ssid + " then find scene = " + scene);
            // The returned Flowable is lazy: the scene swap, delay setup and template-loaded
            // statistic happen only once someone subscribes.
            return changeScene(scene)
                    .doOnNext(scene1 -> {
                        handleAudioLiveDelayConfig(scene1);
                        //埋点
                        AudienceVideoProcessStat.getInstance().onTemplateLoaded();
                    });
        }
    }

    /**
     * 根据场景和直播插件状态设置直播延时参数
     * @param scene
     */
    private void handleAudioLiveDelayConfig(IViewScene scene) {
        MLog.infoFormat(TAG, "handleAudioLiveDelayConfig scene=%s", scene);
        try {
            // Worked cases: a low-delay scene with plugin "93" active passes 6. Otherwise, if the
            // VSS config is degraded, nothing is changed; if not degraded and the plugin is
            // active, 0 is passed; an inactive plugin changes nothing.
            boolean isLivePluginActive = isLivePluginActive("93");
            if(isLowDelayLive(scene) && isLivePluginActive) {
                AthRoomManager.INSTANCE.getLiveKitChannelComponentApi().getYLKLive().adjustVideoDelay(
                        6);
            } else {
                if(ICoreManagerBase.getCore(IVssOptConfigCore.class).isDegraded()) {
                    MLog.info(TAG, "vssopt, no need to init thudner at enter channel");
                } else if(isLivePluginActive) {
                    AthRoomManager.INSTANCE.getLiveKitChannelComponentApi().getYLKLive().adjustVideoDelay(
                            0);
                }

            }
        } catch (Throwable t) {
            // Any throwable from the cores or the live kit is logged and swallowed so the scene
            // emission continues.
            MLog.error(TAG, "handleAudioLiveDelayConfig error", t, new Object[]{});
        }
    }

    private boolean isLivePluginActive(String pluginId) {
        // When the app secret equals "dreamer" the plugin counts as active without asking the
        // plugin manager.
        if ("dreamer".equals(CoreFactory.getCore(IAppIdCore.class).getAppSecret())) {
            return true;
        } else {
            return CustomPluginManager.INSTANCE.isPluginActive(pluginId);
        }
    }

    private boolean isLowDelayLive(IViewScene scene) {
        // Under the "dreamer" secret the scene is matched by its name (GENERAL, PC or DREAMER).
        // Otherwise it is matched by identity against GENERAL or BASIC. For example, a scene named
        // PC is low-delay only in the first case.
        if ("dreamer".equals(CoreFactory.getCore(IAppIdCore.class).getAppSecret())) {
            String sceneType = scene.name();
            if ("GENERAL".equals(sceneType) || "PC".equals(sceneType) || "DREAMER".equals(
                    sceneType)) {
                return true;
            } else {
                return false;
            }
        } else if (scene == BaseViewScene.GENERAL || scene == BaseViewScene.BASIC) {
            return true;
        } else {
            return false;
        }
    }

    private IViewScene findScene(String pluginId, long sid, long ssid) {
        // The scene name is derived from template id and both channel ids, with true as the last
        // flag, and then looked up by name.
        String sceneName = SceneFacade.getChannelSceneName(pluginId, sid, ssid, true);
        IViewScene<?> scene =  SceneFacade.findScene(sceneName);
        // The earlier activation is cancelled even when this scene needs none, so a stale
        // activation cannot reload the room.
        RxUtils.dispose(activePluginReq);
        // An inactive template plugin is activated on the main thread while the default scene is
        // returned meanwhile. True reruns resolution through onPluginAchieved; false or an error
        // shows the failure dialog.
        if (!scene.checkTemplatePluginActived()) {
            IViewScene defaultScene = CoreFactory.getCore(IViewSceneProviderCore.class).getDefaultScene();
            MLog.info(TAG, "findScene: not checkTemplatePluginActived sceneName :" + sceneName);
            // Captured because scene is reassigned to the default below and the callbacks need the
            // original alias.
            IViewScene pluginScene = scene;
            activePluginReq = scene.activePlugin().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            onPluginAchieved();
                        } else {
                            showTemplateLoadFailDialog(pluginScene.getAlias());
                        }
                    }, throwable -> {
                        MLog.error(TAG, "findScene active plugin fail:", throwable);
                        showTemplateLoadFailDialog(pluginScene.getAlias());
                    });
            scene = defaultScene;
        }
        return scene;
    }

    private void showTemplateLoadFailDialog(String alias) {
        // Without an alias no dialog is shown.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        String errMessage = "抱歉，进入 " + alias + " 失败，请检查网络并重试";

        // A registered delegate takes precedence over the local dialog, with both of its callbacks
        // doing nothing.
        if (DialogHookManager.INSTANCE.getPluginActErrorDialogDelegate() != null) {
            DialogHookManager.INSTANCE.getPluginActErrorDialogDelegate().showPluginActErrorDialog(errMessage,
                    () -> null, () -> null);
        } else if (getActivity() != null) {
            // A new OkDialog is created only when none from this manager is showing, so repeated
            // failures do not stack; without an activity nothing is shown.
            if (dialogManagerTemplateLoad == null || dialogManagerTemplateLoad.dialog == null || !dialogManagerTemplateLoad.dialog.isShowing()){
                dialogManagerTemplateLoad = new DialogManager(getActivity());
                dialogManagerTemplateLoad.showDialog(new OkDialog(errMessage, "", 0, false, false, false, null));
            }
        }
    }

    private Flowable<IViewScene> dealEmptyTemplateId(long sid, long ssid, int liveType) {
        // Switches to the live scene and applies it at once so the room shows something. The
        // channel's template info is then requested on the main thread, and the returned tpl is
        // resolved into the real scene.
        return changeScene(CoreFactory.getCore(IViewSceneProviderCore.class).getLiveScene())
                .concatMap(new Function<IViewScene, Publisher<BaseNetData<ChannelTplInfo>>>() {
                    @Override
                    public Publisher<BaseNetData<ChannelTplInfo>> apply(IViewScene iViewScene) throws Exception {
                        applySceneToRoot(iViewScene);
                        handleAudioLiveDelayConfig(iViewScene);
                        return requestChannelTplInfo(sid, ssid).observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Publisher<BaseNetData<ChannelTplInfo>>>() {
                    @Override
                    public Publisher<BaseNetData<ChannelTplInfo>> apply(Throwable throwable) throws Exception {
                        // No-connection, timeout and max-retry errors resume with an empty
                        // BaseNetData, so the flow carries on as tpl 0.
                        if ((throwable instanceof EntNoConnectionError) || (throwable instanceof EntTimeoutError) || (throwable instanceof MaxRetryReachError)) {
                            BaseNetData<ChannelTplInfo> baseNetData = new BaseNetData<ChannelTplInfo>();
                            MLog.info(TAG, "requestChannelType timeout or noconnection liveType =" + liveType);
                            return Flowable.just(baseNetData);
                        }
                        return null;
                    }
                })
                .concatMap(new Function<BaseNetData<ChannelTplInfo>, Publisher<IViewScene>>() {
                    @Override
                    public Publisher<IViewScene> apply(BaseNetData<ChannelTplInfo> netData) throws Exception {

                        // Missing data gives tpl 0. For example, a response tpl of 12 becomes
                        // template id "12", stored in param and recorded in ChannelHelper for this
                        // sid and ssid.
                        int tpl = netData.getData() != null ?
                                netData.getData().tpl : 0;
                        String templateId = String.valueOf(tpl);
                        MLog.infoFormat(TAG, "requestChannelType receive start channelTemplateId = %s responseTpl = %d", templateId, tpl);
                        param.setPluginId(templateId);
                        try {
                            ChannelHelper.INSTANCE.updateTemplateId(sid, ssid, Long.parseLong(templateId));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Re-reads the field param, now holding the fetched id; findScene may
                        // again fall back to the default scene and start plugin activation.
                        IViewScene scene = findScene(param.getTemplateId(), param.getSid(), param.getSsid());
                        return changeScene(scene).doOnNext(new Consumer<IViewScene>() {
                            @Override
                            public void accept(IViewScene iViewScene) throws Exception {
                                handleAudioLiveDelayConfig(iViewScene);
                                //埋点
                                AudienceVideoProcessStat.getInstance().onTemplateLoaded();
                            }
                        });
                    }
                });
    }

    private Flowable<BaseNetData<ChannelTplInfo>> requestChannelTplInfo(long sid, long ssid) {
        // Common request parameters plus the app channel code and both ids as strings, with a
        // UseCacheFirstCacheController attached; the single result is exposed as a Flowable for
        // concatMap.
        RequestParam requestParam = CommonParamUtil.getRequestParams();
        requestParam.putParam("appCode", AppChannelUtil.getChannelCode());
        requestParam.putParam("sid", String.valueOf(sid));
        requestParam.putParam("ssid", String.valueOf(ssid));
        requestParam.setCacheController(new UseCacheFirstCacheController());
        return RequestManager.getInstance().getNetData(UrlSettings.lynkChannelTplUrl,
                requestParam, ChannelTplInfo.class).toFlowable();
    }

    private Flowable<IViewScene> changeScene(IViewScene scene) {
        // Deferred: the swap runs on each subscription, then emits currentScene once and
        // completes.
        return Flowable.create(new FlowableOnSubscribe<IViewScene>() {
            @Override
            public void subscribe(FlowableEmitter<IViewScene> emitter) throws Exception {
                boolean hasSwap = false;
                // Events are posted only on a real change. The V2 event always carries old and new
                // scene. The older event, along with resetting the template name to "default",
                // happens only when the provider recognises the previous scene.
                if (currentScene != scene) {
                    MLog.info(TAG, "changeScene current scene:" + currentScene + " new scene:" + scene);
                    RxBus.getDefault().post(new BaseViewingChangeSceneEventV2(currentScene, scene));
                    if (CoreFactory.getCore(IViewSceneProviderCore.class).hasScene(currentScene)) {
                        param.setTemplateName("default");
                        RxBus.getDefault().post(new BaseViewingChangeSceneEvent(scene));
                    }
                    currentScene = scene;
                    hasSwap = true;
                } else {
                    MLog.info(TAG, "[changeScene] notify current scene reload");
                }
                // The lowercased scene name is written to Temp when the scene changed or the
                // stored id differs. For example, reloading scene GENERAL while Temp holds another
                // id sets it to "general".
                String scriptName = currentScene.name().toLowerCase();
                if (hasSwap || !FP.equalsNullSafe(Temp.getCurrentBusinessId(), scriptName)) {
                    Temp.setCurrentBusinessId(scriptName);
                }
                emitter.onNext(currentScene);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Bus handler reached through BaseViewingRoom$$EventBinder. It takes template id and top/sub
     * ids from the event's ChannelInfo, updates param, resolves the scene and applies it.
     */
    public void onCurrentChannelTypeChange(IChannelLinkClient_onCurrentChannelTypeChange_EventArgs busEventArgs) {
        ChannelInfo channelInfo = busEventArgs.getChannelInfo();
        MLog.info(TAG, "onCurrentChannelTypeChange called with: busEventArgs info = " + channelInfo);
        compositeDisposable.add(updateChannelInfo(channelInfo.templateid, channelInfo.topSid, channelInfo.subSid)
                .subscribe(scene -> {
                    MLog.infoFormat(TAG, "onCurrentChannelTypeChange called with scene:%s", scene);
                    applySceneToRoot(scene);
                }, RxUtils.logErrorConsumer(TAG, "onCurrentChannelTypeChange")));
    }

    private void onPluginAchieved() {
        MLog.info(TAG, "onPluginAchieved");
        // Rebuilds a bundle from param and merges it back, rerunning resolution now that the
        // plugin is active, so findScene can return the real scene.
        compositeDisposable.add(updateChannelInfo(saveInfoToBundle(new Bundle())).subscribe(scene -> {
            MLog.infoFormat(TAG, "onPluginAchieved called with scene:%s", scene);
            applySceneToRoot(scene);
        }, RxUtils.logErrorConsumer(TAG, "onPluginAchieved")));
    }

    @Override
    public Flowable<IViewScene> updateChannelInfo(Bundle bundle){
            param.mergeParams(bundle);
        return updateChannelInfo(param);
    }

    private Bundle saveInfoToBundle(Bundle extras) {
        return param.buildParams(extras);
    }

    @Override
    public Flowable<IViewScene> updateChannelInfo(String pluginId, long topSid, long subSid, int liveType) {
        param.setPluginId(pluginId);
        param.setChannel(topSid, subSid);
        param.setLevel(liveType);
        return updateChannelInfo(param);
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is created and reused across binds; it registers only when its own flag
        // allows.
        if (mEventBinder == null) {
            mEventBinder = new BaseViewingRoom$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Tolerates a room whose events were never bound.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    /**
     * Stays null until the first onEventBind.
     */
    public EventBinder mEventBinder;

    @Override
    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }
}
