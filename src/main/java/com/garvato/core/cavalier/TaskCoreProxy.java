/*
 * Tracks send-button combo clicks and decorates chat text with a medal image. A click counter, a
 * main-looper timer and a snapshot counter are shared state. uploadClickEvent counts clicks and
 * starts the timer on the first one, and the timer copies the count into mComboCount. When a combo
 * ends, the count is reported and a task tier may be selected before the state resets, and leaving
 * the channel clears it all. Separately, buildKnightSpan and removeKnightTag replace or delete the
 * [knight] tag in a message, using cached or loaded images.
 */
package com.garvato.core.cavalier;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.liveapi.gift.combo.GiftComboType;
import com.yy.mobile.liveapi.gift.combo.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.mobile.livebizwrapper.utils.PublicChatUtils;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * <p>
 *     任务相关业务逻辑；
 * </p>
 * <p>
 *     1）连击业务：用户连续点击发送按钮时记录点击次数，连击结束后上报次数以及顶麦 ID；
 * </p>
 * <p>
 *     2）用户勋章：对消息中 [knight] 这样的约定字符串做替换处理；
 * </p>
 */

public class TaskCoreProxy extends EmptyEventCompat {

    public static final String TAG = "TaskCoreProxy";
    /**
     * Delay in milliseconds from the first click of a combo until the timer copies mCount into
     * mComboCount.
     */
    public static final int ONE_SECOND = 3999;
    public final int START_COUNT = 1;
    /**
     * Both counters start and reset at START_COUNT, so after n clicks mCount holds n + 1.
     */
    public int mCount = START_COUNT;
    public boolean mIsFistClick = false;
    /**
     * Count captured by the timer; a tier is selected only if it still equals mCount when the
     * combo ends.
     */
    public int mComboCount = START_COUNT;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile TaskCoreProxy instance;
    public boolean mEnabled = false;

