/*
 * Maps each GetComponentApi slot to a concrete UI piece, returning a new component or controller
 * from every getter. Most getters take no input. The popup slot pulls the last private chat
 * message and the current anchor uid from cores. The dialog slot reads a behavior from a supplied
 * IComponentRoot.
 */
package com.yy.mobile.yyapi;

import androidx.fragment.app.DialogFragment;

import com.duowan.mobile.livebasebiz.api.LiveBizApiManager;
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.live.module.commonfuncnotice.CommonFuncNoticeController;
import com.yy.mobile.base.ui.BlankComponent;
import com.yy.mobile.liveapi.GetComponentApi;
import com.yy.mobile.liveapi.mobilelive.api.mobileliveapi.MobileLiveApiHolder;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.plugins.PluginsDanMuComponent;
import com.yy.mobile.util.log.MLog;
import com.yy.social.ui.BigGiftEffectComponent;
import com.yy.social.ui.GiftNotifyAllComponent;
import com.yy.social.ui.GiftStreamComponent;
import com.yy.social.ui.NoFaceComponent;
import com.yy.social.ui.NobleEffectComponent;
import com.yy.social.ui.NobleSeatComponent;
import com.yy.yypk.ui.RichTopAccessComponent;
import com.garvato.core.CoreFactory;
import com.garvato.core.mic.uicore.IMicAndOnlineBehavior;
import com.garvato.core.mobilelive.IMobileLiveCore;

public class GetComponentApiImpl extends GetComponentApi {
    public static final String TAG = "GetComponentApiImpl";

    @Override
    public Component getMainComponent() {
        return BigGiftEffectComponent.newInstance();
    }

    @Override
    public AbstractViewController getViewController() {
        return new CommonFuncNoticeController();
    }

    @Override
    public Component getGiftComponent() {
        return GiftNotifyAllComponent.newInstance();
    }

    @Override
    public Component getRankComponent() {
        return GiftStreamComponent.newInstance();
    }


    @Override
    public Component getChatComponent() {
        // This slot always logs an error and hands back an empty BlankComponent, so callers still
        // get a non-null Component.
        MLog.error(TAG, "getMultiNoFaceComponent: the method getMultiNoFaceComponent is BlankComponent");
        return BlankComponent.newInstance();
    }

    @Override
    public Component getBannerComponent() {
        return NoFaceComponent.newInstance();
    }

    @Override
    public Component getToolComponent() {
        // Unlike the neighboring getters, this builds the component with its constructor instead
        // of a newInstance factory.
        return new NobleEffectComponent();
    }

    @Override
    public Component getPkComponent() {
        return NobleSeatComponent.newInstance();
    }

    @Override
    public PopupComponent getPopupComponent() {
        // This needs IPrivateChatCore and IMobileLiveCore to be registered and getLiveInfo to
        // return an object, because the chained calls dereference each result before passing the
        // last message and anchorUid on.
        return LiveBizApiManager.INSTANCE.getBizComponentApi()
                .getPrivateChatComponent(CoreFactory.getCore(IPrivateChatCore.class).getLastMessage(),
                        CoreFactory.getCore(IMobileLiveCore.class).getLiveInfo().anchorUid);
    }

    @Override
    public Component getFooterComponent() {
        return RichTopAccessComponent.newInstance();
    }

    @Override
    public Component getHeaderComponent() {
        return MobileLiveApiHolder.INSTANCE.newMobileLiveSoundEffectFloatWindowComponent();
    }

    @Override
    public Component getDanMuComponent(int id, int width, int height) {
        // The id, width and height values go unchanged to PluginsDanMuComponent.create.
        return PluginsDanMuComponent.create(id, width, height);
    }

    @Override
    public DialogFragment createComponentDialog(IComponentRoot iComponentRoot) {
        // This returns null when there is no root or the root has no IMicAndOnlineBehavior, so the
        // second lookup below only runs once the first has found one.
        if (iComponentRoot == null || iComponentRoot.getComponentBehavior(IMicAndOnlineBehavior.class) == null)
            return null;

        return iComponentRoot.getComponentBehavior(IMicAndOnlineBehavior.class).getComponent();
    }
}
