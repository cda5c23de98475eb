/*
 * Loads, tracks and tears down the modules of one named component inside a shared ELModuleContext.
 * The expected order is create (registers the manager globally), initContext, then onCreate;
 * without a context onCreate stops early. onCreate builds the module and priority maps and loads
 * modules one at a time, each step posted on the main looper. Host lifecycle calls are forwarded
 * to every loaded module. Module events from the bus and a stack of "supplement" diffs add modules
 * or switch them between visible and gone. onDispose detaches the manager, unbinds events,
 * disposes modules and cancels pending steps.
 */
package com.yy.live.basic.module.management;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.domain.IEntModule;
import com.example.configcenter.BaseConfig;
import com.example.configcenter.Publess;
import com.jakewharton.rxbinding2.view.RxView;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.DiffSupplementsFactory;
import com.yy.live.basic.ELAbsModule;
import com.yy.live.basic.ELModuleFactory;
import com.yy.live.basic.ELModulesFactory;
import com.yy.live.basic.ELModulesPriorityFactory;
import com.yy.live.basic.module.event.BaseModuleEvent;
import com.yy.live.basic.module.event.ModuleAddEvent;
import com.yy.live.basic.module.event.ModuleGoneEvent;
import com.yy.live.basic.module.event.ModuleInvisibleEvent;
import com.yy.live.basic.module.event.ModuleRemoveEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;
import com.yy.live.basic.module.management.differentsupplement.DiffCalculator;
import com.yy.live.basic.module.management.differentsupplement.DiffSupplement;
import com.yy.live.basic.module.management.differentsupplement.SupplementFeature;
import com.yy.live.basic.settings.TemplateModuleConfig;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entlive.template.IUTemplateBaseConfigCore;
import com.yy.mobile.event.OnModulesManagerOnCreatedViewEventArgs;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.channelsecondarouter.ChannelSecondARouterHandler;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.CompletionRateStatisticUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.liveapi.revenuemodules.RevenueModulesUnitData;
import com.bratevik.utils.FP;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * EntLive模块统一管理根结点
 */

public class ELModulesManager extends EmptyEventCompat implements ModuleManagerOperator {

    public static final String TAG = "ELModulesManager";

    /**
     * Insertion order is kept, so lifecycle forwarding and disposal visit modules in the order
     * they were loaded or added.
     */
    public final Map<String, ELAbsModule> modules = new LinkedHashMap<>();
    /**
     * Views added through addViewModule, keyed by module name; an entry is dropped when its view
     * detaches.
     */
    public final Map<String, View> moduleViews = new HashMap<>();
    /**
     * One fragment host FrameLayout per module name, reused by addFragmentModule until the
     * fragment's lifecycle stream emits.
     */
    public final Map<String, FrameLayout> moduleLayouts = new HashMap<>();

    public String componentName;
    public ELModuleContext moduleContext = null;
    public CompositeDisposable disposables = new CompositeDisposable();
    public Map<String, IEntModule> createModules;
    public Map<String, Integer> priorityModules;
    /**
     * Module keys already reported as missing, so each load shows at most one error dialog per
     * key; both maps are cleared in startLoadModules.
     */
    public Map<String, Boolean> reportedMissingModuleKeys = new HashMap<>();
    public Map<String, Boolean> reportedMissingPriorityKeys = new HashMap<>();
    /**
     * Disposed and set to null by cancelRxLoader during onDispose if it is still running.
     */
    public Disposable rxLoader;

    /**
     * All loading steps run through this main-thread handler; onDispose removes its pending
     * callbacks so no step runs after teardown.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock and current-thread CPU start times, read by loadModulesComplete to log the total
     * cost of a load.
     */
    public long startTime;
    public long startThreadTime;
    /**
     * Reset at each load start and logged when loading completes.
     */
    public int successCount = 0;
    public int failedCount = 0;

    //待返回处理的模块
    public final Stack<WeakReference<ELAbsModule>> backPressStack = new Stack<>();
    //Supplement
    public final Stack<SupplementFeature> supplementStack = new Stack<>();

    /**
     * Registers the new manager in ELModulesObject under its component name; onDispose removes
     * that registration.
     */
    public static ModuleManagerOperator create(String componentName) {
        ELModulesManager manager = new ELModulesManager(componentName);
        ELModulesObject.INSTANCE.attachManager(componentName, manager);
        return manager;
    }

    public ELModulesManager(String componentName) {
        super();
        this.componentName = componentName;
    }