    /**
     * 单例获取实例；
     */
    public static TaskCoreProxy getInstance() {
        if (instance == null) {
            synchronized (TaskCoreProxy.class) {
                if (instance == null) {
                    instance = new TaskCoreProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Each construction binds its own event subscriptions.
     */
    public TaskCoreProxy() {
        onEventBind();
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs leave) {
        // Unlike a combo ending, leaving the channel also drops any captured combo count.
        resetClickState();
        mComboCount = START_COUNT;
    }

    /**
     * 重置点击计时以及计数；
     */
    private void resetClickState() {
        mIsFistClick = false;
        // Dropping pending timer messages stops a timer from the finished combo from later
        // overwriting mComboCount.
        mHandler.removeCallbacksAndMessages(null);
        mCount = START_COUNT;
    }

    //计时器：首次点击后延时记录点击事件产生的 count
    public SafeDispatchHandler mHandler = new SafeDispatchHandler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the one uploadClickEvent posts; the count at that moment becomes the
            // value compared when the combo ends.
            if(msg.what == 1) {
                MLog.info(TAG, "wwd click event count=" + mCount);
                mComboCount = mCount;
            }
        }
    };

    /**
     * 记录一次点击，首次点击时启动计时器；
     */
    public void uploadClickEvent() {
        // Only the first click of a combo schedules the timer; later clicks only raise the count,
        // so clicks after it fires are not in mComboCount.
        if (!mIsFistClick) {
            mIsFistClick = true;
            mHandler.sendEmptyMessageDelayed(1, ONE_SECOND);
        }
        mCount++;
        MLog.info(TAG, "uploadClickEvent count = " + mCount);
    }

    /**
     * 连击结束后上报点击次数和顶麦 id；次数达到指定档位时上传连击次数；
     */
    private void sendComboClickCount() {
        Property property = new Property();
        // key1 carries the click count, and key2 the current top mic id, or 0 when no ChannelApi
        // is available.
        property.putString("key1", String.valueOf(mCount));
        ChannelApi channelApi = ChannelApi.Factory.get();
        property.putString("key2", String.valueOf(channelApi != null ? channelApi.getCurrentTopMicId() : 0L));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51714", "0001", property);

        MLog.info(TAG, "sendComboClickCount comboCount value = " + mComboCount);
        MLog.info(TAG, "sendComboClickCount count  value = " + mCount);
        // Example: nine clicks, all before the timer fires, give mCount 10 and mComboCount 10, so
        // tier 10 is selected and the snapshot reset; a tenth click after the timer makes mCount
        // 11 and nothing is selected.
        if (mCount == mComboCount) {
            if(mComboCount == 10 || mComboCount == 15 || mComboCount == 20||mComboCount == 25|| mComboCount == 30){
                MLog.info(TAG, "comboCount upload value = " + mComboCount);
                CoreFactory.getCore(ITaskCore.class).selectTaskType(mComboCount);
                mComboCount = START_COUNT;
            }
        }
    }

    public void onGiftComboTypeState(IGiftComboClient_onGiftComboTypeState_EventArgs e) {
        boolean enable = e.isEnabled;
        GiftComboType type = e.comboType;
        // Reporting must come before the reset, since resetClickState sets mCount back to
        // START_COUNT.
        if (!enable) { //连击结束
            sendComboClickCount();
            resetClickState();
        }
    }

	/**
	 * 注册事件监听；
	 */
    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across unbind and rebind.
        if (eventBinder == null) {
            eventBinder = new TaskCoreProxy$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

	/**
	 * 解除事件监听；
	 */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public EventBinder eventBinder;

    /**
     *  从缓存取图片，缓存中没有时触发加载并返回 null；
     *
     * @param url 图片资源地址；
     * @return 缓存中的图片数据；
     */
    public Drawable loadDrawable(String url) {
        BitmapDrawable d = null;
        // An empty url skips both the lookup and the load and yields null.
        if (!FP.empty((CharSequence) url)) {
            d = ImageLoader.getCachedBitmapWithConfig(url, ImageConfig.defaultImageConfig());
            if (d == null) {
                ImageLoader.loadWithConfig(url, ImageConfig.defaultImageConfig(), -1);
            }
        }
        return d;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * <p>
     *     勋章图片组装逻辑
     * </p>
     * <p>
     *     context 为空时直接去除 [knight] 字符；否则把 [knight] 替换为勋章图片 span，
     *     图片依次取自缓存、图片地址、默认资源；
     * </p>
     */
    public SpannableStringBuilder buildKnightSpan(Context context, ChannelMessage channelMessage, SpannableStringBuilder spanBuilder,
                                                  int defaultId, int w, int h, String imgUrl) {

        // Without a builder, one is made from the message text; a builder that is passed in is
        // edited in place and returned.
        if (spanBuilder == null) {
            spanBuilder = new SpannableStringBuilder(channelMessage.text);
        }
        // With no context no image can be decoded, so the first tag found past the start of the
        // text is deleted instead.
        if (context == null) {
            int spanStart = spanBuilder.toString().indexOf("[knight]");
            int spanEnd = spanStart + "[knight]".length();
            if (spanStart > 0 && spanStart < spanBuilder.length()) {
                spanBuilder.replace(spanStart, spanEnd, "");
            }
            return spanBuilder;
        }
        if (!FP.empty((CharSequence) imgUrl)) {
            // Starting the load here lets a later call find the image in the default-config cache
            // and take the scaling branch.
            ImageLoader.loadWithConfig(imgUrl, ImageConfig.defaultImageConfig(), -1);//预加载
        }
        // Scaled images are cached under url plus size, e.g. url u with w 16 and h 16 gives key
        // u16:16, so each size is scaled once.
        BitmapDrawable d = ImageLoader.getCachedBitmap(imgUrl + w + ":" + h);
        if (d == null) {
            BitmapDrawable resourceIcon = ImageLoader.getCachedBitmapWithConfig(imgUrl, ImageConfig.defaultImageConfig());
            if (resourceIcon == null) {
                // The default resource uses the same scheme with its id, e.g. id 7 at 16 by 16
                // gives key 716:16.
                d = ImageLoader.getCachedBitmap("" + defaultId + w + ":" + h);
                if (d == null) {
                    // Decoding asks for RGB_565 and a sample size from ImageUtil for w by h, then
                    // caches the result under the default key.
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    o2.inJustDecodeBounds = true;
                    o2.inPreferredConfig = Bitmap.Config.RGB_565;

                    o2.inSampleSize = ImageUtil.calculateInSampleSize(o2, w, h);

                    o2.inJustDecodeBounds = false;
                    d = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), defaultId, o2));
                    ImageLoader.cacheBitmap("" + defaultId + w + ":" + h, d);
                }
            } else {
                // The url image is scaled to exactly w by h with filtering and cached, so the next
                // call hits the first lookup.
                Bitmap re = Bitmap.createScaledBitmap(resourceIcon.getBitmap(), w, h, true);
                d = new BitmapDrawable(context.getResources(), re);
                ImageLoader.cacheBitmap(imgUrl + w + ":" + h, d);
            }
        }

        // The bounds set the drawn size of the image span.
        d.setBounds(0, 0, w, h);
        int spanStart = spanBuilder.toString().indexOf("[knight]");
        int spanEnd = spanStart + "[knight]".length();
        // The span is set only when the tag is found; spanEnd may equal the length when the tag
        // ends the text.
        if (spanStart >= 0 && spanEnd <= spanBuilder.length()) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the tag out of the image
            // span.
            spanBuilder.setSpan(new CustomImageSpan(d, 2, PublicChatUtils.SPACING_TINY, PublicChatUtils.SPACING_SMALL), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanBuilder;
    }

    /**
     * 移除消息中的 [knight] 字符；
     * @param channelMessage
     * @param spanBuilder
     * @return
     */
    public SpannableStringBuilder removeKnightTag(ChannelMessage channelMessage, SpannableStringBuilder spanBuilder) {
        // Same deletion as the no-context branch of buildKnightSpan; a builder that is passed in
        // is edited in place and returned.
        if (spanBuilder == null) {
            spanBuilder = new SpannableStringBuilder(channelMessage.text);
        }
        int spanStart = spanBuilder.toString().indexOf("[knight]");
        int spanEnd = spanStart + "[knight]".length();
        if (spanStart > 0 && spanStart < spanBuilder.length()) {
            spanBuilder.replace(spanStart, spanEnd, "");
        }
        return spanBuilder;
    }

}
