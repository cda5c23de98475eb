/*
 * Collects bullet-screen messages from any thread, turns them into drawable items on one worker
 * thread, and hands them to a danmu view lane by lane. Producers call addGunPowder, which wraps
 * the text in a DanmuData and puts it on a blocking queue. The worker started through checkTask
 * takes one entry at a time, builds a BitmapGunPowder and files it into an own, priority or normal
 * list while holding this instance's lock. The view calls back through the IDanmuOpenStatus from
 * getDanmuOpenStatus with a map of free lanes; the push methods poll the lists, prepare a bitmap
 * and send it to the lane. stopDanmu ends the worker and empties everything, so checkTask must run
 * again before new items flow.
 */
package com.yy.mobile.livebizwrapper.bulletscreen.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatMedalParseManage;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.BitmapGunPowder;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.DanmuData;
import com.yy.mobile.ui.basicgunview.bulletscreen.util.DanMuPosition;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class DanMuUtil {
    public static final String TAG = "DanMuUtil";
    public boolean isLinesOpen;
    /**
     * Worker thread; null means none is running, so checkTask starts one. stopDanmu resets it to
     * null.
     */
    public Thread task;
    /**
     * Loop flag of the worker and gate of every push method; init sets it true and stopDanmu sets
     * it false.
     */
    public AtomicBoolean door = new AtomicBoolean(true);
    /**
     * Unbounded hand-off between addGunPowder callers and the worker; addGunPowder drops
     * everything once more than 200 entries wait here.
     */
    public BlockingQueue<DanmuData> que;
    /**
     * The three lists are filled by the worker through addDanmu and drained by the push methods,
     * both while holding the monitor of this instance.
     */
    public LinkedList<BitmapGunPowder> priorityDanmu;
    public LinkedList<BitmapGunPowder> normalDanmu;
    public LinkedList<BitmapGunPowder> myDanmu;
    /**
     * Number of items waiting in the three lists: the worker adds one per filed item and each push
     * subtracts one per polled item. At 80 the worker drops all three lists.
     */
    public AtomicInteger danmuCount = new AtomicInteger();
    /**
     * Chooses which lane indices isValidPosition accepts; it must be set before that method runs,
     * since a switch on a null enum throws NullPointerException.
     */
    public DanMuPosition mCurrentPosition;
    public boolean mSurfaceView = false;
    /**
     * Held weakly so this helper does not keep the view alive; each use checks both the reference
     * and its target for null.
     */
    public WeakReference<IDanmukuView> mDanmuView = null;
    /**
     * Text size in sp for each item's TextView.
     */
    public int mDanmuTextSize = 14;
    /**
     * Second gate beside mDanmuEnabled: callbacks push only when both are true. open sets it and
     * stopDanmu clears it.
     */
    public boolean openStatus = false;
    /**
     * Lets checkValid pass in portrait orientation.
     */
    public boolean ignoreOrientation = false;
    public List<RichTextManager.Feature> features = new ArrayList<>();
    public HashSet<String> emotionMap = new HashSet<>(500);
    /**
     * User-level switch; read from the stored preference at construction, true when nothing is
     * stored.
     */
    public boolean mDanmuEnabled;

    /**
     * Creates the queue and the three empty lists and reads the stored enable flag; no worker
     * thread is started here, checkTask does that.
     */
    public DanMuUtil() {
        this.features.add(RichTextManager.Feature.CHANNELAIRTICKET);
        this.features.add(RichTextManager.Feature.EMOTICON);
        this.features.add(RichTextManager.Feature.NOBLEEMOTION);
        this.features.add(RichTextManager.Feature.NOBLEGIFEMOTION);
        this.features.add(RichTextManager.Feature.VIPGIFEMOTICON2);
        // Loads the emoticon codes once into a set for fast membership checks.
        emotionMap.addAll(Arrays.asList(EmoticonFilter.getEmoticonCodes()));
        //弹幕
        this.que = new LinkedBlockingQueue<>();
        priorityDanmu = new LinkedList<>();
        normalDanmu = new LinkedList<>();
        myDanmu = new LinkedList<>();
        mDanmuEnabled = isDanmuEnabledFromPreference();
        MLog.info(TAG, "init DanmuEnabled:" + mDanmuEnabled);
    }

    /**
     * 自己的弹幕且type大于10，加入自己的列表；type大于0说明是优先级弹幕，加入优先列表；否则加入普通列表
     */
    private void addDanmu(BitmapGunPowder danmu) {
        // Order of the tests matters: an own item needs type above 10 to reach myDanmu, so an own
        // item of type 5 lands in the priority list and an own item of type 0 in the normal list.
        // Callers must hold this instance's lock, as the worker does.
        if (danmu.isMyself && danmu.type > 10) {
            myDanmu.add(danmu);
            MLog.info(TAG, "append myself danmu: " + danmu.content);
        } else if (danmu.type > 0) {
            priorityDanmu.add(danmu);
        } else {
            normalDanmu.add(danmu);
        }
    }

    public abstract void appendDanmu(ChannelMessage message, Context context);

    /**
     * Preference key for the enable flag; it is public and non-final, so a subclass can return
     * another key, and the constructor reads through it.
     */
    public String getDanmu_enabledString() {
        return "shareed_pref_name_danmu_enabled";
    }

    /**
     * Falls back to true when the key was never stored.
     */
    private boolean isDanmuEnabledFromPreference() {
        return CommonPref.getInstance().getBoolean(getDanmu_enabledString(), true);
    }

    /**
     * Hides the view with INVISIBLE, which keeps its layout space, and stores the value so the
     * next instance starts with it.
     */
    public void setDanmuEnabled(boolean danmuEnabled) {
        IDanmukuView drawable = getDanmuView();
        if (null != drawable) {
            drawable.setVisibility(danmuEnabled ? View.VISIBLE : View.INVISIBLE);
        }

        CommonPref.getInstance().putBoolean(getDanmu_enabledString(), danmuEnabled);
        mDanmuEnabled = danmuEnabled;
        MLog.info(TAG, "setDanmuEnabled DanmuEnabled:" + mDanmuEnabled);

    }

    /**
     * Same as setDanmuEnabled but leaves the stored preference untouched, so the next construction
     * still reads the earlier value.
     */
    public void setDanmuEnabledWithoutStoreState(boolean danmuEnabled) {
        IDanmukuView drawable = getDanmuView();
        if (null != drawable) {
            drawable.setVisibility(danmuEnabled ? View.VISIBLE : View.INVISIBLE);
        }
        mDanmuEnabled = danmuEnabled;
        MLog.info(TAG, "setDanmuEnabledWithoutStoreState DanmuEnabled:" + mDanmuEnabled);
    }

    public boolean isDanmuEnabled() {
        return mDanmuEnabled;
    }

    /**
     * Synchronized so two callers cannot both see a null task and start two workers.
     */
    public synchronized void checkTask(Context context) {
        if (task == null) {
            init(context);
        }
    }

    /**
     * Inflates a fresh item layout with no parent for every item and returns only its text view;
     * it runs on the worker thread once per queued entry.
     */
    private TextView getDanmuTextView() {
        LayoutInflater inflater = (LayoutInflater) BasicConfig.getInstance().getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.danmu_message_item, null);
        TextView danmuText = (TextView) view.findViewById(R.id.tv_danmu_content);
        danmuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDanmuTextSize());
        return danmuText;
    }

    /**
     * Creates and starts the worker. The context argument is not used by the thread; it builds
     * items with the application context.
     */
    private void init(final Context context) {
        task = new Thread("pluginlivebasebiz DanmuTask") {
            @Override
            public void run() {

                // 该线程task是一个while(door.get())
                // 的循环，靠task.interrupt()来关闭，但是还是有可能task.interrupt()之后，依然还在执行，当然这时应该是很短暂的了
                try {
                    BitmapGunPowder danmu;
                    // take blocks while the queue is empty, so the loop idles until an entry
                    // arrives or an interrupt throws InterruptedException and ends the thread.
                    while (door.get()) {
                        DanmuData danmuData = que.take();
                        if (danmuData != null) {
                            // Copies the queued fields onto the renderable item; the bitmap itself
                            // is built later, by prepareBitmap in a push method.
                            danmu = new BitmapGunPowder(danmuData.color, danmuData.type, danmuData.nName,
                                    BasicConfig.getInstance().getAppContext(), getDanmuTextView(),
                                    danmuData.uid);
                            danmu.span = danmuData.span;
                            danmu.textColor = danmuData.textColor;
                            danmu.mTextSize = danmuData.textSize;
                            danmu.senderUid = danmuData.uid;
                            danmu.isReplay = danmuData.isReplay;

                            danmu.isLowPower = danmuData.isLowPower;
                            danmu.isOpen = danmuData.isOpen;
                            danmu.pureText = danmuData.pureText;
                            danmu.drawable = danmuData.drawable;
                            // Same monitor as the push methods, so the lists and the counter are
                            // never changed by both threads at once.
                            synchronized (DanMuUtil.this) {
                                // Overflow rule: with 80 items still undelivered, all three lists
                                // are dropped and the counter reset, so the new item becomes the
                                // only one and the counter reads 1.
                                if (danmuCount.get() >= 80) {
                                    priorityDanmu.clear();
                                    normalDanmu.clear();
                                    myDanmu.clear();
                                    danmuCount.set(0);

                                    MLog.info(TAG, "init looper clear queue");
                                }
                                danmuCount.incrementAndGet();
                                addDanmu(danmu);
                            }
                        }
                        // Throttles filing to about one item per 300 ms, roughly three a second;
                        // an interrupt during the sleep also ends the thread.
                        Thread.sleep(300);
                    }
                } catch (InterruptedException e) {
                    MLog.info("jdoe", "DanMu thread end normal");
                } catch (Throwable e) {
                    MLog.info("jdoe", "DanMu thread end error" + e.toString());

                }
            }

        };
        // A previous stopDanmu left the flag false; it must be true before start or the loop would
        // exit at once.
        door.set(true);
        task.start();
    }

    /**
     * Does nothing for a null or empty URL. Starts a load of the medal, then uses the cached
     * bitmap if present, otherwise ImageUtil.getScaledDrawable with width, height and pos. The
     * bounds are always 50.5 by 21.5 dp whatever width and height are, and the image span covers
     * character 0 to 1, so ssb must hold at least one character.
     */
    public void loadMedal(Context context, final SpannableStringBuilder ssb, int pos, int width,
            int height, final String medalUrl) {

        if (FP.isNullOrEmpty(medalUrl))
            return;

        ImageLoader.loadWithConfig(medalUrl,
                ImageConfig.defaultImageConfig(), pos);
        BitmapDrawable bitmapDraw = ImageLoader
                .getCachedBitmapWithConfig(medalUrl, ImageConfig.defaultImageConfig());
        if (bitmapDraw == null)
            bitmapDraw = ImageUtil.getScaledDrawable(width, height, pos);

        bitmapDraw.setBounds(0, 0, (int) ResolutionUtils.convertDpToPixel(50.5f, context),
                (int) ResolutionUtils.convertDpToPixel(21.5f, context));
        ssb.setSpan(new CustomImageSpan(bitmapDraw, 2.0f), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * Only foreground-color spans are set: txtColor over the whole text, then reslur over the
     * first occurrence of the nickname, added after the full-length span. For text "Tom: hi" and
     * nickname "Tom" the second span covers 0 to 3. Returns null for null text; message must not
     * be null.
     */
    public Spannable setSpanColorAndBackground(ChannelMessage message, Spannable ssbAll,
            int reslur, int txtColor) {
        if (ssbAll == null)
            return null;
        ForegroundColorSpan span = new ForegroundColorSpan(reslur);
        ssbAll.setSpan(new ForegroundColorSpan(txtColor),
                0, ssbAll.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(message.nickname)) {
            int start = ssbAll.toString().indexOf(message.nickname);
            if (start >= 0 && start < ssbAll.length()) {
                ssbAll.setSpan(span, start, message.nickname.length() + start,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssbAll;
    }

    /**
     * Same result as setSpanColorAndBackground; here the nickname span is only created once a
     * match is found.
     */
    public Spannable setSpanColor(ChannelMessage message, Spannable ssbAll, int reslur,
            int txtColor) {
        if (ssbAll == null)
            return null;
        ssbAll.setSpan(new ForegroundColorSpan(txtColor),
                0, ssbAll.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(message.nickname)) {
            int start = ssbAll.toString().indexOf(message.nickname);
            if (start >= 0 && start < ssbAll.length()) {
                ForegroundColorSpan span = new ForegroundColorSpan(reslur);
                ssbAll.setSpan(span, start, message.nickname.length() + start,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssbAll;
    }

    public abstract Spannable addMentel(ChannelMessage message, Spannable ssbAll, Context context);

    /**
     * Producer entry, callable from any thread. With more than 200 entries waiting, stopDanmu
     * drops all queued and listed items and ends the worker, and open(true) restores the open
     * flag; the new entry is still queued afterwards, but nothing is filed until checkTask starts
     * a new worker.
     */
    public void addGunPowder(Spannable charSequence, int color, int textColor, int typeFace,
            long uid, int type, String nName, String pureText, boolean isReplay, boolean isLowPower,
            boolean isOpen, Drawable drawable) {
        if (this.que.size() > 200) {
            stopDanmu();
            open(true);
        }
        // Image span bounds are adjusted on the caller's thread before the text is stored.
        PublicChatMedalParseManage.adjustImageSpanBounds(charSequence);
        DanmuData danmu = new DanmuData(charSequence, pureText, color, textColor, typeFace, uid);
        danmu.color = color;
        danmu.nName = nName;
        danmu.type = type;
        danmu.isReplay = isReplay;
        danmu.isLowPower = isLowPower;
        danmu.isOpen = isOpen;
        danmu.pureText = pureText;
        danmu.drawable = drawable;
        this.que.add(danmu);
    }

    /**
     * Re-queues the listed fields of an existing entry with new text through the overload that
     * takes no drawable.
     */
    public void addDanMuData(Spannable charSequence, DanmuData danmu) {
        addGunPowder(charSequence, danmu.color, danmu.textColor, danmu.typeFace, danmu.uid, danmu.type, danmu.nName,
                danmu.pureText, danmu.isReplay, danmu.isLowPower, danmu.isOpen);
    }

    /**
     * Same as the overload above except that no drawable is stored.
     */
    public void addGunPowder(Spannable charSequence, int color, int textColor, int typeFace,
            long uid, int type, String nName, String pureText, boolean isReplay, boolean isLowPower,
            boolean isOpen) {
        if (this.que.size() > 200) {
            stopDanmu();
            open(true);
        }
        PublicChatMedalParseManage.adjustImageSpanBounds(charSequence);
        DanmuData danmu = new DanmuData(charSequence, pureText, color, textColor, typeFace, uid);
        danmu.color = color;
        danmu.nName = nName;
        danmu.type = type;
        danmu.isReplay = isReplay;
        danmu.isLowPower = isLowPower;
        danmu.isOpen = isOpen;
        danmu.pureText = pureText;
        this.que.add(danmu);
    }

    public void clear() {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, " clearPublicChatMedal ");
        }
    }

    public abstract void appendSpannableDanMu(ChannelMessage message, Context context);

    /**
     * The map holds lane index to free flag; keys must run 0 to size-1, since a missing key
     * unboxes null and throws. Only the highest lane may take an own or priority item; lower lanes
     * take normal items only. For {0:true, 1:false, 2:true}, lane 2 gets own, else priority, else
     * normal, lane 1 is skipped and lane 0 gets a normal item.
     */
    private void pushDanmu(HashMap<Integer, Boolean> map) {
        synchronized (this) {
            if (door.get()) {
                for (int i = map.size() - 1; i >= 0; i--) {

                    if (map.get(i)) {
                        BitmapGunPowder danmu = null;
                        if (i == map.size() - 1) {
                            if (myDanmu.size() != 0) {
                                danmu = myDanmu.poll();

                                MLog.info(TAG, "pushDanmu take myself danmu: " +
                                        ((danmu == null) ? "null" : danmu.content));
                            } else if (priorityDanmu.size() != 0) {
                                danmu = priorityDanmu.poll();
                            } else {
                                danmu = normalDanmu.poll();
                            }
                        } else {
                            danmu = normalDanmu.poll();
                        }
                        // An empty list just leaves the lane empty; the counter is untouched.
                        if (danmu == null) {
                            continue;
                        }
                        danmu.prepareBitmap(isSurfaceView());

                        if (danmu.bitmap != null) {
                            if (mDanmuView != null && (null != mDanmuView.get())) {
                                mDanmuView.get().sendGunPower(danmu, i);
                            }
                        }
                        // Decremented for every polled item, even when no bitmap was built or the
                        // view is gone, because the item has left the lists either way.
                        danmuCount.decrementAndGet();
                    }
                }
            }
        }
    }

    /**
     * Every free lane that isValidPosition accepts gets an own, then priority, then normal item.
     * With TOP only lanes 0 to 2 are filled, with BOTTOM only 5 to 7.
     */
    private void pushDanmuForGameTemplate(HashMap<Integer, Boolean> map) {
        synchronized (this) {
            if (door.get()) {
                for (int i = map.size() - 1; i >= 0; i--) {
                    if (map.get(i) && isValidPosition(i)) {
                        BitmapGunPowder danmu = null;
                        if (myDanmu.size() != 0) {
                            danmu = myDanmu.poll();
                            MLog.info(TAG, "pushDanmuForGameTemplate take myself danmu: "
                                    + ((danmu == null) ? "null" : danmu.content));
                        } else if (priorityDanmu.size() != 0) {
                            danmu = priorityDanmu.poll();
                        } else
                            danmu = normalDanmu.poll();
                        if (danmu == null)
                            continue;
                        danmu.prepareBitmap(isSurfaceView());
                        if (danmu.bitmap != null) {
                            if (mDanmuView != null && (null != mDanmuView.get())) {
                                mDanmuView.get().sendGunPower(danmu, i);
                            }
                        }
                        danmuCount.decrementAndGet();
                    }
                }
            }
        }
    }

    /**
     * Applies the own, priority, normal order to every free lane without a position filter; case 0
     * of getDanmuOpenStatus may first limit the lanes with setLineOpen.
     */
    private void pushDanmuFromButtomToTop(HashMap<Integer, Boolean> map) {
        synchronized (this) {
            if (door.get()) {
                for (int i = map.size() - 1; i >= 0; i--) {
                    if (map.get(i)) {
                        BitmapGunPowder danmu = null;
                        if (myDanmu.size() != 0) {
                            danmu = myDanmu.poll();
                            MLog.info(TAG, "pushDanmuFromButtomToTop take myself danmu: "
                                    + ((danmu == null) ? "null" : danmu.content));
                        } else if (priorityDanmu.size() != 0) {
                            danmu = priorityDanmu.poll();
                        } else
                            danmu = normalDanmu.poll();
                        if (danmu == null)
                            continue;
                        danmu.prepareBitmap(isSurfaceView());
                        if (danmu.bitmap != null) {
                            if (mDanmuView != null && (null != mDanmuView.get())) {
                                mDanmuView.get().sendGunPower(danmu, i);
                            }
                        }
                        danmuCount.decrementAndGet();
                    }
                }
            }
        }
    }

    public abstract GunNewPower getInvincibleDanmu();

    /**
     * 推送无敌弹道
     */
    private void pushInvincibleDanmu(HashMap<Integer, Boolean> booleanHashMap) {
        // 获取无敌弹幕
        if (door.get()) {
            // For three free lanes, lane 2 takes a list item and lanes 1 and 0 get the invincible
            // item. With a single lane, index 0 is both top and zero, so it gets the invincible
            // item.
            for (int i = booleanHashMap.size() - 1; i >= 0; i--) {
                if (booleanHashMap.get(i)) {
                    if (i != booleanHashMap.size() - 1 || i == 0) {
                        GunNewPower invincibleDanmu = getInvincibleDanmu();
                        // A null invincible item stops the whole loop, so lower lanes stay empty
                        // in this round.
                        if (invincibleDanmu == null)
                            break;
                        // The invincible branch runs outside the lock and leaves the counter
                        // unchanged because it takes nothing from the lists.
                        if (invincibleDanmu.bitmap != null) {
                            if (mDanmuView != null && (null != mDanmuView.get())) {
                                mDanmuView.get().sendGunPower(invincibleDanmu, i);
                            }
                        }
                    } else {
                        synchronized (this) {
                            BitmapGunPowder danmu;
                            if (myDanmu.size() != 0) {
                                danmu = myDanmu.poll();
                                MLog.info(TAG, "pushInvincibleDanmu take myself danmu: "
                                        + ((danmu == null) ? "null" : danmu.content));
                            } else if (priorityDanmu.size() != 0) {
                                danmu = priorityDanmu.poll();
                            } else
                                danmu = normalDanmu.poll();
                            if (danmu == null)
                                continue;
                            danmu.prepareBitmap(isSurfaceView());
                            if (danmu.bitmap != null) {
                                if (mDanmuView != null && (null != mDanmuView.get())) {
                                    mDanmuView.get().sendGunPower(danmu, i);
                                }
                            }
                            danmuCount.decrementAndGet();
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否需要无敌弹幕 ， 不同业务重写覆盖
     */
    public abstract boolean needInvincibleDanmu();

    /**
     * 从最后一行往前打开showNums行，其余行关闭
     */
    public void setLineOpen(HashMap<Integer, Boolean> booleanHashMap, int lineNums, int showNums) {
        // Rewrites the map from the last lane down. For lineNums 5 and showNums 2, lanes 4 and 3
        // become true and 2, 1 and 0 false; true is put even where the view had reported a lane
        // busy. Returns with the map unchanged when lineNums is not above showNums.
        if (lineNums <= showNums) {
            return;
        }
        int index = 0;
        for (int i = lineNums - 1; i >= 0; i--) {

            if (index <= showNums - 1) {
                booleanHashMap.put(i, true);
                index++;
            } else
                booleanHashMap.put(i, false);
        }
    }

    public void setLinesOpen(boolean lineOpen) {
        isLinesOpen = lineOpen;
    }

    public IDanmuOpenStatus getDanmuOpenStatus(int type) {
        // With size and lineCount both 0, case 0 never limits lanes, since 0 > 0 is false.
        return getDanmuOpenStatus(type, 0, 0);
    }

    /**
     * 根据弹幕类型 不同处理类型
     */
    public IDanmuOpenStatus getDanmuOpenStatus(int position, int size, final int lineCount) {
        // Picks the push strategy: 0 fills lanes bottom to top with an optional line limit, 2
        // fills only the lanes allowed by the current position, any other value uses the
        // invincible or plain strategy. size and lineCount are captured when the callback is
        // created.
        switch (position) {
            case 0:
                return new IDanmuOpenStatus() {
                    @Override
                    public void onOpenStatus(HashMap<Integer, Boolean> booleanHashMap) {
                        if (!isDanmuEnabled())
                            return;
                        if (isOpen() && booleanHashMap != null) {
                            MLog.debugTagged(TAG, "getDanmuOpenStatus sizes == %d lines == %d",
                                    size, lineCount);
                            if (size > lineCount)
                                setLineOpen(booleanHashMap, size, lineCount);

                            pushDanmuFromButtomToTop(booleanHashMap);
                        }
                    }
                };
            case 2:
                return new IDanmuOpenStatus() {
                    @Override
                    public void onOpenStatus(HashMap<Integer, Boolean> booleanHashMap) {
                        if (!isDanmuEnabled())
                            return;
                        if (isOpen() && booleanHashMap != null) {
                            pushDanmuForGameTemplate(booleanHashMap);
                        }
                    }
                };
            default:
                break;
        }

        return new IDanmuOpenStatus() {
            @Override
            public void onOpenStatus(HashMap<Integer, Boolean> booleanHashMap) {
                if (!isDanmuEnabled())
                    return;
                if (isOpen() && booleanHashMap != null) {
                    if (needInvincibleDanmu()) {
                        pushInvincibleDanmu(booleanHashMap);
                    } else {
                        pushDanmu(booleanHashMap);
                    }
                }
            }
        };
    }

    /**
     * Not synchronized. The flag goes false before the interrupt, so the worker loop and every
     * push stop; the interrupt wakes a blocked take or sleep. The counter is replaced by a new
     * object rather than reset, and the open flag is cleared, so callbacks push nothing until
     * open(true) and checkTask run.
     */
    public void stopDanmu() {
        danmuCount = new AtomicInteger();
        door.set(false);
        if (task != null) {
            task.interrupt();
        }
        task = null;
        que.clear();
        priorityDanmu.clear();
        normalDanmu.clear();
        myDanmu.clear();
        openStatus = false;
        MLog.info(TAG, "stopDanMu");
    }

    public int getDanmuTextSize() {
        return mDanmuTextSize;
    }

    public void setDanmuTextSize(int danmuTextSize) {
        mDanmuTextSize = danmuTextSize;
    }

    public void open(boolean open) {
        openStatus = open;
        MLog.info(TAG, "isOpen=" + open);
    }

    public void setCurrentPosition(DanMuPosition position) {
        mCurrentPosition = position;
    }

    public void setIgnoreOrientation(boolean ignore) {
        ignoreOrientation = ignore;
    }

    /**
     * Portrait always fails unless ignoreOrientation is set; otherwise both switches are needed,
     * so landscape, enabled but closed yields false.
     */
    public boolean checkValid(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT && !ignoreOrientation) {
            return false;
        }
        return isDanmuEnabled() && isOpen();
    }

    /**
     * TOP accepts lanes 0 to 2, BOTTOM lanes 5 to 7, and any other position every lane.
     */
    public boolean isValidPosition(int i) {
        switch (mCurrentPosition) {
            case TOP:
                return i >= 0 && i <= 2;
            case BOTTOM:
                return i >= 5 && i <= 7;
            default:
                return true;
        }
    }

    public boolean isOpen() {
        return openStatus;
    }

    public boolean isSurfaceView() {
        return mSurfaceView;
    }

    public void setSurfaceView(boolean surfaceView) {
        mSurfaceView = surfaceView;
    }

    /**
     * Returns null when no view was set or it has been collected.
     */
    public IDanmukuView getDanmuView() {
        IDanmukuView mDanmuView = null;
        if (this.mDanmuView != null && this.mDanmuView.get() != null)
            mDanmuView = this.mDanmuView.get();
        return mDanmuView;
    }

    /**
     * A null view yields a reference to null, which getDanmuView reports as null.
     */
    public void setDanmuView(IDanmukuView view) {
        mDanmuView = new WeakReference<IDanmukuView>(view);
    }

    /**
     * Scales to cover the rect along its tighter axis and centers the overflow. For a 100 by 50
     * bitmap in a 40 by 40 rect, 4000 > 2000, so scale is 0.8 and dx is (40 - 80) * 0.5 = -20; the
     * translation is (int)(-19.5) + 2 = -17 and (int)(0.5) + 2 = 2. Every translation carries that
     * extra 2 px.
     */
    public void updateShaderMatrix(BitmapShader bitmapShader, final int bitmapWidth,
            final int bitmapHeight, Rect avatarRect) {

        Matrix matrix = new Matrix();
        // Resets the new matrix to identity.
        matrix.set(null);

        float scale;
        float dx = 0;
        float dy = 0;

        if (bitmapWidth * avatarRect.height() > avatarRect.width() * bitmapHeight) {
            scale = (float) avatarRect.height() / (float) bitmapHeight;
            dx = (avatarRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = (float) avatarRect.width() / (float) bitmapWidth;
            dy = (avatarRect.height() - bitmapHeight * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5f) + 2, (int) (dy + 0.5f) + 2);

        bitmapShader.setLocalMatrix(matrix);
    }

    /**
     * Sizes are given in dp and converted to pixels. The scaled copy is cached under id, width and
     * height joined as a string, so id 7 at 30 by 20 px uses key "73020". Returns null when no
     * badge can be created or its bitmap is null.
     */
    public Drawable getFixedSizedNobleImage(int id, int width, int height, Context context) {
        BitmapDrawable badge = ImageLoader.createDrawable(id, ImageConfig.defaultImageConfig());
        width = (int) ResolutionUtils.convertDpToPixel(width, context);
        height = (int) ResolutionUtils.convertDpToPixel(height, context);

        BitmapDrawable rel = null;
        if (badge != null) {
            rel = ImageLoader.getCachedBitmap(id + "" + width + "" + height);
            if (rel == null) {
                Bitmap b = badge.getBitmap();
                if (b == null) {
                    return null;
                } else {
                    b = Bitmap.createScaledBitmap(b, width, height, true);
                    rel = new BitmapDrawable(context.getResources(), b);
                    ImageLoader.cacheBitmap(id + "" + width + "" + height, rel);
                }
            }
            // Bounds match the bitmap's own size, which is the requested pixel size.
            rel.setBounds(0, 0, rel.getIntrinsicWidth(), rel.getIntrinsicHeight());
        }

        return rel != null ? rel : badge;
    }

}