    /**
     * 创建组件对应的所有模块
     */
    private Map<String, IEntModule> createModuleMap(String componentName) {
        // Without a context or component there is nothing to load, and the empty map makes
        // startLoadModules stop at the empty priority check.
        if (moduleContext == null || moduleContext.getComponent() == null) {
            return Collections.emptyMap();
        } else {
            // The factory's map is then edited in place: modules configured by template are
            // removed because the template owns them.
            Map<String, IEntModule> modulesMap = ELModulesFactory.getModulesForComponent(componentName);
            //开启动态化配置,模板化配置的模块需要清除
            List<String> module = TemplateModuleConfig.INSTANCE.getTemplateModules(componentName);
            if (module != null && module.size() > 0) {
                for (String moduleName : module) {
                    modulesMap.remove(moduleName);
                }
            }
            // An empty result is swapped for the shared empty map, so callers never receive null.
            if(!modulesMap.isEmpty()) {
                return modulesMap;
            } else {
                //NPE防卫
                return Collections.emptyMap();
            }
        }
    }

    /**
     * Same filtering as createModuleMap, but for priorities; this map's keys drive the load order,
     * while the value is only logged.
     */
    private Map<String, Integer> createPriorityModuleMap(String componentName) {
        if (moduleContext == null || moduleContext.getComponent() == null) {
            return Collections.emptyMap();
        } else {
            Map<String, Integer> modulePriorities = ELModulesPriorityFactory.getModulePriorities(componentName);
            //开启动态化配置,模板化配置的模块需要清除
            List<String> module = TemplateModuleConfig.INSTANCE.getTemplateModules(componentName);
            if (module != null && module.size() > 0) {
                for (String moduleName : module) {
                    modulePriorities.remove(moduleName);
                }
            }
            if(!modulePriorities.isEmpty()) {
                return modulePriorities;
            } else {
                //NPE防卫
                 return Collections.emptyMap();
            }
        }
    }

    /**
     * In debug builds, logs the child index of each ModuleLayout in the container; child index is
     * Android's drawing order, so higher indexes draw on top.
     */
    private void printModulesHierarchy() {
        if(BasicConfig.getInstance().isDebuggable()) {
            if ((null != moduleContext) && (null != moduleContext.getContainer())) {
                ViewGroup viewGroup = moduleContext.getContainer();
                int childCount = viewGroup.getChildCount();
                if (childCount > 0) {
                    StringBuilder sbLog = new StringBuilder("");
                    sbLog.append("#printModulesHierarchy mAttachedComponentName:").append(componentName).append("\n");
                    sbLog.append("#printModulesHierarchy start---------").append("\n");
                    boolean haveModules = false;
                    for (int i = 0; i < childCount; i++) {
                        View view = viewGroup.getChildAt(i);
                        if (view instanceof ModuleLayout) {
                            String moduleKey = ((ModuleLayout) view).getModuleKey();
                            sbLog.append("#printModulesHierarchy modulekey:").append(moduleKey).append(", hierarchy:").append(i).append("\n");
                            haveModules = true;
                        }
                    }
                    sbLog.append("#printModulesHierarchy end---------");
                    if(haveModules) {
                        MLog.info(TAG, sbLog.toString());
                    }
                }
            }
        }
    }

