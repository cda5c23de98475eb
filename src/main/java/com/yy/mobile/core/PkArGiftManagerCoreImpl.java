/*
 * Decides which PK AR gift effect to play or fade and hands it to a PkArGiftManager. Incoming PK
 * loser data and chiji events are translated into PkArType values. Every effect passes through
 * showPkAr, which requires an active camera preview, and then through showPkArGift, which
 * dispatches by type and records the type as the manager's current one. The manager is created
 * lazily from the PK scene config and dropped when the channel is left or a stop-live result of 0
 * arrives. loserEffectLevel carries the last bandaid level between calls so that a later fade can
 * match it.
 */
package com.yy.mobile.core;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.delegate.CameraApiDelegate;
import com.yy.mobile.gift.arpkgift.PkArGiftManager;
import com.yy.mobile.liveapi.gift.IPkArGiftManageCore;
import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorStopLiveResult_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveStickerClient_onClearPkArGift_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.gift.PkScenenConfig;
import com.garvato.event.luckyzone.LuckyZoneChijiArEvent;

public class PkArGiftManagerCoreImpl extends AbstractBaseCore implements IPkArGiftManageCore {
    public static final String logTag = "PkArGiftManagerCoreImpl";
    /**
     * Null until setPkSceneConfig or showPkLoserGift creates it, and reset to null on leaving the
     * channel or on a stop-live result of 0; while it is null, effect requests are only logged.
     */
    public PkArGiftManager arGiftManager;
    /**
     * Must be set before either show method runs, since both read mState; a state of 1 suppresses
     * effects.
     */
    public PkScenenConfig config;
    /**
     * Holds the last bandaid level shown or announced, and is read when a fade arrives to pick
     * BANDAID_FADE_1 to 3.
     */
    public int loserEffectLevel;
    public EventBinder eventBinder;

    public PkArGiftManagerCoreImpl() {
        onEventBind();
    }

    /**
     * 查看当前频道是不是对应的直播间
     */
    private boolean isCurrentChannel(long topid, long subid) {
        long currentTopid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long currentSubid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        MLog.infoTagged(logTag, "#chackChannel currentTopid = %d, topid = %d, " +
                "currentSubid = %d, subid = %d", currentTopid, topid, currentSubid, subid);
        // Both ids must match, so the same top id with a different sub id counts as another
        // channel.
        if (topid == currentTopid && currentSubid == subid) {
            return true;
        }
        return false;
    }

    private void showPkArGift(PkArGiftManager.PkArType type) {
        MLog.info(logTag, "[showPkArGift]lasTimeType=" + (arGiftManager != null ? arGiftManager.getCurrentType() : null));
        MLog.info(logTag, "[showPkArGift]currentType=" + type);
        if (arGiftManager != null) {
            // Fade types hide with a fade, show types stay up long-term, and CROWN, CRY and
            // SHENYOU play once; any other type triggers nothing.
            switch (type) {
                case BANDAID_FADE_1:
                case BANDAID_FADE_2:
                case BANDAID_FADE_3:
                case MVP_FADE_0:
                case MVP_FADE_1:
                case MVP_FADE_2:
                case MVP_FADE_3:
                case CHIJI_FADE:
                    MLog.info(logTag, "hideARGiftFade,pkArType:" + type);
                    arGiftManager.hideARGiftFade(type, 2);
                    break;
                case BANDAID_SHOW_1:
                case BANDAID_SHOW_2:
                case BANDAID_SHOW_3:
                case MVP_SHOW_0:
                case MVP_SHOW_1:
                case MVP_SHOW_2:
                case MVP_SHOW_3:
                case CHIJI_SHOW:
                    MLog.info(logTag, "showARGiftLongTime,pkArType:" + type);
                    arGiftManager.showARGiftLongTime(type, 2);
                    break;
                case CROWN:
                case CRY:
                case SHENYOU:
                    MLog.info(logTag, "showARGiftOnce,pkArType:" + type);
                    arGiftManager.showARGiftOnce(type, 2);
                    break;
                default:
                    break;
            }
            // The type is stored even when no branch ran, and showPkLoserGift reads it back to
            // choose the MVP fade that matches the MVP effect being shown.
            arGiftManager.setCurrentType(type);
        }
    }

