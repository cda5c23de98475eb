/*
 * Implements the chat input bridge that the live plugin calls into. It keeps the input's shown
 * state in SpecialDanmuModule and dispatches visibility to LiveModuleController. It supplies noble
 * or guard parameters to the plugin and sends a statistics event carrying the noble type. Chat
 * popups are opened as centered web popups whose size comes from the width and height in the URL
 * query; showBaseChatInput first appends noble type and asset values to that URL. refreshChatInput
 * posts FirstSpeakInPublicScreenEventArgs at most once for each user and channel pair, using a
 * flag kept in CommonPref.
 */
package com.yy.mobile.core;

import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.module.giftmodule.event.FirstSpeakInPublicScreenEventArgs;
import com.yy.live.module.specialdanmu.SpecialDanmuModule;
import com.yy.mobile.RxBus;
import com.yy.mobile.base.utils.UrlUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatinput.IChatBridgeToLivePluginCore;
import com.yy.mobile.ui.basicfunction.ShareGuideManager;
import com.yy.mobile.ui.chatemotion.LiveModuleController;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.widget.labelView.LabelUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.guard.GuardInfo;
import com.garvato.core.guard.IGuardCore;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.bean.NobleInfoBean;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;

public class ChatBridgeCoreImpl extends AbstractBaseCore implements IChatBridgeToLivePluginCore {
    public ChatBridgeCoreImpl() {

    }

    @Override
    public void setChatInputVisible(boolean b) {
        // isChatInputShowing reads this same flag back.
        SpecialDanmuModule.Companion.setShowing(b);
        LiveModuleController.dispatchModuleVisibility(b);
    }

    @Override
    public boolean isChatInputShowing() {
        return SpecialDanmuModule.Companion.isShowing();
    }

    /**
     * Only sends statistics event 51716/0008 with key1 set to the noble type, or 0 when no noble
     * info is available.
     */
    @Override
    public void dismissChatInput() {
        INNobleCore iNobleCore = CoreFactory.getCore(INNobleCore.class);
        NobleInfoBean nobleBean = iNobleCore.getNobleInfoBean();
        int type = nobleBean != null ? nobleBean.type : 0;
        Property property = new Property();
        property.putString("key1", String.valueOf(type));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51716", "0008", property);
    }

    /**
     * type must be non-null because equals is called on it. Any type other than noble or guard, or
     * missing info, yields an empty map.
     */
    @Override
    public HashMap<String, Object> getPluginParams(String type) {
        HashMap<String, Object> params = new HashMap<>();
        if (type.equals("noble")) {
            INNobleCore iNobleCore = CoreFactory.getCore(INNobleCore.class);
            NobleInfoBean nobleInfoBean = iNobleCore.getNobleInfoBean();
            if (nobleInfoBean != null) {
                params.put("type", nobleInfoBean.type);
                params.put("level", nobleInfoBean.level);
            }
        } else if (type.equals("guard")) {
            GuardInfo guardInfo = CoreFactory.getCore(IGuardCore.class).getCurrentGuardInfo();
            if (guardInfo != null) {
                params.put("gdType", guardInfo.getGdType());
            }
        }
        return params;
    }

    @Override
    public void showChatInput(FragmentManager fragmentManager, String tag, String url) {
        // width and height from url's query are halved and used as dp. A halved value of 0 falls
        // back to 250 for width or 330 for height. For example, width=600 gives 300 dp.
        HashMap<String, String> params = UrlUtils.parseUrlParams(url);
        float width = StringUtils.safeParseFloat(params.get("width"));
        float realWidth = width / 2;
        realWidth = realWidth == 0 ? 250 : realWidth;
        float height = StringUtils.safeParseFloat(params.get("height"));
        float realHeight = height / 2;
        realHeight = realHeight == 0 ? 330 : realHeight;
        // The popup is centered, dims and uses a transparent background, closes on an outside
        // touch, and has no web view listener.
        new CommonWebPopupComponent()
                .setUrl(url)
                .setWidth(LabelUtils.dpToPx(BasicConfig.getInstance().getAppContext(), realWidth))
                .setHeight(LabelUtils.dpToPx(BasicConfig.getInstance().getAppContext(), realHeight))
                .setDimBackground(true)
                .setTransparentBackground(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER)
                .setWebViewListener((IWebViewEventListener) null)
                .show(fragmentManager, tag);
    }

