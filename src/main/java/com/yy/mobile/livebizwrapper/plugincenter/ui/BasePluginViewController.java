/*
 * Turns a plugin view's lifecycle into Intents with the action "ACTION_PLUGIN_VIEW" and hands them
 * to SmallProxy, so a plugin can follow the host screen. attachView must run first: it stores the
 * container and saved state that onCreateView returns and that deliverViewGroupToPlugin sends with
 * the "onShow" command. The pause, resume, destroy and orientation callbacks each send a matching
 * "command" value along with the live state. Every Intent also carries the plugin id and task id
 * through putPluginExtras, so the receiver can tell which plugin it is meant for.
 */
package com.yy.mobile.livebizwrapper.plugincenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.log.MLog;

/**
 * 插件界面控制器，所有插件按照此接口拟定
 */
public class BasePluginViewController extends AbstractViewController {
    public static final String TAG = "BasePluginViewController";
    /**
     * 插件所插入的容器
     */
    public ViewGroup container;
    /**
     * Id of the target plugin; putPluginExtras sends it as "pluginid" on every Intent.
     */
    public String pluginId;
    /**
     * Sent as "taskid" on every Intent so the receiver can match the task.
     */
    public long taskId;
    public Bundle bundle;
    /**
     * Passed unchanged as "LIVE_STATE_KEY" on every command Intent.
     */
    public int liveState = 0;

    public BasePluginViewController(int liveState, String pluginId, long taskId) {
        this.liveState = liveState;
        this.pluginId = pluginId;
        this.taskId = taskId;
    }

    /**
     * Must be called before onCreateView, which otherwise returns a null container. The activity
     * argument is not kept; sendShow later uses getActivity() instead.
     */
    public void attachView(Activity activity, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        this.bundle = savedInstanceState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.bundle = savedInstanceState;
        return this.container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendDestroy("ACTION_PLUGIN_VIEW", liveState);
    }

    @Override
    public void onPause() {
        super.onPause();
        sendPause("ACTION_PLUGIN_VIEW", liveState);
    }

    @Override
    public void onResume() {
        super.onResume();
        sendResume("ACTION_PLUGIN_VIEW", liveState);
    }

    @Override
    public void orientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        sendOrientationChanged("ACTION_PLUGIN_VIEW", isLandscape, liveState);
    }

    /**
     * Sends "onShow" with the stored container and bundle. It does nothing if the controller has
     * no activity at that point.
     */
    public void deliverViewGroupToPlugin() {
        MLog.info(TAG, "deliverViewGroupToPlugin");
        sendShow("ACTION_PLUGIN_VIEW", getActivity(), bundle, container, liveState);
    }

    public String getPluginId() {
        return pluginId;
    }

    public long getTaskId() {
        return taskId;
    }

    /**************************************内部实现，透传默认实现即可*****************************************/

    private void sendShow(String action, Activity activity, Bundle bundle, ViewGroup container, int liveState) {
        if (activity == null) {
            return;
        }
        // The live state goes in as a plain int extra here. The other commands wrap it in a
        // Bundle, but it ends up under the same key.
        Intent intent = new Intent(action);
        intent.putExtra("command", "onShow");
        intent.putExtra("LIVE_STATE_KEY", liveState);
        //put标注五端插件所属的id
        putPluginExtras(intent);
        // Only the show command passes an activity and container; every other command goes through
        // startAction3 with null.
        SmallProxy.startAction2(intent, activity, container);
    }

    private void sendDestroy(String action, int liveState) {
        Intent intent = new Intent(action);
        intent.putExtra("command", "onDestroy");
        Bundle bundle = new Bundle();
        bundle.putInt("LIVE_STATE_KEY", liveState);
        intent.putExtras(bundle);
        //put标注五端插件所属的id
        putPluginExtras(intent);
        SmallProxy.startAction3(intent, null);
    }

    private void sendOrientationChanged(String action, boolean isLandscape, int liveState) {
        Intent intent = new Intent(action);
        intent.putExtra("command", "onOrientationChanged");
        intent.putExtra("ON_ORIENTATION_CHANGED_KEY", isLandscape);
        intent.putExtra("LIVE_STATE_KEY", liveState);
        //put标注五端插件所属的id
        putPluginExtras(intent);
        SmallProxy.startAction3(intent, null);
    }

    private void sendPause(String action, int state) {
        Intent intent = new Intent(action);
        intent.putExtra("command", "onPause");
        Bundle bundle = new Bundle();
        bundle.putInt("LIVE_STATE_KEY", state);
        intent.putExtras(bundle);
        //put标注五端插件所属的id
        putPluginExtras(intent);
        SmallProxy.startAction3(intent, null);
    }

    private void sendResume(String action, int state) {
        Intent intent = new Intent(action);
        intent.putExtra("command", "onResume");
        Bundle bundle = new Bundle();
        bundle.putInt("LIVE_STATE_KEY", state);
        intent.putExtras(bundle);
        //put标注五端插件所属的id
        putPluginExtras(intent);

        SmallProxy.startAction3(intent, null);
    }

    /**
     * Returns the same Intent it was given, so a call can be chained.
     */
    private Intent putPluginExtras(Intent intent) {
        intent.putExtra("pluginid", pluginId);
        intent.putExtra("taskid", taskId);
        return intent;
    }
}
