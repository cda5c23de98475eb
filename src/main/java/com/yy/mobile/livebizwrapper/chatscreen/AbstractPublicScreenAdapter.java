/*
 * Base class that shows channel public-chat messages in a list. The constructor registers three
 * item binders on the given chat view: one for generic channel messages, one for enter-channel
 * show messages and one for anchor intro messages. For each generic row, the binder first resets
 * its text view: padding, copy text, spannable factory and movement method. It then hands the row
 * to the subclass's bindMessage to draw the content. The shared isForbidden flag, set through
 * setForbidden, is read when a click or long press happens, so changing it also affects rows
 * already bound.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.minlib.channel.publicchat.IPublicChatView;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.RoundImageView;
import com.yy.mobile.livebasebiz.IPublicScreenDiversity;
import com.yy.mobile.livebizwrapper.chatscreen.event.ShowQuickPopupEvent;
import com.yy.mobile.livebizwrapper.chatscreen.holder.EnterChannelShowViewBinder;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.EnterChannelShowMessage;
import com.yy.mobile.livebizwrapper.chatscreen.parser.ClickableMovementMethod;
import com.yy.mobile.livebizwrapper.chatscreen.view.ExtendTextView;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.AnchorIntroMessage;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 频道公聊适配器的基类。
 */
public abstract class AbstractPublicScreenAdapter {
    public static final String TAG = "PublicScreenAdapter";

    public Context context;
    public IPublicChatView publicChatView;

    /**
     * Source-retained, so it only documents the allowed values 14, 17 and 20 for setFontSize and
     * does not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PublicScreenFontSize {
        int SMALL = 14;
        int MEDIUM = 17;
        int LARGE = 20;
    }

    public AbstractPublicScreenAdapter(Context context, IPublicChatView publicChatView) {
        this.context = context;
        this.publicChatView = publicChatView;
        // With a null chat view no binders are registered, but the null reference is still stored
        // in publicChatView.
        if (publicChatView != null) {
            publicChatView.register(ChannelMessage.class, new ChannelMessageViewBinder());
            publicChatView.register(EnterChannelShowMessage.class, new EnterChannelShowViewBinder());
            publicChatView.register(AnchorIntroMessage.class, new AnchorIntroViewBinder());
        }
    }

    /**
     * Stored as given; a value of zero or below makes getListWidth fall back to the screen-based
     * default.
     */
    public void setListWidth(int width) {
        MLog.info(TAG, "setListViewWidth, width = " + width);
        this.listWidth = width;
    }

    /**
     * Checked inside the listeners when an event fires, not at bind time, so toggling it takes
     * effect on rows already on screen.
     */
    public boolean isForbidden = false;

    public abstract void setAvatarVisible(boolean visible);

    /**
     * 设置公屏文字大小
     */
    public abstract void setFontSize(@PublicScreenFontSize int fontSize);

    public int listWidth;

    /**
     * Inflated for each generic channel message row; the layout should contain the
     * tv_chat_content, item_root_linearlayout and iv_chat_header ids that ViewHolder looks up.
     */
    public int getItemLayoutId() {
        return R.layout.mobile_live_screen_item;
    }

    /**
     * Called after padding, copy text, spannable factory and movement method have been reset, so a
     * subclass can override any of those for its message; either view is null if the layout lacks
     * its id.
     */
    public abstract void bindMessage(ChannelMessage msg, TextView contentView,
                                     ImageView headerView);

    /**
     * The fallback is computed from the application context on every call, even when an explicit
     * width is set; for example, a 360dp-wide screen gives the pixel width of 360 - 92 = 268dp.
     */
    public int getListWidth() {
        Context context = BasicConfig.getInstance().getAppContext();

        // 未设置宽度时，使用屏幕宽度减去92dp
        float listViewWidth = ResolutionUtils.getScreenWidth(context) - ResolutionUtils.dipToPx(92.0F, context);
        // Zero or negative means no width was set, and the float fallback is truncated by the int
        // cast.
        if (listWidth <= 0) {
            return (int) listViewWidth;
        }
        return listWidth;
    }


