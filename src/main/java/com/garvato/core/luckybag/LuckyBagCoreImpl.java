package com.garvato.core.luckybag;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.businesstranport.TrueLoveInfo;

import java.util.Map;
import java.util.Set;

/**
 * 功能：福袋抽奖功能.
 */
public class LuckyBagCoreImpl extends AbstractBaseCore implements ILuckyBagCore {


    public EventBinder eventBinder;
    public static final String TAG = "[3-福袋-LuckyBagCoreImpl]";
    public Map<Uint32, TrueLoveInfo.TrueLoveUserData> trueLoveUsers;

    /**
     * Protocol classes are registered every time an instance is built. Events are bound next, so
     * login events reach this instance from construction on.
     */
    public LuckyBagCoreImpl() {
        LuckyBagProtocol.registerProtocols();
        onEventBind();
        init();
    }

    private void init() {

    }


    public void onAllTloveAnchor(ITrueLoveClient_onAllTloveAnchor_EventArgs eventArgs) {


    }


    @Override
    public boolean hasLuckyBag(long uuid) {
        // When logged out this gives false, whatever trueLoveUsers still holds.
        if (!LoginUtil.isLogined()) {
            return false;
        }
        if (trueLoveUsers != null) {
            // The map is keyed by Uint32. A boxed Long never equals such a key, so the uid is
            // wrapped first.
            Uint32 key = new Uint32(uuid);
            TrueLoveInfo.TrueLoveUserData value = trueLoveUsers.get(key);
            return value != null;
        }
        return false;

    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs eventArgs) {
        // Each login drops the map so a previous account's data cannot answer hasLuckyBag. It
        // reads false until the map is set again.
        trueLoveUsers = null;
    }

    @Override
    public void sendLuckyBag(String packetId, Uint32 rid, Set<Uint32> conditions, Uint32 type, Uint32 number, String passcode, Map<String, String> extendInfoParam) {

    }

    @Override
    public void queryTriggerConds(Map<String, String> extendInfoParam) {

    }

    @Override
    public void queryLuckyBagByCid(Map<String, String> extendInfoParam) {

    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused when binding again.
        if (eventBinder == null) {
            eventBinder = new LuckyBagCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding when no binder exists does nothing.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