    @Override
    public void setPkSceneConfig(PkScenenConfig config) {
        this.config = config;
        // An existing manager is kept, so later calls only replace the config field.
        if (arGiftManager == null) {
            arGiftManager = new PkArGiftManager(config);
        }
    }

    @Override
    public void clearPkGifts() {
        if (arGiftManager != null) {
            arGiftManager.clearAllArGift();
        }
    }

    @Override
    public void showPkLoserGiftFor(String mMvpCType, int loserEfLvl, PkLoserGiftInfo pkLoserGiftInfo) {
        boolean isCheckChannel = isCurrentChannel(pkLoserGiftInfo.topCid, pkLoserGiftInfo.subCid);
        MLog.infoTagged(logTag, "#showArEffectInit() isCheckChannel = %s, mState = %d", isCheckChannel, config.mState);
        // Effects are restored only for the current channel and only when mState is not 1.
        if (isCheckChannel && config.mState != 1) {
            MLog.infoTagged(logTag, "#arInitial mvpEffect = %s, loserEfLvl = %d", mMvpCType, loserEfLvl);
            // With level 0 and no MVP code there is nothing to show.
            if (loserEfLvl == 0 && (StringUtils.isEmpty(mMvpCType) || mMvpCType.equals("0"))) {
                return;
            }
            // MVP codes 100 to 103 take precedence and leave loserEffectLevel untouched, because
            // only the bandaid path stores the level. For example, code "0" with level 2 stores 2
            // and shows BANDAID_SHOW_2, while a level outside 1 to 3 is stored but shows nothing.
            if ("100".equals(mMvpCType)) {
                showPkAr(PkArGiftManager.PkArType.MVP_SHOW_0);
            } else if ("101".equals(mMvpCType)) {
                showPkAr(PkArGiftManager.PkArType.MVP_SHOW_1);
            } else if ("102".equals(mMvpCType)) {
                showPkAr(PkArGiftManager.PkArType.MVP_SHOW_2);
            } else if ("103".equals(mMvpCType)) {
                showPkAr(PkArGiftManager.PkArType.MVP_SHOW_3);
            } else {
                loserEffectLevel = loserEfLvl;
                if (loserEffectLevel == 1) {
                    showPkAr(PkArGiftManager.PkArType.BANDAID_SHOW_1);
                } else if (loserEffectLevel == 2) {
                    showPkAr(PkArGiftManager.PkArType.BANDAID_SHOW_2);
                } else if (loserEffectLevel == 3) {
                    showPkAr(PkArGiftManager.PkArType.BANDAID_SHOW_3);
                }
            }
        }
    }

