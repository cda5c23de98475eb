/*
 * Adapter for a one-to-one chat list. setMessages copies a list into the adapter and refreshes it.
 * getView inflates a single row layout that holds both a left bubble for incoming messages and a
 * right bubble for outgoing ones, and shows one of them by comparing the message's uids with the
 * current login uid. It fills in a header with an optional role icon and the rich message text. It
 * then decides whether to show two safety notices, whose shown-once flags live on the messages
 * held by IPrivateChatCore and are looked up by the same position. Taps on either bubble container
 * go to the SendUid listener.
 */
package com.yy.mobile.plugin.livebasebiz.privatechat.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.IChatScreenDiversity;
import com.yy.mobile.livebizwrapper.utils.RoleMobuleUtil;
import com.yy.mobile.plugin.homeapi.ui.utils.NavigationUtils;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.richtext.media.ImVoiceFilter;
import com.yy.mobile.richtext.media.ImageFilter;
import com.yy.mobile.richtext.wrap.RichTextWrapper;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelOneChat0neMessage;
import com.garvato.core.sensitivewords.ISensitiveWordsCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 */
public class PrivateChatAdapter extends BaseAdapter {
    public final static String TAG = "PrivateChatAdapter";

    /**
     * Opened in a JS-enabled web view from the "更多安全信息>>" link at the end of both safety notices.
     */
    public final static String SAFE_NOTICE_URL = "http://safety.example/school/list.html?list=zt";

    /**
     * The adapter's own copy of the rows; setMessages replaces its contents wholesale.
     */
    public List<ChannelOneChat0neMessage> messages = new ArrayList<ChannelOneChat0neMessage>();

    /**
     * Set by bindLeftViews when a row is first inflated, and zero before that; both bubble
     * wrappers take it as their max length.
     */
    public int maxBubbleWidth;

    public Activity activity;

    public List<RichTextManager.Feature> features = new ArrayList<RichTextManager.Feature>();

    /**
     * When false, neither header shows the role drawable.
     */
    public boolean showRoleIcon = true;

