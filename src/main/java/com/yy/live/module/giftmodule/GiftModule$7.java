/*
 * Shows the homepage red-packet reward tip when a reward notice is pending. In that case run sends
 * a statistic event and marks send-success as pending. If no tip exists yet, it builds one from
 * the message text, attaches it to the module's activity, creates it in the parent container and
 * sets its click listener. It then stores an empty string under "reward_notice_msg" in the account
 * preferences.
 */
package com.yy.live.module.giftmodule;

import com.yy.mobile.ui.gift.guid.HomepageRedpackeTips;
import com.yy.mobile.util.pref.AccountPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class GiftModule$7 implements Runnable {
    
    public final GiftModule giftModule;
    
    public final String message;
    
    public final AccountPref pref;

    public GiftModule$7(GiftModule module, String messageText, AccountPref accountPref) {
        giftModule = module;
        message = messageText;
        pref = accountPref;
    }

    @Override
    public void run() {
        if (GiftModule.isRewardNoticePending(giftModule)) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEvent("50020", "0011");
            GiftModule.setSendSuccessPending(giftModule, true);
            // An existing tip is kept as is, but the stored notice message is still cleared below.
            if (GiftModule.getHomepageRedPacketTips(giftModule) == null) {
                GiftModule.setHomepageRedPacketTips(giftModule, new HomepageRedpackeTips(message));
                GiftModule.getHomepageRedPacketTips(giftModule).attach(GiftModule.getFragmentActivity(giftModule));
                GiftModule.getHomepageRedPacketTips(giftModule).create(GiftModule.getModuleContext(giftModule).getContext(), GiftModule.getParentContainer(giftModule));
                GiftModule.getHomepageRedPacketTips(giftModule).setRootClickListener(new GiftModule$7$1(this));
            }
            pref.putString("reward_notice_msg", "");
        }
    }
}
