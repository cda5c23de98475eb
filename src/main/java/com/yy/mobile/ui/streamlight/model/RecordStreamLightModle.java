/*
 * Drives the small-gift stream light during replay playback, fed by replay events rather than by
 * the shared gift container. onUpdateGiftFloat turns each paid-gift broadcast into either a keyed
 * small gift or a level-three gift, then posts a chat message for it on RxBus; onUpdateComboFloat
 * sorts combo floats and adds level-three gifts. The gift collections and listener are inherited
 * and are changed under this object's monitor. Each add calls notifyGiftCountChanged, so the
 * listener hears when the first gift arrives. The constructor binds the event binder, reset
 * unbinds it, and a seek-bar change clears the keyed and level-three gifts.
 */
package com.yy.mobile.ui.streamlight.model;

import android.text.TextUtils;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage;
import com.yy.mobile.richtext.TreasureCBAMedal;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftContainer;
import com.garvato.core.gift.GiftProtocol;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.medal.ActMedalInfo;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录播的小礼物流光
 */

public class RecordStreamLightModle extends StreamLightModel implements EventCompat {

    public static final String TAG = "RecordStreamLightModle";

    /**
     * Created lazily by onEventBind and then reused; onEventUnBind reads it once into a local
     * before unbinding.
     */
    public EventBinder eventBinder;

    private synchronized void addAsyncRewardGift(GiftContainer.GiftItem item) {
        final String key = item.fromUid + "_" + item.type + "_" + item.num;
        MLog.debugWithObject(TAG, "[dbg][addAsyncRewardSmallGiftHashMap][key=%s]", key);
        if (limitedGiftsByKey.containsKey(key)) {
            limitedGiftsByKey.get(key).num = item.num;
            limitedGiftsByKey.get(key).repeatCount++;
            int repeatCount = limitedGiftsByKey.get(key).repeatCount;
            limitedGiftsByKey.get(key).comboNums.put(repeatCount, item.num);
        } else {
            limitedGiftsByKey.put(key, item);
            if (limitedGiftsByKey.get(key) != null) {
                limitedGiftsByKey.get(key).unitCount = item.num;
                limitedGiftsByKey.get(key).isHidden = false;
            }
        }
        notifyGiftCountChanged();
    }

    /**
     * Merges a small gift into limitedGiftsByKey under the key fromUid_type_num. For example,
     * sender 1001 sending 10 of type 20 twice shares the key 1001_20_10, so the second call bumps
     * repeatCount on the stored item instead of adding a new one. A new key stores the incoming
     * item itself, with unitCount set to its num and isHidden cleared.
     */
    private synchronized void addSmallGift(GiftContainer.GiftItem item) {
        final String key = item.fromUid + "_" + item.type + "_" + item.num;
        MLog.debugWithObject(TAG, "->addSmallGiftHashMap key=%s", key);
        if (limitedGiftsByKey.containsKey(key)) {
            MLog.debug(TAG, "[dbg][addSmallGiftHashMap][" + limitedGiftsByKey.get(key).isHidden + "]");
            long pre = limitedGiftsByKey.get(key).num;
            limitedGiftsByKey.get(key).num = item.num;
            limitedGiftsByKey.get(key).repeatCount++;
            // 连送增加进combo
            if (pre != item.num) {
                int repeatCount = limitedGiftsByKey.get(key).repeatCount;
                limitedGiftsByKey.get(key).comboNums.put(repeatCount, item.num);
            }
        } else {
            limitedGiftsByKey.put(key, item);
            if (limitedGiftsByKey.get(key) != null) {
                limitedGiftsByKey.get(key).unitCount = item.num;
                limitedGiftsByKey.get(key).isHidden = false;
            }
        }
        notifyGiftCountChanged();
    }

