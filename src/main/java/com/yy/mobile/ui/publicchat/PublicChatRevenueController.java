/*
 * Queues revenue and marquee messages for the public chat and shows them one at a time on the main
 * thread. appendRevenueMessage and onReceiveAppend wrap each message in a QueueItem with a rising
 * order number and push it into one of two ordered queues. scheduleNext then posts
 * dispatchRunnable, but only if no message is currently showing. dispatchRunnable takes the
 * current user's own messages first, formats or routes the item, posts it to a bus, and keeps the
 * dispatchEnabled gate closed until the display time passes. Leaving the channel or destroying the
 * controller clears both queues and resets the counter.
 */
package com.yy.mobile.ui.publicchat;

import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.commontip.MarqueeTest;
import com.yy.live.module.commontip.QueueItemWrapper;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatBaseParser;
import com.yy.mobile.livebizwrapper.guideview.shopping.DefaultBusAppendRevenueMessageEventArgs;
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingTipMessage;
import com.yy.mobile.livebizwrapper.guideview.shopping.ShowShoppingStreamerEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.richtext.ChannelAirTicketParser;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.ChannelTicketInfo;
import com.yy.mobile.ui.marquee.event.ICavalierClient_onEnterChannelEffectMsg_EventArgs;
import com.yy.mobile.ui.marquee.manager.MarqueeConfig;
import com.yy.mobile.ui.noble.NobleShoutingQueueBean;
import com.yy.mobile.ui.nobleSeat.event.ContributionFirstChangedEvent;
import com.yy.mobile.ui.startask.ChannelMessageCallback;
import com.yy.mobile.ui.startask.TaskChannelMessage;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.comfunctionnotice.CommonRevenueMessage;
import com.garvato.core.entereffect.IEnterChannelEffect;
import com.garvato.core.entereffect.UserShowDataMob;
import com.garvato.core.noble.bean.NobleShoutingBean;
import com.garvato.core.noble.event.NobleEvent;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Lifecycle: onEventBind subscribes through the generated binder, onCreateView may enqueue a
 * cached enter effect, and onDestroy stops dispatch and drops the handler.
 */
public class PublicChatRevenueController extends AbstractViewController {

    public static final String TAG = "PublicChatRevenueController";
    public static final int PRIORITY_QUEUE_SIZE = 5;

    /**
     * Bound to the main looper, so dispatchRunnable, delayedDispatchRunnable and the display posts
     * all run on the UI thread; set to null in onDestroy.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());

    public PublicChatBaseParser parser;

    /**
     * priorityQueue holds messages from other users and from onReceiveAppend; normalQueue holds
     * the current user's own messages and is drained first.
     */
    public final PriorityBlockingDequeue<QueueItem> priorityQueue;
    public final PriorityBlockingDequeue<QueueItem> normalQueue;



    /**
     * Incremented for every enqueued item and used as the tie-breaker between equal priorities;
     * reset to 0 by clearQueues.
     */
    public int orderCounter = 0;
    /**
     * Gate for scheduleNext: false while a message is on screen, and true again when the queues
     * run dry, when delayedDispatchRunnable fires, or after clearQueues.
     */
    public volatile boolean dispatchEnabled = true;