    public PrivateChatAdapter(Activity activity) {
        this.activity = activity;
        features.add(RichTextManager.Feature.CHANNELAIRTICKET);
        features.add(RichTextManager.Feature.EMOTICON);
        features.add(RichTextManager.Feature.GROUPTICKET);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        if (messages != null && messages.size() > 0) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public ChannelOneChat0neMessage getItem(int position) {
        // Returns null for any position outside 0..size-1.
        if (messages != null && messages.size() > position && position >= 0) {
            return messages.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMessages(List<ChannelOneChat0neMessage> messageList) {
        // A null list is ignored and the current rows stay. Otherwise the items are copied, so
        // later changes to the caller's list only show after the next call.
        if (messageList != null) {
            messages.clear();
            messages.addAll(messageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The holder is built and views are bound only when a new row is inflated; a recycled row
        // brings its holder back through the view tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            viewHolder.leftHolder = new ChatHolder();
            viewHolder.rightHolder = new ChatHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.private_chat_item, null);

            viewHolder.safeNotice = (TextView) view.findViewById(R.id.tv_safe_notice);
            viewHolder.safeNotice2 = (TextView) view.findViewById(R.id.tv_safe_notice2);
            viewHolder.cantSendIcon = (ImageView) view.findViewById(R.id.right_cant_send);
            viewHolder.cantSendIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleToastUtil.showToast("由于对方设置，你无法发送消息");
                }
            });
            //same id left and right
            bindLeftViews(viewHolder, view);
            // This has to run after bindLeftViews, which sets maxBubbleWidth, so that the right
            // wrapper gets the computed width rather than zero.
            bindRightViews(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final ChannelOneChat0neMessage message = getItem(position);

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "zs --- chat0neMessage " + message);
        }
        // Incoming messages use the left bubble and outgoing ones the right. If neither uid is the
        // current user, the row keeps whatever visibility it already had and neither content
        // branch below runs.
        if (message.toUid == LoginUtil.getCurrentUid()) {
            selectChatHolder(viewHolder, false);
        } else if (message.formUid == LoginUtil.getCurrentUid()) {
            selectChatHolder(viewHolder, true);
        }
        if (message.formUid == LoginUtil.getCurrentUid()) {
            // The header reads "我对", then an optional icon, then the nickname and "说". With a role
            // drawable and nickname "Bob" the text is "我对/ Bob说", and the icon span covers index 2
            // to 3, which replaces the "/".
            SpannableStringBuilder meString = new SpannableStringBuilder("我对");
            //根据uid获取剧场个人信息
            Drawable apDrawable = RoleMobuleUtil.getRoleDrawableByUid(message.toUid);
            int startDrawable = meString.length();
            if (apDrawable != null && showRoleIcon) {
                meString.append("/ ");
                apDrawable.setBounds(0, 0, apDrawable.getIntrinsicWidth(), apDrawable.getIntrinsicHeight());
                meString.setSpan(new CustomImageSpan(apDrawable), startDrawable, startDrawable + 1, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            meString.append(message.toNickname + "说");
            viewHolder.rightHolder.portrait.setText(meString);
            if (activity != null) {
                viewHolder.rightHolder.portrait.setTextColor(activity.getResources().getColor(R.color.hp_sub_tips));
            }
            // The recycled icon must be set both ways, or a blacklisted row's icon would stay
            // visible on a later row.
            if(message.isBlackListUser){
                viewHolder.cantSendIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.cantSendIcon.setVisibility(View.GONE);
            }
            setMessageText(viewHolder.rightHolder.messageWrapper, StringUtils.nullToEmpty(message.text));

        } else if (message.toUid == LoginUtil.getCurrentUid()){
            //非官方不显示OfficialIcon
            if(isOfficialTemplate() && message.isOfficialUser){
                viewHolder.leftHolder.bubble.setBackgroundResource(R.drawable.private_chat_left_offic_bg_corelink);
                viewHolder.leftHolder.officialIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.leftHolder.officialIcon.setVisibility(View.GONE);
                viewHolder.leftHolder.bubble.setBackgroundResource(R.drawable.private_chat_left_bg_corelink);
            }
            SpannableStringBuilder meString = new SpannableStringBuilder(message.formNickname);
            Drawable apDrawable = RoleMobuleUtil.getRoleDrawableByUid(message.formUid);
            if (apDrawable != null && showRoleIcon) {
                // "/ " is prepended so that index 0 to 1 can hold the icon span, which replaces
                // the slash and leaves the space before the name.
                meString.insert(0, "/ ");
                apDrawable.setBounds(0, 0, apDrawable.getIntrinsicWidth(), apDrawable.getIntrinsicHeight());
                meString.setSpan(new CustomImageSpan(apDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.leftHolder.portrait.setText(meString);

            viewHolder.leftHolder.portrait.setTextColor(Color.rgb(66, 164, 255));
            setMessageText(viewHolder.leftHolder.messageWrapper, StringUtils.nullToEmpty(message.text));
        }
        //安全提示
        int messagesLength = CoreFactory.getCore(IPrivateChatCore.class).getMessages().size();
        boolean isOfficial = message.isOfficialUser;
        boolean isContainUrl = ParseBrowerFilter.containsUrl((CharSequence) message.text);
        boolean containFinanceSensitiveWord = CoreFactory.getCore(ISensitiveWordsCore.class).containFinanceSensitiveWord(message.text);
        // The first notice is only for incoming text that contains a finance-sensitive word and no
        // URL.
        if (message.formUid != LoginUtil.getCurrentUid() && containFinanceSensitiveWord && !isContainUrl && messagesLength > position) {
            // The flag is only ever set while the last row is bound and the chat is loaded. Once
            // set on the core's message, it keeps the notice showing whenever that row is bound
            // again.
            if (position == messages.size() - 1 && !CoreFactory.getCore(IPrivateChatCore.class).getMessages().get(position).isShowYYSafeNotice &&
                    CoreFactory.getCore(IPrivateChatCore.class).isChatLoaded()) {
                CoreFactory.getCore(IPrivateChatCore.class).getMessages().get(position).isShowYYSafeNotice = true;
            }
            if (CoreFactory.getCore(IPrivateChatCore.class).getMessages().get(position).isShowYYSafeNotice) {
                // The title comes from IChatScreenDiversity when that core is registered, and from
                // the built-in warning text otherwise.
                String yyNotice = ICoreManagerBase.getCore(IChatScreenDiversity.class) != null ? ICoreManagerBase.getCore(IChatScreenDiversity.class).getTitle()
                        : "Acme安全提示：官方无充值返利活动，请勿轻信他人，谨防因冒充主播管理受骗。留意最新诈骗方式。";
                SpannableString showText = new SpannableString("更多安全信息>>");

                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        NavigationUtils.toJsSupportedWebView(activity, SAFE_NOTICE_URL);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the link in the paint's link colour without an underline.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };
                // The range 0 to 8 covers the whole link text: six characters plus ">>".
                showText.setSpan(clickSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                viewHolder.safeNotice.setText(yyNotice);
                viewHolder.safeNotice.append(showText);
                // The ClickableSpan only gets taps once LinkMovementMethod is set on the TextView.
                viewHolder.safeNotice.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.safeNotice.setVisibility(View.VISIBLE);
            } else {
                // Hiding the notice explicitly here and below keeps a recycled row from showing
                // another message's notice.
                viewHolder.safeNotice.setVisibility(View.GONE);
            }
        } else {
            viewHolder.safeNotice.setVisibility(View.GONE);
        }
        // The second notice is for incoming text with a URL from a non-official sender, in the
        // official template only. Its flag is set on the last row while isChatOpen is true.
        if (message.formUid != LoginUtil.getCurrentUid() && isOfficialTemplate() && isContainUrl && !isOfficial && messagesLength > position) {
            if (position == messages.size() - 1 && !CoreFactory.getCore(IPrivateChatCore.class).getMessages().get(position).isShowYYUrlSafeNotice &&
                    CoreFactory.getCore(IPrivateChatCore.class).isChatOpen()) {
                CoreFactory.getCore(IPrivateChatCore.class).getMessages().get(position).isShowYYUrlSafeNotice = true;
            }
            if (CoreFactory.getCore(IPrivateChatCore.class).getMessages().get(position).isShowYYUrlSafeNotice) {
                SpannableString showText = new SpannableString("更多安全信息>>");

                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        NavigationUtils.toJsSupportedWebView(activity, SAFE_NOTICE_URL);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };
                showText.setSpan(clickSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.safeNotice2.setText(activity.getString(R.string.private_chat_safenotice2));
                viewHolder.safeNotice2.append(showText);
                viewHolder.safeNotice2.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.safeNotice2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.safeNotice2.setVisibility(View.GONE);
            }
        } else {
            viewHolder.safeNotice2.setVisibility(View.GONE);
        }
        // Listeners are rebound on every call so that a recycled row reports its current position
        // and message.
        viewHolder.leftHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendUidListener!=null){
                    sendUidListener.onMessageClick(v, position, message);
                }
            }
        });

        viewHolder.rightHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendUidListener!=null){
                    sendUidListener.onMessageClick(v, position, message);
                }
            }
        });
        return view;
    }

    /**
     * A voice tag replaces the whole text with a tip string. Image content gets no horizontal
     * padding, and other content gets 20 px on each side.
     */
    private void setMessageText(RichTextWrapper wrapper, String text) {
        if (ImVoiceFilter.containsVoiceTag(text)) {
            text = activity.getString(R.string.str_tips_voice_message);
        }
        if (ImageFilter.containsImageTag(text)) {
            wrapper.getTextView().setPadding(0, 0, 0, 0);
        } else {
            wrapper.getTextView().setPadding(20, 0, 20, 0);
        }
        // Text of 500 characters or more, exactly 500 included, goes through
        // EmoticonFilter.truncate with a limit of 500.
        if (text.length() >= 500) {
            text = EmoticonFilter.truncate(text, 500);
        }

        wrapper.setRichText(text);
    }

    private void bindLeftViews(ViewHolder viewHolder, View view) {
        viewHolder.leftHolder.container = (ViewGroup) view.findViewById(R.id.left_container);
        if (viewHolder.leftHolder.container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // The width is the screen width minus three times sidePadding minus 10. If sidePadding
            // is 165 px on a 1080 px screen, that gives 1080 - 495 - 10 = 575; when the layout
            // params are not margin params, the earlier value stays.
            int sidePadding = DimenConverter.dpToPx(activity, 55.0F);
            this.setMaxBubbleWidth(ResolutionUtils.getScreenWidth(activity) - sidePadding * 3 - 10);
        }
        viewHolder.leftHolder.bubble = (ViewGroup) (view.findViewById(R.id.left_bubble));
        viewHolder.leftHolder.officialIcon = (ImageView) view.findViewById(R.id.offical_info_show);
        viewHolder.leftHolder.portrait = (TextView) view.findViewById(R.id.left_portrait);
        viewHolder.leftHolder.messageWrapper = new RichTextWrapper((TextView) view.findViewById(R.id.left_message));
        viewHolder.leftHolder.messageWrapper.setMaxLength(maxBubbleWidth);
    }

    private void bindRightViews(ViewHolder viewHolder, View view) {
        viewHolder.rightHolder.container = (ViewGroup) view.findViewById(R.id.right_container);
        viewHolder.rightHolder.portrait = (TextView) view.findViewById(R.id.right_portrait);
        viewHolder.rightHolder.messageWrapper = new RichTextWrapper((TextView) view.findViewById(R.id.right_message));
        viewHolder.rightHolder.messageWrapper.setMaxLength(maxBubbleWidth);
    }

    private void setMaxBubbleWidth(int maxBubbleWidth) {
        this.maxBubbleWidth = maxBubbleWidth;
    }

    /**
     * Shows one container and hides the other; getView ignores the holder it returns.
     */
    private ChatHolder selectChatHolder(ViewHolder viewHolder, boolean isRight) {
        if (isRight) {
            viewHolder.leftHolder.container.setVisibility(View.GONE);
            viewHolder.rightHolder.container.setVisibility(View.VISIBLE);
            return viewHolder.rightHolder;
        } else {
            viewHolder.leftHolder.container.setVisibility(View.VISIBLE);
            viewHolder.rightHolder.container.setVisibility(View.GONE);
            return viewHolder.leftHolder;
        }
    }

    public SendUid sendUidListener;


    public static SendUid getSendUidListener(PrivateChatAdapter instance) {
        return instance.sendUidListener;
    }

    public void setSendUidListener(SendUid sendUidListener) {
        this.sendUidListener = sendUidListener;
    }

    /**
     * Callback for a tap on either bubble container, with the row's position and message.
     */
    public interface SendUid  {
        void onMessageClick(View view, int position, ChannelOneChat0neMessage message);
    }

    /**
     * ViewHolder for real content.
     *
     * @see ViewHolder
     */
    private static class ChatHolder {
        ViewGroup container;
        /**
         * bubble and officialIcon are bound only by bindLeftViews, so they stay null in
         * rightHolder.
         */
        ViewGroup bubble;
        TextView portrait;
        RichTextWrapper messageWrapper;
        ImageView officialIcon;
    }

    /**
     * View holder pattern
     */
    private static class ViewHolder {

        /**
         * One instance per inflated row, stored as the row view's tag.
         */
        ChatHolder leftHolder;
        ChatHolder rightHolder;
        TextView safeNotice;
        TextView safeNotice2;
        ImageView cantSendIcon;

    }

    public boolean isOfficialTemplate(){
        // True only when the current template id equals this fixed string; calling equals on the
        // literal makes a null id give false.
        if ("16777217".equals(ChannelApi.Factory.get().getTemplateId())){
            return true;
        }else {
            return false;
        }
    }

}