    private synchronized void addFlashGift(GiftContainer.GiftItem item) {
        final String key = item.fromUid + "_" + item.type;
        if (giftsByKey.containsKey(key)) {
            Long pre = giftsByKey.get(key).num;
            giftsByKey.get(key).num = item.num;
            giftsByKey.get(key).repeatCount++;
            giftsByKey.get(key).isHidden = true;
            // 礼物连送增加进combo
            if (pre.longValue() != item.num) {
                int repeatCount = giftsByKey.get(key).repeatCount;
                giftsByKey.get(key).comboNums.put(repeatCount, item.num);
            }
        } else {
            giftsByKey.put(key, item);
            giftsByKey.get(key).unitCount = item.num;
            giftsByKey.get(key).isHidden = false;
            GiftContainer.OnSmallGiftChangeListener listener = smallGiftChangeListener;
            if (listener != null) {
                listener.onFlashGift(GiftContainer.GiftFlashLevel.LEVEL_TWO);
            }
        }
        notifyGiftCountChanged();
    }

    /**
     * Fires onGiftQueueChanged only when the four collections together hold exactly one entry,
     * meaning right after an add into an empty model. With 0 gifts before an add the count becomes
     * 1 and the listener fires; with 3 before, it becomes 4 and nothing fires. Every caller shown
     * here holds the monitor.
     */
    private void notifyGiftCountChanged() {
        int count = limitedGiftsByKey.size() + giftsByKey.size() + gifts.size() + pendingGifts.size();
        if (count == 1) {
            // Reads the listener once, so the null check and the call use the same reference.
            GiftContainer.OnSmallGiftChangeListener listener = smallGiftChangeListener;
            if (listener != null) {
                listener.onGiftQueueChanged();
            }
        }
    }

    /**
     * Binding here means replay events start arriving as soon as the model exists; reset is the
     * matching unbind.
     */
    public RecordStreamLightModle() {
        onEventBind();
    }

