package com.yy.mobile.plugin.livebasebiz.mobilelive;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.valreLinImpl$$$DartsFactory$$$proxy;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers the live-anchor cores (IMobileLiveCore, which room modules read) as the livebasebiz
 * start does (its valreLinImpl table; the cores are made when first asked for, with the ycloud
 * table the test has registered by then). {@link #unregister} removes what {@link #register} added.
 */
public final class LiveAnchorDarts {

    private static final Set<Class> added = new HashSet<>();

    private LiveAnchorDarts() {
    }

    public static void register() {
        Set<Class> before = new HashSet<>(DartsLauncher.mMarket.keySet());
        DartsApi.init(new valreLinImpl$$$DartsFactory$$$proxy());
        for (Class cls : DartsLauncher.mMarket.keySet()) {
            if (!before.contains(cls)) {
                added.add(cls);
            }
        }
    }

    public static void unregister() {
        for (Class cls : added) {
            DartsLauncher.mMarket.remove(cls);
        }
        added.clear();
    }
}
