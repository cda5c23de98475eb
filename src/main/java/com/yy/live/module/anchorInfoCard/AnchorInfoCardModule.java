/*
 * Shows a user's personal info card, flagged as an anchor card, when its generated event binder
 * delivers a bus event. onEventBind creates the binder lazily and subscribes it, and onEventUnBind
 * detaches it. Each handler checks that the context, activity and fragment manager are usable
 * before building the card with PersonalInfoCardBuilder.
 */
package com.yy.live.module.anchorInfoCard;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.event.IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs;
import com.yy.mobile.plugin.main.events.IAnchorInfoCardClient_onShowCard_EventArgs;

public class AnchorInfoCardModule extends ELBasicModule implements EventCompat {

    public EventBinder eventBinder;

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void init(ELModuleContext context, String layoutId) {
        super.init(context, layoutId);
    }

    @Override
    public void onDispose() {
        super.onDispose();
    }

    public void onShowCard(IAnchorInfoCardClient_onShowCard_EventArgs args) {
        long uid = args.getUid();
        String fromTag = args.getFrom();
        // Returns without showing anything when there is no context, the activity is no longer
        // valid or there is no fragment manager, so the card is only built when it has a host to
        // attach to.
        if (context == null || !checkActivityValid() || context.getFragmentManager() == null){
            return;
        }
        new PersonalInfoCardBuilder(uid).setIsAnchor(true).setFrom(fromTag).withFragmentManager(context.getSupportFragmentManager()).showCard();
    }

    @SuppressWarnings("unused")
    public void onShowAnchorCardWithTLove(IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs args) {
        long uid = args.getUid();
        String fromTag = args.getFrom();
        if (context == null || !checkActivityValid() || context.getFragmentManager() == null){
            return;
        }
        // Builds the same card as onShowCard, but hides the Report button and turns on the
        // treasure-love section.
        new PersonalInfoCardBuilder(uid).setFrom(fromTag).setIsAnchor(true).addVisibilityRule(OrignBtn.Report, false).showTreasureLove(true)
                .withFragmentManager(context.getSupportFragmentManager()).showCard();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The existing binder is reused across rebinds, so the module keeps a single binder.
        if (eventBinder == null) {
            eventBinder = new AnchorInfoCardModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