    /**
     * Entries whose type is missing from the gift config and that carry no mobIcon URL are
     * dropped. Big gifts are dropped when phoneType is 2. Every other entry is offered to
     * createLevelThreeGift.
     */
    public void onUpdateComboFloat(IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs eventArgs) {
        int index = eventArgs.index;
        List<GiftProtocol.ComboFloatEffectsMobBC> messages = eventArgs.messages;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "dev 录播流光 updateReplayCurrentComboFloat");
        }
        if (messages == null) {
            return;
        }
        // Sorting groups each sender's floats by gift type with rising combos, so a sender's combo
        // steps are added in order; a single entry needs no sort.
        if (messages.size() > 1) {
            sortComboFloats(messages);
        }
        for (GiftProtocol.ComboFloatEffectsMobBC mobBC : messages) {
            final String mobIconUrl = mobBC.extend.get("mobIcon");
            MLog.infoTagged(TAG, "#updateReplayCurrentComboFloat mobIconUrl:%s", mobIconUrl);
            // A gift unknown to the config can still be shown if the broadcast supplies its own
            // icon.
            if (isNotInGiftConfig(mobBC.type.intValue()) && TextUtils.isEmpty(mobIconUrl)) {
                continue;
            }
            final int noble = StringUtils.safeParseInt(mobBC.extend.get("noble"));
            final int actNobleType = StringUtils.safeParseInt(mobBC.extend.get("actNobleType"));
            final int nobleV2 = StringUtils.safeParseInt(mobBC.extend.get("nobleV2")); //v2
            final String actId = mobBC.extend.get("actId");

            final String portraitUrl = mobBC.extend.get("headUrl");
            final String medalUrl = mobBC.extend.get("medalUrl");
            final String medalId = mobBC.extend.get("medalId");
            final String giftName = mobBC.extend.get("giftName");
            final String imageUri = mobBC.extend.get("imageUri") != null ? mobBC.extend.get("imageUri") : "";
            final String sex = mobBC.extend.get("sex") != null ? mobBC.extend.get("sex") : "";
            boolean isBigGift = false;
            // A gift counts as big if the broadcast marks isbiggift as "1" or the gift config says
            // so.
            if (mobBC.extend.containsKey("isbiggift") && "1".equals(mobBC.extend.get("isbiggift"))) {
                isBigGift = true;
            }
            isBigGift = isBigGift || GiftConfigParser.getConfigApi().isBigGift(mobBC.type.intValue());
            // On phoneType 2 a big gift is skipped, and entries after it are still queued.
            if (isBigGift && BasicConfig.getInstance().phoneType == 2) {
                continue;
            }
            // The argument order puts the medal URL into portraitUrl, the head URL into headUrl,
            // the icon into remark, nowCombo into combo and effectLv into grade. A float with
            // effectLv 0 is therefore discarded by createLevelThreeGift. Prepaid is true unless
            // the extend map has an isprepaid key, whatever its value.
            createLevelThreeGift(medalUrl, mobBC.fromId.longValue(), portraitUrl, mobIconUrl, mobBC.fromNick,
                    mobBC.toId.longValue(), mobBC.toNick, mobBC.num.intValue(), mobBC.type.intValue(), giftName, mobBC.nowCombo.intValue(), noble, nobleV2, actNobleType, mobBC.effectLv.intValue(), imageUri, sex, !mobBC.extend.containsKey("isprepaid"));
        }
    }

    /**
     * Queues into pendingGifts and signals a level-one flash; the count notice goes out before the
     * flash callback.
     */
    public synchronized void addLevelOneGift(GiftContainer.GiftItem item) {
        pendingGifts.add(item);
        notifyGiftCountChanged();
        GiftContainer.OnSmallGiftChangeListener listener = smallGiftChangeListener;
        if (listener != null) {
            listener.onFlashGift(GiftContainer.GiftFlashLevel.LEVEL_ONE);
        }
    }

    /**
     * Empties the keyed small gifts and the level-three queue under the monitor; giftsByKey and
     * pendingGifts are left untouched.
     */
    public void clearGifts() {
        synchronized (this) {
            limitedGiftsByKey.clear();
            gifts.clear();
        }
    }

    /**
     * Each single broadcast that has a fromId, and either a known type or a mobIcon, is shown as a
     * small or level-three gift. It is then posted as a chat message carrying the batch index,
     * including big gifts that phoneType 2 keeps off the stream light.
     */
    public void onUpdateGiftFloat(IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs eventArgs) {
        int index = eventArgs.index;
        List<GiftProtocol.PPaidGiftBroadcastMerge> liveDatas = eventArgs.messages;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "dev 录播流光 updateReplayCurrentGiftFloat");
        }
        if (liveDatas == null) {
            return;
        }
        for (GiftProtocol.PPaidGiftBroadcastMerge multiGiftInfo : liveDatas) {
            for (GiftProtocol.PPaidGiftBroadcastSingle singleGiftInfo : multiGiftInfo.broadcastArray) {
                // A null fromId is skipped before anything unboxes it.
                if (singleGiftInfo.fromId == null) {
                    MLog.info(TAG, "#updateReplayCurrentGiftFloat fromId is null");
                    continue;
                }
                String mobIconUrl = singleGiftInfo.extend.get("mobIcon");
                MLog.infoTagged(TAG, "#updateReplayCurrentGiftFloat mobIconUrl:%s", mobIconUrl);
                if (isNotInGiftConfig(singleGiftInfo.type.intValue()) && TextUtils.isEmpty(mobIconUrl)) {
                    continue;
                }

                final String portraitUrl = singleGiftInfo.extend.get("headUrl");
                final String medalUrl = singleGiftInfo.extend.get("medalUrl");
                // Missing noble and nobleV2 values default to "0", so their later parse always
                // gets a numeric string.
                final String noble = singleGiftInfo.extend.get("noble") == null ? "0" : singleGiftInfo.extend.get("noble");
                final String nobleV2 = singleGiftInfo.extend.get("nobleV2") == null ? "0" : singleGiftInfo.extend.get("nobleV2");
                final String giftName = singleGiftInfo.extend.get("giftName");
                final String imageUri = singleGiftInfo.extend.get("imageUri") != null ? singleGiftInfo.extend.get("imageUri") : "";
                final String sex = singleGiftInfo.extend.get("sex") != null ? singleGiftInfo.extend.get("sex") : "";
                final int actNobleType = StringUtils.safeParseInt(singleGiftInfo.extend.get("actNobleType"));
                // The presence of the key alone sets each of these flags; its value is not read.
                final boolean isPrepaid = singleGiftInfo.extend.get("PBUY_KEY_PRODUCTINFO") != null;
                final boolean isAsyncreward = singleGiftInfo.extend.get("asyncgift") != null;
                boolean isBigGift = false;
                // Because && binds tighter than ||, the isbiggift test in the extend map only
                // matters when the config does not already call the gift big.
                if (GiftConfigParser.getConfigApi().isBigGift(singleGiftInfo.type.intValue())
                        || singleGiftInfo.extend.containsKey("isbiggift") && "1".equals(singleGiftInfo.extend.get("isbiggift"))) {
                    isBigGift = true;
                }

                // Non-big gifts go through sendReplayGift, which keeps only those whose combo
                // count is 0. Big gifts become level-three gifts with combo 1 and grade 6, so the
                // grade check in createLevelThreeGift always passes for them.
                if (!isBigGift) {
                    // Here the medal URL lands in portraitUrl, the icon in remark, the receiver
                    // name in sourceTag and the head URL in headUrl.
                    sendReplayGift(medalUrl, singleGiftInfo.fromId.longValue(), mobIconUrl, singleGiftInfo.getFromDisplayName(), singleGiftInfo.toId.longValue(), singleGiftInfo.getToDisplayName(), singleGiftInfo.num.intValue(), singleGiftInfo.type.intValue(),
                            giftName, portraitUrl, isPrepaid, StringUtils.safeParseInt(noble), true);
                } else {
                    if (BasicConfig.getInstance().phoneType != 2) {
                        createLevelThreeGift(medalUrl, singleGiftInfo.fromId.longValue(), portraitUrl, mobIconUrl, singleGiftInfo.getFromDisplayName(),
                                singleGiftInfo.toId.longValue(), singleGiftInfo.getToDisplayName(), singleGiftInfo.num.intValue(), singleGiftInfo.type.intValue(), giftName, 1, StringUtils.safeParseInt(noble), StringUtils.safeParseInt(nobleV2),
                                actNobleType, 6, imageUri, sex, true);
                    }
                }
                int userMedalWallKey = StringUtils.safeParseInt(singleGiftInfo.extend.get("UserMedalWallKey"));
                final String knightLevel = singleGiftInfo.extend.get("knightLevel");
                final boolean isSongchooseTail = StringUtils.safeParseBoolean(singleGiftInfo.extend.get("songchooseTail"));
                final Map<String, String> gift = singleGiftInfo.extend;
                final int trueLoveLevel = gift != null ? StringUtils.safeParseInt(gift.get("treasureFansLevel")) : 0;

                // Medal info found in the extend map is stored against the sender before the chat
                // message is built, and is also passed along with it.
                ActMedalInfo actMedalVO = CoreFactory.getCore(IActMedalCore.class).parseMedalInfo(singleGiftInfo.extend);
                if (actMedalVO != null) {
                    CoreFactory.getCore(IActMedalCore.class).saveMedalInfo(singleGiftInfo.fromId.longValue(), actMedalVO);
                }

                final String medalJson = singleGiftInfo.extend.get("medal");
                // nobleV2 is passed as vulgarLevel, and knightLevel defaults to 0 when absent.
                // This runs for every broadcast not skipped above, whichever branch was taken.
                sendPaidGiftMessage(giftName, mobIconUrl, isAsyncreward, index, medalUrl, singleGiftInfo.getFromDisplayName(), singleGiftInfo.fromId.longValue(),
                        singleGiftInfo.type.intValue(), singleGiftInfo.num.intValue(), StringUtils.safeParseInt(noble), StringUtils.safeParseInt(nobleV2),
                        actNobleType, singleGiftInfo.extend.get("treasureGroupMedalName"),
                        knightLevel == null ? 0 : StringUtils.safeParseInt(knightLevel), 0, isSongchooseTail, trueLoveLevel, actMedalVO,
                        singleGiftInfo.extend.get("treasureGroupMedalType"), userMedalWallKey, medalJson);
            }
        }
    }

    /**
     * Builds a level-four small gift only when the container's calcComboCount for this type and
     * count returns 0; any other grade drops the gift here. The count is also stored as a string
     * attribute under KEY_RECORDSTREAMLIGHT_SUFFIX, and isFastSend lands in isPaid.
     */
    public void sendReplayGift(String portraitUrl, long from, String nickname, String fromNick, long to, String sourceTag, long num, int type,
                               String giftName, String headerPic, boolean itemIsPrepaid, int noble, boolean isFastSend) {
        int grade = CoreFactory.getCore(IGiftCore.class).getGiftContainer().calcComboCount(type, num);
        if (grade == 0) {
            GiftContainer.GiftItem item = new GiftContainer.GiftItem();
            item.portraitUrl = portraitUrl;
            item.fromUid = from;
            item.remark = nickname;
            item.fromName = fromNick;
            item.toUid = to;
            item.num = num;
            item.type = type;
            item.giftName = giftName;
            item.sourceTag = sourceTag;
            item.grade = grade;
            item.headUrl = headerPic;
            item.itemIsPrepaid = itemIsPrepaid;
            item.fromNoble = noble;
            item.isPaid = isFastSend;
            item.flashLevel = GiftContainer.GiftFlashLevel.LEVEL_FOUR;

            item.attributes.put("KEY_RECORDSTREAMLIGHT_SUFFIX", String.valueOf(num));
            addSmallGift(item);
        }
    }

    /**
     * Copies the arguments onto a new item: nickName goes into headUrl, icon into remark, toNick
     * into sourceTag, isEffectGift into combo and mobTimes into num. The item is queued as level
     * three only when grade is above 0; otherwise it is discarded.
     */
    public void createLevelThreeGift(String portraitUrl, long from, String nickName, String icon, String fromNick,
                                     long to, String toNick, int mobTimes, int giftId, String giftName, int isEffectGift, int noble, int nobleV2,
                                     int actNobleType, int grade, String imageUri, String sex, boolean itemIsPrepaid) {
        GiftContainer.GiftItem levelThreeGift = new GiftContainer.GiftItem();
        levelThreeGift.portraitUrl = portraitUrl;
        levelThreeGift.fromUid = from;
        levelThreeGift.remark = icon;
        levelThreeGift.fromName = fromNick;
        levelThreeGift.toUid = to;
        levelThreeGift.num = mobTimes;
        levelThreeGift.type = giftId;
        levelThreeGift.giftName = giftName;
        levelThreeGift.sourceTag = toNick;
        levelThreeGift.grade = grade;
        levelThreeGift.combo = isEffectGift;
        levelThreeGift.fromNoble = noble;
        levelThreeGift.nobleV2 = nobleV2;
        levelThreeGift.actNobleType = actNobleType;
        levelThreeGift.imageUri = imageUri;
        levelThreeGift.sex = sex;
        levelThreeGift.headUrl = nickName;
        levelThreeGift.isPaid = itemIsPrepaid;
        if (levelThreeGift.grade > 0) {
            levelThreeGift.flashLevel = GiftContainer.GiftFlashLevel.LEVEL_THREE;
            addLevelThreeGift(levelThreeGift);
        }
    }

    /**
     * A seek clears the keyed and level-three gifts, so gifts shown before the jump do not stay on
     * screen.
     */
    public void onReplaySeekbarChanged(IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs eventArgs) {
        eventArgs.getProgress();
        clearGifts();
    }


    /**
     * Appends to the level-three queue, sends the count notice, then signals a level-three flash.
     */
    public synchronized void addLevelThreeGift(GiftContainer.GiftItem item) {
        gifts.add(item);
        notifyGiftCountChanged();
        GiftContainer.OnSmallGiftChangeListener listener = smallGiftChangeListener;
        if (listener != null) {
            listener.onFlashGift(GiftContainer.GiftFlashLevel.LEVEL_THREE);
        }
    }


    /**
     * Sets the stored item's isHidden to isFlash under the monitor; a key with no item is ignored.
     */
    @Override
    public void showGiftWithOptions(String key, boolean needToHidden, boolean isFlash) {
        synchronized (this) {
            if (limitedGiftsByKey.get(key) != null)
                limitedGiftsByKey.get(key).isHidden = isFlash;
        }
    }

    /**
     * Removes the keyed small gift outright under the monitor, whatever needToHidden says.
     */
    @Override
    public void showGift(String key, boolean needToHidden) {
        synchronized (this) {
            limitedGiftsByKey.remove(key);
        }
    }

    /**
     * Only the event binding is undone; the gift collections keep their contents.
     */
    @Override
    public void reset() {
        onEventUnBind();
    }


    /**
     * Reusing one binder keeps its once-only flag, so repeated calls add no subscriptions.
     */
    @Override
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new RecordStreamLightModle$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        EventBinder binder = eventBinder;
        if (binder != null) {
            binder.unBindEvent();
        }
    }

    /**
     * A gift type counts as unknown when the config has no item for it; such types are logged.
     */
    private boolean isNotInGiftConfig(int type) {
        boolean notInGiftConfig = GiftConfigParser.getConfigApi().getGiftItem(type) == null;
        if (notInGiftConfig) {
            MLog.infoTagged(TAG, "#isNotInGiftConfig type=%d", type);
        }
        return notInGiftConfig;
    }

    private void sortComboFloats(List<GiftProtocol.ComboFloatEffectsMobBC> comboFloats) {
        Collections.sort(comboFloats, new Comparator<GiftProtocol.ComboFloatEffectsMobBC>() {
            @Override
            public int compare(GiftProtocol.ComboFloatEffectsMobBC float1, GiftProtocol.ComboFloatEffectsMobBC float2) {
                // The sort orders by fromId ascending, then type, then nowCombo. For example,
                // (5,2,3),(5,2,1),(3,9,1) as (fromId,type,nowCombo) sorts to
                // (3,9,1),(5,2,1),(5,2,3).
                if (float1.fromId.longValue() == float2.fromId.longValue() && float1.type.intValue() == float2.type.intValue()) {
                    if (float1.nowCombo.intValue() > float2.nowCombo.intValue()) {
                        return 1;
                    } else {
                        if (float1.nowCombo.intValue() < float2.nowCombo.intValue()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                } else if (float1.fromId.longValue() != float2.fromId.longValue()) {
                    return float1.fromId.longValue() > float2.fromId.longValue() ? 1 : -1;
                } else {
                    return float1.type.intValue() > float2.type.intValue() ? 1 : -1;
                }
            }
        });
    }

    /**
     * Builds one paid-gift chat message marked as replay and posts it on the default RxBus with
     * the batch index. The gift name falls back to the config name when it is empty and a config
     * item exists.
     */
    private void sendPaidGiftMessage(String giftName, String giftIconUrl, boolean isAsyncReward, int index, String medalUrl, String nickname, long uid, int giftTypeId, int count,
                                     int noble, int vulgarLevel, int actNobleType, String trueLoveMedal, int knightLevel, int reservedLevel, boolean isSongchooseTail,
                                     int trueLoveLevel, ActMedalInfo actMedalInfo, String isCBA, int userMedalWallKey, String medalJson) {
        GiftConfigItemBase giftConfigItem = GiftConfigParser.getConfigApi().getGiftItem(giftTypeId);
        String realGiftName = giftName;
        if (giftConfigItem != null && TextUtils.isEmpty(giftName)) {
            realGiftName = giftConfigItem.name;
        }

        String text = "";
        // A phoneType below 2 uses the short format with count and name; otherwise the format also
        // gets the gift type id.
        if (BasicConfig.getInstance().phoneType < 2) {
            if (isAsyncReward) {
                // Async rewards append a score: price times count divided by 10 for paid config
                // items, otherwise the count. Price 100 with count 3 gives 30, while integer
                // division turns price 3 with count 3 into 0.
                int score = giftConfigItem instanceof GiftConfigParser.PaidGiftConfigItem ? ((GiftConfigParser.PaidGiftConfigItem) giftConfigItem).price.intValue() * count / 10 : count;
                text = BasicConfig.getInstance().getAppContext().getResources().getString(R.string.new_str_send_gift_text_format_low, count, realGiftName) + ",助力值+" + score;
            } else {
                text = BasicConfig.getInstance().getAppContext().getResources().getString(R.string.new_str_send_gift_text_format_low, count, realGiftName);
            }
        } else {
            if (isAsyncReward) {
                int score = giftConfigItem instanceof GiftConfigParser.PaidGiftConfigItem ? ((GiftConfigParser.PaidGiftConfigItem) giftConfigItem).price.intValue() * count / 10 : count;
                text = BasicConfig.getInstance().getAppContext().getResources().getString(R.string.new_str_send_gift_text_format, count, realGiftName, giftTypeId) + ",助力值+" + score;
            } else {
                text = BasicConfig.getInstance().getAppContext().getResources().getString(R.string.new_str_send_gift_text_format, count, realGiftName, giftTypeId);
            }
        }

        if (!StringUtils.isEmpty(medalUrl)) {
            MLog.info(TAG, "sendPaidGiftText, medalUrl=" + medalUrl);
        }

        GiftChannelMessage giftMessage = new GiftChannelMessage(GiftChannelMessage.GiftType.PaidGift, medalUrl);
        giftMessage.giftTypeId = giftTypeId;
        giftMessage.giftName = realGiftName;
        giftMessage.nickname = nickname;
        giftMessage.giftIconUrl = giftIconUrl;
        giftMessage.uid = uid;
        giftMessage.text = text;
        // Falls back to actNobleType when noble is 0 or negative.
        giftMessage.nobleLevel = noble > 0 ? noble : actNobleType;
        giftMessage.vulgarLevel = vulgarLevel;
        giftMessage.isReplay = true;
        giftMessage.additional = new HashMap<>();
        if (isAsyncReward) {
            giftMessage.additional.put("key_isAsyncGift", "1");
        }
        if(isSongchooseTail) {
            giftMessage.tailMap.put("songchooseTail", "true");
        }
        if(userMedalWallKey > 0) {
            giftMessage.tailMap.put("UserMedalWallKey", String.valueOf(userMedalWallKey));
        }
        giftMessage.knightLevel = knightLevel;
        giftMessage.trueloveMedal = trueLoveMedal == null ? "" : trueLoveMedal;
        giftMessage.trueLoveLevel = trueLoveLevel;
        giftMessage.actMedalInfo = actMedalInfo;
        // Without an explicit treasureGroupMedalType, CBA is inferred from the true-love medal
        // name; with one, only "1" means CBA.
        if (isCBA == null) {
            giftMessage.isCBA = TreasureCBAMedal.isTeamName(trueLoveMedal);
        } else {
            giftMessage.isCBA = "1".equals(isCBA);
        }

        // Medal entries parsed from the medal JSON are attached before the message is posted.
        List<BaseMedalConfig> medalConfigs = MedalJsonGiftParse.INSTANCE.parseJson(medalJson);

        MedalCenter.getInstance().createMedalEntries(giftMessage, medalConfigs);
        List<ChannelMessage> messages = new ArrayList<>();
        messages.add(giftMessage);
        RxBus.getDefault().post(new IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(index, messages));
    }

}
