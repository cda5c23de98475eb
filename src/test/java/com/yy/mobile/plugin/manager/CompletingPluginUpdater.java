package com.yy.mobile.plugin.manager;

import com.yy.mobile.small.IPluginUpdater;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * A plug-in updater whose every step completes at once (no plug-in depends on another); a test
 * overrides the step it watches.
 */
public class CompletingPluginUpdater implements IPluginUpdater {

    /**
     * Set once in the constructor and returned by getTag; nothing else reads it.
     */
    private final String tag;

    public CompletingPluginUpdater(String tag) {
        this.tag = tag;
    }

    @Override
    public Completable updatePlugins(int[] loadModes, boolean syncServerConfig, Map<String, String> reportInfo) {
        return Completable.complete();
    }

    @Override
    public Completable updateServerConfig(int... loadModes) {
        return Completable.complete();
    }

    @Override
    public Single<Map<String, List<String>>> parsePluginDependency() {
        // An empty map means no plug-in lists another as a dependency.
        return Single.just(Collections.emptyMap());
    }

    @Override
    public Completable activeLoadModePlugins(ActivePluginParams activePlugin, int[] loadModes, Map<String, String> reportInfo) {
        return Completable.complete();
    }

    @Override
    public Completable activePlugin(String pluginId, Map<String, String> reportInfo) {
        return Completable.complete();
    }

    @Override
    public Completable downloadPlugin(String pluginId) {
        return Completable.complete();
    }

    @Override
    public String getTag() {
        return tag;
    }
}
