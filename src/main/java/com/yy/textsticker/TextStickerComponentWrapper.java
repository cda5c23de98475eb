/*
 * Registers TextStickerComponent for two container config types with one shared placement. Each
 * createComponent call builds a fresh component with the given Bundle, and createArguments returns
 * null for every config type.
 */
package com.yy.textsticker;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

/**
 * Wrapper for TextStickerComponent: in the entertainment and multi-mic containers it is placed
 * into their caption area, R.id.basic_textsticker, at the level the replay sticker uses.
 */
public class TextStickerComponentWrapper extends AbstractComponentWrapper<TextStickerComponent> {

    public TextStickerComponentWrapper() {
        super(400);
        // Keyed by container config class. Both entries use level 400, the value also passed to
        // super, and the same view id.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(400, R.id.basic_textsticker));
        initConfigs.put(MobileLiveMultiMicBaseConfig.class, new InitConfig(400, R.id.basic_textsticker));
    }

    @Override
    public final TextStickerComponent createComponent(Bundle bundle) {
        TextStickerComponent textStickerComponent = new TextStickerComponent();
        // The caller's Bundle is attached unchanged.
        textStickerComponent.setArguments(bundle);
        return textStickerComponent;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> clazz) {
        return null;
    }
}