    @Override
    public void setPlaceholder(String content) {
        // The content is only passed to ShareGuideManager's onChatWordSent.
        ShareGuideManager.Companion.getINSTANCE().onChatWordSent(content);
    }

    @Override
    public boolean isSendEnabled() {
        // Always false, whatever the chat state.
        return false;
    }

    /**
     * Appends type and asset to baseUrl, then sizes and shows the popup the same way showChatInput
     * does.
     */
    @Override
    public void showBaseChatInput(FragmentManager fragmentManager, String tag, String baseUrl) {
        INNobleCore iNobleCore = CoreFactory.getCore(INNobleCore.class);
        NobleInfoBean nobleInfoBean = iNobleCore.getNobleInfoBean();
        // Parameters are appended with "&", so baseUrl is expected to already contain a query string.
        StringBuilder url = new StringBuilder(baseUrl);
        url.append("&").append("type=").append(nobleInfoBean == null ? 0 : nobleInfoBean.type);
        // asset is 600 minus the noble asset divided by 1000 using integer division, and it never
        // goes below 0. For example, a noble asset of 250000 gives 600 - 250 = 350, and 700000
        // gives -100, clamped to 0. With no noble info the URL gets type=0 and asset=600.
        long asset = 600;
        if (nobleInfoBean != null) {
            asset = asset - nobleInfoBean.asset / 1000;
        }
        if (asset <= 0) {
            asset = 0;
        }
        url.append("&").append("asset=").append(asset);

        // The size is parsed from the URL after the extra parameters have been appended.
        HashMap<String, String> params = UrlUtils.parseUrlParams(url.toString());
        float width = StringUtils.safeParseFloat(params.get("width"));
        float realWidth = width / 2;
        realWidth = realWidth == 0 ? 250 : realWidth;
        float height = StringUtils.safeParseFloat(params.get("height"));
        float realHeight = height / 2;
        realHeight = realHeight == 0 ? 330 : realHeight;
        new CommonWebPopupComponent()
                .setUrl(url.toString())
                .setWidth(LabelUtils.dpToPx(BasicConfig.getInstance().getAppContext(), realWidth))
                .setHeight(LabelUtils.dpToPx(BasicConfig.getInstance().getAppContext(), realHeight))
                .setDimBackground(true)
                .setTransparentBackground(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER)
                .setWebViewListener((IWebViewEventListener) null)
                .show(fragmentManager, tag);
    }

    @Override
    public void refreshChatInput() {
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        // The key joins the user's uid, topSid and subSid, for example
        // FIRST_SPEAK_IN_PUBLIC_SCREEN_<uid>_<topSid>_<subSid>. It defaults to true, so only the
        // first call for a key sees true.
        boolean firstSpeakInPublicScreen = CommonPref.getInstance().getBoolean("FIRST_SPEAK_IN_PUBLIC_SCREEN_" + LoginUtil.getCurrentUid()
                + "_" + topSid + "_" + subSid, true);
        if (firstSpeakInPublicScreen) {
            // The flag is stored as false before the event is posted, so later calls for the same
            // user and channel post nothing.
            CommonPref.getInstance().putBoolean("FIRST_SPEAK_IN_PUBLIC_SCREEN_" + LoginUtil.getCurrentUid()
                    + "_" + topSid + "_" + subSid, false);
            RxBus.getDefault().post(new FirstSpeakInPublicScreenEventArgs());
        }
    }
}
