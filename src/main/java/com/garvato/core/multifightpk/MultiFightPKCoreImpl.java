/*
 * Keeps multi-fight PK state in memory: a matching flag, the current and previous game status, and
 * a map from team name to member uids. The constructor binds events, so status updates arrive
 * through the generated event binder into onGameStatusChanged, which posts a changed event on
 * PluginBus when the status really moves. reset returns every field to its start value.
 */
package com.garvato.core.multifightpk;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.MultiFightPK_OnUpdateGameStatus_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.liveapi.multifightpk.IMultiFightPKCore;
import com.yy.mobile.liveapi.multifightpk.MultiFightPK_OnGameStatusChanged_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.yy.mobile.util.FP;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MultiFightPKCoreImpl extends AbstractBaseCore implements IMultiFightPKCore {

    public final static String TAG = "MultiFightPKCoreImpl";

    public boolean enabled;

    /**
     * -1 is both the start value and the value reset restores.
     */
    public int curStatus = -1;

    public int lastStatus = -1;

    /**
     * Team name to the set of member uids; getContName searches it for a uid's team.
     */
    public Map<String, Set<Long>> teamMembers =  new HashMap<>();

    public EventBinder eventBinder;

    public MultiFightPKCoreImpl() {
        onEventBind();
    }

    @Override
    public void setMatching(boolean matching){
        enabled = matching;
    }

    @Override
    public boolean isGameStarted(){
        return enabled;
    }

    @Override
    public int getRankState() {
        return curStatus;
    }

    public void onGameStatusChanged(MultiFightPK_OnUpdateGameStatus_EventArgs args) {
        // A repeated status is ignored and posts nothing. Example: statuses 1, 1, 2 give
        // lastStatus -1 then 1 and exactly two posts.
        if (curStatus != args.gameStatus) {
            lastStatus = curStatus;
            curStatus = args.gameStatus;
            MLog.info(TAG, "onGameStatusChanged curStatus :" + curStatus + " lastStatus :" + lastStatus);
            PluginBus.INSTANCE.get().post(new MultiFightPK_OnGameStatusChanged_EventArgs(curStatus, lastStatus));
        }
    }

    /**
     * Returns curStatus, the same value as getRankState.
     */
    @Override
    public int getContId() {
        return curStatus;
    }

    /**
     * Returns the live map, not a copy; setRankMap refills this same instance, so a caller holding
     * it sees the new content.
     */
    @Override
    public Map<String, Set<Long>> getRankMap() {
        return teamMembers;
    }

    @Override
    public void setRankMap(Map<String, Set<Long>> rankMap) {
        teamMembers.clear();
        teamMembers.putAll(rankMap);
    }

    @Override
    public void reset() {
        enabled = false;
        curStatus = -1;
        lastStatus = -1;
        teamMembers.clear();
    }

    @Override
    public String getContName(long uId) {
        // The channel owner check runs first, and uid 0 never matches. Example: not the owner and
        // teamMembers {"A": {5}} with uId 5 gives "A队"; no match gives the empty string. If a uid
        // sits in several sets, HashMap iteration order picks the team.
        String contName = "";
        if (ChannelApi.Factory.get().getChannelOwUid() == uId && uId != 0) {
            contName = "房主";
        } else if (!FP.empty(teamMembers)) {
            for (Map.Entry<String, Set<Long>> entry : teamMembers.entrySet()) {
                if (uId != 0 && !FP.empty(entry.getValue()) && entry.getValue().contains(uId)) {
                    contName = entry.getKey() + "队";
                    break;
                }
            }
        }

        return contName;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Creates the binder once and reuses it on later binds.
        if (eventBinder == null) {
            eventBinder = new MultiFightPKCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            // Only unbinds when a binder was created; otherwise there is nothing to release.
            eventBinder.unBindEvent();
        }
    }
}
