/*
 * Holds one action handler and one expand handler and routes show, stop, start and init calls to
 * them by show type. A lazily created shared instance keeps the landscape flag, which together
 * with the entertainment scene decides whether the expand guide is allowed.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.yy.mobile.util.log.MLog;

public class LoginFollowGuideManager {

    public static final String TAG = "LoginFollowGuideManager";

    public static final int STATUS_IDLE = 0;

    public static final int STATUS_SHOWING = 1;

    public static final int STATUS_HIDDEN = 2;

    public static final int STATUS_DISMISSED = 3;

    public static final int SHOW_TYPE_ACTION = 1;

    public static final int SHOW_TYPE_EXPAND = 6;

    public static LoginFollowGuideManager instance;
    public final ActionFollowGuideHandler actionHandler = new ActionFollowGuideHandler();
    public final ExpandFollowGuideHandler expandHandler = new ExpandFollowGuideHandler();
    /**
     * Set by setIsLandscape and read only by shouldShowExpandGuide.
     */
    public boolean isLandscape;
    /**
     * Creates the instance on the first call, with no locking.
     */
    public static LoginFollowGuideManager getInstance() {
        if (instance == null) {
            instance = new LoginFollowGuideManager();
        }
        return instance;
    }

    public void init() {

        actionHandler.init();
        expandHandler.init();

    }

    public void showFollowGuide(int type) {
        // Unknown types match no case and do nothing, and the same holds in startShowFollowGuide
        // and stopShowFollowGuide.
        switch (type) {
            case SHOW_TYPE_ACTION:
                actionHandler.updateShownState();
                break;
            case SHOW_TYPE_EXPAND:
                expandHandler.updateShownState();
                break;
        }

    }

    /**
     * Runs the same checks and delay timer that a channel join triggers in the expand handler.
     */
    public void notifyExpandSceneInitDone() {
        expandHandler.queryTopMicSubscription();
    }

    public void releaseHandlers() {
        actionHandler.release();
        expandHandler.release();

    }

    public void setIsLandscape(boolean isLandscape) {
        MLog.info(TAG, "setIsLandscape: " + isLandscape);
        this.isLandscape = isLandscape;
    }

    /**
     * True only in portrait while the entertainment scene is current. For example, landscape in
     * the entertainment scene gives false.
     */
    public boolean shouldShowExpandGuide() {
        return !isLandscape && ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.ENTERTAINMENT;
    }

    public void stopShowFollowGuide(int type) {
        MLog.infoTagged(TAG, "stopShowFollowGuide: showType = %s", type);

        if (type == SHOW_TYPE_EXPAND) {
            expandHandler.stopShowFollowGuide();
        } else if (type == SHOW_TYPE_ACTION) {
            actionHandler.stopShowFollowGuide();
        }
    }

    public void startShowFollowGuide(int type) {
        switch (type) {
            case SHOW_TYPE_ACTION:
                actionHandler.onFollowAnchorSuccess();
                break;
            case SHOW_TYPE_EXPAND:
                expandHandler.onFollowAnchorSuccess();
                break;
        }
    }

    public void initFollowGuideCarrier(String followCarrier) {
        MLog.debug(TAG, "initFollowGuideCarrier: " + followCarrier);
        // The carrier string is only logged, and both handlers are asked to dismiss if counting
        // whatever its value.
        actionHandler.dismissIfCounting();
        expandHandler.dismissIfCounting();
    }

}