    /**
     * Rows are recycled, so every bind first clears what the previous message left on the text
     * view before the subclass draws the new one.
     */
    private class ChannelMessageViewBinder extends ItemViewBinder<ChannelMessage, ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            return new ViewHolder(layoutInflater
                    .inflate(getItemLayoutId(), viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, ChannelMessage message) {

            // Zeroed on each bind so a recycled row does not keep padding applied for an earlier
            // message.
            clearHolderPadding(viewHolder);

            // Only PublicChatMessage rows get copyable text; all other types get an empty string,
            // which the long-press handler treats as nothing to copy.
            setCopyContent(message, viewHolder.contentView);

            setSafeSpannableFactory(viewHolder.contentView);

            setClickableMovement(viewHolder.contentView);

            bindMessage(message, viewHolder.contentView, viewHolder.headerView);

            // Login is checked when the row is bound, not when it is pressed.
            if (LoginUtil.isLogined()) {
                if (viewHolder.contentView instanceof ExtendTextView) {
                    final ExtendTextView textView = (ExtendTextView) viewHolder.contentView;
                    textView.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            MLog.info(TAG, "onLongClick");
                            if (isForbidden) {
                                return false;
                            }

                            String copyContent = textView.getCopyContent();
                            if (!TextUtils.isEmpty(copyContent)) {
                                RxBus.getDefault().post(new ShowQuickPopupEvent(copyContent, v, message.uid));
                            }
                            // Returning true consumes the long press even when the copy text was
                            // empty, so Android does not also deliver a normal click.
                            return true;
                        }
                    });
                }
            }
            // Row clicks are wired only while the IPublicScreenDiversity core reports it is
            // enabled.
            if (CoreFactory.getCore(IPublicScreenDiversity.class).isEnabled()) {
                View.OnClickListener onClickListener = view -> {
                    if (isForbidden) {
                        return;
                    }
                    MLog.warn(TAG, "onClick，ChannelMessage is %s ,channelMessageType is %s,uid is %s, " +
                                    "clickable = %b"
                            , message.getClass().getSimpleName(), message.channelMessageType,
                            message.uid + "---" + message.nickname,
                            message.clickableType());
                    // A nickname click is forwarded only for clickable messages from audience
                    // members whose sid is not in the subscribed multi-channel list, passing the
                    // hdid entry from the message's tail map.
                    if (message.clickableType()) {
                        if (message.fromAudience() && !isSubscribedChannel(message.sid)) {
                            PublicMessageHelper.onNickNameClick(message.uid, message.tailMap.get("hdid"));
                        }
                    }
                };
                viewHolder.rootLayout.setOnClickListener(onClickListener);
            }
        }
    }

    private void clearHolderPadding(ViewHolder viewHolder) {
        if (viewHolder.contentView == null) {
            return;
        }
        viewHolder.contentView.setPadding(0, 0, 0, 0);
    }

    private void setCopyContent(ChannelMessage message, TextView contentView) {
        if (contentView instanceof ExtendTextView) {
            ExtendTextView textView = (ExtendTextView) contentView;
            if (message instanceof PublicChatMessage) {
                textView.setCopyContent(message.pureText);
            } else {
                textView.setCopyContent("");
            }
        }
    }

    /**
     * Set on each bind so spans applied later by bindMessage are built through
     * SafeSpannableFactory.
     */
    private void setSafeSpannableFactory(TextView contentView) {
        if (contentView == null) {
            return;
        }
        contentView.setSpannableFactory(SafeSpannableFactory.getInstance());
    }


    private void setClickableMovement(TextView contentView) {
        // Any exception here is swallowed, including one from a null contentView, so binding
        // continues without the clickable movement method.
        try {
            contentView.setMovementMethod(ClickableMovementMethod.Companion.getInstance());
        } catch (Exception e) {
        }
    }

    public void setForbidden(boolean isForbidden) {
        MLog.info(TAG, "isForbidden:" + isForbidden);
        this.isForbidden = isForbidden;
    }

    /**
     * Views are looked up once when the holder is created; an id missing from the layout leaves
     * that field null.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_chat_content);
            rootLayout = (ViewGroup) itemView.findViewById(R.id.item_root_linearlayout);
            headerView = (ImageView) itemView.findViewById(R.id.iv_chat_header);
        }

        public ViewGroup rootLayout;
        public TextView contentView;
        public ImageView headerView;
    }

    /**
     * Reads the anchor's user info from IUserCore for each bind. It sends a statistic every time a
     * row is attached, and sends another on click before opening the anchor's personal page.
     */
    private static class AnchorIntroViewBinder extends ItemViewBinder<AnchorIntroMessage, AnchorIntroViewHolder> {
        /**
         * Shared by all loads, so the default portrait appears both while loading and on failure.
         */
        public static final RequestOptions REQUEST_OPTIONS = new RequestOptions()
                .placeholder(R.drawable.hp_default_portrait)
                .error(R.drawable.hp_default_portrait);

        @Override
        public AnchorIntroViewHolder onCreateViewHolder(LayoutInflater layoutInflater,
                                                        ViewGroup viewGroup) {
            return new AnchorIntroViewHolder(layoutInflater.inflate(R.layout.mobile_live_screen_anchor_intro_item,
                    viewGroup, false));
        }

        /**
         * When no UserInfo is returned for the anchor id, the row shows the default portrait, empty
         * text and no click handler.
         */
        @Override
        public void onBindViewHolder(AnchorIntroViewHolder viewHolder,
                                     AnchorIntroMessage anchorIntroMessage) {
            UserInfo info = CoreFactory.getCore(IUserCore.class).getUserInfo(anchorIntroMessage.getAid());
            if (info != null) {
                String imageUrl = info.iconUrl_100_100;
                if (viewHolder.portraitView != null) {
                    RoundImageView portraitView = viewHolder.portraitView;
                    // A null or empty icon URL loads the default portrait resource directly.
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        Glide.with(portraitView).load(imageUrl).apply(REQUEST_OPTIONS).into(portraitView);
                    } else {
                        Glide.with(portraitView).load(R.drawable.hp_default_portrait).apply(REQUEST_OPTIONS).into(portraitView);
                    }
                }

                String nick = info.nickName;

                if (viewHolder.introView != null) {
                    // Example: nick "A" and intro "B" produce "A，B", joined by a full-width comma.
                    viewHolder.introView.setText(nick + "，" + anchorIntroMessage.getIntro());
                }

                // The handler casts the view's context to Activity, so the row must be hosted in
                // an Activity or the cast throws; the statistic is sent before navigation.
                RxViewExt.safelyClicks(viewHolder.itemView, (View.OnClickListener) view -> {
                    sendStatistic("0126");
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                            .toPersonPage((Activity) view.getContext(), info.userId);
                }, null, 1000L);
            } else {
                if (viewHolder.portraitView != null) {
                    Glide.with(viewHolder.portraitView).load(R.drawable.hp_default_portrait).apply(REQUEST_OPTIONS).into(viewHolder.portraitView);
                }
                if (viewHolder.introView != null) {
                    viewHolder.introView.setText("");
                }
                // Clearing the listener keeps a recycled row from opening the page of an anchor it
                // showed before.
                viewHolder.itemView.setOnClickListener(null);
            }
        }

        /**
         * Fires on every attach, so a row scrolled back into view reports again.
         */
        @Override
        public void onViewAttachedToWindow(AnchorIntroViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            sendStatistic("0125");
        }

        /**
         * Does nothing when the statistic core is unavailable; the aid entry is the current top
         * mic id, not the anchor id of the row.
         */
        private void sendStatistic(String reportId) {
            IHiidoStatisticCore hiidoCore = CoreFactory.getCore(IHiidoStatisticCore.class);
            if (hiidoCore != null) {
                Map<String, String> event = new HashMap<>();
                long currentTopMicId = ChannelApi.Factory.get().getCurrentTopMicId();
                event.put("aid", String.valueOf(currentTopMicId));
                hiidoCore.sendEventStatistic("51001", reportId, event);
            }
        }
    }

    /**
     * Queries ChannelApi's subscribed multi-channel sid list on each call, so the result reflects
     * subscriptions at the moment of the click.
     */
    public boolean isSubscribedChannel(long sid) {
        return ChannelApi.Factory.get().getSubscribedMutiChannelSSidList()
                .contains(sid);
    }

    private static class AnchorIntroViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView portraitView;
        public TextView introView;

        public AnchorIntroViewHolder(View itemView) {
            super(itemView);
            portraitView = (RoundImageView) itemView.findViewById(R.id.riv_anchor_portrait);
            introView = (TextView) itemView.findViewById(R.id.tv_anchor_intro);
        }
    }
}
