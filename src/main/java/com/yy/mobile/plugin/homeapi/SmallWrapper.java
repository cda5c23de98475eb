/*
 * Starts plugin intents through SmallProxy, or queues them as CachePluginAction entries while the
 * host is not finished or the live plugin is not ready. flushWhenReady either flushes at once or
 * registers a listener that waits for the "plugin_live_init" step and then flushes on the main
 * thread. After any flush, the static flushed flag sends every later startAction call straight to
 * SmallProxy. The methods that touch the queue are synchronized on the class.
 */
package com.yy.mobile.plugin.homeapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.yy.mobile.init.HpInitManager;
import com.yy.mobile.init.PluginInitImpl;
import com.yy.mobile.init.PluginInitListener;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.start.InitStep;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SmallWrapper {

    public static final String tag = "SmallWrapper" ;
    public static List<CachePluginAction> pendingActions  = Collections.synchronizedList(new LinkedList<CachePluginAction>()) ;
    /**
     * Set to true by flushPendingActions and not reset in this class; once set, it bypasses the
     * readiness checks in both startAction forms.
     */
    public static boolean flushed = false;

    public static void onPluginReady() {
        flushPendingActions();
    }

    /**
     * When the live plugin is already ready, this flushes on the calling thread. Otherwise the
     * listener removes itself on the matching step, so it triggers at most one flush.
     */
    public static synchronized void flushWhenReady() {
        if (PluginInitImpl.INSTANCE.isEntLiveReady()) {
            flushPendingActions();
        } else {
            PluginInitImpl.INSTANCE.addPluginInitListenerList(new PluginInitListener() {
                @Override
                public void onStepFinished(InitStep step) {
                    // Other init steps are ignored, and the listener stays registered for them.
                    if (!"plugin_live_init".equals(step.getDescription())) {
                        return;
                    }
                    PluginInitImpl.INSTANCE.rmPluginInitListenerList(this) ;
                    // The flush runs on the main thread: directly if the step finished there,
                    // otherwise posted through YYTaskExecutor.
                    if(Looper.getMainLooper() == Looper.myLooper()){
                        onPluginReady();
                    }else{
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                onPluginReady();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Replays queued entries in insertion order. Boolean-form entries go to
     * SmallProxy.startIntent; the others go to startAction2 with their Activity and ViewGroup,
     * which may now be null if collected. Entries without an Intent are logged and skipped.
     * Afterwards the whole queue is cleared, including skipped entries.
     */
    public static synchronized void flushPendingActions() {
        flushed = true;
        for (CachePluginAction action : pendingActions) {
            Intent intent = action.getIntent();
            if(intent == null){
                MLog.warn(tag,"intent has been recycle");
                continue;
            }
            MLog.info(tag ,"startCacheAction action:" + action.getIntent().getAction());
            if (action.isUseBooleanArg()) {
                SmallProxy.startIntent(action.getIntent(), action.getBooleanArg());
            } else {
                SmallProxy.startAction2(action.getIntent(), action.getActivity(),action.getViewGroup());
            }
        }

        pendingActions.clear();
    }

    public static void startAction(Intent intent, Activity activity) {
        startAction(intent, activity, null);
    }

    public synchronized static void startAction(Intent intent, Activity activity, ViewGroup viewGroup) {

        if (intent == null) {
            MLog.error(tag ,"startAction intent should not be null");
            return;
        }

        MLog.info(tag ,"startAction action:" + intent.getAction() + " thread:" + Thread.currentThread().getName());

        // Starts directly only when init has finished and the live plugin is ready, or when a
        // flush has already run. For example, if init has finished but the plugin is not ready and
        // nothing has been flushed, the action is queued.
        if ((HpInitManager.INSTANCE.isFinishRan() && PluginInitImpl.INSTANCE.isEntLiveReady()) || flushed) {
            SmallProxy.startAction2(intent, activity,viewGroup);
        } else {
            MLog.info("SmallWrapperCache" ,"plugin not init finish cache action:" + intent.getAction());
            CachePluginAction.Builder builder =  new CachePluginAction.Builder();
            CachePluginAction action = builder.setIntent(intent).setActivity(activity).setViewGroup(viewGroup).build();
            pendingActions.add(action);
        }
    }

    /**
     * The intent must be non-null: the queued branch calls intent.getAction() before storing it.
     */
    public synchronized static void startAction(Intent intent, boolean arg) {

        if ((HpInitManager.INSTANCE.isFinishRan() && PluginInitImpl.INSTANCE.isEntLiveReady()) || flushed) {
            SmallProxy.startIntent(intent, arg);
        } else {
            MLog.info(tag ,"plugin not init finish, cache action:" + intent.getAction());
            CachePluginAction.Builder builder =  new CachePluginAction.Builder();
            // Marks the entry so that flushPendingActions replays it through startIntent with arg.
            CachePluginAction action = builder.setIntent(intent).setBooleanArg(arg).setUseBooleanArg(true).build();
            pendingActions.add(action);
        }

    }

}
