/*
 * Registers the replay sticker component with the component template. The constructor maps
 * ReplayContainerConfig to an InitConfig that places the component in the live_replay_sticker
 * view. createComponent then builds a new ReplayStickerComponent with the given bundle as its
 * fragment arguments.
 */
package com.yy.mobile.ui.mobilelive.replay.business.sticker;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class ReplayStickerComponentWrapper extends AbstractComponentWrapper<ReplayStickerComponent> {

    public ReplayStickerComponentWrapper() {
        super(400);
        initConfigs = new HashMap<>();
        initConfigs.put(ReplayContainerConfig.class, new InitConfig(400, R.id.live_replay_sticker));
    }

    @Override
    public final ReplayStickerComponent createComponent(Bundle bundle) {
        ReplayStickerComponent replayStickerComponent = new ReplayStickerComponent();
        replayStickerComponent.setArguments(bundle);
        return replayStickerComponent;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> clazz) {
        // No per-container arguments are produced for any container config.
        return null;
    }
}
