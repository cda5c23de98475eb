/*
 * Opens a user's personal card from the live-watching flow, except for the signed-in user's own
 * uid. It first sends a statistic event, which carries a "play_id" only in the connected or
 * live-info cases below. It then builds the card with PersonalInfoCardBuilder. The card shows only
 * management actions when the channel template id is anything other than "0".
 */
package com.yy.mobile.ui.personalcard.util;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.ui.personalcard.IPersonalCardShowBridgeV1;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * 弹名片具体实现类
 */
public class PersonalInfoCardBridgeImpl implements IPersonalCardShowBridgeV1 {

    @Override
    public void showPersonalCard(long uid) {
        // Clicking your own uid does nothing: no statistic is sent and no card is shown.
        if (LoginUtil.getCurrentUid() == uid) {
            return;
        }

        Property property = new Property();

        boolean isConnect = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
        LiveBizType liveBizType = LiveBizTypeHolder.getInstance().getLiveBizType();

        // Connected case: play_id is the current live business type, but only when it is known and
        // differs from NORMAL_LIVE's type.
        if (isConnect && (liveBizType != null && LiveBizType.NORMAL_LIVE.getType() != liveBizType.getType())) {
            property.putString("play_id", String.valueOf(liveBizType.getType()));
        }
        // This branch and the one above depend on opposite values of isConnect, so at most one of
        // them writes play_id. When neither applies, the event is sent with an empty Property.
        if (!isConnect && LiveInfoListHolder.getInstance().hasLiveInfos()) {
            property.putString("play_id", String.valueOf(getLianmaiType()));
        }
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51331", "0022", property);

        new PersonalInfoCardBuilder(uid)    // 构造器模式设置各种参数
                .setFromWatchLive(true)    // 设置为看直播流程
                .setOnlyManageActions(!isDefaultTemplate())     // 看直播并且为非默认模板的情况下设置为仅展示禁言踢人功能
                .show();   // 开始构建渲染名片
    }


    /**
     * 获取连麦类型
     */
    private int getLianmaiType() {
        // Reads index 0 without a size check, so callers must first confirm hasLiveInfos() as
        // showPersonalCard does. A null first entry yields -1.
        LiveInfo liveInfo = LiveInfoListHolder.getInstance().getLiveInfoList2().get(0);
        int lianmaiType = -1;
        if (liveInfo != null) {
            lianmaiType =  liveInfo.getBuzInfo().lianmaiType;
        }
        return lianmaiType;

    }

    /**
     * 是否为默认模板
     *
     * @return true 默认模板
     */
    private boolean isDefaultTemplate() {
        String templateId = ChannelApi.Factory.get().getTemplateId();
        // A null template id counts as non-default, so setOnlyManageActions receives true and the
        // card is limited to management actions.
        return templateId != null && templateId.equals("0");
    }
}
