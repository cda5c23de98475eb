/*
 * Turns a list of template messages into rows of a notification history list and opens each
 * message's target when a row is tapped. getView picks the layout in createView from each
 * message's templateId, and createView fills a MessageViewHolder that bindView later refills on
 * recycled views. The row tap removes the message from the core store, records its id in readIds,
 * sends click statistics and routes to the message's action URI, or to the default detail page
 * when it has none. Head icons driven by a uid are registered through addIconView in
 * avatarViewsByUid, which the base class supplies.
 */
package com.yy.mobile.ui.messagenotifycenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.ui.messagenotifycenter.statistic.SysStatistic;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage;
import com.garvato.core.messagenotifycenter.templetmessage.TemplateMessage;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageHistoryAdapter extends MessageBaseAdapter {
    public static final String TAG = "MessageHistoryAdapter";
    public static final String STR_ZERO = "0";
    public static final String STR_ONE = "1";

    /**
     * One throttle shared by every row's background and head-icon listener, so a tap anywhere is
     * dropped while tryProcess reports that another is still inside its timeslot.
     */
    public ObjectTimeslotTool timeslotTool = new ObjectTimeslotTool();

    // 表情解析
    public List<RichTextManager.Feature> features = new ArrayList<RichTextManager.Feature>() {
        {
            // EMOTICON is the only feature in this list, and every row passes it to
            // RichTextManager for the content, the subtitle of classify 6 and the dynamic text.
            add(RichTextManager.Feature.EMOTICON);
        }
    };

    /**
     * The adapter reads this list directly. setMessages swaps the reference without copying, and
     * bindTemplateMessage removes from it in place, so callers share it with the adapter.
     */
    public List<BaseTemplateMessage> messages = new ArrayList<BaseTemplateMessage>();
    /** Ids of the rows read by a tap: each left the store while its row stays, so a later page starts that many rows earlier. */
    public Set<Long> readIds = new HashSet<>();

    @Override
    public int getCount() {
        // Only this method guards against a null list. getItem, getItemViewType and getView index
        // messages directly and need a non-null list with the position in range.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public BaseTemplateMessage getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every type from getItemViewType, which returns templateId, or 200
        // for the interact layout of templates 3 and 5. ListView only accepts types from 0 to
        // getViewTypeCount() - 1. A templateId of 200 or more, or below 0, breaks view recycling.
        return 201;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows of the same templateId, and the same layout for templates 3 and 5, share recycled
        // views. The holder's layout and image slots therefore match any view that getView is
        // handed for this type.
        BaseTemplateMessage baseTemplateMessage = messages.get(position);
        // For example, templateId 3 with msgClassify "1" gives type 200 and the interact layout,
        // while templateId 3 with msgClassify "0" gives type 3 and layout content3, matching the
        // branch in createView.
        if ((baseTemplateMessage.templateId == 3 || baseTemplateMessage.templateId == 5)
                && "1".equals(baseTemplateMessage.msgClassify)) {
            return 200;
        }
        return baseTemplateMessage.templateId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseTemplateMessage data = messages.get(position);
        // A new view is bound inside createView. A recycled view only needs bindView, because its
        // holder already matches this row's view type.
        if (convertView == null) {
            // The 2 passed as the template id does not choose the layout. createView and bindView
            // switch on data.templateId.
            convertView = createView(data, 2, parent.getContext());
        } else { // 覆盖所有数据
            // Every field bindView touches is reset here, including listeners, images and
            // visibility, so nothing from the row this view showed before is left on screen.
            bindView((MessageViewHolder) convertView.getTag(), data, 2, parent.getContext());
        }
        MLog.info(TAG, "getView messageReportId = " + data.messageReportId);
        // This runs on every getView call, so a row that scrolls out and back in is reported as
        // shown again.
        SysStatistic.instance.sysNotifyShow(data.messageId, data.messageReportId);
        return convertView;
    }

    public List<BaseTemplateMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<BaseTemplateMessage> messages) {
        // This does not call notifyDataSetChanged, so the caller must call it after swapping the
        // list for the ListView to redraw.
        this.messages = messages;
    }

    @Override
    public void bindTemplateMessage(TemplateMessage messageInfo) {
        // The match uses the message's equals, and only the first equal entry is removed. The list
        // is redrawn only when something was found.
        if (messages != null && messages.contains(messageInfo)) {
            messages.remove(messageInfo);
            this.notifyDataSetChanged();
        }
    }

    public View createView(BaseTemplateMessage data, int templateId,
            Context context) {
        MLog.info(TAG, "setBaseTempletMessage messageInfo = " + data);
        MessageViewHolder itemHolder = new MessageViewHolder();
        View contentView;
        // Each case inflates the layout for its template and collects that layout's image slots in
        // order. loadImages later fills holder.images from that list, so the slot count sets how
        // many images a row can show: one for 3, 4, 5 and 12, two for 6, three for 7 and 8, four
        // for 9.
        switch (data.templateId) {
        case 1:
        case 10:
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_msg_center_content1, null);
            break;
        case 2:
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_msg_center_content2, null);
            itemHolder.subtitleText = (TextView) contentView
                    .findViewById(R.id.msg_content_subtitle);
            break;
        case 3:
        case 5:
            // Must use the same test as getItemViewType, or a recycled interact view would be
            // handed to a content3 row.
            if ("1".equals(data.msgClassify)) {
                contentView = LayoutInflater.from(context).inflate(
                        R.layout.item_msg_center_content_interact, null);
            } else {
                contentView = LayoutInflater.from(context).inflate(
                        R.layout.item_msg_center_content3, null);
            }
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_content_img));
            itemHolder.subtitleText = (TextView) contentView.findViewById(R.id.msg_content_subtitle);
            break;
        case 4:
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_msg_center_content4, null);
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_content_img));
            break;
        case 6:
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_msg_center_content6, null);
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_0));
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_1));
            break;
        case 7:
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_msg_center_content7, null);
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_0));
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_1));
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_2));
            break;
        case 8:
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_msg_center_content8, null);
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_0));
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_1));
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_2));
            break;
        case 9:
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_msg_center_content9, null);
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_0));
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_1));
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_2));
            itemHolder.images.add((ImageView) contentView
                    .findViewById(R.id.msg_imgs_3));
            break;
            case 12:
                contentView = LayoutInflater.from(context).inflate(
                        R.layout.item_msg_center_content_interact1, null);
                itemHolder.images.add((ImageView) contentView
                        .findViewById(R.id.msg_content_img));
                break;
        // Templates 11 and any unlisted id fall back to layout content1 with no image slots and no
        // subtitle.
        default:
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.item_msg_center_content1, null);
            break;
        }
        // The views looked up below are shared by all layouts. findViewById returns null for an id
        // a layout lacks, which updateStyle guards against for root and the red dot.
        itemHolder.root = contentView;
        itemHolder.headIcon = (ImageView) contentView
                .findViewById(R.id.msg_head_icon);
        itemHolder.redHotIcon = (ImageView) contentView
                .findViewById(R.id.msg_redhot_icon);
        itemHolder.titleText = (TextView) contentView
                .findViewById(R.id.msg_content_title);
        itemHolder.timeText = (TextView) contentView
                .findViewById(R.id.msg_content_time);
        itemHolder.contentText = (TextView) contentView
                .findViewById(R.id.msg_content_text);
        itemHolder.dynamicText = contentView.findViewById(R.id.msg_content_dynamic);
        itemHolder.dynamicView = contentView.findViewById(R.id.v_content_dynamic);
        itemHolder.background = contentView.findViewById(R.id.rl_bg_msg_item);
        // getView reads this tag back as a MessageViewHolder when the view is recycled.
        contentView.setTag(itemHolder);
        // The first bind happens here, so getView only calls bindView itself for recycled views.
        bindView(itemHolder, data, templateId, context);
        return contentView;
    }

    public void bindView(MessageViewHolder holder, final BaseTemplateMessage data,
            int templateId, final Context context) {
        // A null message leaves the view as it was last bound.
        if (data == null) {
            return;
        }
        // header init
        holder.updateStyle(data.msgClassify, data.messageStatus == 1);
        // Merged messages (isMerge 1) show title and the rest show messageTitle. The tap handler
        // chooses the same way for the bundle's title.
        if (data.isMerge == 1) {
            holder.titleText.setText(data.title);
        } else {
            holder.titleText.setText(data.messageTitle);
        }

        if (!TextUtils.isEmpty(data.messageContent)) {
            // The stored text escapes line breaks as the entity "&#x0A;", which is turned back
            // into a newline before the emoticon parse.
            String html = data.messageContent.replace("&#x0A;","\n");
            Spannable span = RichTextManager.getInstance().getSpannableString(context, html, features);
            holder.contentText.setText(span);
        } else {
            // Clears text left by the previous message on a recycled view.
            holder.contentText.setText(null);
        }
        holder.timeText.setText(TimeUtils.formatTime(data.messageTime, "year/mon/day hour:min"));
        // A fresh listener is set on every bind, so the closure always holds this row's message
        // and not one from an earlier use of the view.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped when tryProcess returns true, which guards against double
                // navigation from quick repeated taps.
                if (timeslotTool.tryProcess()) {
                    return;
                }
                if (!LoginUtil.isLogined()) {
                    // 没有登录
                    Activity activity = (Activity) context;
                    // Without a login nothing else runs: the message stays in the store, is not
                    // marked read and no statistic is sent. The cast needs an Activity as the
                    // ListView's context.
                    CoreApiManager.getInstance().getApi(BaseActivityApi.class).showLoginDialog(activity);
                    return;
                }

                // Removal from the store comes before navigation. The row stays in this adapter's
                // list and readIds keeps the id for the paging offset described there.
                CoreFactory.getCore(IMessageNotifyCenterCore.class).removeMessageById(data.messageId);
                readIds.add(data.messageId);
                // Only the model changes here. The read style from updateStyle appears on the next
                // bind of this row.
                data.messageStatus = 1;// 标记已经读取
                Bundle bundle = new Bundle();
                bundle.putString("content", data.messageContent);
                // The detail action goes in only when there is content to show, so an empty
                // message carries just the content, template id, title and time.
                if (!FP.isNullOrEmpty(data.messageContent)) {
                    bundle.putString("messageDetailAction", data.messageDetailAction);
                }
                bundle.putInt("messageTemplateId", data.templateId);
                bundle.putString("title", data.isMerge == 1 ? data.title : data.messageTitle);
                bundle.putString("time", TimeUtils.formatTime(data.messageTime, "year/mon/day hour:min"));
                // 上报数据
                sendMessageStatistic(data);
                // With an action, its URI receives the bundle. Otherwise the built-in detail page
                // gets the same bundle.
                if (!FP.isNullOrEmpty(data.messageAction)) {
                    MLog.info(TAG, "[MessageCenter] messageAction.[uri] = "
                            + data.messageAction);
                    // Messages of classify 6 also carry extra_key_play_from 15 to the target page.
                    if (data.classifyId == 6) {
                        bundle.putInt("extra_key_play_from", 15);
                    }
                    ARouter.getInstance().build(Uri.parse(data.messageAction))
                            .with(bundle).navigation(context);
                } else {
                    ARouter.getInstance().build(Uri.parse("garvato://MessageCenter/MessageDetailPage"))
                            .with(bundle).navigation(context);
                    MLog.info(TAG, "[MessageCenter].[default uri]");
                }
            }
        });

        // ICON 按钮处理
        if (TextUtils.isEmpty(data.messageIconAction)) {
            // Clears a listener left by an earlier message on a recycled view, so an icon with no
            // action does nothing when tapped.
            holder.headIcon.setOnClickListener(null);
        } else {
            holder.headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares timeslotTool with the row tap, so an icon tap and a row tap in quick
                    // succession count as one.
                    if (timeslotTool.tryProcess()) {
                        return;
                    }
                    MLog.info(TAG,"[MessageCenter] iconAction.[uri] = " + data.messageIconAction);
                    ARouter.getInstance().build(Uri.parse(data.messageIconAction))
                            .navigation((Activity) context);
                }
            });
        }

        // 加载资源部分
        // 加载头像的图
        if (TextUtils.isEmpty(data.messageIconUrl)
                && TextUtils.isEmpty(data.messageIconUid)) {
            // clear cancels any Glide load still pending for the previous message, which would
            // otherwise replace the default icon when it finished. Tag 0L marks an icon not tied
            // to a uid.
            Glide.with(context).clear(holder.headIcon);
            holder.headIcon.setImageResource(R.drawable.message_item_default_icon);
            holder.headIcon.setTag(0L);
        } else if (!TextUtils.isEmpty(data.messageIconUrl)) {
            // A URL takes priority over a uid. The default portrait shows until Glide's load
            // lands, and into() replaces any earlier request on the same view.
            holder.headIcon.setImageResource(R.drawable.default_portrait);
            Glide.with(context).load(data.messageIconUrl).into(holder.headIcon);
            holder.headIcon.setTag(0L);
        } else if (!TextUtils.isEmpty(data.messageIconUid)) {
            // For a uid-only icon the default portrait stays until the avatar is delivered to the
            // views registered for that uid. The tag records which uid the view currently stands
            // for.
            Glide.with(context).clear(holder.headIcon);
            holder.headIcon.setImageResource(R.drawable.default_portrait);
            // The parsed uid keys both the tag and the registration in avatarViewsByUid.
            long uid = StringUtils.safeParseLong(data.messageIconUid);
            holder.headIcon.setTag(uid);
            this.addIconView(uid, holder.headIcon);
            // A uid that parses to 0 is still registered, but no user flag is set for it.
            if (uid != 0) ICoreManagerBase.getUserCore().setUserFlag(uid, false);
        }
        // This switch also reads data.templateId. Templates 10 and any unlisted id add nothing
        // beyond the shared header, content and time.
        switch (data.templateId) {
        case 1:
            // Template 1 and template 2 reset the line limit on every bind, so a recycled view
            // never keeps another row's limit.
            setContentLines(holder, data);
            break;
        case 2:

            // 加载内容
            holder.subtitleText.setText(data.messageSubContent);

            setContentLines(holder, data);
            break;

        // Template 3 takes its image from messageSubContentImage. Templates 4 to 9 and 12 use
        // messageImage.
        case 3:
            // 加载内容的图
            loadImages(holder.images, data.messageSubContentImage);
            // Only classify 6 parses emoticons in the subtitle. Other classifies, and an empty
            // subtitle, are set as plain text.
            if (6 == data.classifyId &&
                    data.messageSubContent != null && data.messageSubContent.length() > 0) {
                holder.subtitleText.setText(RichTextManager.getInstance().getSpannableString(context, data.messageSubContent, features));
            } else {
                // 加载内容
                holder.subtitleText.setText(data.messageSubContent);
            }
            break;
        case 4:
            // 加载内容的图
            loadImages(holder.images, data.messageImage);
            break;
        case 5:
            // 加载内容的图
            loadImages(holder.images, data.messageImage);
            break;
        case 6:
            // 加载内容的图
            loadImages(holder.images, data.messageImage);
            break;
        case 7:
            // 加载内容的图
            loadImages(holder.images, data.messageImage);
            break;
        case 8:
            // 加载内容的图
            loadImages(holder.images, data.messageImage);
            break;
        case 9:
            // 加载内容的图
            loadImages(holder.images, data.messageImage);
            break;
        case 11:
            // Hides the tappable background, so a template 11 row shows none of its content and
            // takes no row taps.
            holder.background.setVisibility(View.GONE);
            break;
        case 12:
            // 加载内容的图
            if(data.messageImage.size() > 0){
                // With an image, the dynamic block is hidden so a recycled view does not show
                // source text next to the image.
                holder.dynamicView.setVisibility(View.GONE);
                holder.dynamicText.setVisibility(View.GONE);
                loadImages(holder.images, data.messageImage);
            }else{
                // The image slot and the source text of the message bound here before are cleared.
                loadImages(holder.images, data.messageImage);
                holder.dynamicView.setVisibility(View.GONE);
                holder.dynamicText.setVisibility(View.GONE);
                // The source text block shows only when there is text. Both views were hidden just
                // above, so an empty source leaves them gone.
                if (!TextUtils.isEmpty(data.messageSrcContent)) {
                    holder.dynamicView.setVisibility(View.VISIBLE);
                    holder.dynamicText.setVisibility(View.VISIBLE);
                    String dynamicContent = data.messageSrcContent.replace("&#x0A;", "\n");
                    // Emoticons in the source text are drawn at 11dp, converted to pixels for this
                    // screen's density.
                    final Spannable mContentSpannable = RichTextManager.getInstance().getSpannableString(context, dynamicContent, features, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics()));
                    holder.dynamicText.setEllipsize(TextUtils.TruncateAt.END);
                    // TextUtils.ellipsize cuts the span to what fits in 180dp of the text view's
                    // paint and ends it with an ellipsis. setEllipsize above handles any further
                    // overflow.
                    CharSequence ellipsized = TextUtils.ellipsize(mContentSpannable, holder.dynamicText.getPaint(),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics()),
                            TextUtils.TruncateAt.END);
                    holder.dynamicText.setText(ellipsized);
                }
            }
            break;
        default:
            break;
        }
    }

    private void setContentLines(MessageViewHolder holder, BaseTemplateMessage data) {
        // Classify 12 shows the whole content, and every other classify shows at most 2 lines.
        if (data.classifyId == 12) {
            holder.contentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            holder.contentText.setMaxLines(2);
        }
    }

    /**
     * Sends the click statistics for a row tap. Classify "0" sends one event and every other
     * classify sends a different one, chosen by messageType.
     */
    private void sendMessageStatistic(BaseTemplateMessage data) {
        if (data == null) {
            return;
        }
        // The property key is the classifyId and its value is always "1", so classify 6 sends the
        // key "6" with the value "1". The tap is also reported to SysStatistic with the same ids
        // as the show event in getView.
        if (STR_ZERO.equals(data.msgClassify)) {
            Property property = new Property();
            property.putString(String.valueOf(data.classifyId), STR_ONE);
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                    LoginUtil.getCurrentUid(), "1803", "0007",
                    property);
            SysStatistic.instance.clickSysNotify(data.messageId, data.messageReportId);
        } else {
            // Types "1" to "6" send the same event, and only key1, which repeats the type,
            // differs. key2 holds messageSrcId and key3 the current uid as text.
            if (data.messageType != null) {
                String type = data.messageType;
                switch (type) {
                case "1":
                    Property property1 = new Property();
                    property1.putString("key1", "1");
                    property1.putString("key2", data.messageSrcId);
                    property1.putString("key3", String.valueOf(LoginUtil.getCurrentUid()) );               // uid
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "52404", "0002",
                            property1);
                    break;
                case "2":
                    Property property2 = new Property();
                    property2.putString("key1", "2");
                    property2.putString("key2", data.messageSrcId); 
                    property2.putString("key3", String.valueOf(LoginUtil.getCurrentUid()) ); 
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "52404", "0002",
                            property2);
                    break;
                case "3":
                    Property property3 = new Property();
                    property3.putString("key1", "3");
                    property3.putString("key2", data.messageSrcId); 
                    property3.putString("key3", String.valueOf(LoginUtil.getCurrentUid()) ); 
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "52404", "0002",
                            property3);
                    break;
                case "4":
                    Property property4 = new Property();
                    property4.putString("key1", "4");
                    property4.putString("key2", data.messageSrcId); 
                    property4.putString("key3", String.valueOf(LoginUtil.getCurrentUid()) ); 
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "52404", "0002",
                            property4);
                    break;
                case "5":
                    Property property5 = new Property();
                    property5.putString("key1", "5");
                    property5.putString("key2", data.messageSrcId); 
                    property5.putString("key3", String.valueOf(LoginUtil.getCurrentUid()) ); 
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "52404", "0002",
                            property5);
                    break;
                case "6":
                    Property property6 = new Property();
                    property6.putString("key1", "6");
                    property6.putString("key2", data.messageSrcId); 
                    property6.putString("key3", String.valueOf(LoginUtil.getCurrentUid()) ); 
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "52404", "0002",
                            property6);
                    break;
                // A null or unlisted messageType sends no statistic for non-system messages.
                default:
                    break;
                }
            }

        }

    }

    /**
     * Puts the icon into the uid's list in avatarViewsByUid, creating the list on the first icon
     * for that uid. A null icon still creates the empty list.
     */
    private void addIconView(long uid, ImageView icon) {
        List<ImageView> icons = avatarViewsByUid.get(uid);
        if (icons == null) {
            icons = new ArrayList<ImageView>();
            avatarViewsByUid.put(uid, icons);
        }
        if (icon != null) {
            icons.add(icon);
        }
    }

    /**
     * Holds the views of one inflated row so bindView can refill them without looking them up
     * again. Image slots appear in the order of the layout's ids.
     */
    protected static class MessageViewHolder {
        public View root;
        public TextView titleText;
        public TextView subtitleText;
        public TextView timeText;
        public TextView contentText;
        public TextView dynamicText;
        public ImageView headIcon;
        public ImageView redHotIcon;
        public List<ImageView> images = new ArrayList<ImageView>();
        public View background;
        public View dynamicView;

        /**
         * A type of "0" always uses the white background and shows the red dot only while the
         * message is unread. Any other type never shows the dot and marks an unread message with
         * the yellow background.
         */
        public void updateStyle(String type, boolean isRead) {
            // Returns before any change when root or the red dot is missing, so such a row keeps
            // its old style.
            if (root == null || redHotIcon == null) {
                return;
            }
            if (TextUtils.equals(String.valueOf(STR_ZERO), type)) {
                root.setBackgroundResource(R.drawable.bg_profile_white_btn_slector);
                redHotIcon.setVisibility(isRead ? View.GONE : View.VISIBLE);
            } else {
                // For example, a type "1" message with messageStatus 0 gets the yellow background
                // and turns white once its status is 1 and it is bound again.
                root.setBackgroundResource(isRead ? R.drawable.bg_profile_white_btn_slector
                        : R.drawable.bg_profile_yellow_btn_selector);
                redHotIcon.setVisibility(View.GONE);
            }

        }
    }

}
