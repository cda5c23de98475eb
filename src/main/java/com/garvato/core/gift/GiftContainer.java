/*
 * Buffers incoming gift events for on-screen display and tracks the viewer's free-gift stock and
 * its countdowns. Gifts with a grade of 0 go into two keyed maps, where repeats of the same key
 * are merged into one stored item: the current user's gifts go to levelTwoGiftMap and everyone
 * else's to levelFourGiftMap. Graded gifts go to priorityGiftQueue for the current user or
 * giftQueue for others, and pollNextGift drains the priority queue first. Each add notifies the
 * registered OnSmallGiftChangeListener set. On the free-gift side, setFreeGifts must build
 * freeGiftItems before applyFreeGiftCountDown can apply per-type countdowns and start a one-second
 * ticker; input that arrives too early is parked and replayed by checkFreeGiftUpdate or
 * updateFreeGift. Queue state is guarded by the instance monitor, while the free-gift collections
 * are guarded in several places by the static LOCK.
 */
package com.garvato.core.gift;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftStatusUpdate_EventArgs;
import com.google.gson.annotations.SerializedName;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.url.LiveUriProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftContainer extends AbstractBaseCore {
    /** 默认倒计时时长,5分钟*/
    public static final int MAX_FREE_GIFT_COUNT_DOWN = 5 * 60;
    public static final String TAG = "GiftContainer";
    /**
     * Value in a countdown entry that marks a free gift type as unavailable;
     * applyFreeGiftCountDown compares against this constant, while setFreeGiftAvailable compares
     * against the same text written as its own literal.
     */
    public static final String UNAVAILABLE_MARK = "FFFF";
    /**
     * Static and shared by all instances; every constructor call refills grades 0 to 6 with
     * resolved color ints, and getGradeColor reads from it.
     */
    public static final Map<Integer,Integer> giftGradeToGiftTextColorMap = new HashMap();
    /**
     * Static monitor, so it is shared across instances; it guards freeGiftItems,
     * freeGiftPropsCache, pendingCountDowns and pendingFreezeInfo in the blocks that take it. It
     * is separate from the instance monitor used by the synchronized methods.
     */
    public static final Object LOCK = new Object();
    /**
     * These static ids are only assigned in the constructor, so they read 0 until the first
     * instance has been built.
     */
    public static int FREE_GIFT_EVENT_ID;
    public static int FREE_GIFT_UPDATE_ID;
    public static int FREE_GIFT_STATUS_ID;
    public static int FREE_GIFT_TIMER_ID;
    public static int FREE_GIFT_COUNT_ID;
    public static int FREE_GIFT_HIDE_ID;
    public static int LARGE_GIFT_EVENT_ID;
    public static int DEFAULT_GIFT_EVENT_ID;
    public static int LAST_WEEK_EVENT_ID;
    /**
     * Queue for graded gifts sent by other users, built as a LimitedLinkedList with a limit of
     * 2000; pollNextGift reads it only when priorityGiftQueue is empty.
     */
    public LinkedList<GiftItem> giftQueue;
    /**
     * Graded gifts sent by the current user; pollNextGift always drains this queue before
     * giftQueue.
     */
    public LinkedList<GiftItem> priorityGiftQueue;
    /**
     * Grade-0 gifts from other users, keyed by GiftItem.getUniqueKey so repeats merge into one
     * entry; built with a limit of 100.
     */
    public final LimitPutLinkHashMap<String, GiftItem> levelFourGiftMap;
    /**
     * Grade-0 gifts from the current user, keyed the same way; a plain LinkedHashMap, so it keeps
     * insertion order and has no size limit.
     */
    public final LinkedHashMap<String, GiftItem> levelTwoGiftMap;
    public LinkedList<GiftChannelMessage> otherChannelMessages;
    public LinkedList<GiftChannelMessage> ownChannelMessages;
    /**
     * Gates only addChannelMessage; addFrontChannelMessage ignores it.
     */
    public boolean channelMessageEnabled;
    /**
     * When false, addSendGiftItem stores nothing at all, even for gifts whose grade is 0.
     */
    public boolean smallGiftEnabled;
    /**
     * A CopyOnWriteArrayList, so the many iterations over it cannot throw
     * ConcurrentModificationException while another thread clears or adds. The entries are the
     * config objects handed back by GiftConfigParser, and this class mutates their num, countDown,
     * isCountDown, isAvaliable and freezeMsg in place.
     */
    public List<GiftConfigParser.FreeGiftConfigItem> freeGiftItems = new CopyOnWriteArrayList();
    /**
     * Countdown seconds recorded by the last applyFreeGiftCountDown, one per type with a positive
     * value; getInitialCountDown starts the ticker from the largest one.
     */
    public ArrayList<Integer> freeGiftCountDowns;
    /**
     * Seconds left on the shared ticker; freeGiftCountDownTask lowers it by one on each run.
     */
    public int freeGiftCountDown;
    public Runnable freeGiftCountDownTask;
    /**
     * Holds the type-to-count map that setFreeGifts receives while the gift config is still empty.
     * It is the caller's map itself, not a copy, and checkFreeGiftUpdate replays it later.
     */
    public Map<String, String> freeGiftPropsCache;
    /**
     * Countdown and freeze-message maps parked by applyFreeGiftCountDown when they arrive before
     * freeGiftItems is filled; they are replayed right after the parked props.
     */
    public Map<String, String> pendingCountDowns;
    public Map<String, String> pendingFreezeInfo;
    /**
     * Accumulates every map passed to setFreeGifts through putAll, so it holds the union of all
     * updates; updateFreeGift replays it.
     */
    public Map<String, String> freeGiftData;
    /**
     * The four lookup maps below are filled by setters that merge with putAll, so an entry absent
     * from a newer map keeps its old value. Getters fall back to 0 or an empty string for unknown
     * types.
     */
    public final Map<Integer,Integer> giftTypeLevels;
    public Map<Integer,Long> giftPrices;
    public Map<Integer,Long> giftCoinValues;
    public Map<Integer,String> giftDescriptions;
    public Map<Integer,GiftContainer.LastWeekStarWinner> lastWeekStarWinners;
    /**
     * An ArraySet, so adding the same listener twice keeps a single entry.
     */
    public Set<GiftContainer.OnSmallGiftChangeListener> smallGiftListeners;
    /**
     * When false, every queue and map add returns early; setGiftQueueEnabled also clears the
     * buffers on disabling.
     */
    public boolean giftQueueEnabled;

    /**
     * Fallback used by getInitialCountDown when no countdowns are recorded; it equals
     * MAX_FREE_GIFT_COUNT_DOWN.
     */
    public int getDefaultCountDown() {
        return 300;
    }

    public GiftContainer() {
        this.giftQueue = new LimitedLinkedList(2000L);
        this.priorityGiftQueue = new LinkedList();
        this.levelFourGiftMap = new LimitPutLinkHashMap(100L);
        this.levelTwoGiftMap = new LinkedHashMap();
        this.otherChannelMessages = new LinkedList();
        this.ownChannelMessages = new LinkedList();
        this.channelMessageEnabled = false;
        this.smallGiftEnabled = false;
        this.freeGiftCountDowns = new ArrayList();
        this.freeGiftCountDown = MAX_FREE_GIFT_COUNT_DOWN;
        // Ticker that lowers freeGiftCountDown, posts the new value on PluginBus, and reschedules
        // itself 1000 ms later while the value is above zero. Starting from 3, it posts 2, 1 and
        // 0, then stops.
        this.freeGiftCountDownTask = new Runnable() {
            @Override
            public String toString() {
                return "GiftContainer#FreeGiftAvailable";
            }

            @Override
            public void run() {
                --GiftContainer.this.freeGiftCountDown;
                PluginBus.INSTANCE.get().post(new IGiftClient_onFreeGiftStatusUpdate_EventArgs(GiftContainer.this.freeGiftCountDown));
                if (GiftContainer.this.freeGiftCountDown > 0) {
                    YYTaskExecutor.execute(GiftContainer.this.freeGiftCountDownTask, 1000L);
                }

            }
        };
        this.freeGiftPropsCache = new HashMap();
        this.pendingCountDowns = new HashMap();
        this.pendingFreezeInfo = new HashMap();
        this.freeGiftData = new HashMap();
        this.giftTypeLevels = new HashMap();
        this.giftPrices = new HashMap();
        this.giftCoinValues = new HashMap();
        this.giftDescriptions = new HashMap();
        this.lastWeekStarWinners = new HashMap();
        this.smallGiftListeners = new ArraySet();
        this.giftQueueEnabled = true;
        FREE_GIFT_EVENT_ID = 1156;
        DEFAULT_GIFT_EVENT_ID = 1155;
        LAST_WEEK_EVENT_ID = 1163;
        FREE_GIFT_UPDATE_ID = 1158;
        FREE_GIFT_STATUS_ID = 1160;
        FREE_GIFT_TIMER_ID = 1159;
        FREE_GIFT_COUNT_ID = 1161;
        FREE_GIFT_HIDE_ID = 1162;
        LARGE_GIFT_EVENT_ID = 5060;

        // Colors are resolved through the application context held by BasicConfig. If any lookup
        // throws, the failure is logged and the grades after it are left out of the map.
        try {
            giftGradeToGiftTextColorMap.put(0, this.resolveColor(R.color.gift_grade0));
            giftGradeToGiftTextColorMap.put(1, this.resolveColor(R.color.gift_grade1));
            giftGradeToGiftTextColorMap.put(2, this.resolveColor(R.color.gift_grade2));
            giftGradeToGiftTextColorMap.put(3, this.resolveColor(R.color.gift_grade3));
            giftGradeToGiftTextColorMap.put(4, this.resolveColor(R.color.gift_grade4));
            giftGradeToGiftTextColorMap.put(5, this.resolveColor(R.color.gift_grade5));
            giftGradeToGiftTextColorMap.put(6, this.resolveColor(R.color.gift_grade6));
        } catch (Exception e) {
            MLog.info("GiftContainer", "giftGradeToGiftTextColorMap is error!");
        }

    }

    /**
     * Reads a color resource from the application context and boxes it so it can be stored in
     * giftGradeToGiftTextColorMap.
     */
    private Integer resolveColor(int resId) {
        return BasicConfig.getInstance().getAppContext().getResources().getColor(resId);
    }

    /**
     * Maps a gift count to a tier: below 10 gives -1, then the limits 30, 66, 188, 520 and 1314
     * give tiers 1 to 5, and anything at or above 1314 gives 6. For example, 29 gives 1, 30 gives
     * 2, 519 gives 4 and 520 gives 5.
     */
    public int getLevelByAmount(long amount) {
        return amount < 10L?-1:(amount < 30L?1:(amount < 66L?2:(amount < 188L?3:(amount < 520L?4:(amount < 1314L?5:6)))));
    }

    /**
     * Returns 0 for a type that has no configured level, which also places that type first when
     * getSortedFreeGifts sorts.
     */
    public int getGiftTypeLevel(int giftType) {
        Integer val = this.giftTypeLevels.get(Integer.valueOf(giftType));
        return val == null?0:val.intValue();
    }

    /**
     * Merges the given map into the existing levels; a null map makes HashMap.putAll throw
     * NullPointerException.
     */
    public void setGiftTypeLevels(Map<Integer, Integer> map) {
        this.giftTypeLevels.putAll(map);
    }

    public long getGiftPrice(int giftType) {
        Long val = this.giftPrices.get(Integer.valueOf(giftType));
        return val == null?0L:val.longValue();
    }

    public void setGiftPrices(Map<Integer, Long> map) {
        this.giftPrices.putAll(map);
    }

    public long getGiftCoinValue(int giftType) {
        Long val = this.giftCoinValues.get(Integer.valueOf(giftType));
        return val == null?0L:val.longValue();
    }

    public void setGiftCoinValues(Map<Integer, Long> map) {
        this.giftCoinValues.putAll(map);
    }

    public String getGiftDescription(int giftType) {
        String description = this.giftDescriptions.get(Integer.valueOf(giftType));
        return description == null?"":description;
    }

    /**
     * Returns null when parseLastWeekStarWinners has stored nothing for the type.
     */
    public GiftContainer.LastWeekStarWinner getLastWeekStarWinner(int type) {
        return this.lastWeekStarWinners.containsKey(Integer.valueOf(type))?this.lastWeekStarWinners.get(Integer.valueOf(type)):null;
    }

    public void setGiftDescriptions(Map<Integer, String> map) {
        this.giftDescriptions.putAll(map);
    }

    /**
     * Builds one LastWeekStarWinner per map, parsing the numeric fields from strings. A missing
     * key leaves 0 or an empty string. A numeric field that fails to parse skips only that entry,
     * with the error logged, and the loop goes on. Entries are keyed by type, so a later entry for
     * the same type replaces an earlier one. For example, {"type":"5","uid":"9"} stores a winner
     * for type 5 with uid 9 and the other numbers at 0. A null list is ignored.
     */
    public void parseLastWeekStarWinners(List<Map<String, String>> lastWeekResult) {
        if(lastWeekResult != null) {
            Iterator iterator = lastWeekResult.iterator();

            while(iterator.hasNext()) {
                Map giftResult = (Map)iterator.next();

                try {
                    int type = 0;
                    if(giftResult.containsKey("type")) {
                        type = Integer.parseInt((String)giftResult.get("type"));
                    }

                    long anchorUid = 0L;
                    if(giftResult.containsKey("anchor_uid")) {
                        anchorUid = Long.parseLong((String)giftResult.get("anchor_uid"));
                    }

                    long anchorNumb = 0L;
                    if(giftResult.containsKey("anchor_numb")) {
                        anchorNumb = Long.parseLong((String)giftResult.get("anchor_numb"));
                    }

                    String anchorNick = "";
                    if(giftResult.containsKey("anchor_nick")) {
                        anchorNick = (String)giftResult.get("anchor_nick");
                    }

                    String nick = "";
                    if(giftResult.containsKey("nick")) {
                        nick = (String)giftResult.get("nick");
                    }

                    long uid = 0L;
                    if(giftResult.containsKey("uid")) {
                        uid = Long.parseLong((String)giftResult.get("uid"));
                    }

                    long numb = 0L;
                    if(giftResult.containsKey("numb")) {
                        numb = Long.parseLong((String)giftResult.get("numb"));
                    }

                    this.lastWeekStarWinners.put(Integer.valueOf(type), new GiftContainer.LastWeekStarWinner(type, anchorUid, anchorNumb, anchorNick, nick, uid, numb));
                } catch (Exception ex) {
                    MLog.errorWithThrowable("GiftContainer", ex);
                }
            }

        }
    }

    /**
     * True only when the type is present in freeGiftItems and the config API's free gift item for
     * that type is a PrePaidGiftConfigItem. The list is used only as a membership check; the
     * result comes from a fresh config lookup.
     */
    public boolean isPrePaidFreeGiftType(int type) {
        if(this.freeGiftItems != null) {
            Iterator iterator = this.freeGiftItems.iterator();

            while(iterator.hasNext()) {
                GiftConfigParser.FreeGiftConfigItem item = (GiftConfigParser.FreeGiftConfigItem)iterator.next();
                if(item != null && item.type.intValue() == type) {
                    return GiftConfigParser.getConfigApi().getFreeGiftItem(type) instanceof GiftConfigParser.PrePaidGiftConfigItem;
                }
            }
        }

        return false;
    }

    /**
     * Linear scan by index that skips null entries; it relies on freeGiftItems having been built
     * by setFreeGifts.
     */
    public boolean hasFreeGiftType(int type) {
        if(this.freeGiftItems != null) {
            for(int i = 0; i < this.freeGiftItems.size(); ++i) {
                GiftConfigParser.FreeGiftConfigItem item = this.freeGiftItems.get(i);
                if(item != null && item.type.intValue() == type) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reports available either when the type is in freeGiftItems or when the current account's
     * IS_PACKAGE_CACHE_EXPIRATION preference is true, which defaults to false. With that flag set,
     * any type counts as available.
     */
    public boolean isFreeGiftAvailable(int type) {
        long currentUid = LoginUtil.getCurrentUid();
        AccountPref pref = AccountPref.getInstance(currentUid);
        String IsPackageCacheExpiration = "IS_PACKAGE_CACHE_EXPIRATION";
        boolean isPackageCacheExpiration = pref.getBoolean(IsPackageCacheExpiration, false);
        return hasFreeGiftType(type) || isPackageCacheExpiration;
    }

    /**
     * Takes the gift's rank from the config API and feeds it into calcComboCountByLevel.
     */
    public int calcComboCount(int type, long num) {
        int level = GiftConfigParser.getConfigApi().getGiftRank(type);
        return this.calcComboCountByLevel(level, num);
    }

    public void addComboBcItem(String text, int typeId, int comboCount, int startCount, int endCount, int level) {
        GiftContainer.ComboBCItem item = new GiftContainer.ComboBCItem();
        item.text = text;
        item.typeId = typeId;
        item.comboCount = comboCount;
        item.startCount = startCount;
        item.endCount = endCount;
        item.level = level;
    }

    /**
     * Combines rank and count as giftLevel + tier - 3, clamped at 0, and returns 0 outright for
     * counts under 10. For example, rank 2 with 66 gifts (tier 3) gives 2, while rank 1 with 10
     * gifts (tier 1) gives -1, which is clamped to 0.
     */
    public int calcComboCountByLevel(int giftLevel, long num) {
        int levelByAmount = this.getLevelByAmount(num);
        if(levelByAmount == -1) {
            return 0;
        } else {
            int ret = giftLevel + levelByAmount - 3;
            return ret >= 0?ret:0;
        }
    }

    public void addUnionGift(int unionId, long fromId, long toId, String fromName, String toName) {
        GiftContainer.UnionGiftItem item = new GiftContainer.UnionGiftItem();
        item.unionId = unionId;
        item.fromId = fromId;
        item.toId = toId;
        item.fromName = fromName;
        item.toName = toName;
    }

    /**
     * Handles a plain send event. It works out whether the gift counts as paid-free, derives its
     * grade, and stores it only when the grade is 0 and small gifts are enabled. The current
     * user's gifts go to the level-two map, everyone else's to the level-four map. A nonzero grade
     * leaves nothing stored here.
     */
    public void addSendGiftItem(String from, long fromId, String fromName, long toId, String toName, int num, int giftType, String giftName, String logoImage, boolean giftHighlight, int fromNoble, int vulgarLevel, boolean isPaid, Map<String, String> attrs) {
        boolean isPaidFreeGift = false;
        boolean payMode = true;
        GiftConfigItemBase giftConfigItemBase = GiftConfigParser.getConfigApi().getGiftItem(giftType);
        // A config item that is a FreeGiftConfigItem with business first_charge or first_send is
        // flagged as paid-free and switches payMode off, which skips the name check below.
        if(giftConfigItemBase instanceof GiftConfigParser.FreeGiftConfigItem) {
            boolean flagFreeGift = false;
            GiftConfigParser.FreeGiftConfigItem freeGiftConfigItemBase = (GiftConfigParser.FreeGiftConfigItem)giftConfigItemBase;
            if(freeGiftConfigItemBase.business == GiftConfigParser.FreeGiftConfigItem.Business.first_charge || freeGiftConfigItemBase.business == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                flagFreeGift = true;
            }

            isPaidFreeGift = flagFreeGift;
            payMode = !flagFreeGift;
        }

        // Second way to be flagged: the gift name equals "fcg" and isPaid is false. giftName must
        // be non-null here or equals throws.
        if(payMode && giftName.equals("fcg") && !isPaid) {
            isPaidFreeGift = true;
        }

        // A flagged gift gets grade 0 without consulting the config; otherwise the grade comes
        // from calcComboCount.
        int grade = isPaidFreeGift?0:this.calcComboCount(giftType, num);
        // The grade is forced to 0 for the type equal to LiveUriProvider.pageId, and again when
        // attrs carries "freegift" parsed as true.
        if(giftType == LiveUriProvider.pageId) {
            grade = 0;
        }

        if(attrs != null && StringUtils.safeParseBoolean(attrs.get("freegift"))) {
            grade = 0;
        }

        if(grade == 0 && this.smallGiftEnabled) {
            GiftContainer.GiftItem giftItem = new GiftContainer.GiftItem();
            giftItem.fromUid = fromId;
            giftItem.fromName = fromName;
            giftItem.toUid = toId;
            giftItem.toName = toName;
            giftItem.num = num;
            giftItem.type = giftType;
            giftItem.giftName = giftName;
            giftItem.grade = grade;
            giftItem.sourceTag = from;
            giftItem.headUrl = logoImage;
            giftItem.isFastSend = giftHighlight;
            giftItem.fromNoble = fromNoble;
            giftItem.vulgarLevel = vulgarLevel;
            giftItem.isPaid = isPaid;
            if(attrs != null && !attrs.isEmpty()) {
                giftItem.readAttributes(attrs);
            }

            giftItem.freeFlag = isPaidFreeGift?1:0;
            // Only the current user's non-flagged gifts raise onGiftAdded, with isComboGift false.
            // Gifts from other users never do, whatever their flag.
            if(giftItem.fromUid == LoginUtil.getCurrentUid()) {
                if(giftItem.freeFlag != 1) {
                    Iterator iterator = this.smallGiftListeners.iterator();

                    while(iterator.hasNext()) {
                        GiftContainer.OnSmallGiftChangeListener onSmallGiftChangeListener = (GiftContainer.OnSmallGiftChangeListener)iterator.next();
                        onSmallGiftChangeListener.onGiftAdded(false, giftHighlight, giftItem.type);
                    }
                }

                // The current user's gift is marked LEVEL_TWO before it is stored, because the
                // merge in addLevelTwoGift keeps whichever item was stored first.
                giftItem.flashLevel = GiftContainer.GiftFlashLevel.LEVEL_TWO;
                this.addLevelTwoGift(giftItem);
            } else {
                giftItem.flashLevel = GiftContainer.GiftFlashLevel.LEVEL_FOUR;
                this.addLevelFourGift(giftItem);
            }

            MLog.info(TAG, "putSmallGiftInQueueIfNeed giftItem:" + giftItem);
        }

    }

    /**
     * Handles a combo event whose grade is supplied by the caller; only a grade above 0 is queued.
     * The current user's gift fires onGiftAdded(true, false, type) and goes to priorityGiftQueue
     * as LEVEL_ONE; others go to giftQueue as LEVEL_THREE. onGiftAdded fires before
     * addPriorityGift checks giftQueueEnabled, so it still fires while queues are disabled. The
     * log line is written for every call, queued or not.
     */
    public void addComboGift(String from, long fromId, String headUrl, String fromName, long toId, String toName, int num, int giftType, String giftName, int combo, int fromNoble, int vulgarLevel, int payMode, int grade, String imageUri, String sex, boolean isPaid, Map<String, String> attrs) {
        GiftContainer.GiftItem giftItem = new GiftContainer.GiftItem();
        giftItem.fromUid = fromId;
        giftItem.fromName = fromName;
        giftItem.toUid = toId;
        giftItem.toName = toName;
        giftItem.num = num;
        giftItem.type = giftType;
        giftItem.giftName = giftName;
        giftItem.grade = grade;
        giftItem.combo = combo;
        giftItem.fromNoble = fromNoble;
        giftItem.vulgarLevel = vulgarLevel;
        giftItem.payMode = payMode;
        giftItem.sourceTag = from;
        giftItem.imageUri = imageUri;
        giftItem.sex = sex;
        giftItem.headUrl = headUrl;
        giftItem.isPaid = isPaid;
        if(attrs != null && !attrs.isEmpty()) {
            giftItem.readAttributes(attrs);
        }

        if(giftItem.grade > 0) {
            if(giftItem.fromUid == LoginUtil.getCurrentUid()) {
                Iterator iterator = this.smallGiftListeners.iterator();

                while(iterator.hasNext()) {
                    GiftContainer.OnSmallGiftChangeListener onSmallGiftChangeListener = (GiftContainer.OnSmallGiftChangeListener)iterator.next();
                    onSmallGiftChangeListener.onGiftAdded(true, false, giftItem.type);
                }

                giftItem.flashLevel = GiftContainer.GiftFlashLevel.LEVEL_ONE;
                this.addPriorityGift(giftItem);
            } else {
                giftItem.flashLevel = GiftContainer.GiftFlashLevel.LEVEL_THREE;
                this.addNormalGift(giftItem);
            }
        }

        MLog.info(TAG, "putGiftInQueueIfNeeded item: " + giftItem);
    }

    /**
     * Routes a message by sender into the own or other queue; a null message, or any message while
     * channelMessageEnabled is false, is dropped.
     */
    public synchronized void addChannelMessage(GiftChannelMessage message) {
        if(message != null && this.channelMessageEnabled) {
            if(message.uid == LoginUtil.getCurrentUid()) {
                this.ownChannelMessages.add(message);
            } else {
                this.otherChannelMessages.add(message);
            }

        }
    }

    /**
     * Puts the message at the head so the matching poll returns it next. Unlike addChannelMessage,
     * it ignores channelMessageEnabled and needs a non-null message, since it reads message.uid.
     */
    public void addFrontChannelMessage(GiftChannelMessage message) {
        if(message.uid == LoginUtil.getCurrentUid()) {
            this.ownChannelMessages.addFirst(message);
        } else {
            this.otherChannelMessages.addFirst(message);
        }

    }

    public void clearChannelMessages() {
        this.otherChannelMessages.clear();
        this.ownChannelMessages.clear();
    }

    public void setChannelMessageEnabled(boolean enabled) {
        this.channelMessageEnabled = enabled;
    }

    public void setSmallGiftEnabled(boolean enabled) {
        this.smallGiftEnabled = enabled;
    }

    /**
     * First match in list order whose business is first_send; getFirstSendFreeGift below runs the
     * same scan and returns the item instead.
     */
    public boolean hasFirstSendFreeGift() {
        List freeGifts = this.freeGiftItems;
        if(freeGifts != null) {
            Iterator iterator = freeGifts.iterator();

            while(iterator.hasNext()) {
                GiftConfigParser.FreeGiftConfigItem item = (GiftConfigParser.FreeGiftConfigItem)iterator.next();
                if(item != null && item.business == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                    return true;
                }
            }
        }

        return false;
    }

    public GiftConfigParser.FreeGiftConfigItem getFirstSendFreeGift() {
        List freeGifts = this.freeGiftItems;
        if(freeGifts != null) {
            Iterator iterator = freeGifts.iterator();

            while(iterator.hasNext()) {
                GiftConfigParser.FreeGiftConfigItem item = (GiftConfigParser.FreeGiftConfigItem)iterator.next();
                if(item != null && item.business == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Returns the live list itself, so changes the caller makes are seen by pollNextGift; the
     * synchronization covers only the return.
     */
    public synchronized LinkedList<GiftItem> getGiftQueue() {
        return this.giftQueue;
    }

    public synchronized int getGiftQueueSize() {
        return this.giftQueue.size();
    }

    /**
     * Puts the item at the head of the normal queue without checking giftQueueEnabled or notifying
     * listeners.
     */
    @Deprecated
    public synchronized void addFrontGift(GiftItem item) {
        this.giftQueue.addFirst(item);
    }

    /**
     * Priority items come out first. With priority [A] and normal [B, C], calls return A, B, C and
     * then null once both queues are empty.
     */
    public synchronized GiftContainer.GiftItem pollNextGift() {
        GiftContainer.GiftItem giftItem = this.priorityGiftQueue.poll();
        if(giftItem == null) {
            giftItem = this.giftQueue.poll();
        }

        return giftItem;
    }

    /**
     * Stores a gift from another user, merging by unique key. On a repeat, the stored item takes
     * the new num and gains one repeatCount, and comboNums records repeatCount to num only when
     * num changed; the incoming item itself is dropped. For example, nums 1, 1, 10 under one key
     * leave num 10, repeatCount 3 and comboNums {3=10}.
     */
    private synchronized void addLevelFourGift(GiftContainer.GiftItem item) {
        if(!this.giftQueueEnabled) {
            return;
        }

        String key = item.getUniqueKey();
        long num;
        if(this.levelFourGiftMap.containsKey(key)) {
            num = this.levelFourGiftMap.get(key).num;
            this.levelFourGiftMap.get(key).num = item.num;
            ++this.levelFourGiftMap.get(key).repeatCount;
            if(num != item.num) {
                int repeatCount = this.levelFourGiftMap.get(key).repeatCount;
                this.levelFourGiftMap.get(key).comboNums.put(Integer.valueOf(repeatCount), Long.valueOf(item.num));
            }
        } else {
            // unitCount keeps the num of the first gift stored under the key. The null check after
            // put skips this write if the limited map holds no entry for the key afterwards.
            this.levelFourGiftMap.put(key, item);
            if(this.levelFourGiftMap.get(key) != null) {
                this.levelFourGiftMap.get(key).unitCount = item.num;
            }
        }

        this.notifyGiftQueueChanged();
    }

    /**
     * Same merge rules as addLevelFourGift, but for the current user's gifts. Only a new key fires
     * onFlashGift(LEVEL_TWO); merged repeats just refresh the queue count.
     */
    private synchronized void addLevelTwoGift(GiftContainer.GiftItem item) {
        if(!this.giftQueueEnabled) {
            return;
        }

        String key = item.getUniqueKey();
        long num;
        if(this.levelTwoGiftMap.containsKey(key)) {
            num = this.levelTwoGiftMap.get(key).num;
            this.levelTwoGiftMap.get(key).num = item.num;
            ++this.levelTwoGiftMap.get(key).repeatCount;
            if(num != item.num) {
                int repeatCount = this.levelTwoGiftMap.get(key).repeatCount;
                this.levelTwoGiftMap.get(key).comboNums.put(Integer.valueOf(repeatCount), Long.valueOf(item.num));
            }
        } else {
            this.levelTwoGiftMap.put(key, item);
            this.levelTwoGiftMap.get(key).unitCount = item.num;
            Iterator iterator = this.smallGiftListeners.iterator();

            while(iterator.hasNext()) {
                GiftContainer.OnSmallGiftChangeListener listener = (GiftContainer.OnSmallGiftChangeListener)iterator.next();
                listener.onFlashGift(GiftContainer.GiftFlashLevel.LEVEL_TWO);
            }
        }

        this.notifyGiftQueueChanged();
    }

    /**
     * Both getters return the live maps, so callers iterating them outside this monitor see later
     * adds and removals.
     */
    public synchronized LinkedHashMap<String, GiftContainer.GiftItem> getLevelFourGiftMap() {
        return this.levelFourGiftMap;
    }

    public synchronized LinkedHashMap<String, GiftContainer.GiftItem> getLevelTwoGiftMap() {
        return this.levelTwoGiftMap;
    }

    /**
     * The flag picks the map and itemKey must come from getUniqueKey. Removal does not notify
     * listeners.
     */
    public void removeGiftFromMap(String itemKey, boolean isFlashLevelTwo) {
        if(isFlashLevelTwo) {
            synchronized(this) {
                this.levelTwoGiftMap.remove(itemKey);
            }
        } else {
            synchronized(this) {
                this.levelFourGiftMap.remove(itemKey);
            }
        }

    }

    /**
     * Flags the stored item as hidden or shown; a key that is not present is ignored.
     */
    public void setGiftHidden(String itemKey, boolean isFlashLevelTwo, boolean isHidden) {
        if(isFlashLevelTwo) {
            synchronized(this) {
                GiftContainer.GiftItem item = this.levelTwoGiftMap.get(itemKey);
                if(item != null) {
                    item.isHidden = isHidden;
                }
            }
        } else {
            synchronized(this) {
                GiftContainer.GiftItem item = this.levelFourGiftMap.get(itemKey);
                if(item != null) {
                    item.isHidden = isHidden;
                }
            }
        }

    }

    public synchronized LinkedList<GiftContainer.GiftItem> getPriorityGiftQueue() {
        return this.priorityGiftQueue;
    }

    public synchronized LinkedList<GiftChannelMessage> getOtherChannelMessages() {
        return this.otherChannelMessages;
    }

    @Deprecated
    public synchronized GiftContainer.GiftItem getNullGift() {
        return null;
    }

    @Deprecated
    public int getLegacyGiftValue(int giftType) {
        return 0;
    }

    @Deprecated
    public int getLegacyGiftLevel(int giftType) {
        return 0;
    }

    public synchronized LinkedList<GiftChannelMessage> getOwnChannelMessages() {
        return this.ownChannelMessages;
    }

    /**
     * Both polls return null when their queue is empty.
     */
    public synchronized GiftChannelMessage pollOtherChannelMessage() {
        return this.otherChannelMessages.poll();
    }

    public synchronized GiftChannelMessage pollOwnChannelMessage() {
        return this.ownChannelMessages.poll();
    }

    /**
     * Queues the current user's graded gift. onGiftQueueChanged fires before
     * onFlashGift(LEVEL_ONE), and both run while this instance's monitor is held.
     */
    public synchronized void addPriorityGift(GiftContainer.GiftItem item) {
        if(!this.giftQueueEnabled) {
            return;
        }

        this.priorityGiftQueue.add(item);
        this.notifyGiftQueueChanged();
        Iterator iterator = this.smallGiftListeners.iterator();

        while(iterator.hasNext()) {
            GiftContainer.OnSmallGiftChangeListener listener = (GiftContainer.OnSmallGiftChangeListener)iterator.next();
            listener.onFlashGift(GiftContainer.GiftFlashLevel.LEVEL_ONE);
        }

    }

    /**
     * Same flow as addPriorityGift, but for giftQueue, with onFlashGift(LEVEL_THREE).
     */
    public synchronized void addNormalGift(GiftContainer.GiftItem item) {
        if(!this.giftQueueEnabled) {
            return;
        }

        this.giftQueue.add(item);
        this.notifyGiftQueueChanged();
        Iterator iterator = this.smallGiftListeners.iterator();

        while(iterator.hasNext()) {
            GiftContainer.OnSmallGiftChangeListener listener = (GiftContainer.OnSmallGiftChangeListener)iterator.next();
            listener.onFlashGift(GiftContainer.GiftFlashLevel.LEVEL_THREE);
        }

    }

    /**
     * Totals all four buffers and notifies only when the total is above zero. For example, one
     * level-two entry plus two queued gifts gives 3, so listeners hear onGiftQueueChanged. Every
     * caller is synchronized, so listeners run under the instance monitor.
     */
    private void notifyGiftQueueChanged() {
        int queueSize = this.levelFourGiftMap.size() + this.levelTwoGiftMap.size() + this.giftQueue.size() + this.priorityGiftQueue.size();
        if(queueSize > 0) {
            Iterator iterator = this.smallGiftListeners.iterator();

            while(iterator.hasNext()) {
                GiftContainer.OnSmallGiftChangeListener onSmallGiftChangeListener = (GiftContainer.OnSmallGiftChangeListener)iterator.next();
                onSmallGiftChangeListener.onGiftQueueChanged();
            }

        }
    }

    public int getFreeGiftCountDown() {
        return this.freeGiftCountDown;
    }

    /**
     * Resets the value to the largest recorded countdown, or 300, then cancels any pending run
     * before starting a new one. Without the cancel, two chains would each lower the value every
     * second.
     */
    public void startFreeGiftCountDown() {
        this.freeGiftCountDown = this.getInitialCountDown();
        YYTaskExecutor.cancelTask(this.freeGiftCountDownTask);
        YYTaskExecutor.execute(this.freeGiftCountDownTask, 0L);
    }

    /**
     * Stops the ticker but leaves freeGiftCountDown at its last value.
     */
    public void cancelFreeGiftCountDown() {
        YYTaskExecutor.cancelTask(this.freeGiftCountDownTask);
    }

    /**
     * Returns a new list without the items that are available but have num 0. Items with num above
     * 0, or unavailable ones, are kept. The result is sorted ascending by gift type level, read
     * from the container that CoreFactory returns, and Collections.sort is stable, so items with
     * equal levels keep their list order. A null or empty freeGiftItems yields the immutable empty
     * list.
     */
    private List<GiftConfigParser.FreeGiftConfigItem> getSortedFreeGifts() {
        if(this.freeGiftItems != null && this.freeGiftItems.size() > 0) {
            ArrayList tempList = new ArrayList();
            Iterator iterator = this.freeGiftItems.iterator();

            while(iterator.hasNext()) {
                GiftConfigParser.FreeGiftConfigItem item = (GiftConfigParser.FreeGiftConfigItem)iterator.next();
                if(item.num > 0L || !item.isAvaliable) {
                    tempList.add(item);
                } else {
                    MLog.info(TAG, "getFreeGift() " + item.name + " is available and num=0, tick out!");
                }
            }

            Collections.sort(tempList, new Comparator<GiftConfigParser.FreeGiftConfigItem>() {
                GiftContainer giftContainer = CoreFactory.getCore(IGiftCore.class).getGiftContainer();

                @Override
                public int compare(GiftConfigParser.FreeGiftConfigItem lhs, GiftConfigParser.FreeGiftConfigItem rhs) {
                    if(this.giftContainer == null) {
                        return 0;
                    } else {
                        int lLevel = this.giftContainer.getGiftTypeLevel(lhs.type.intValue());
                        int rLevel = this.giftContainer.getGiftTypeLevel(rhs.type.intValue());
                        return lLevel == rLevel?0:(lLevel < rLevel?-1:1);
                    }
                }
            });
            return tempList;
        } else {
            return Collections.emptyList();
        }
    }

    public List<GiftConfigParser.FreeGiftConfigItem> getSortedFreeGiftList() {
        return this.getSortedFreeGifts();
    }

    /**
     * Sums num over freeGiftItems under LOCK, leaving out FolwerFreeGiftConfigItem and
     * BowknotFreeGiftConfigItem entries.
     */
    public long getFreeGiftCount() {
        long count = 0L;
        synchronized(LOCK) {
            for(int i = 0; i < this.freeGiftItems.size(); ++i) {
                if(!(this.freeGiftItems.get(i) instanceof GiftConfigParser.FolwerFreeGiftConfigItem) && !(this.freeGiftItems.get(i) instanceof GiftConfigParser.BowknotFreeGiftConfigItem)) {
                    count += this.freeGiftItems.get(i).num;
                }
            }
        }

        if(MLog.isDebuggable3()) {
            MLog.debug(TAG, "huiping, getFreeGiftCount count = " + count);
        }

        return count;
    }

    /**
     * Largest recorded countdown, or getDefaultCountDown() when none is recorded. For example,
     * [60, 120, 90] gives 120.
     */
    public int getInitialCountDown() {
        return this.freeGiftCountDowns.size() == 0?this.getDefaultCountDown():Collections.max(this.freeGiftCountDowns).intValue();
    }

    /**
     * Disabling also empties all four gift buffers, without notifying listeners; enabling again
     * restores nothing. Channel messages are left alone.
     */
    public synchronized void setGiftQueueEnabled(boolean giftQueueEnabled) {
        this.giftQueueEnabled = giftQueueEnabled;
        if(!giftQueueEnabled) {
            this.levelFourGiftMap.clear();
            this.levelTwoGiftMap.clear();
            this.giftQueue.clear();
            this.priorityGiftQueue.clear();
        }

    }

    /**
     * Flips the flag without clearing, so gifts already buffered can still be polled while new
     * adds are refused.
     */
    public synchronized void setGiftQueueEnabledSilently(boolean giftQueueEnabled) {
        this.giftQueueEnabled = giftQueueEnabled;
    }

    /**
     * Grades outside 0 to 6 fall back to grade 0's color, so 7 and -1 both give gift_grade0.
     */
    public int getGradeColor(int grade) {
        if(grade < 0 || grade > 6) {
            grade = 0;
        }

        return giftGradeToGiftTextColorMap.get(Integer.valueOf(grade)).intValue();
    }

    public int getFreeGiftSize() {
        return this.freeGiftItems.size();
    }

    /**
     * Replays props parked while the gift config was empty. If setFreeGifts now builds the list,
     * it also empties this cache, and the parked countdowns are applied next. Passing the cache
     * map itself is fine, because setFreeGifts finishes iterating before it clears the map.
     */
    public void checkFreeGiftUpdate() {
        if(!FP.isNullOrEmpty(this.freeGiftPropsCache)) {
            MLog.info(TAG, "checkFreeGiftUpdate mFreePropsCache is not empty");
            this.setFreeGifts(this.freeGiftPropsCache);
            if(!FP.isNullOrEmpty(this.pendingCountDowns)) {
                this.applyFreeGiftCountDown(this.pendingCountDowns, this.pendingFreezeInfo);
            }
        } else {
            MLog.info(TAG, "checkFreeGiftUpdate mFreePropsCache is empty");
        }

    }

    /**
     * Clears buffers, messages, countdown records and free-gift data, and stops the ticker; the
     * free-gift collections are cleared under LOCK. Enabled flags, listeners and the level, price,
     * coin, description and winner maps are kept.
     */
    public synchronized void reset() {
        if(!MLog.isDebugMode()) {
            MLog.verbose(TAG, "reset");
        }

        this.giftQueue.clear();
        this.priorityGiftQueue.clear();
        synchronized(LOCK) {
            this.freeGiftItems.clear();
            this.freeGiftPropsCache.clear();
            this.pendingCountDowns.clear();
            this.pendingFreezeInfo.clear();
        }

        this.otherChannelMessages.clear();
        this.ownChannelMessages.clear();
        this.freeGiftCountDowns.clear();
        this.levelFourGiftMap.clear();
        this.levelTwoGiftMap.clear();
        this.freeGiftData.clear();
        this.cancelFreeGiftCountDown();
    }

    public void resetContainer() {
        this.reset();
    }

    /**
     * Rebuilds freeGiftItems from the union of all props received so far, then applies any parked
     * countdowns.
     */
    public void updateFreeGift() {
        if(!FP.isNullOrEmpty(this.freeGiftData)) {
            MLog.info(TAG, "updateFreeGift mFreeGiftData is not empty");
            this.setFreeGifts(this.freeGiftData);
            if(!FP.isNullOrEmpty(this.pendingCountDowns)) {
                this.applyFreeGiftCountDown(this.pendingCountDowns, this.pendingFreezeInfo);
            }
        } else {
            MLog.info(TAG, "updateFreeGift mFreeGiftData is empty");
        }

    }

    /**
     * Merges the props into freeGiftData first, so they survive even when the config is not
     * loaded. If the config has no free gifts yet, the map is parked as freeGiftPropsCache and
     * nothing else changes. Otherwise the list is cleared and rebuilt: each key is parsed as a
     * type and each value as a count. For example, {"7":"3"} sets num 3 on the config item for
     * type 7 and adds it. Types with no config item are skipped, and types missing from this map
     * drop out of the list.
     */
    public synchronized void setFreeGifts(Map<String, String> propsInfoArray) {
        MLog.info(TAG, "huiping, setFreeGift propsInfoArray = " + propsInfoArray);
        if(propsInfoArray != null) {
            this.freeGiftData.putAll(propsInfoArray);
            if(GiftConfigParser.getConfigApi().getFreeGifts().size() == 0) {
                // gift config not loaded yet, keep the data until it is
                synchronized (LOCK){
                    this.freeGiftPropsCache = propsInfoArray;
                    return;
                }
            } else {
                synchronized (LOCK) {
                    this.freeGiftItems.clear();
                }

                Iterator<Map.Entry<String, String>> iterator = propsInfoArray.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    int type = StringUtils.safeParseInt(entry.getKey());
                    long num = StringUtils.safeParseLong(entry.getValue());
                    MLog.info(TAG, "huiping, get free gift: TYPE:" + type + ", NUM:" + num);
                    GiftConfigParser.FreeGiftConfigItem freeGiftConfigItem = GiftConfigParser.getConfigApi().getFreeGiftItem(type);
                    MLog.info(TAG, "aasdacc:" + freeGiftConfigItem);
                    if(freeGiftConfigItem != null) {
                        freeGiftConfigItem.num = num;
                        synchronized(LOCK) {
                            this.freeGiftItems.add(freeGiftConfigItem);
                        }
                    }
                }

                if(MLog.isDebuggable3()) {
                    MLog.debug(TAG, "huiping, setFreeGift: " + this.freeGiftItems.toString());
                }

                // The cache is cleared only after the loop, because when this call came from
                // checkFreeGiftUpdate the cache is the very map just iterated.
                synchronized(LOCK) {
                    this.freeGiftPropsCache.clear();
                    return;
                }
            }
        }
    }

    /**
     * Applies per-type countdown seconds from a map of type to value. A null or empty map clears
     * the recorded countdowns and resets every item, but leaves the ticker running. When
     * freeGiftItems is empty, the maps are parked only if props are also parked, and otherwise
     * dropped; parking copies freezeMsgArray, which must then be non-null. In the normal path, all
     * items are reset, the entries are applied, the parked maps are emptied, and the ticker
     * restarts from the largest countdown.
     */
    public void applyFreeGiftCountDown(Map<String, String> countDownArray, Map<String, String> freezeMsgArray) {
        MLog.info(TAG, "huiping, setFreeGift countDownArray = " + countDownArray);
        if(countDownArray != null && countDownArray.size() != 0) {
            if(this.freeGiftItems.size() == 0) {
                if(!FP.isNullOrEmpty(this.freeGiftPropsCache)) {
                    synchronized(LOCK) {
                        this.pendingCountDowns = countDownArray;
                        this.pendingFreezeInfo = new HashMap(freezeMsgArray);
                    }
                }

            } else {
                this.freeGiftCountDowns.clear();
                this.resetFreeGiftStates();
                synchronized(LOCK) {
                    try {
                        Iterator<Map.Entry<String, String>> entryIterator = countDownArray.entrySet().iterator();

                        while(entryIterator.hasNext()) {
                            Map.Entry<String, String> entry = entryIterator.next();
                            int type = StringUtils.safeParseInt(entry.getKey());
                            // For example, {"101":"120","102":"FFFF","103":"0"} gives type 101
                            // countDown 120 with isCountDown false, makes 102 unavailable with the
                            // message under "freeze_102", and leaves 103 at the reset defaults.
                            // The ticker then starts at 120.
                            if(UNAVAILABLE_MARK.equals(entry.getValue())) {
                                Iterator<GiftConfigParser.FreeGiftConfigItem> itemIterator = this.freeGiftItems.iterator();

                                while(itemIterator.hasNext()) {
                                    GiftConfigParser.FreeGiftConfigItem item = itemIterator.next();
                                    if(item != null && item.type != null && item.type.intValue() == type) {
                                        item.isAvaliable = false;
                                        this.applyFreezeMsg(freezeMsgArray, item);
                                        break;
                                    }
                                }
                            } else {
                                int num = StringUtils.safeParseInt(entry.getValue());
                                MLog.info(TAG, "huiping, get free gift: TYPE:" + type + ", NUM:" + num);
                                // Only a positive value updates an item and is recorded for
                                // getInitialCountDown; the break stops at the first item of that
                                // type.
                                if(num > 0) {
                                    Iterator<GiftConfigParser.FreeGiftConfigItem> itemIterator = this.freeGiftItems.iterator();

                                    while(itemIterator.hasNext()) {
                                        GiftConfigParser.FreeGiftConfigItem freeGiftConfigItem = itemIterator.next();
                                        if(freeGiftConfigItem != null && freeGiftConfigItem.type != null && freeGiftConfigItem.type.intValue() == type) {
                                            freeGiftConfigItem.countDown = num;
                                            freeGiftConfigItem.isCountDown = false;
                                            freeGiftConfigItem.isAvaliable = true;
                                            this.freeGiftCountDowns.add(Integer.valueOf(num));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        MLog.errorWithThrowable(TAG, ex);
                    }
                }

                if(MLog.isDebuggable3()) {
                    MLog.debug(TAG, "huiping, setFreeGift: " + this.freeGiftItems.toString());
                }

                synchronized(LOCK) {
                    this.pendingCountDowns.clear();
                    this.pendingFreezeInfo.clear();
                }

                this.startFreeGiftCountDown();
            }
        } else {
            this.freeGiftCountDowns.clear();
            this.resetFreeGiftStates();
        }
    }

    /**
     * Looks up "freeze_" followed by the type number. A blank or missing message keeps the item's
     * current text, which is "" after a reset.
     */
    private void applyFreezeMsg(Map<String, String> freezeMsgArray, GiftConfigParser.FreeGiftConfigItem item) {
        String freezeMsg = freezeMsgArray.get("freeze_" + item.type);
        if(!StringUtils.isBlank(freezeMsg)) {
            item.freezeMsg = freezeMsg;
        }

    }

    /**
     * Returns every item to its defaults: isCountDown true, available, countDown 0 and an empty
     * freeze message. It does not take LOCK itself.
     */
    private void resetFreeGiftStates() {
        Iterator iterator = this.freeGiftItems.iterator();

        while(iterator.hasNext()) {
            GiftConfigParser.FreeGiftConfigItem item = (GiftConfigParser.FreeGiftConfigItem)iterator.next();
            if(item != null) {
                item.isCountDown = true;
                item.isAvaliable = true;
                item.countDown = 0;
                item.freezeMsg = "";
            }
        }

    }

    /**
     * Updates only availability from a string of type-value pairs; the values are checked only
     * against "FFFF" and are never used as countdowns. It first marks every item available with no
     * message, then marks each listed "FFFF" type unavailable and gives it its freeze message. A
     * pair without "-" is skipped. An empty string, or an empty item list, returns before anything
     * changes. An exception is logged and leaves the changes made so far.
     */
    public void setFreeGiftAvailable(String countDownArray, Map<String, String> freezeMsgArray) {
        if(MLog.isDebuggable3()) {
            MLog.debug(TAG, "setFreeGiftAvailable countDownArray=" + countDownArray);
        }

        if(!StringUtils.isEmpty(countDownArray)) {
            try {
                if(this.freeGiftItems.size() == 0) {
                    MLog.info(TAG, "setFreeGiftAvailable mFreeProps size=0");
                    return;
                }

                Iterator iterator = this.freeGiftItems.iterator();

                while(iterator.hasNext()) {
                    GiftConfigParser.FreeGiftConfigItem item = (GiftConfigParser.FreeGiftConfigItem)iterator.next();
                    if(item != null) {
                        item.isAvaliable = true;
                        item.freezeMsg = "";
                    }
                }

                // entries look like "type-value|type-value", value "FFFF" marks the gift unavailable
                String[] entries = countDownArray.split("\\|");
                int count = entries.length;

                for(int index = 0; index < count; ++index) {
                    String s = entries[index];
                    String[] pair = s.split("-");
                    if(pair.length > 1) {
                        int type = StringUtils.safeParseInt(pair[0]);
                        boolean isAvailable = !"FFFF".equals(pair[1]);
                        Iterator itemIterator = this.freeGiftItems.iterator();

                        while(itemIterator.hasNext()) {
                            GiftConfigParser.FreeGiftConfigItem item1 = (GiftConfigParser.FreeGiftConfigItem)itemIterator.next();
                            if(item1 != null && item1.type != null && item1.type.intValue() == type) {
                                item1.isAvaliable = isAvailable;
                                if(!isAvailable) {
                                    this.applyFreezeMsg(freezeMsgArray, item1);
                                }
                                break;
                            }
                        }
                    }
                }

                return;
            } catch (Exception ex) {
                MLog.error(TAG, "setFreeGiftAvailable error=" + ex);
            }
        }

    }

    /**
     * Removing a listener that was never added is harmless for a set; the new size is logged.
     */
    public void removeSmallGiftChangeListener(GiftContainer.OnSmallGiftChangeListener listener) {
        this.smallGiftListeners.remove(listener);
        MLog.info(TAG, "removeOnSmallGiftChangeListener() onSmallGiftChangeListener size = " + this.smallGiftListeners.size());
    }

    /**
     * A null listener is ignored, so the notification loops never meet null.
     */
    public void addSmallGiftChangeListener(GiftContainer.OnSmallGiftChangeListener listener) {
        if(listener != null) {
            this.smallGiftListeners.add(listener);
        }

        MLog.info(TAG, "addOnSmallGiftChangeListener() onSmallGiftChangeListener size = " + this.smallGiftListeners.size());
    }

    public static class UnionGiftItem {
        public int unionId;
        public long fromId;
        public long toId;
        public String fromName = "";
        public String toName = "";

        @Override
        public String toString() {
            return "UnionGiftItem{unionId=" + this.unionId + ", fromId=" + this.fromId + ", toId=" + this.toId + ", fromName=\'" + this.fromName + '\'' + ", toName=\'" + this.toName + '\'' + '}';
        }

        public UnionGiftItem() {
        }
    }

    /**
     * Holder for combo values, with text starting as an empty string rather than null.
     */
    public static class ComboBCItem {
        public String text;
        public int typeId;
        public int comboCount;
        public int startCount;
        public int endCount;
        public int level;

        public ComboBCItem() {
            this.text = "";
        }
    }

    /**
     * A non-static inner class, so each instance needs an enclosing GiftContainer;
     * parseLastWeekStarWinners builds them with all seven fields.
     */
    public class LastWeekStarWinner {
        public int type;
        public long anchorUid;
        public long anchorNumb;
        public String anchorNick;
        public String nick;
        public long uid;
        public long numb;

        public LastWeekStarWinner(int type, long anchorUid, long anchorNumb, String anchorNick, String nick, long uid, long numb) {
            this.type = type;
            this.anchorUid = anchorUid;
            this.anchorNumb = anchorNumb;
            this.anchorNick = anchorNick;
            this.nick = nick;
            this.uid = uid;
            this.numb = numb;
        }

        public int getType() {
            return this.type;
        }

        public long getAnchorUid() {
            return this.anchorUid;
        }

        public long getAnchorNumb() {
            return this.anchorNumb;
        }

        public String getAnchorNick() {
            return this.anchorNick;
        }

        public String getNick() {
            return this.nick;
        }

        public long getUid() {
            return this.uid;
        }

        public long getNumb() {
            return this.numb;
        }
    }

    /**
     * Tells which path stored a gift: ONE is the current user's graded gift, TWO the current
     * user's grade-0 gift, THREE another user's graded gift and FOUR another user's grade-0 gift.
     * index holds 1 to 4.
     */
    public enum GiftFlashLevel {
        LEVEL_ONE(1),
        LEVEL_TWO(2),
        LEVEL_THREE(3),
        LEVEL_FOUR(4);

        public int index;

        private GiftFlashLevel(int index) {
            this.index = index;
        }

        public int index() {
            return this.index;
        }
    }

    /**
     * onFlashGift and onGiftQueueChanged are called while the container's monitor is held.
     * onGiftAdded comes from addSendGiftItem and addComboGift, which are not synchronized.
     */
    public interface OnSmallGiftChangeListener {
        void onGiftQueueChanged();

        void onFlashGift(GiftContainer.GiftFlashLevel level);

        void onGiftAdded(boolean isComboGift, boolean isFastSend, int giftType);
    }

    public static class GiftItem {
        @SerializedName("from_uid")
        public long fromUid;
        @SerializedName("from_name")
        public String fromName;
        @SerializedName("to_uid")
        public long toUid;
        @SerializedName("to_name")
        public String toName;
        public long num;
        public int type;
        public String giftName;
        public String sourceTag;
        public int grade;
        public int combo;
        @SerializedName("from_noble")
        public int fromNoble;
        @SerializedName("vulgar_level")
        public int vulgarLevel;
        public String headUrl;
        /** Portrait url of a replayed gift's sender. */
        public String portraitUrl;
        /** The replayed gift was a prepaid one. */
        public boolean itemIsPrepaid;
        public int nobleV2;
        public int actNobleType;
        public String sex;
        public String imageUri;
        public String remark;
        public int level;
        public String extraInfo;
        public String extendInfo;
        public boolean isFastSend;
        /**
         * Starts at 1 and goes up by one for each repeat merged under the same key.
         */
        public int repeatCount;
        public int extraCount;
        public GiftContainer.GiftFlashLevel flashLevel;
        public boolean isHidden;
        public boolean isPaid;
        public int payMode;
        /** num of the first gift stored under this item's key */
        public long unitCount;
        /**
         * Maps a repeatCount to the num that arrived at that repeat, written only when num
         * changed; insertion order follows the merges.
         */
        public LinkedHashMap<Integer, Long> comboNums;
        /**
         * Only the keys copied by readAttributes end up here, and getUniqueKey, getEffectResId and
         * getDisplayType read from it.
         */
        public Map<String, String> attributes;
        /**
         * Set to 1 by addSendGiftItem when the gift was flagged as paid-free, which suppresses
         * onGiftAdded for the current user's gift.
         */
        public int freeFlag;
        public static final String SLOGAN_PREFIX = "slogan_prefix";
        public static final String SLOGAN_SUFFIX = "slogan_suffix";
        public static final String TO_NAME_SUBFIX = "to_name_subfix";
        public static final String GIFT_ICON_SUBFIX = "gift_icon_subfix";
        public static final String GIFT_TEMPLATE_TYPE = "gift_template_type";
        public static final String ARENAPK_SUPPORT = "arenapk_support";
        public static final String KEY_STREAM_TO_NAME = "KEY_STREAM_TO_NAME";
        public static final String KEY_STREAM_TO_NAME_PREFIX = "KEY_STREAM_TO_NAME_PREFIX";
        public static final String KEY_STREAM_TO_NAME_SUFFIX = "KEY_STREAM_TO_NAME_SUFFIX";
        public static final String KEY_FROM_NAME_COLOR = "KEY_FROM_NAME_COLOR";
        public static final String KEY_TO_NAME_COLOR = "KEY_TO_NAME_COLOR";
        public static final String KEY_RECORDSTREAMLIGHT_SUFFIX = "KEY_RECORDSTREAMLIGHT_SUFFIX";
        public static final String KEY_DISPLAY_TYPE = "KEY_DISPLAY_TYPE";
        public static final String CLIENT_SHOW_STYLE_TAG = "client_show_style_tag";
        public static final String EFFECT_RES_ID_MOB = "effectResIDMob";
        public static final String COMMON_LABEL = "commonLabel";
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_ALT = 1;

        /**
         * Parses effectResIDMob as an int. A missing or empty value gives 0, and a non-numeric one
         * is logged and also gives 0. For example, "12" gives 12 and "abc" gives 0.
         */
        public int getEffectResId() {
            String effectResId = "";
            if(this.attributes.containsKey("effectResIDMob")) {
                effectResId = this.attributes.get("effectResIDMob");
            }

            if(TextUtils.isEmpty(effectResId)) {
                return 0;
            } else {
                try {
                    return Integer.valueOf(effectResId).intValue();
                } catch (Exception e) {
                    MLog.errorWithThrowable(GiftContainer.TAG, e);
                    return 0;
                }
            }
        }

        /**
         * Returns null when the attribute was never copied in.
         */
        public String getDisplayType() {
            return this.attributes.get("KEY_DISPLAY_TYPE");
        }

        /**
         * unitCount and repeatCount start at 1, so a gift stored once counts as a single send, and
         * attributes starts empty so the lookups never see a null map.
         */
        public GiftItem() {
            this.fromName = "";
            this.toName = "";
            this.unitCount = 1L;
            this.comboNums = new LinkedHashMap();
            this.giftName = "";
            this.remark = "";
            this.level = 0;
            this.extraInfo = "";
            this.isFastSend = false;
            this.extraCount = 0;
            this.repeatCount = 1;
            this.isHidden = false;
            this.freeFlag = 0;
            this.attributes = new HashMap();
        }

        /**
         * Copies a fixed set of keys, skipping null values and overwriting earlier entries.
         * KEY_STREAM_TO_NAME and KEY_TO_NAME_COLOR are not in the set, so they are never copied. A
         * null map is ignored.
         */
        public void readAttributes(Map<String, String> attrs) {
            if(attrs != null) {
                String sloganTo = attrs.get("slogan_prefix");
                if(sloganTo != null) {
                    this.attributes.put("slogan_prefix", sloganTo);
                }

                sloganTo = attrs.get("slogan_suffix");
                if(sloganTo != null) {
                    this.attributes.put("slogan_suffix", sloganTo);
                }

                sloganTo = attrs.get("to_name_subfix");
                if(sloganTo != null) {
                    this.attributes.put("to_name_subfix", sloganTo);
                }

                sloganTo = attrs.get("gift_icon_subfix");
                if(sloganTo != null) {
                    this.attributes.put("gift_icon_subfix", sloganTo);
                }

                sloganTo = attrs.get("gift_template_type");
                if(sloganTo != null) {
                    this.attributes.put("gift_template_type", sloganTo);
                }

                sloganTo = attrs.get("arenapk_support");
                if(sloganTo != null) {
                    this.attributes.put("arenapk_support", sloganTo);
                }

                sloganTo = attrs.get("KEY_STREAM_TO_NAME_PREFIX");
                if(sloganTo != null) {
                    this.attributes.put("KEY_STREAM_TO_NAME_PREFIX", sloganTo);
                }

                sloganTo = attrs.get("KEY_STREAM_TO_NAME_SUFFIX");
                if(sloganTo != null) {
                    this.attributes.put("KEY_STREAM_TO_NAME_SUFFIX", sloganTo);
                }

                sloganTo = attrs.get("KEY_FROM_NAME_COLOR");
                if(sloganTo != null) {
                    this.attributes.put("KEY_FROM_NAME_COLOR", sloganTo);
                }

                sloganTo = attrs.get("KEY_DISPLAY_TYPE");
                if(sloganTo != null) {
                    this.attributes.put("KEY_DISPLAY_TYPE", sloganTo);
                }

                sloganTo = attrs.get("KEY_RECORDSTREAMLIGHT_SUFFIX");
                if(sloganTo != null) {
                    this.attributes.put("KEY_RECORDSTREAMLIGHT_SUFFIX", sloganTo);
                }

                sloganTo = attrs.get("client_show_style_tag");
                if(sloganTo != null) {
                    this.attributes.put("client_show_style_tag", sloganTo);
                }

                sloganTo = attrs.get("effectResIDMob");
                if(sloganTo != null) {
                    this.attributes.put("effectResIDMob", sloganTo);
                }

                sloganTo = attrs.get("commonLabel");
                if(sloganTo != null) {
                    this.attributes.put("commonLabel", sloganTo);
                }
            }

        }

        @Override
        public String toString() {
            return "GiftItem{from_uid=" + this.fromUid + ", from_name=\'" + this.fromName + '\'' + ", to_uid=" + this.toUid + ", to_name=\'" + this.toName + '\'' + ", num=" + this.num + ", type=" + this.type + ", giftName=\'" + this.giftName + '\'' + ", grade=" + this.grade + ", combo=" + this.combo + ",imageUri=" + this.imageUri + ", headUrl=" + this.headUrl + ",sex=" + this.sex + ",isFastSend=" + this.isFastSend + ",isPaid=" + this.isPaid + '}';
        }

        /**
         * Builds the merge key from sender uid and type, plus a suffix. A non-empty slogan_suffix
         * wins, so uid 42, type 7 and suffix "x" give "42_7_x". When the record-stream suffix key
         * is absent and its value empty, the key is just "42_7". Otherwise the record-stream
         * suffix is appended. Numbers are formatted with the default locale.
         */
        public String getUniqueKey() {
            String sloganSuffix = this.attributes.get("slogan_suffix");
            if(!FP.isNullOrEmpty(sloganSuffix)) {
                return String.format(Locale.getDefault(), "%d_%d_%s", new Object[]{Long.valueOf(this.fromUid), Integer.valueOf(this.type), sloganSuffix});
            } else if(!this.attributes.containsKey("KEY_RECORDSTREAMLIGHT_SUFFIX") && StringUtils.isEmpty(this.attributes.get("KEY_RECORDSTREAMLIGHT_SUFFIX"))) {
                return String.format(Locale.getDefault(), "%d_%d", new Object[]{Long.valueOf(this.fromUid), Integer.valueOf(this.type)});
            } else {
                String strRecordstreamlightSuffix = this.attributes.get("KEY_RECORDSTREAMLIGHT_SUFFIX");
                return String.format(Locale.getDefault(), "%d_%d_%s", new Object[]{Long.valueOf(this.fromUid), Integer.valueOf(this.type), strRecordstreamlightSuffix});
            }
        }
    }
}