    @Override
    public void showPkLoserGift(PkLoserGiftInfo pkLoserGiftInfo) {
        // Unlike showPkLoserGiftFor, this path builds the manager itself when none exists yet.
        if (arGiftManager == null) {
            arGiftManager = new PkArGiftManager(config);
        }
        boolean isCheckChannel = isCurrentChannel(pkLoserGiftInfo.topCid, pkLoserGiftInfo.subCid);
        MLog.infoTagged(logTag, "#onLoserEFNotify isCheckChannel = %s", isCheckChannel);
        if (isCheckChannel) {
            // State 1 posts a clear event for the sticker client and shows nothing.
            if (config.mState == 1) {
                MLog.info(logTag, "#onLoserEFNotify config.mState == 1");
                RxBus.getDefault().post(new IMobileLiveStickerClient_onClearPkArGift_EventArgs());
                return;
            }
            String mvpEffect = pkLoserGiftInfo.getMvpCType();
            int effectType = pkLoserGiftInfo.getMvpCTypeEf();
            MLog.infoTagged(logTag, "#onLoserEFNotify mvpEffect = %s, effectType = %d", mvpEffect, effectType);
            // An empty or "0" MVP code means no MVP effect is pending; with effect type 2, the MVP
            // effect recorded as current is faded at its matching level.
            if (StringUtils.isEmpty(mvpEffect) || mvpEffect.equals("0")) {
                if (effectType == 2) {
                    PkArGiftManager.PkArType currentType = arGiftManager.getCurrentType();
                    if (currentType == PkArGiftManager.PkArType.MVP_SHOW_0) {
                        showPkAr(PkArGiftManager.PkArType.MVP_FADE_0);
                    } else if (currentType == PkArGiftManager.PkArType.MVP_SHOW_1) {
                        showPkAr(PkArGiftManager.PkArType.MVP_FADE_1);
                    } else if (currentType == PkArGiftManager.PkArType.MVP_SHOW_2) {
                        showPkAr(PkArGiftManager.PkArType.MVP_FADE_2);
                    } else if (currentType == PkArGiftManager.PkArType.MVP_SHOW_3) {
                        showPkAr(PkArGiftManager.PkArType.MVP_FADE_3);
                    }
                }
                if (pkLoserGiftInfo.loserEffect == 1) {
                    if (pkLoserGiftInfo.loserEffectLevel == 1) {
                        showPkAr(PkArGiftManager.PkArType.BANDAID_SHOW_1);
                    } else if (pkLoserGiftInfo.loserEffectLevel == 2) {
                        showPkAr(PkArGiftManager.PkArType.BANDAID_SHOW_2);
                    } else if (pkLoserGiftInfo.loserEffectLevel == 3) {
                        showPkAr(PkArGiftManager.PkArType.BANDAID_SHOW_3);
                    }
                } else if (pkLoserGiftInfo.loserEffect == 2) {
                    // The fade uses the level stored by the previous call, not this message's
                    // level. For example, a prior level 3 followed by loserEffect 2 with level 0
                    // fades BANDAID_FADE_3 and then stores 0.
                    if (loserEffectLevel == 1) {
                        showPkAr(PkArGiftManager.PkArType.BANDAID_FADE_1);
                    } else if (loserEffectLevel == 2) {
                        showPkAr(PkArGiftManager.PkArType.BANDAID_FADE_2);
                    } else if (loserEffectLevel == 3) {
                        showPkAr(PkArGiftManager.PkArType.BANDAID_FADE_3);
                    }
                    // SHENYOU plays unless the extendInfo entry "auto" parses to 1.
                    if (StringUtils.safeParseInt(pkLoserGiftInfo.extendInfo.get("auto")) != 1) {
                        showPkAr(PkArGiftManager.PkArType.SHENYOU);
                    }
                }
                // Stored after the fade, so the next fade sees this message's level.
                loserEffectLevel = pkLoserGiftInfo.loserEffectLevel;

            } else if (effectType == 1) {
                if (mvpEffect.equals("100")) {
                    showPkAr(PkArGiftManager.PkArType.MVP_SHOW_0);
                } else if (mvpEffect.equals("101")) {
                    showPkAr(PkArGiftManager.PkArType.MVP_SHOW_1);
                } else if (mvpEffect.equals("102")) {
                    showPkAr(PkArGiftManager.PkArType.MVP_SHOW_2);
                } else if (mvpEffect.equals("103")) {
                    showPkAr(PkArGiftManager.PkArType.MVP_SHOW_3);
                }
            }
        }
    }

    private void showPkAr(PkArGiftManager.PkArType type) {
        // A type skipped here is not recorded as the current type, so a later MVP fade compares
        // against the earlier one.
        if (!CameraApiDelegate.getInstance().isPreviewing()) {
            MLog.info(logTag, "[showPkAr]: invalid video preview");
            return;
        }
        showPkArGift(type);
    }

    public void onChijiEffectNotify(LuckyZoneChijiArEvent event) {
        // Type 1 shows the chiji effect, 0 fades it, and other values are ignored.
        if (event.type == 1) {
            showPkAr(PkArGiftManager.PkArType.CHIJI_SHOW);
        } else if (event.type == 0) {
            showPkAr(PkArGiftManager.PkArType.CHIJI_FADE);
        }
    }

    public void onAnchorStopLiveResult(IMobileLiveClient_onAnchorStopLiveResult_EventArgs event) {
        int result = event.getResult();
        event.getTimeLength();
        event.getBallotCount();
        event.getGuestCount();
        MLog.info(logTag, "result=" + result);
        // Only result 0 drops the manager; the next setPkSceneConfig or showPkLoserGift builds a
        // new one.
        if (result == 0) {
            arGiftManager = null;
        }
    }

    public void onReadyLeaveChannel(ReadyLeaveChannelEvent event) {
        MLog.info(logTag, "leaveCurrentChannel");
        // Both references are cleared, while loserEffectLevel keeps its last value.
        config = null;
        arGiftManager = null;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, and its own bind guard ignores repeat binds while
        // it is bound.
        if (eventBinder == null) {
            eventBinder = new PkArGiftManagerCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The binder object is kept for reuse by a later onEventBind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