    /**
     * In debug builds, reports once per load each created module that has no priority entry; such
     * a module is never loaded by loadModules.
     */
    private void verifyModulesConfig() {
        if(BasicConfig.getInstance().isDebuggable()) {
            if (createModules != null && priorityModules != null) {
                for (Map.Entry<String, IEntModule> moduleEntry : createModules.entrySet()) {
                    String moduleKey = moduleEntry.getKey();
                    Integer moduleKeyPriority = priorityModules.get(moduleKey);
                    if (moduleKeyPriority == null) {
                        Boolean showError = reportedMissingPriorityKeys.get(moduleKey);
                        if (showError == null) {
                            String errorStr = "priorityModules moduleKey:" + moduleKey + " not exist!!!";
                            MLog.info(TAG, "#verifyModulesConfig %s", errorStr);
                            reportedMissingPriorityKeys.put(moduleKey, true);
                            showErrorDialog(errorStr);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false only the first time a missing key is seen in a load; later checks of that key
     * return true. In release builds it always returns true.
     */
    private boolean verifyModulesKey(String moduleKey) {
        if(BasicConfig.getInstance().isDebuggable()) {
            if (createModules != null) {
                IEntModule entModule = createModules.get(moduleKey);
                if (entModule == null) {
                    //模块注册不存在了，报错+弹窗提示
                    Boolean showError = reportedMissingModuleKeys.get(moduleKey);
                    if (showError == null) {
                        String errorStr = "createModules moduleKey:" + moduleKey + " not exist!!!";
                        MLog.info(TAG, "#verifyModulesKey %s", errorStr);
                        reportedMissingModuleKeys.put(moduleKey, true);
                        showErrorDialog(errorStr);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The dialog only informs: both buttons do nothing, and it is shown on whatever activity is
     * current.
     */
    private void showErrorDialog(String errorStr) {
        DialogLinkManager dialogLinkManager = new DialogLinkManager(YYActivityManager.INSTANCE.getCurrentActivity());
        dialogLinkManager.showDialog(new OkCancelDialog(errorStr, "知道了", "否", false, new OkCancelDialogListener() {
            @Override
            public void onOk() {
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    /**
     * Resets the counters, clears the reported-key caches and starts the step-by-step load; it
     * stops early on an empty component name or empty priorities.
     */
    private void startLoadModules() {
        if(TextUtils.isEmpty(componentName)) {
            MLog.error(TAG, "#startLoadModules mAttachedComponentName isEmpty!!!");
            return;
        }
        createModules = createModuleMap(componentName);
        priorityModules = createPriorityModuleMap(componentName);
        if(createModules == null) {
            MLog.error(TAG, "#startLoadModules createModules is null!!!");
            return;
        }
        if(priorityModules == null) {
            MLog.error(TAG, "#startLoadModules priorityModules is null!!!");
            return;
        }
        //每次loadModules前，清除缓存
        if (reportedMissingModuleKeys == null) {
            reportedMissingModuleKeys = new HashMap<>();
        } else {
            reportedMissingModuleKeys.clear();
        }
        if (reportedMissingPriorityKeys == null) {
            reportedMissingPriorityKeys = new HashMap<>();
        } else {
            reportedMissingPriorityKeys.clear();
        }
        // Runs after the caches are cleared, so every load reports each missing priority key
        // again.
        verifyModulesConfig();
        // Returning here skips loadModulesComplete, so no completion event is posted for a
        // component with no priorities.
        if(priorityModules.isEmpty()) {
            MLog.error(TAG, "#startLoadModules priorityModules isEmpty!!!");
            return;
        }
        MLog.info(TAG, "#startLoadModules " + getLogPrefix() + "ready to create createModules:" + createModules.size() + "," + "priorityModules:" + priorityModules.size());
        // Recorded once per load; loadModulesComplete measures from here across all posted steps.
        startTime = System.currentTimeMillis();
        startThreadTime = SystemClock.currentThreadTimeMillis();
        successCount = 0;
        failedCount = 0;
        loadModules();
    }

    /**
     * Handles one priority entry per call and posts the next call, so the main thread is released
     * between module creations.
     */
    private void loadModules() {
        if(createModules == null) {
            MLog.error(TAG, "#loadModules createModules is null!!!");
            return;
        }
        if(priorityModules == null) {
            MLog.error(TAG, "#loadModules priorityModules is null!!!");
            return;
        }
        // With no created modules this returns without calling loadModulesComplete, even if
        // priorities remain.
        if (createModules.isEmpty()) {
            MLog.error(TAG, "#loadModules createModules isEmpty!!!");
            return;
        }
        // Once every processed key has been removed, an empty priority map means the load has
        // finished.
        if (priorityModules.isEmpty()) {
            //加载结束
            loadModulesComplete(startTime, startThreadTime);
            return;
        }
        // Always takes the first remaining entry; the map's own iteration order sets the load
        // order.
        Iterator<Map.Entry<String, Integer>> iterator = priorityModules.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            String key = entry.getKey(); //moduleKey
            // Worked case: key "x" is in priorities but not in createModules. The first pass
            // reports it and posts a retry without removing it. The retry passes the check, finds
            // no module, removes "x" and counts a failure.
            if(verifyModulesKey(key)) {
                int priority = entry.getValue();
                ELAbsModule module = (ELAbsModule) createModules.get(key);
                // In release builds an unknown key reaches this branch directly; it is dropped and
                // counted as failed.
                if (module == null) {
                    //模块不存在，移出队列并继续加载
                    priorityModules.remove(key);
                    failedCount ++;
                    MLog.error(TAG, "#loadModules " + getLogPrefix() + " moduleKey:" + key + " priority:" + priority + " module not exist.");
                    mainHandler.post(() -> continueLoadModules(ELModulesManager.this));
                    return;
                }
                //获取延迟时间毫秒
                int delayTime = module.getModuleType();
                long createTotalTime = System.currentTimeMillis();
                long createCurThreadTime = SystemClock.currentThreadTimeMillis();
                // The module is stored before attachContext and onCreate, so a module whose
                // creation throws stays in modules and still gets lifecycle and dispose calls.
                modules.put(key, module);
                try {
                    module.attachContext(moduleContext, "");
                    module.onCreate();
                    // Removing the key only after onCreate succeeds lets the next step pick the
                    // following entry.
                    priorityModules.remove(key);
                    successCount ++;
                    long totalTime = System.currentTimeMillis() - createTotalTime;
                    long curThreadTime = SystemClock.currentThreadTimeMillis() - createCurThreadTime;
                    // Per-module timing is logged only in debug builds and only for modules that
                    // do not support landscape.
                    if(BasicConfig.getInstance().isDebuggable() && !module.isSupportLandscape()) {
                        MLog.info(TAG, "#loadModules " + getLogPrefix() + " moduleKey:" + key + " priority:" + priority + " totalTime: " + totalTime + "ms curThreadTime: "
                                + curThreadTime + "ms" + " delayTime: " + delayTime + "ms create succeeded.");
                    }
                } catch (Exception e) {
                    //失败的模块也移出队列，避免反复重试
                    priorityModules.remove(key);
                    failedCount ++;
                    MLog.error(TAG, "#loadModules " + getLogPrefix() + " moduleKey:" + key + " priority:" + priority + " error." + e.toString());
                }
                BaseConfig dataConfig = Publess.of(RevenueModulesUnitData.class);
                // The value from getModuleType is used as a delay in milliseconds. The remote
                // switch defaults to 1 when the config or its data is absent; any other value
                // forces every delay to 0.
                int moduleDelayLoadEnable = dataConfig != null && dataConfig.getData() != null ? ((RevenueModulesUnitData) dataConfig.getData()).getModuleDelayLoadSwitch() : 1;
                if(moduleDelayLoadEnable != 1) {
                    delayTime = 0;
                }
                // With delay 0 the next step is only posted, still yielding to other main-thread
                // work; otherwise the next module waits for the delay.
                if(delayTime == 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            continueLoadModules(ELModulesManager.this);
                        }
                    });
                } else {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            continueLoadModules(ELModulesManager.this);
                        }
                    }, delayTime);
                }
            } else {
                // Retry after a first-time missing key; the key is still queued and is dropped on
                // the next pass.
                mainHandler.post(() -> continueLoadModules(ELModulesManager.this));
            }
        } else {
            //加载结束
            loadModulesComplete(startTime, startThreadTime);
        }
    }

    /**
     * Static entry point used by every posted step; it runs the next loadModules on the given
     * manager.
     */
    public static void continueLoadModules(ELModulesManager elModulesManager) {
        elModulesManager.loadModules();
    }

    /**
     * Logs the counts and timings, then tells the statistics, the router handler, the default
     * RxBus and the template core that loading is complete.
     */
    private void loadModulesComplete(long startTime, long startThreadTime) {
        long totalTime = System.currentTimeMillis() - startTime;
        long curThreadTime = SystemClock.currentThreadTimeMillis() - startThreadTime;
        MLog.info(TAG, "#loadModulesComplete loadModulesSuccessStatis: " + successCount + " loadModulesFailedStatis: " + failedCount
                + " totalTime: " + totalTime + " curThreadTime: " + curThreadTime);
        CompletionRateStatisticUtils.INSTANCE.customizeTagInfo("Revenue_ModuleLoadFinish", "pluginentlive");
        ChannelSecondARouterHandler.getInstance().onRevenueFinish();
        // Subscribers to this event receive the component name, which tells them which manager
        // finished.
        RxBus.getDefault().post(new OnModulesManagerOnCreatedViewEventArgs(componentName));
        IUTemplateBaseConfigCore templateRxBusCore = CoreFactory.getCore(IUTemplateBaseConfigCore.class);
        if(templateRxBusCore != null) {
            templateRxBusCore.setModulesCompleted(true);
        }
        // Logs the final module stacking order only after all modules have been created.
        printModulesHierarchy();
    }

    //噶了，就是不显示
    private void onModuleGone2(ELAbsModule module) {
        // Hides the module's layout with GONE, which frees its space, then calls initData on the
        // module; the module stays loaded.
        MLog.info(TAG, getLogPrefix() + "onModuleGone() moduleName = " + module.getModuleName());

        if (moduleContext == null) {
            return;
        }

        // allocateModuleLayout is called without a null check, so it is expected to return the
        // module's layout.
        moduleContext.allocateModuleLayout(module).setVisibilityWithManager(View.GONE);

        module.initData();
    }

    private void onModuleVisible2(ELAbsModule module) {
        MLog.info(TAG, getLogPrefix() + "onModuleVisible() moduleName = " + module.getModuleName());

        if (moduleContext == null) {
            return;
        }

        // Shows the layout before onEnterLive runs, so the module starts with its view on screen.
        moduleContext.allocateModuleLayout(module).setVisibilityWithManager(View.VISIBLE);

        module.onEnterLive();
    }

    @Override
    public ELAbsModule findModule(String moduleName) {
        // Looks up only loaded modules, not the factory maps, so it returns null for keys not yet
        // loaded or already removed.
        return modules.get(moduleName);
    }

    public void subscribeBackPressListener2(ELAbsModule module) {
        MLog.info(TAG, getLogPrefix() + "subscribeBackPressListener() moduleName = " + module);
        // Modules are held weakly, so a module collected without unsubscribing just leaves a stale
        // entry that onBackPressed skips.
        backPressStack.push(new WeakReference<>(module));
    }

    public void unSubscribeBackPressListener2(ELAbsModule module) {
        MLog.info(TAG, getLogPrefix() + "unSubscribeBackPressListener() moduleName = " + module);
        // Also removes entries whose module has been garbage collected.
        for (Iterator<WeakReference<ELAbsModule>> iterator = backPressStack.iterator(); iterator.hasNext(); ) {
            WeakReference<ELAbsModule> wrapper = iterator.next();
            if (wrapper.get() == null || wrapper.get() == module) {
                iterator.remove();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        MLog.info(TAG, getLogPrefix() + "onBackPressed()");
        if (backPressStack != null && !backPressStack.isEmpty()) {
            // Only the top entry is asked; lower subscribers get the back press only after the
            // ones above them unsubscribe or are collected.
            WeakReference<ELAbsModule> wrapper = backPressStack.peek();
            ELAbsModule module = wrapper.get();
            if (module == null) {
                //回退栈
                backPressStack.pop();
                //递归查找
                return onBackPressed();
            } else {
                //处理自己
                //返回值：该方法处理了Event，false则传递事件
                if (module.onBackPress()) {
                    // The press is consumed only when the top module handles it and is no longer
                    // visible; otherwise false lets the host handle it too.
                    if (!module.isModuleVisible()) {
                        //最顶层模块自己处理
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isAttachedTo(String componentName) {
        // Compares the given name with this manager's component; used to filter bus events meant
        // for other managers.
        return componentName.equals(this.componentName);
    }

    @Override
    public void onCreate() {
        MLog.info(TAG, getLogPrefix() + "onCreateView()");

        // Does nothing without a component name or a context, so initContext must be called before
        // onCreate.
        if (FP.empty(componentName)) {
            MLog.info(TAG, getLogPrefix() + "onCreateView() moduleName is empty");
            return;
        }

        if (moduleContext == null) {
            MLog.info(TAG, getLogPrefix() + "onCreateView() mELModuleContext is empty");
            return;
        }

        // Loading begins before event binding; events sent during the first load step are
        // therefore not received.
        startLoadModules();
        onEventBind();
        // Registered here and unregistered in onDispose.
        AliveManagerReference.register(this);
    }

    @Override
    public void onResume() {
        MLog.info(TAG, getLogPrefix() + "onResume()");
        // Each module is called in its own try, so one failing module does not keep the others
        // from resuming.
        for (Map.Entry<String, ELAbsModule> moduleEntry : modules.entrySet()) {
            try {
                moduleEntry.getValue().onResume();
            } catch (Exception e) {
                MLog.error(TAG, getLogPrefix() + "onResume() " + moduleEntry.getKey() + " error." + e.toString());
            }
        }
    }

    @Override
    public void onPause() {
        MLog.info(TAG, getLogPrefix() + "onPause()");
        for (Map.Entry<String, ELAbsModule> moduleEntry : modules.entrySet()) {
            try {
                moduleEntry.getValue().onPause();
            } catch (Exception e) {
                MLog.error(TAG, getLogPrefix() + "onPause() " +  moduleEntry.getKey() + " error." + e.toString());
            }
        }
    }

    @Override
    public void onDispose() {
        MLog.info(TAG, getLogPrefix() + "onDistroy() " + modules.size() + " module(s)");
        // Unregistering and unbinding come first, so no global lookup or bus event reaches the
        // manager while its modules are disposed.
        ELModulesObject.INSTANCE.detachManager(componentName);
        AliveManagerReference.unregister(this);
        onEventUnBind();
        if (cancelRxLoader()) {
            MLog.info(TAG, getLogPrefix() + "onDistroy() Ops! Time to destroy but rx loader is still running. Disposed " +
                    "rx loader.");
        }
        // Disposal runs while modules is still filled; the map and the other collections are
        // cleared only afterwards.
        destroyModules();
        modules.clear();
        backPressStack.clear();
        disposables.clear();
        moduleLayouts.clear();
        if (null != mainHandler) {
            // Passing null removes every pending callback, including posted continueLoadModules
            // steps, so an unfinished load stops here.
            mainHandler.removeCallbacksAndMessages(null);
        }
        moduleViews.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every module writes into the same Bundle, so keys must not collide between modules.
        for (Map.Entry<String, ELAbsModule> moduleEntry : modules.entrySet()) {
            try {
                moduleEntry.getValue().onSaveInstanceState(outState);
            } catch (Exception e) {
                MLog.error(TAG, getLogPrefix() + "onSaveInstanceState() " + moduleEntry.getKey() + " error." + e.toString());
            }
        }
    }

    @Override
    public void onOrientationChanges2(boolean isLandscape) {
        // Forwarded to every loaded module, with failures logged per module.
        for (Map.Entry<String, ELAbsModule> moduleEntry : modules.entrySet()) {
            try {
                moduleEntry.getValue().onOrientationChanges(isLandscape);
            } catch (Exception e) {
                MLog.error(TAG, getLogPrefix() + "onOrientationChanges() " + moduleEntry.getKey() + " error." + e.toString());
            }
        }
    }

    @Override
    public void initContext(ELModuleContext moduleContext) {
        // Links both ways, so modules that use the context can reach this manager.
        this.moduleContext = moduleContext;
        this.moduleContext.setModulesManager(this);
    }

    @Override
    public String getModuleKey2() {
        // Returns the component name, the key this manager is registered under.
        return componentName;
    }

    private void destroyModules() {
        // In debug builds an exception from a module's onDispose is not caught and stops the loop;
        // release builds log it and go on to the next module.
        if(BasicConfig.getInstance().isDebuggable()) {
            for (Map.Entry<String, ELAbsModule> moduleEntry : modules.entrySet()) {
                moduleEntry.getValue().onDispose();
                MLog.info(TAG, getLogPrefix() + "onDistroy() " + moduleEntry.getKey() + " succeeded.");
            }
        } else {
            for (Map.Entry<String, ELAbsModule> moduleEntry : modules.entrySet()) {
                try {
                    moduleEntry.getValue().onDispose();
                    MLog.info(TAG, getLogPrefix() + "onDistroy() " + moduleEntry.getKey() + " succeeded.");
                } catch (Exception e) {
                    MLog.error(TAG, getLogPrefix() + "onDistroy() " + moduleEntry.getKey() + " error." + e.toString());
                }
            }
        }
    }

    private boolean cancelRxLoader() {
        // Returns true only if a running loader was cancelled; onDispose logs that case.
        if (rxLoader != null && !rxLoader.isDisposed()) {
            rxLoader.dispose();
            rxLoader = null;
            return true;
        }
        return false;
    }

    private String getLogPrefix() {
        return "Component:" + componentName + " ";
    }

    /* ---------------------------------- begin supplement implements. --------------------------------------- */
    private String getSupplementStatus() {
        // Describes the supplement stack for logs.
        return getLogPrefix() + "Supplement status: Stack size: " + supplementStack.size() + ", " + supplementStack.toString();
    }

    @Override
    public int getFeatureId(String featureKey) {
        // Builds the supplement for this feature key, switches modules from the current top
        // supplement to it, pushes it and returns its id, or -1 if none exists.
        MLog.info(TAG, getLogPrefix() + "applySupplement() Prepare apply supplement: " + featureKey);
        DiffSupplement diffSupplement = DiffSupplementsFactory.createDiffSupplement(componentName, featureKey);
        if (diffSupplement == null) {
            MLog.info(TAG, getLogPrefix() + "applySupplement() failed. Supplement not found.");
            return -1;
        }

        DiffSupplement currentDiff = null;
        // With an empty stack the diff is computed from null, so every module listed in the new
        // supplement counts as added.
        if (!supplementStack.isEmpty()) {
            currentDiff = supplementStack.peek().getDiff();
        }
        applySupplementDiff(currentDiff, diffSupplement);
        SupplementFeature supplementFeature = new SupplementFeature(diffSupplement);
        // Pushed only after the diff is applied, so the stack top always matches the modules on
        // screen.
        supplementStack.push(supplementFeature);


        MLog.info(TAG, getLogPrefix() + "applySupplement() Feature created. featureId.hashCode = " + supplementFeature.hashCode());
        MLog.info(TAG, getSupplementStatus());
        // This id is what isFeatureSupported expects in order to undo the supplement.
        return supplementFeature.getUniqueId();
    }

    @Override
    public boolean isFeatureSupported(int featureId) {
        // Undoes the supplement with this id and every supplement pushed after it, returning false
        // if the id is not on the stack.
        MLog.info(TAG, getLogPrefix() + "cancelSupplement() Prepare cancel supplement. featureId: " + featureId);
        // find featureId on the stack
        SupplementFeature cancelled = null;
        // Stack iteration runs from bottom to top, so the oldest match wins if ids repeat.
        for (SupplementFeature supplementFeature : supplementStack) {
            if (supplementFeature.getUniqueId() == featureId) {
                cancelled = supplementFeature;
                break;
            }
        }
        if (cancelled == null) {
            MLog.info(TAG, getLogPrefix() + "cancelSupplement() failed. Supplement not found.");
            return false;
        }
        // find the index of the featureId in the stack
        int index = supplementStack.indexOf(cancelled);
        // get the previous supplement diff
        SupplementFeature prevSupplementFeature = null;
        // With index 0 there is no earlier supplement, and the diff to null treats all current top
        // modules as removed.
        if (index != 0) {
            prevSupplementFeature = supplementStack.get(index - 1);
        }
        // switch from the current supplement diff to the previous one
        applySupplementDiff(supplementStack.peek().getDiff(), prevSupplementFeature != null ? prevSupplementFeature
                .getDiff() : null);
        // remove the supplement diff from [index, end]
        List<SupplementFeature> removedSuppFeatures = new LinkedList<>();
        // Worked case: stack [A, B, C], cancel B at index 1. The diff switches from C to A, then
        // the loop pops C and B, leaving [A].
        for (int i = supplementStack.size() - 1; i >= index; i--) {
            removedSuppFeatures.add(supplementStack.pop());
        }
        MLog.info(TAG, getLogPrefix() + "cancelSupplement() These supplement are removed: " + removedSuppFeatures.toString());
        return true;
    }

    private void applySupplementDiff(DiffSupplement currentDiff, DiffSupplement diffSupplement) {
        // find diff
        DiffCalculator diffCalculator = new DiffCalculator(currentDiff, diffSupplement);
        // added modules
        for (String string : diffCalculator.getAdded()) {
            // Adding skips keys that are already loaded, so an existing module is just made
            // visible again.
            onAddModule2(string);
            ELAbsModule elAbsModule = findModule(string);
            if (elAbsModule != null) {
                onModuleVisible2(elAbsModule);
            }
        }
        // removed modules
        for (String string : diffCalculator.getRemoved()) {
            // Removed keys are only set GONE, not disposed, so reapplying the supplement later
            // reuses the same instance.
            ELAbsModule elAbsModule = findModule(string);
            if (elAbsModule != null) {
                onModuleGone2(elAbsModule);
            }
        }
    }
    /* ---------------------------------- end supplement implements. --------------------------------------- */

    /* ---------------------------------- begin add module implements. --------------------------------------- */
    @Deprecated
    public static void postAddModuleEvent(String moduleKey, String componentName) {
        // Posts through PluginBus, so it only reaches managers whose binder subscribed on that
        // bus.
        PluginBus.INSTANCE.get().post(new ModuleAddEvent(moduleKey, componentName));
    }

    @Deprecated
    public static void postRemoveModuleEvent(String moduleKey, String componentName) {
        // Same as postAddModuleEvent but with a ModuleRemoveEvent.
        PluginBus.INSTANCE.get().post(new ModuleRemoveEvent(moduleKey, componentName));
    }

    private void onAddModule2(String moduleKey) {
        // Creates a module through ELModuleFactory, not from the createModules map. It is skipped
        // if the key is empty, already loaded or has no context, or if the factory returns null.
        if (FP.empty(moduleKey)) {
            MLog.info(TAG, getLogPrefix() + "onAddModule() failed. Module name is empty");
            return;
        }
        // Duplicate adds leave the existing instance unchanged.
        if (modules.containsKey(moduleKey)) {
            MLog.info(TAG, getLogPrefix() + "onAddModule() module:" + moduleKey + " failed. It's exist");
            return;
        }
        if (moduleContext == null) {
            MLog.info(TAG, getLogPrefix() + "onAddModule() failed. mELModuleContext is null");
            return;
        }

        ELAbsModule absModule = ELModuleFactory.createModule(moduleKey);
        if (absModule == null) {
            MLog.info(TAG, getLogPrefix() + "onAddModule() module:" + moduleKey + " failed. Instance failed");
            return;
        }

        // Stored before creation, and onCreate is not wrapped in a try here, so an exception
        // propagates to the caller with the module already recorded.
        modules.put(moduleKey, absModule);

        absModule.attachContext(moduleContext, "");
        // Modules added this way are not forwarded an onResume at add time; they get the next one
        // from the host.
        absModule.onCreate();

        MLog.info(TAG, getLogPrefix() + "onAddModule() module:" + moduleKey + " succeeded");
    }

    private void onRemoveModule2(ELAbsModule module) {
        // Removes by the module's own name, then pauses and disposes the stored instance.
        MLog.info(TAG, getLogPrefix() + "onRemoveModule() moduleName = " + module.getModuleName());

        if (FP.empty(module.getModuleName())) {
            MLog.info(TAG, getLogPrefix() + "onRemoveModule() failed. Module name is empty");
            return;
        }

        ELAbsModule existedModule = null;
        // The stored instance under that name is used for pause and dispose, even if it differs
        // from the one passed in.
        if (modules.containsKey(module.getModuleName())) {
            existedModule = modules.remove(module.getModuleName());
        }
        if (existedModule == null) {
            MLog.info(TAG, getLogPrefix() + "onRemoveModule() failed. Module is not exist");
            return;
        }

        // Pause and dispose have separate try blocks, so dispose still runs when pause throws.
        try {
            existedModule.onPause();
        } catch (Exception e) {
            MLog.error(TAG, getLogPrefix() + "onRemoveModule() module:" + module.getModuleName() + " " +
                    "error. We need pause it before remove, but something wrong. " + e.toString());
        }

        try {
            existedModule.onDispose();
        } catch (Exception e) {
            MLog.error(TAG, getLogPrefix() + "onRemoveModule() module:" + module.getModuleName() + " " +
                    "error. We need dispose it before remove, but something wrong. " + e.toString());
        }
        MLog.info(TAG, getLogPrefix() + "onRemoveModule() module:" + module.getModuleName() + " succeeded");
    }
    /* ---------------------------------- end add module implements. --------------------------------------- */


    public void onModuleAddEvent(ModuleAddEvent event) {
        // Identifications for other components are skipped; each remaining one goes through
        // onAddModule2 and its checks.
        for (BaseModuleEvent.TargetModuleIdentification moduleIdentification : event.getModules()) {
            if (!moduleIdentification.getComponent().equals(componentName)) {
                continue;
            }
            onAddModule2(moduleIdentification.getModule());
        }
    }

    public void onModuleRemoveEvent(ModuleRemoveEvent event) {
        // getTargetModules returns a new list, so removing entries from modules inside this loop
        // does not disturb the iteration.
        List<ELAbsModule> modules = getTargetModules(event);
        for (ELAbsModule module : modules) {
            onRemoveModule2(module);
        }
    }

    public final void onModuleGoneEvent(ModuleGoneEvent event) {
        // Each target is hidden with GONE and reset through initData.
        List<ELAbsModule> target = getTargetModules(event);
        for(ELAbsModule module: target) {
            onModuleGone2(module);
        }
    }

    public final void onModuleInvisibleEvent(ModuleInvisibleEvent event) {
        // Handled exactly like a gone event: the layout is set to GONE, not INVISIBLE.
        List<ELAbsModule> target = getTargetModules(event);
        for(ELAbsModule module: target) {
            onModuleGone2(module);
        }
    }

    public final void onModuleVisibleEvent(ModuleVisibleEvent event) {
        // Each target is shown and its onEnterLive is called.
        List<ELAbsModule> target = getTargetModules(event);
        for(ELAbsModule module: target) {
            onModuleVisible2(module);
        }
    }

    /**
     * Collects the loaded modules that the event names for this component; unknown names are
     * ignored.
     */
    private List<ELAbsModule> getTargetModules(BaseModuleEvent event) {
        List<ELAbsModule> goneModules = new LinkedList<>();
        for (BaseModuleEvent.TargetModuleIdentification moduleIdentification : event.getModules()) {
            if (!isAttachedTo(moduleIdentification.getComponent())) {
                continue;
            }

            // A "*" entry returns a copy of all loaded modules at once and ignores any
            // identifications after it.
            if (moduleIdentification.getModule().equals("*")) {
                // add all modules
                return new LinkedList<>(modules.values());
            }

            ELAbsModule eLAbsModule = findModule(moduleIdentification.getModule());
            if (eLAbsModule != null) {
                goneModules.add(eLAbsModule);
            }
        }
        return goneModules;
    }

    public RelativeLayout getModuleLayout(String moduleName) {
        // Returns null when there is no context; both add methods then return without adding
        // anything.
        if (moduleContext != null) {
            return moduleContext.getModuleLayout(moduleName);
        }
        MLog.info(TAG, "can not find key");
        return null;
    }

    /**
     * Places the fragment in a FrameLayout with a generated id under the module's layout;
     * MATCH_PARENT is used when no params are given.
     */
    public void addFragmentModule(String moduleName, BaseLinkFragment fragment, FragmentManager fragmentManager, RelativeLayout.LayoutParams layoutParam) {
        ViewGroup parent = getModuleLayout(moduleName);
        if (parent == null) {
            return;
        }
        FrameLayout frameLayout;
        // A cached frame is reused, which avoids generating a new id on repeated adds before the
        // lifecycle stream emits.
        if(moduleLayouts.containsKey(moduleName)) {
            frameLayout = moduleLayouts.get(moduleName);
        } else {
            // A generated id is needed because FragmentTransaction.add targets a container by view
            // id.
            frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setId(View.generateViewId());
            moduleLayouts.put(moduleName, frameLayout);
        }
        if(parent == null || frameLayout == null) {
            return;
        }
        if (layoutParam != null) {
            parent.addView(frameLayout, layoutParam);
        } else {
            parent.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the transaction not being kept in saved state.
        fragmentManager.beginTransaction().add(frameLayout.getId(), fragment, moduleName).commitAllowingStateLoss();
        // The first lifecycle emission drops the cached frame, so a later call creates a new one;
        // the subscription is disposed with the others in onDispose.
        disposables.add(fragment.lifecycle().subscribe(event -> {
            FrameLayout tempFrameLayout = moduleLayouts.remove(moduleName);
        }, RxUtils.errorConsumer(TAG)));
    }

    /**
     * Adds the view under the module's layout and tracks it until it detaches; a null view or
     * missing layout does nothing.
     */
    public void addViewModule(String moduleName, View view, RelativeLayout.LayoutParams layoutParam) {
        ViewGroup parent = getModuleLayout(moduleName);
        if (parent == null || view == null) {
            return;
        }
        if (layoutParam != null) {
            parent.addView(view, layoutParam);
        } else {
            parent.addView(view);
        }
        // A second view for the same name replaces the tracked entry, but both views stay
        // attached.
        moduleViews.put(moduleName, view);
        // Detaching removes the entry by name, which also clears a newer view stored under that
        // name.
        disposables.add(RxView.detaches(view).subscribe(o -> {
            View tempView = moduleViews.remove(moduleName);
        }, RxUtils.errorConsumer(TAG)));
    }

    /*************************************** #Sniper ****************************************/
    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its own guard makes repeated binds subscribe only
        // once.
        if (eventBinder == null) {
            eventBinder = new ELModulesManager$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The binder is kept after unbinding, so a later onEventBind reuses the same instance.
        EventBinder temp = eventBinder;
        if (temp != null) {
            temp.unBindEvent();
        }
    }
}
