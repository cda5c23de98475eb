/*
 * Shows a one-shot tip with the sender's display name when a free-gift broadcast refers to a
 * config item with business first_send and attribute attr1 equal to "1". The generated event
 * binder delivers free-gift broadcasts and leave-channel events. The shown flag stops any further
 * tip until a leave-channel event clears it, so at most one tip appears per channel stay.
 * onCreateView inflates the tip and lets a tap hide it. show() also hides it automatically after 5
 * seconds.
 */
package com.yy.mobile.ui.gift.guid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftProtocol;

/**
 * AnchorFirstSendTipsController, show tips when anchor receive first-gift.
 */

public class AnchorFirstSendTipsController extends AbstractViewController {

    public static final String TAG = "AnchorFirstSendTipsController";

    public View tipsContent;
    public TextView tipsText;
    /**
     * Set when a tip is displayed and cleared only by onLeaveCurrentChannel.
     */
    public boolean shown;
    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and the same proxy is reused on later binds.
        if (eventBinder == null) {
            eventBinder = new AnchorFirstSendTipsController$$EventBinder();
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

    public void onFreeGiftSendBroadcast(IGiftClient_onFreeGiftSendBroadcast_EventArgs arg0) {
        GiftProtocol.MobFreePropsBroadcastSingle broad = arg0.broadcast;
        // Checked first, so after one tip every broadcast returns at once.
        if (shown) {
            return;
        }
        // A null tipsContent means onCreateView has not run yet. The broadcast is then ignored
        // without setting shown, so a later broadcast can still produce the tip.
        if (broad != null && broad.type != null && tipsContent != null) {
            // The gift config is looked up by the broadcast's type. Items that are missing or are
            // not FreeGiftConfigItem are skipped silently.
            GiftConfigItemBase item = GiftConfigParser.getInstance().getGiftItem(broad.type.intValue());
            if (item != null && item instanceof GiftConfigParser.FreeGiftConfigItem) {
                // @business=first_send && attr->attr1 = 1
                GiftConfigParser.FreeGiftConfigItem freeItem = (GiftConfigParser.FreeGiftConfigItem) item;
                if (freeItem.business == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                    // Only the exact string "1" passes. A value such as "0" only logs and leaves
                    // shown false.
                    if (freeItem.attribute.optString("attr1").equals("1")) {
                        // Set before show() so broadcasts that arrive during display return early.
                        shown = true;
                        tipsText.setText(broad.getFromDisplayName());
                        show();
                    } else {
                        MLog.info(TAG, "onFreeGiftSendBroadcast attr1 not is 1, break.");
                    }
                }
            }

        }
    }

    /**
     * Orientation has no effect on this tip's layout.
     */
    @Override
    public void onOrientationChanged(boolean landscape) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied here.
        mRootView = inflater.inflate(R.layout.layout_firstsend_tips_anchor, null);
        tipsContent = mRootView.findViewById(R.id.tips_content);
        tipsText = (TextView) mRootView.findViewById(R.id.text3);
        tipsContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onOrientationChanged(isLandScape());
    }

    @Override
    public void show() {
        super.show();
        // A new delayed hide is posted on each show and is never removed. It still runs 5 seconds
        // later even if a tap has already hidden the tip.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 5000);
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs arg0) {
        // Re-arms the tip so the next qualifying broadcast in a new channel shows it again.
        shown = false;
    }
}
