/*
 * Picks a margin provider by template id. The current-channel method reads the id from the channel
 * API and passes it to the per-template method, which gives the stored layout parser to whichever
 * provider it builds.
 */
package com.duowan.mobile.basemedia.size;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.util.log.MLog;

public final class TemplateMarginFactory {

    public static final String TAG = "TemplateMarginFactory";

    public final AbsVideoLayoutParser videoLayoutParser;

    public TemplateMarginFactory(AbsVideoLayoutParser videoLayoutParser) {
        this.videoLayoutParser = videoLayoutParser;
    }

    public ITemplateMargin createForCurrentChannel() {
        String templateId = ChannelApi.Factory.get().getTemplateId();
        return createForTemplate(templateId);
    }

    public ITemplateMargin createForTemplate(String templateId) {
        MLog.info(TAG, "withTemplate, templateId = " + templateId);

        // A null or empty id gets the default provider with a null id, so callers still receive a
        // provider.
        if (TextUtils.isEmpty(templateId)) {
            MLog.warn(TAG, "templateId is null, return DefaultTemplateMargin");
            return new DefaultTemplateMargin(null, videoLayoutParser);
        }

        switch (templateId) {
            // Only this exact id string selects the entertainment provider; every other non-empty
            // id goes to the default provider, which keeps the id.
            case "16777217":
                return new EntertainmentTemplateMargin(videoLayoutParser);
            default: {
                //其他的用DefaultTemplateMargin
                return new DefaultTemplateMargin(templateId, videoLayoutParser);
            }
        }
    }
}