    /**
     * Shows one queued item per run and decides when the next run happens, so only one message is
     * displayed at a time.
     */
    public Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            QueueItem currPollItem;
            // Own messages are taken before anything in priorityQueue, whatever their priority
            // value.
            if (!normalQueue.isEmpty()){
                currPollItem = normalQueue.poll();
            } else if (!priorityQueue.isEmpty()) {
                currPollItem = priorityQueue.poll();
            } else {
                // Both queues are empty: hide the marquee and reopen the gate so the next append
                // restarts dispatch through scheduleNext.
                RxBus.getDefault().post(new IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs(false));
                dispatchEnabled = true;
                return;
            }
            // Closing the gate keeps appends from posting a second dispatch while this item is
            // showing.
            dispatchEnabled = false;
            if (currPollItem.message != null) {
                // dispatchMarqueeMessage casts NOBLE_CHAT items to NobleShoutingQueueBean and the
                // other three to TaskChannelMessage, and resumes later through
                // delayedDispatchRunnable rather than by rerunning this runnable.
                if (currPollItem.priority == MarqueePriority.COMSUME_TASK
                        || currPollItem.priority == MarqueePriority.NOBLE_CHAT
                        || currPollItem.priority == MarqueePriority.CONTRIBUTION
                        || currPollItem.priority == MarqueePriority.ENTER_EFFECT) {
                    dispatchMarqueeMessage(currPollItem);
                } else {
                    Spannable spannable = formatItemSpannable(currPollItem);
                    currPollItem.message.spannable = spannable;
                    // An item is shown only if formatting produced a spannable or the text is
                    // non-empty; otherwise it is skipped and the next run is posted at once.
                    if (currPollItem.message.spannable != null || !StringUtils.isEmpty(currPollItem.message.text)) {
                        if(currPollItem.message instanceof CommonRevenueMessage) {
                            CommonRevenueMessage commonRevenueMessage = (CommonRevenueMessage)currPollItem.message;
                            PluginBus.INSTANCE.get().post(new QueueItemWrapper(currPollItem));
                            // duration is in seconds, so a duration of 3 keeps the message up for
                            // 3000 ms before this runnable runs again with the gate still closed.
                            handler.postDelayed(this, (long) (commonRevenueMessage.duration * 1000L));
                        } else if (currPollItem.message instanceof ShoppingTipMessage) {
                            MLog.info(TAG, "handle shopping msg");
                            RxBus.getDefault().post(new ShowShoppingStreamerEvent(currPollItem.message.text));
                            handler.postDelayed(this, 5000L);
                        } else {
                            PluginBus.INSTANCE.get().post(new QueueItemWrapper(currPollItem));
                            handler.postDelayed(this, 5 * 1000L);
                        }
                    } else {
                        MLog.info(TAG, "item.msg.spannable==null");
                        handler.post(this);
                    }
                }
            } else {
                // A null message is dropped and the next item is tried immediately.
                handler.post(this);
            }
        }
    };


    /**
     * Both queues share one comparator, so their ordering rules are identical and only the routing
     * in appendRevenueMessage differs.
     */
    public PublicChatRevenueController(PublicChatBaseParser parser) {
        this.parser = parser;
        Comparator<QueueItem> comparator = new Comparator<QueueItem>() {
            @Override
            public int compare(QueueItem lhs, QueueItem rhs) {
                // Ranks a higher priority value first in ascending order: for items with values 3
                // and 5, compare(3-item, 5-item) returns 2, placing the 5-item ahead. On equal
                // priorities the larger, later-appended order goes ahead.
                int delta = rhs.priority.value() - lhs.priority.value();
                if (delta != 0) return delta;
                return rhs.order - lhs.order;
            }
        };
        priorityQueue = new PriorityBlockingDequeue<>(PRIORITY_QUEUE_SIZE, comparator);
        normalQueue = new PriorityBlockingDequeue<>(100, comparator);
        orderCounter = 0;
    }
    /**
     * Empties both queues, restarts order numbering at 0 and reopens the gate, so the next append
     * dispatches right away.
     */
    private void clearQueues() {

        priorityQueue.clear();
        normalQueue.clear();
        orderCounter = 0;
        dispatchEnabled = true;
    }

    /**
     * Removing before posting leaves one pending dispatchRunnable from this path, so a burst of
     * appends triggers a single run. Nothing is posted while the gate is closed or after onDestroy
     * has nulled handler.
     */
    private void scheduleNext() {
        if (handler != null && dispatchEnabled) {
            handler.removeCallbacks(dispatchRunnable);
            handler.post(dispatchRunnable);
        }
    }

    /**
     * Posts a random MarqueeTest message 2 s after the call and then every 4 s, rescheduling
     * itself each time.
     */
    private void startMarqueeTest() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MarqueeTest.Companion.showRandomMessage();
                handler.postDelayed(this, 4000);
            }
        }, 2000);
    }

    @Override
    public void destroy() {
        super.destroy();
        MLog.info(TAG, "destroy==");

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Replays the current user's own enter effect that was cached before this view existed,
        // then clears the cache so the effect is queued only once.
        IEnterChannelEffect iEnterChannelEffectPlugin = CoreFactory.getCore(IEnterChannelEffect.class);
        if (iEnterChannelEffectPlugin != null && iEnterChannelEffectPlugin.getShowData() != null) {
            UserShowDataMob userShowDataMob = iEnterChannelEffectPlugin.getShowData();
            if (userShowDataMob != null) {
                TaskChannelMessage taskChannelMessage = new TaskChannelMessage();
                // A null uid is stored as 0.
                taskChannelMessage.uid = userShowDataMob.getUid() == null ? 0 : userShowDataMob.getUid().longValue();
                taskChannelMessage.time = 4000;
                taskChannelMessage.data = userShowDataMob;
                appendRevenueMessage(taskChannelMessage,
                        MarqueePriority.ENTER_EFFECT);
                iEnterChannelEffectPlugin.setShowData(null);
                MLog.info(TAG, "show my enter effect from cache");
            }
        }
        // The controller draws nothing itself; the empty RelativeLayout serves only as its root
        // view.
        return new RelativeLayout(getActivity());
    }

    public EventBinder eventBinder;

    /**
     * Iterative Fibonacci starting 1, 1: for n = 5 the array fills 1, 1, 2, 3, 5 and 5 is
     * returned; n = 1 returns 1 because the array is sized at least 2.
     */
    public int fibonacci(int n) {
        int[] array = new int[Math.max(n, 2)];
        array[0] = 1;
        array[1] = 1;
        for (int i = 2; i < n; i++) {
            array[i] = array[i - 1] + array[i - 2];
        }
        return array[n - 1];
    }

    /**
     * Pairs a message with its priority and the orderCounter value taken when it was queued; the
     * private constructor keeps creation inside the controller.
     */
    public static class QueueItem {
        public ChannelMessage message;
        public MarqueePriority priority = MarqueePriority.NONE;
        public int order = 0;

        @Override
        public String toString() {
            return "QueueItem { priority = " + priority + "("
                    + priority.value()
                    + " ) , order = " + order + " , text = " + message.text + " }.";
        }

        private QueueItem(ChannelMessage message, MarqueePriority priority, int order) {
            this.message = message;
            this.priority = priority;
            this.order = order;
        }
    }
    /**
     * Routes marquee-style items to their own bus events, then schedules delayedDispatchRunnable
     * to reopen the gate after the item's display time.
     */
    private void dispatchMarqueeMessage(QueueItem queueItem) {
        MLog.debug(TAG, "onDispatchMarqueeMessage==" + queueItem);

        int time = 0;
        if (queueItem.priority == MarqueePriority.NOBLE_CHAT) {
            NobleShoutingQueueBean shoutingQueueBean = (NobleShoutingQueueBean) queueItem.message;
            NobleShoutingBean nobleShoutingBean = new NobleShoutingBean();
            nobleShoutingBean.name = shoutingQueueBean.nickname;
            nobleShoutingBean.nobleType = shoutingQueueBean.nobleLevel;
            nobleShoutingBean.msg = shoutingQueueBean.msg;
            nobleShoutingBean.isQueue = false;
            nobleShoutingBean.customView = shoutingQueueBean.customView;
            nobleShoutingBean.customParams = shoutingQueueBean.customParams;
            NobleEvent event = new NobleEvent(nobleShoutingBean, 244);
            RxBus.getDefault().post(event);
            time = shoutingQueueBean.getTime();
        } else {
            TaskChannelMessage taskChannelMessage = (TaskChannelMessage) queueItem.message;
            MarqueeConfig.MessageType type = taskChannelMessage.type;
            // Guard messages are posted as themselves, with their type recorded in extendInfo;
            // Contribution messages are wrapped in ContributionFirstChangedEvent.
            if (type == MarqueeConfig.MessageType.Guard) {
                if (taskChannelMessage.extendInfo == null) {
                    taskChannelMessage.extendInfo = new HashMap<>();
                }
                taskChannelMessage.extendInfo.put("message_type_key", String.valueOf(type));
                PluginBus.INSTANCE.get().post(taskChannelMessage);

            } else if (type == MarqueeConfig.MessageType.Contribution) {
                PluginBus.INSTANCE.get().post(new ContributionFirstChangedEvent(taskChannelMessage));

            } else {
                if (taskChannelMessage.extendInfo == null ) {
                    taskChannelMessage.extendInfo = new HashMap<>();
                }
                // Other task messages carry their priority value in extendInfo under priority_key;
                // only ENTER_EFFECT items are posted from this branch.
                taskChannelMessage.extendInfo.put("priority_key", String.valueOf(queueItem.priority.value));
                if (queueItem.priority == MarqueePriority.ENTER_EFFECT) {
                    MLog.info(TAG, "enter channel effect:" + taskChannelMessage);
                    if (taskChannelMessage.data != null && taskChannelMessage.data instanceof UserShowDataMob) {
                        // With horse info present, the attached callback lets the receiver trigger
                        // the next item early instead of waiting out the 20 s fallback.
                        if (((UserShowDataMob) taskChannelMessage.data).getBizHorseInfo() != null){
                            taskChannelMessage.callback = channelMessageCallback;
                        }
                    }
                    PluginBus.INSTANCE.get().post(new ICavalierClient_onEnterChannelEffectMsg_EventArgs(taskChannelMessage));
                }
            }

            time = taskChannelMessage.getTime();
            if (taskChannelMessage.callback != null) {
                // fall back to resuming dispatch after 20s if the callback never fires
                handler.postDelayed(delayedDispatchRunnable, 1000 * 20);
                return;
            }
        }
        // NOBLE_CHAT items and task messages without a callback wait their getTime value, in
        // milliseconds, before dispatch resumes.
        handler.postDelayed(delayedDispatchRunnable, time);
    }

    /**
     * When invoked, it cancels the pending fallback and runs delayedDispatchRunnable now, so the
     * next item shows without further delay.
     */
    public ChannelMessageCallback channelMessageCallback = new ChannelMessageCallback() {
        @Override
        public void onChannelMessage() {
            if (handler != null && delayedDispatchRunnable != null) {
                handler.removeCallbacks(delayedDispatchRunnable);
                handler.post(delayedDispatchRunnable);
            }
        }
    };

    /**
     * Prepends the formatted nickname to msg.text in place, then reuses the message's existing
     * spannable or wraps the new text, and lets parser add medal spans when one is set.
     */
    private Spannable buildSpannable(ChannelMessage msg) {
        msg.text = msg.getFormatNick() + " " + msg.text;
        Spannable nickSpan = msg.spannable;
        if (nickSpan == null) {
            nickSpan = new SpannableStringBuilder(msg.text);
        }
        if (parser != null) {
            nickSpan = parser.applyMedalSpans(msg, nickSpan);
        }
        return nickSpan;
    }

    /**
     * Chooses how each priority's text becomes the displayed spannable; several branches rewrite
     * msg.text in place, so formatting the same item twice would prefix the nickname twice.
     */
    public Spannable formatItemSpannable(QueueItem queueItem) {
        ChannelMessage msg = queueItem.message;
        Spannable nickSpan;
        switch (queueItem.priority) {
            case TRUE_LOVE:
                // TRUE_LOVE uses whatever spannable the message already has, which may be null;
                // dispatchRunnable then falls back on the text check.
                nickSpan = queueItem.message.spannable;
                break;
            case TURN_TABLE:
            case PLANE_TURN_TABLE:
            case PLANE:
            case COMBOTASK:
                // Strips ticket markup from the text. For text "abcdef" with a ticket at start 1
                // and end 3, replace removes characters 1 and 2 and leaves "adef". Only the first
                // ticket is removed, and bad indices are logged with the text left unchanged.
                if (ChannelTicketFilter.containsTicket((CharSequence) msg.text)) {
                    List<ChannelTicketInfo> list = ChannelAirTicketParser.parseTickets(msg.text);
                    if (list != null && !list.isEmpty()) {
                        ChannelTicketInfo info = list.get(0);
                        StringBuilder result = new StringBuilder(msg.text);
                        CharSequence replace;
                        try {
                            replace = result.replace(info.start, info.end, "");
                            msg.text = replace.toString();
                        } catch (Throwable e) {
                            MLog.error(TAG, e);
                        }
                    }
                }

                // Turntable variants use the raw nickname and a plain spannable, ignoring any
                // existing one. COMBOTASK uses the formatted nick without medal spans. PLANE keeps
                // an existing spannable or goes through buildSpannable.
                if (queueItem.priority == MarqueePriority.PLANE_TURN_TABLE || queueItem.priority == MarqueePriority.TURN_TABLE) {
                    msg.text = msg.nickname + " " + msg.text;
                    nickSpan = new SpannableStringBuilder(msg.text);
                } else if (queueItem.priority == MarqueePriority.COMBOTASK) {
                    msg.text = msg.getFormatNick() + " " + msg.text;
                    nickSpan = msg.spannable;
                    if (nickSpan == null) {
                        nickSpan = new SpannableStringBuilder(msg.text);
                    }
                } else if (msg.spannable != null) {
                    nickSpan = msg.spannable;
                } else {
                    nickSpan = buildSpannable(msg);
                }
                break;
            case NOBLE:
                // NOBLE always goes through buildSpannable, so medal spans are applied even to an
                // existing spannable.
                nickSpan = buildSpannable(msg);
                break;
            default:
                if (msg.spannable != null) {
                    nickSpan = msg.spannable;
                } else {
                    nickSpan = buildSpannable(msg);
                }
                break;
        }
        return nickSpan;
    }



    /**
     * Plugin-bus entry point: after queueing, a current-user ENTER_EFFECT message clears the
     * cached show data so onCreateView will not replay the same effect.
     */
    public  void onReceiveAppendRevenueMessage(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs event) {
        ChannelMessage msg = event.message;
        MarqueePriority priority = event.priority;
        appendRevenueMessage(msg,priority);
        if(priority==MarqueePriority.ENTER_EFFECT && msg.uid== LoginUtil.getCurrentUid() && CoreFactory.getCore(IEnterChannelEffect.class)!=null){
            CoreFactory.getCore(IEnterChannelEffect.class).setShowData(null);
            com.yy.mobile.util.log.MLog.info(TAG,"onReceiveAppendRevenueMessage setMyEnterUserShowDataMob null");
        }
    }
    /**
     * Posted by dispatchMarqueeMessage and by channelMessageCallback to end a marquee item's slot.
     */
    public Runnable delayedDispatchRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchEnabled = true;
            scheduleNext();
        }
    };

    /**
     * Project-bus entry point: unlike appendRevenueMessage it neither calls getInstanceCopy nor
     * checks the sender, so every such item goes to priorityQueue.
     */
    public void onReceiveAppend(DefaultBusAppendRevenueMessageEventArgs args) {
        MLog.warn(TAG, "onReceiveAppend content=%s priority=%s", args.getMsg().text, args.getMPriority());
        ChannelMessage msg = args.getMsg();
        MarqueePriority priority = args.getMPriority();
        orderCounter++;
        QueueItem item = new QueueItem(msg, priority, orderCounter);

        if(!priorityQueue.offer(item)) {
            MLog.info(TAG, "can't be add msg->" + msg.toString());
        }
        scheduleNext();
    }

    public void appendRevenueMessage(ChannelMessage msg, MarqueePriority priority) {
        // Queues the object returned by getInstanceCopy instead of the caller's message; a null
        // result drops the message.
        msg = msg.getInstanceCopy();
        if(null==msg) return;
        MLog.info(TAG, "appendRevenueMessage msg = " + msg+ "priority==" + priority);
        // The current user's own messages go to normalQueue, which dispatchRunnable drains first;
        // the result of that offer is not checked.
        if (msg.uid == LoginUtil.getCurrentUid()) {
            orderCounter++;
            QueueItem item = new QueueItem(msg, priority, orderCounter);
            normalQueue.offer(item);
            scheduleNext();
            return;
        }
        orderCounter++;
        QueueItem item = new QueueItem(msg, priority, orderCounter);

        // A false result from offer is only logged, and the item is not queued.
        if(!priorityQueue.offer(item)) {
            MLog.info(TAG, "can't be add msg->" + msg.toString());
        }
        scheduleNext();
    }
    /**
     * Discards every pending message when the channel is left, so nothing from the old channel is
     * shown afterwards.
     */
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args){
        clearQueues();
    }

    /**
     * Largest sum of elements with no two adjacent, where f[i] is the best over the first i+1
     * elements: for 2, 7, 9, 3, 1, f becomes 2, 7, 11, 11, 12 and 12 is returned.
     */
    public int maxNonAdjacentSum(int[] nums) {
        int n = nums.length;
        if (n < 2) return n == 0 ? 0 : nums[0];
        int[] f = new int[n];
        f[0] = nums[0];
        f[1] = Math.max(nums[0], nums[1]);
        for (int i = 2; i < n; i++) {
            f[i] = Math.max(f[i - 2] + nums[i], f[i - 1]);
        }
        return f[n - 1];
    }
    /**
     * Clears the queues and removes both pending runnables before nulling handler; after that,
     * scheduleNext and channelMessageCallback skip posting.
     */
    @Override
    public void onDestroy() {
        MLog.info(TAG, "onDestroy");
        super.onDestroy();
        clearQueues();
        dispatchEnabled = true;
        if(handler!=null) {
            handler.removeCallbacks(delayedDispatchRunnable);
            handler.removeCallbacks(dispatchRunnable);
        }
        mRootView=null;
        handler=null;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new PublicChatRevenueController$$EventBinder();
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
}
