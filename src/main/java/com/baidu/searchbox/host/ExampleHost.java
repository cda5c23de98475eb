package com.baidu.searchbox.host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.nps.utils.ContextHolder;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.hoststandin.HostShareApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Example host: plays the host app that loads the plug-in. Like the host's loader it finds
 * "<bundle>.NpsPluginEntryPoint" by name, hands it this plug-in manager, opens a live room through
 * mainEntry and terminates it, writing down what the plug-in did.
 */
public class ExampleHost implements IPluginManager {
    public static final String ENTRANCE_BUNDLE = "com.baidu.searchbox.valrelin.entrance";

    public final Map<Class<?>, Object> services = new LinkedHashMap<>();
    public final List<String> record = new ArrayList<>();
    private final Activity activity;

    public ExampleHost(Activity activity) {
        this.activity = activity;
    }

    public IPluginEntryPoint load(String bundle) throws ClassNotFoundException {
        Class<?> clazz = activity.getClassLoader().loadClass(bundle + ".NpsPluginEntryPoint");
        return (IPluginEntryPoint) clazz.getEnumConstants()[0];
    }

    /** Loads the entrance plug-in, asks it for live room sid/ssid, then terminates it. */
    public List<String> run(long sid, long ssid) throws ClassNotFoundException {
        // The host's plug-in runtime holds the application the plug-in starts from.
        ContextHolder.setApplication(activity.getApplication());
        // The host's share kit, which the plug-in's share calls reach through CoreApiManager.
        CoreApiManager.getInstance().putApi(ShareApi.class, HostShareApi.class);
        IPluginEntryPoint entryPoint = load(ENTRANCE_BUNDLE);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        entryPoint.initialize(this);
        record.add("initialize: " + services.size() + " services registered");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("garvato://Channel/Live?sid=" + sid + "&ssid=" + ssid));
        entryPoint.mainEntry(intent, activity, container);
        record.add("mainEntry: container holds " + container.getChildCount() + " views");
        entryPoint.terminate(this);
        record.add("terminate");
        for (String line : record) {
            System.out.println("[host] " + line);
        }
        return record;
    }

    @Override
    public <T> T query(Class<T> service) {
        return service.cast(services.get(service));
    }

    @Override
    public <T> void register(Class<T> service, T instance) {
        services.put(service, instance);
        record.add("register " + service.getName());
    }

    @Override
    public <T> void unregister(Class<T> service) {
        services.remove(service);
        record.add("unregister " + service.getName());
    }

    @Override
    public void startAction(Intent intent, Activity from) {
        record.add("startAction " + intent);
        from.startActivity(intent);
    }

    @Override
    public void startAction(Intent intent, Activity from, ViewGroup parent) {
        record.add("startAction " + intent + " in " + parent);
        from.startActivity(intent);
    }

    @Override
    public String getLibraryPath(String plugin) {
        return activity.getApplicationInfo().nativeLibraryDir;
    }
}
