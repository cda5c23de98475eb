package com.yy.mobile.ui.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.mobile.livebasebiz.publicmessage.PluginPublicMessage;
import com.duowan.mobile.livebasebiz.utils.StringUtil;
import com.yy.live.module.giftdanmu.model.DanMuMedalParseManage;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.liveapi.mobilelive.anchorflowesthsis.AnchorFlowEsthesisChannelMessage;
import com.yy.mobile.livebizwrapper.bulletscreen.util.DanMuUtil;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.ArGiftUpgradeMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.FlowerChinneMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.MarqueeChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NobleChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NobleHonorChangeWithoutGiftMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NobleLevelUpgradeChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NobleTalkChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.TaskMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.TextFlowMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.TurnChairMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.TurnTableTurMessage;
import com.yy.mobile.livebizwrapper.chatscreen.parser.NobleEmotionFilter;
import com.yy.mobile.livebizwrapper.chatscreen.parser.VIPGIFEmotion2Filter;
import com.yy.mobile.livebizwrapper.utils.LiveRoomLoadDrawableWrapper;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.NewChannelTextManager;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.DanmuData;
import com.yy.mobile.ui.basicgunview.bulletscreen.util.DanMuPosition;
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.turntable.TurnTableUtils;
import com.yy.mobile.ui.turntable.info.TurnTableMessageV3;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.invincibledanmu.IInvincibleDanmuCore;
import com.garvato.core.invincibledanmu.InvincibleDanmuInfo;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.MedalTrueLoveEntry;
import com.garvato.core.medal.MedalType;
import com.garvato.core.messagequeue.BCItem;
import com.garvato.core.truelove.TrueLoveMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BasicDanMuUtil extends DanMuUtil {

    public static final String TAG = "BasicDanMuUtil";
    public static final int maxNameLength = 12;
    public static volatile DanMuMedalParseManage medalParseManage = null;
    public static final String GIFT_TAG = "[gift]";
    public static final int iconSize = (int) ResolutionUtils.convertDpToPixel(27, BasicConfig.getInstance().getAppContext());
    public NewChannelTextManager textManager = new NewChannelTextManager();
    /**
     * 最大显示字符长度
     */
    public int maxNickChars = 7;

    public static List<Integer> registeredGiftIds = new ArrayList<>();
    public static final String EMPTY_TEXT = "";
    public static final String EMPTY_TEXT_ALT = "";

    public int imageSize;

    public BasicDanMuUtil() {
        super();
    }

    {
        setCurrentPosition(DanMuPosition.BOTTOM);
        textManager.initFilters();
        textManager.setNobleEmoticonFilter(new NobleEmotionFilter());
        textManager.setVipGifEmoticonFilter(new VIPGIFEmotion2Filter());
        imageSize = (int) ResolutionUtils.convertDpToPixel(20, BasicConfig.getInstance().getAppContext());
    }

    private String truncateNickname(String nickName) {
        if (nickName != null && nickName.length() > maxNickChars) {
            int offset = computeNickOffset(nickName);
            if (nickName.length() > offset) {
                nickName = nickName.substring(0, offset);
            }
        }

        return nickName;
    }

    private SpannableStringBuilder buildRedPacketText(BCItem item, Context context) {
        StringBuilder textBuilder = new StringBuilder();
        String fromNickname = item.fromNick;
        if (fromNickname == null) {
            fromNickname = "";
        }
        String toNickname = item.toNick;
        if (toNickname == null) {
            toNickname = "";
        }
        textBuilder.append(fromNickname.length() >= 7 ? (fromNickname.substring(0, 7) + "...") : fromNickname)
                .append(EMPTY_TEXT_ALT)
                .append(toNickname.length() >= 7 ? (toNickname.substring(0, 7) + "...") : toNickname)
                .append(EMPTY_TEXT);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(textBuilder.toString());
        Matcher matcher = Pattern.compile("red_packet_flag").matcher(stringBuilder.toString());

        int width = (int) ResolutionUtils.convertDpToPixel(20, context);
        int height = (int) ResolutionUtils.convertDpToPixel(20, context);
        while (matcher.find()) {
            BitmapDrawable drawable = ImageUtil.getScaledDrawable(width, height, com.yy.union.builtin.R.drawable.red_packet_bg);
            drawable.setBounds(0, 0, width, height);
            CustomImageSpan span = new CustomImageSpan(drawable, 2.0F);
            stringBuilder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    public void dispatchMessage(final ChannelMessage item, final Context context) {
        if (!checkValid(context)) {
            return;
        }
        Spannable mainSpannable = item.spannable;
        if (mainSpannable == null) {
            if (item.text == null) {
                return;
            }
            mainSpannable = new SpannableStringBuilder(item.text);
        }
        if (item instanceof AnchorFlowEsthesisChannelMessage) {
            addGunPowder(mainSpannable, 2,
                    Color.parseColor(ChannelMessage.noticeColor), 0, 0L, 0,
                    EMPTY_TEXT, "",
                    false, false,
                    false);
        } else if (item instanceof MarqueeChannelMessage) {//跑马灯
            String msg = item.spannable.toString();
            int type = msg.indexOf("[witch]");
            if (type != -1) {
                SpannableString realMsg = new SpannableString(item.spannable.subSequence(0, type));
                mainSpannable = realMsg;
            }
            addGunPowder(mainSpannable, 0,
                    Color.parseColor(ChannelMessage.chatMessageColor), 0, item.uid, -1,
                    EMPTY_TEXT, item.text,
                    false, false,
                    false);
        } else if (item instanceof GiftChannelMessage) {
            if (item.isReplay) {
                String nick = item.nickname;
                if (nick != null) {
                    nick = truncateNickname(nick);
                    if (!StringUtils.isNullOrEmpty(nick) && !item.text.contains(nick)) {
                        item.text = nick + " " + item.text;
                    }
                }
            }

            GiftChannelMessage giftChannelMessage = (GiftChannelMessage) item;
            int giftId = giftChannelMessage.giftTypeId;
            String giftIconUrl = GiftConfigParser.getConfigApi().getGiftIconById(giftId);
            final ImageConfig config = new ImageConfig(imageSize, imageSize);
            Drawable icon = ImageLoader.getCachedBitmapWithConfig(giftIconUrl, config);

            if (giftIconUrl != null && icon == null) {
                YYTaskExecutor.postToMainThread(() -> {
                    try {
                        if (!ActUtils.INSTANCE.isContextValid(context)) {
                            return;
                        }
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .format(DecodeFormat.PREFER_ARGB_8888).fitCenter().override(imageSize, imageSize);
                        Glide.with(context)
                                .asBitmap()
                                .load(giftIconUrl)
                                .apply(options)
                                .into(new SimpleTarget<Bitmap>(imageSize, imageSize) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        if (resource != null) {
                                            BitmapDrawable loadedIcon = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), resource);
                                            ImageLoader.cacheBitmapWithConfig(giftIconUrl,
                                                    loadedIcon, config);
                                            dispatchGiftMessage((GiftChannelMessage) item, context);
                                            MLog.info(TAG, "load success " + giftIconUrl);
                                        }
                                    }
                                });

                    } catch (Throwable t) {
                        MLog.error(TAG, "error " + t.toString());
                    }
                });
            } else {
                dispatchGiftMessage((GiftChannelMessage) item, context);
            }
        } else if (item instanceof NobleChannelMessage) {
            StringBuilder textBuilder = new StringBuilder();
            textBuilder.append(item.nickname).append(EMPTY_TEXT).append(item.text);
            Spannable richText = textManager.applyFeatures(context, textBuilder.toString(), features);
            richText = addMentel(item, richText, context);

            int textColor = Color.parseColor(ChannelMessage.nickColor);
            int content = Color.parseColor(ChannelMessage.giftTxtColor);

            mainSpannable = setSpanColor(item, richText, textColor, content);
            addGunPowder(mainSpannable, 2,
                    Color.parseColor(ChannelMessage.giftTxtColor), 0, item.uid, -1,
                    "",
                    item.pureText, item.isReplay,
                    false, false);
        } else if (item instanceof NobleTalkChannelMessage) {
            {//贵族小喇叭横幅
                StringBuilder textBuilder = new StringBuilder();
                textBuilder.append(item.nickname).append(EMPTY_TEXT).append(item.text);

                Spannable richText = textManager.applyFeatures(context, textBuilder.toString(), features);

                richText = addMentel(item, richText, context);

                int textColor = context.getResources().getColor(com.yy.union.builtin.R.color.treehole_name);
                int content = context.getResources().getColor(com.yy.union.builtin.R.color.common_color_11_live);
                mainSpannable = setSpanColorAndBackground(item, richText, textColor, content);
                addGunPowder(mainSpannable, 2,
                        Color.parseColor(ChannelMessage.giftTxtColor), 0, item.uid, -1,
                        "",
                        item.pureText, item.isReplay,
                        false, false, ContextCompat.getDrawable(context, com.yy.union.builtin.R.drawable.live_noble_talk_channel_message_text_bg));
            }
        } else if (item instanceof FlowerChinneMessage) {//小花

            Spannable flowerSpannable = getFlowerSpannable(context, (FlowerChinneMessage) item);
            flowerSpannable = addMentel(item, flowerSpannable, context);

            int nickColor = Color.parseColor(ChannelMessage.nickColor);
            flowerSpannable = setSpanColor(item, flowerSpannable, nickColor, nickColor);
            addGunPowder(flowerSpannable, 2, nickColor, 0, item.uid, 0,
                    "",
                    item.pureText, item.isReplay,
                    true, false);
        } else if (item instanceof NobleLevelUpgradeChannelMessage) {//贵族晋升
            Spannable richText = getNobleUpgradeSpannable(context, (NobleLevelUpgradeChannelMessage) item);
            int textColor = Color.parseColor(ChannelMessage.nickColor);
            int content = Color.parseColor(ChannelMessage.giftTxtColor);

            mainSpannable = setSpanColor(item, richText, textColor, content);

            addGunPowder(mainSpannable, 3, content, 0, item.uid, -1,
                    "",
                    item.pureText, item.isReplay,
                    false, false);
        } else if (item instanceof NobleHonorChangeWithoutGiftMessage) {//增加贵族荣誉
            NobleHonorChangeWithoutGiftMessage nobleHonorChangeMessage = (NobleHonorChangeWithoutGiftMessage) item;
            String message = nobleHonorChangeMessage.text;
            String honorMessage = EMPTY_TEXT;
            if (!nobleHonorChangeMessage.source.equals(EMPTY_TEXT)) {
                honorMessage = EMPTY_TEXT;
            }

            switch (nobleHonorChangeMessage.messageType) {
                case 1:
                case 2: {
                    message = EMPTY_TEXT + honorMessage
                            + EMPTY_TEXT +
                            nobleHonorChangeMessage.increaseHonor;
                    break;
                }
                case 5: {
                    message = EMPTY_TEXT +
                            nobleHonorChangeMessage.logionDaySum
                            + "\u5929\uff0c\u4eca\u5929\u9996\u6b21" + honorMessage
                            + EMPTY_TEXT +
                            nobleHonorChangeMessage.increaseHonor;
                    break;
                }
                case 6: {
                    if (nobleHonorChangeMessage.bigpayMonth <= 0 && nobleHonorChangeMessage.allMoney > 0) {
                        message = EMPTY_TEXT +
                                nobleHonorChangeMessage.allMoney
                                + EMPTY_TEXT + honorMessage
                                + EMPTY_TEXT +
                                nobleHonorChangeMessage.increaseHonor;
                    } else if (nobleHonorChangeMessage.bigpayMonth > 0) {
                        message = EMPTY_TEXT + honorMessage
                                + EMPTY_TEXT +
                                nobleHonorChangeMessage.increaseHonor;
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            nobleHonorChangeMessage.text = "noble" + nobleHonorChangeMessage.nickname + " " + message;

            Spannable richText = RichTextManager.getInstance().applyFeatures(context, nobleHonorChangeMessage.text, features);
            int start = nobleHonorChangeMessage.text.indexOf(EMPTY_TEXT);
            if (start >= 0) {
                Drawable bitmapDrawable = context.getResources().getDrawable(com.yy.union.builtin.R.drawable.ic_nobel_honor);
                bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                CustomImageSpan span = new CustomImageSpan(bitmapDrawable, 2.0F);
                richText.setSpan(span, start, start + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Drawable nobleLogo = getFixedSizedNobleImage(EntIdentityIconSet.getIconResource(nobleHonorChangeMessage.nobleLevel), 18, 18, context);
            if (nobleLogo != null) {
                nobleLogo.setBounds(0, 0, nobleLogo.getIntrinsicWidth(), nobleLogo.getIntrinsicHeight());
            }
            CustomImageSpan span = new CustomImageSpan(nobleLogo, 2, 0.0F, ResolutionUtils.convertDpToPixel(6, context));
            richText.setSpan(span, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int textColor = Color.parseColor(ChannelMessage.nickColor);
            int content = Color.parseColor(ChannelMessage.giftTxtColor);
            mainSpannable = setSpanColor(item, richText, textColor, content);
            DanmuData danmuData = new DanmuData(mainSpannable, item.pureText, 3, item.uid, item.isReplay);
            que.add(danmuData);
            checkTask(context);
        } else if (item instanceof TurnTableTurMessage) {
            StringBuilder builder = new StringBuilder();
            if (item instanceof TurnTableMessageV3) {

                TurnTableMessageV3 turnTableTurMessage = (TurnTableMessageV3) item;
                String content = turnTableTurMessage.getContent();
                if (FP.empty((CharSequence) content)) {
                    return;
                }
                builder.append(content);
                builder.insert(0, "image");
            } else {
                TurnTableTurMessage turnTableTurMessage = (TurnTableTurMessage) item;
                Map<String, String> map = turnTableTurMessage.map;
                String name = map.get("name");
                String num = map.get("red_num");
                String msg = map.get("desc");
                String imgUrl = map.get("");
                String flUrl = map.get("left");
                if (msg != null && msg.length() != 0) {
                    builder.append(msg);

                } else {
                    return;
                }
                builder.insert(0, "image");
                int numIndex = builder.lastIndexOf("[num]");
                int nameIndex = builder.lastIndexOf("[name]");
                int imgIndex = builder.lastIndexOf("");
                int landIndex = builder.lastIndexOf("left");
                if (numIndex > 0) {
                    builder.replace(numIndex, numIndex + 5, num);
                }
                if (nameIndex > 0) {
                    if (name.length() >= maxNameLength) {
                        name = name.substring(0, maxNameLength) + "...";
                    }
                    nameIndex = builder.lastIndexOf("[name]");
                    builder.replace(nameIndex, nameIndex + 6, name);

                }
                if (imgIndex > 0) {
                    imgIndex = builder.lastIndexOf("");
                    builder.replace(imgIndex, imgIndex + 12, imgUrl);
                }
                if (landIndex > 0) {
                    landIndex = builder.lastIndexOf("left");
                    builder.replace(landIndex, landIndex + 4, flUrl);
                }
            }

            Spannable richText = textManager.applyFeatures(context, builder, features);

            //显示图片
            Drawable bitmapDrawable = context.getResources().getDrawable(com.yy.union.builtin.R.drawable.turntable_toutiao);
            bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
            CustomImageSpan span = new CustomImageSpan(bitmapDrawable, 2, 0.0F, ResolutionUtils.convertDpToPixel(6, context));
            richText.setSpan(span, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int textColor = Color.parseColor(ChannelMessage.nickColor);
            int content = Color.parseColor(ChannelMessage.giftTxtColor);
            mainSpannable = setSpanColor(item, richText, textColor, content);

            addGunPowder(mainSpannable, 0,
                    Color.parseColor(ChannelMessage.giftTxtColor), 0, item.uid, -1,
                    builder.toString(),
                    item.pureText, item.isReplay,
                    false, false);
        } else if (item instanceof TextFlowMessage) {
            Spannable richText = ((TextFlowMessage) item).buildSpannable();
            richText = addMentel(item, richText, context);

            int nickColor = Color.parseColor(ChannelMessage.nickColor);

            String richtextString = richText.toString();
            int start = richtextString.indexOf(item.nickname);
            int endIndex = start + item.nickname.length();

            if (start >= 0 && (endIndex) <= richtextString.length()) {
                richText.setSpan(new ForegroundColorSpan(nickColor), start, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            addGunPowder(richText, 100,
                    Color.parseColor(ChannelMessage.chatMessageColor), 0, item.uid, -1, EMPTY_TEXT,
                    item.pureText, item.isReplay,
                    false, false);
        } else if (item.channelMessageType.equals(ChannelMessage.ChannelMsgType.SHARE_MESSAGE_TYPE)
                || item.channelMessageType.equals(ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE)) {//分享
            item.text =item.nickname + " " + item.text;
            Spannable spannable = setSpanColor(item, addMentel(item, new SpannableStringBuilder(item.text),
                    context), Color.parseColor(ChannelMessage.nickColor),
                    Color.parseColor(ChannelMessage.nickColor));
            int textColor = Color.parseColor(ChannelMessage.nickColor);
            addGunPowder(spannable, 0, textColor,
                    0, item.uid, -1, spannable.toString(), item.pureText, item.isReplay,
                    false, false);
        } else if (item instanceof TurnChairMessage) {
            Spannable colorSpan = new SpannableStringBuilder(item.text);
            colorSpan.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.giftTxtColor)), 0, item.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            addGunPowder(colorSpan, 0,
                    Color.parseColor(ChannelMessage.giftTxtColor), 0, item.uid, -1,
                    colorSpan.toString(),
                    item.pureText, item.isReplay,
                    false, false);
        } else if (item instanceof TaskMessage) {
            return;
        } else if (item instanceof PluginPublicMessage) {//插件
            return;
        } else if (item instanceof ArGiftUpgradeMessage) {//ar礼物升级
            return;
        } else if (item instanceof TrueLoveMessage) {
            return;
        } else {//默认
            boolean skipPureTextSet = item instanceof TaskMessage
                    || item instanceof PluginPublicMessage
                    || item instanceof ArGiftUpgradeMessage
                    || item instanceof TrueLoveMessage;
            if (!skipPureTextSet) {
                item.pureText = item.text;
            }
            if (item.spannable != null) {
                DanmuData danmuData = new DanmuData(item.spannable, item.pureText, 0,
                        -1L, item.isReplay);
                danmuData.layer = -1;
                que.add(danmuData);
                checkTask(context);
                return;
            }
            item.nickname = truncateNickname(item.nickname);

            if (item.nickname != null) {
                item.text = item.nickname + " " + item.text;
            }

            Spannable displayText = new SpannableStringBuilder(item.text);
            boolean containsHandledText = false;
            if (!TextUtils.isEmpty(item.text)) {
                if (YGroupTicketFilter.containsTicket((CharSequence)item.text)) {
                    return;
                }

                if (ChannelTicketFilter.containsTicket((CharSequence)item.text)) {
                    containsHandledText = true;
                    displayText = textManager.applyFeatures(context, item.text, features);
                } else {
                    features.remove(RichTextManager.Feature.NOBLEEMOTION);
                    features.remove(RichTextManager.Feature.NOBLEGIFEMOTION);
                    features.remove(RichTextManager.Feature.VIPGIFEMOTICON2);
                    features.remove(RichTextManager.Feature.VIPEMOTICON2);
                    if (item.isVIP) {
                        features.add(RichTextManager.Feature.VIPGIFEMOTICON2);
                        features.add(RichTextManager.Feature.VIPEMOTICON2);
                    }
                    if (item.isNobleUser()) {
                        features.add(RichTextManager.Feature.NOBLEEMOTION);
                        features.add(RichTextManager.Feature.NOBLEGIFEMOTION);
                    }
                    displayText = textManager.applyFeatures(context, item.text, features);
                    if (!features.contains(RichTextManager.Feature.NOBLEEMOTION)) {
                        features.add(RichTextManager.Feature.NOBLEEMOTION);
                    }
                    if (!features.contains(RichTextManager.Feature.NOBLEGIFEMOTION)) {
                        features.add(RichTextManager.Feature.NOBLEGIFEMOTION);
                    }
                    if (!features.contains(RichTextManager.Feature.VIPGIFEMOTICON2)) {
                        features.add(RichTextManager.Feature.VIPGIFEMOTICON2);
                    }
                    if (!features.contains(RichTextManager.Feature.VIPEMOTICON2)) {
                        features.add(RichTextManager.Feature.VIPEMOTICON2);
                    }
                    containsHandledText = false;
                }
            }

            Spannable spannable = addMentel(item, displayText, context);

            if (containsHandledText) {
                int color = Color.parseColor(ChannelMessage.nickColor);
                spannable = setSpanColor(item, spannable, color, color);
                int textColor = Color.parseColor(ChannelMessage.nickColor);
                addGunPowder(spannable, 0, textColor, 0, item.uid, -1,
                        item.text,
                        item.pureText, item.isReplay,
                        false, containsHandledText);
            } else {
                if (LoginUtil.getCurrentUid() != item.uid) {
                    if (item.channelMessageType.equals(ChannelMessage.ChannelMsgType.TURE_LOVE_TYPE)) {
                        int nickColor = Color.parseColor(ChannelMessage.nickColor);
                        int giftTxtColor = Color.parseColor(ChannelMessage.giftTxtColor);
                        int textColor = Color.parseColor(ChannelMessage.giftTxtColor);
                        spannable = setSpanColor(item, spannable, nickColor, giftTxtColor);
                        addGunPowder(spannable, 3, textColor, 0, item.uid, -1,
                                "",
                                item.pureText, item.isReplay,
                                false, false);
                    } else {
                        int nickColor = Color.parseColor(ChannelMessage.nickColor);
                        int textColor = Color.parseColor(ChannelMessage.chatMessageColor);
                        spannable = setSpanColor(item, spannable, nickColor, textColor);

                        addGunPowder(spannable, 0, Color.parseColor(ChannelMessage.chatMessageColor), 0, item.uid, -1,
                                "",
                                item.pureText, item.isReplay,
                                false, false);
                    }
                } else {
                    int textColor = Color.parseColor(ChannelMessage.nickColor);
                    spannable = setSpanColor(item, spannable, textColor, textColor);
                    MLog.info("BasicDanMuUtil", "danmu sendMessage by myself:" + spannable);
                    addGunPowder(spannable, 100,
                            Color.parseColor(ChannelMessage.chatMessageColor), 0, item.uid, -1,
                            "",
                            item.pureText, item.isReplay,
                            false, false);
                }
            }
        }
        checkTask(context);
    }

    @Override
    public Spannable addMentel(ChannelMessage item, Spannable InSpannableStringBuilder, Context context) {
        if (medalParseManage == null) {
            synchronized (DanMuMedalParseManage.class) {
                if (medalParseManage == null) {
                    medalParseManage = new DanMuMedalParseManage();
                    medalParseManage.registerMedalModels();
                }
            }
        }
        return medalParseManage.parseDanMuSpannable(context, item, InSpannableStringBuilder);
    }

    @Override
    public void appendDanmu(ChannelMessage item, Context context) {
        try {
            dispatchMessage(item, context);
        } catch (Exception e) {
            MLog.info(TAG, "parse danmu item error: " + e.getMessage());
        }
    }

    @Override
    public void appendSpannableDanMu(ChannelMessage item, final Context context) {
        try {
            dispatchMessage(item, context);
        } catch (Exception e) {
            MLog.info(TAG, "parse danmu item error: " + e.getMessage());
        }
    }

    @Override
    public void clear() {
        super.clear();
        medalParseManage = null;
    }

    @Override
    public GunNewPower getInvincibleDanmu() {
        InvincibleDanmuInfo danmuInfo = CoreFactory.getCore(IInvincibleDanmuCore.class).pollDanmu();
        if (danmuInfo != null) {
            danmuInfo.createPowertoShell(null);
        }
        if (danmuInfo != null && danmuInfo.bitmap != null) {
            return danmuInfo;
        } else {
            return null;
        }
    }

    @Override
    public boolean needInvincibleDanmu() {
        return CoreFactory.getCore(IInvincibleDanmuCore.class) != null
                && CoreFactory.getCore(IInvincibleDanmuCore.class).canDisplay();
    }

    public void dispatchSpannableMessage(final ChannelMessage item, final Context context) {
        if (!checkValid(context)) {
            return;
        }
        Spannable newContent = item.spannable;
        if (newContent == null) {
            if (item.text == null) {
                return;
            }
            newContent = new SpannableStringBuilder(item.text);
        }

        try {
            if (item instanceof AnchorFlowEsthesisChannelMessage) {
                addGunPowder(newContent, 2,
                        Color.parseColor(ChannelMessage.noticeColor), 0, 0L, 0, EMPTY_TEXT,
                        "", false, false, false);
            } else if (item instanceof GiftChannelMessage) {
                addGunPowder(newContent, 2,
                        Color.parseColor(ChannelMessage.giftTxtColor), 0, item.uid, -1,
                        EMPTY_TEXT, item.pureText, item.isReplay,
                        true, false);
            } else if (item instanceof NobleChannelMessage) {
                addGunPowder(newContent, 2,
                        Color.parseColor(ChannelMessage.giftTxtColor), 0, item.uid, -1,
                        EMPTY_TEXT,
                        item.pureText, item.isReplay,
                        false, false);
            } else if (item instanceof FlowerChinneMessage) {
                addGunPowder(newContent, 2,
                        Color.parseColor(ChannelMessage.nickColor), 0, item.uid, -1,
                        EMPTY_TEXT,
                        item.pureText, item.isReplay,
                        true, false);
            } else if (item instanceof NobleLevelUpgradeChannelMessage) {
                addGunPowder(newContent, 3,
                        Color.parseColor(ChannelMessage.giftTxtColor), 0, item.uid, -1,
                        EMPTY_TEXT,
                        item.pureText, item.isReplay,
                        false, false);
            } else if (item instanceof NobleHonorChangeWithoutGiftMessage) {
                addDanMuData(newContent, new DanmuData(newContent, item.pureText, 3, item.uid, item.isReplay));
            } else if (item instanceof TurnTableTurMessage) {
                addGunPowder(newContent, 0,
                        Color.parseColor(ChannelMessage.giftTxtColor), 0, item.uid, -1,
                        newContent.toString(),
                        item.pureText, item.isReplay,
                        false, false);
            } else if (item.channelMessageType.equals(ChannelMessage.ChannelMsgType.SHARE_MESSAGE_TYPE)
                    || item.channelMessageType.equals(ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE)) {//分享
                int textColor = Color.parseColor(ChannelMessage.nickColor);
                addGunPowder(newContent, 0, textColor, 0, item.uid, -1,
                        newContent.toString(), item.pureText, item.isReplay,
                        false, false);

            } else if (item instanceof TurnChairMessage) {
                addGunPowder(newContent, 0,
                        Color.parseColor(ChannelMessage.giftTxtColor), 0, item.uid, -1,
                        newContent.toString(),
                        item.pureText, item.isReplay,
                        false, false);
            } else {
                DanmuData danmuData = new DanmuData(item.spannable, item.pureText, 0,
                        -1L, item.isReplay);
                danmuData.layer = -1;
                addDanMuData(newContent, danmuData);
            }
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(EMPTY_TEXT, "appendSpannableDanMu: ", t);
        }
        checkTask(context);

    }

    public static void addGiftId(int id) {
        if (!registeredGiftIds.contains(id)) {
            registeredGiftIds.add(id);
        }
    }

    private SpannableStringBuilder buildGiftText(BCItem item, Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String fromNick = TextUtils.isEmpty(item.fromNick) ? EMPTY_TEXT : item.fromNick;
        if (TextUtils.isEmpty(fromNick)) {
            fromNick = TextUtils.isEmpty(item.extendInfo.get("name")) ? EMPTY_TEXT : item.extendInfo.get("name");
        }
        if (fromNick.length() > maxNameLength) {
            fromNick = fromNick.substring(0, 12) + "...";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(EMPTY_TEXT)
                .append(fromNick)
                .append(EMPTY_TEXT)
                .append(String.valueOf(item.sid));
        if (FP.empty(item.extendInfo) || !TurnTableUtils.isYinghuaItem(item.extendInfo.get("item_id_native"))) {
            sb.append(" 送出浪漫奢华的热气球之约！");
        } else {
            sb.append(" 送出浪漫奢华的浪漫樱花！");
        }
        spannableStringBuilder.append(sb);
        int fromNickLen = spannableStringBuilder.toString().length();
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), 0, fromNickLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.chatMessageColor)), 0, fromNickLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        int giftId = Integer.parseInt(item.extendInfo.get("gift_id"));
        String giftIconUrl = GiftConfigParser.getConfigApi().getGiftIconById(giftId);
        final Drawable drawable;
        if (!StringUtil.isEmpty(giftIconUrl)) {
            drawable = ImageLoader.getCachedBitmapWithConfig(giftIconUrl, ImageConfig.defaultImageConfig());
            if (drawable == null)
                ImageLoader.loadWithConfig(giftIconUrl, ImageConfig.defaultImageConfig(), com.yy.union.builtin.R.drawable.lr_ic_default_gift);
        } else {
            drawable = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig.getInstance().getAppContext(),
                    com.yy.union.builtin.R.drawable.lr_ic_default_gift);
        }

        String siucEmoticonFlag = EMPTY_TEXT;
        int msgIndex = spannableStringBuilder.toString().indexOf(siucEmoticonFlag);
        if (drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize);
            CustomImageSpan span = new CustomImageSpan(drawable, 2, 0.0F, 8.0F);
            spannableStringBuilder.setSpan(span, msgIndex, msgIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.replace(msgIndex, msgIndex + 4, EMPTY_TEXT);
        }

        String siucEmoticonFlag2 = EMPTY_TEXT;
        int msgIndex2 = spannableStringBuilder.toString().indexOf(siucEmoticonFlag2);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), msgIndex2, msgIndex2 + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.chatMessageColor)),
                msgIndex2, msgIndex2 + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    public static void removeGiftId(int id) {
        registeredGiftIds.remove(Integer.valueOf(id));
    }

    private int computeNickOffset(String nickName) {
        int offset = maxNickChars;
        if (!TextUtils.isEmpty(nickName)) {
            try {
                offset = nickName.offsetByCodePoints(0, maxNickChars);
            } catch (Exception e) {
                offset = maxNickChars;
                MLog.error(TAG, "getNickNameOffset error");
            }
        }
        return offset;
    }

    public void dispatchGiftMessage(final GiftChannelMessage item, final Context context) {
        final Spannable giftBuilder = buildGiftSpannable(context, com.yy.union.builtin.R.drawable.lr_ic_default_gift,
                com.yy.union.builtin.R.drawable.xunzhang_default_bitmap, imageSize, imageSize, item);
        if (item.type == GiftChannelMessage.GiftType.ComboGift) {
            int start = item.text.lastIndexOf(EMPTY_TEXT);
            int end = item.text.lastIndexOf(EMPTY_TEXT);
            giftBuilder.setSpan(new AbsoluteSizeSpan(19, true), start + 1, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int textColor = Color.parseColor(ChannelMessage.nickColor);
        final Spannable contentSpan = setSpanColor(
                item, addMentel(item, giftBuilder, context), textColor, Color.parseColor(ChannelMessage.giftTxtColor));
        if (item.additional != null && item.additional.containsKey("client_biz_type")) {
            int index = contentSpan.toString().indexOf(EMPTY_TEXT);
            if (index >= 0) {
                contentSpan.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.chatMessageColor)), index,
                        index + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        int color = Color.parseColor(ChannelMessage.giftTxtColor);
        addGunPowder(contentSpan, 2, color, 0, item.uid, -1,
                EMPTY_TEXT, item.pureText, item.isReplay,
                true, false);
    }

    private Spannable getNobleUpgradeSpannable(Context context, NobleLevelUpgradeChannelMessage item) {
        return item.getSpannableString(context, EntIdentityIconSet.getIconResource(item.nobleLevel));
    }

    private Spannable getFlowerSpannable(final Context context, FlowerChinneMessage item) {
        item.nickname = truncateNickname(item.nickname);
        item.text = item.nickname + " " + item.text;
        int imgResource = com.yy.union.builtin.R.drawable.icon_xiao_hua;
        MedalTrueLoveEntry medalTrueLoveEntry = null;
        for (MedalBaseEntry entry : item.medalEntryList) {
            if (!(entry instanceof MedalTrueLoveEntry) || (entry.medalConfig == null)) {
                continue;
            }
            if (StringUtils.equal(entry.medalConfig.getId(), MedalType.TRUE_LOVE.getValue())) {
                medalTrueLoveEntry = (MedalTrueLoveEntry) entry;
            }

        }
        if (medalTrueLoveEntry != null && medalTrueLoveEntry.isTrueLoveLv) {
            imgResource = com.yy.union.builtin.R.drawable.icon_xiao_hua_rose;
        }

        return item.getSpannableString(context, imgResource, imageSize, imageSize);
    }

    private SpannableStringBuilder buildItemSpannable(Context context, BCItem item) {
        if (item.bcType == 0) {
            return buildPlaneText(item, context);
        } else if (item.bcType == 1) {
            return buildGiftText(item, context);
        } else if (item.bcType == 4 || item.bcType == 5) {
            return buildRedPacketText(item, context);
        } else {
            return null;
        }
    }

    public SpannableStringBuilder buildPlaneText(BCItem item, Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String fromNick = TextUtils.isEmpty(item.fromNick) ? EMPTY_TEXT : item.fromNick;
        if (fromNick.length() > maxNameLength) {
            fromNick = fromNick.substring(0, 12) + "...";
        }
        String toNick = TextUtils.isEmpty(item.toNick) ? EMPTY_TEXT : item.toNick;
        if (toNick.length() > maxNameLength) {
            toNick = toNick.substring(0, 12) + "...";
        }

        spannableStringBuilder.append(EMPTY_TEXT)
                .append(fromNick)
                .append(EMPTY_TEXT)
                .append(toNick)
                .append(GIFT_TAG)
                .append(EMPTY_TEXT + String.valueOf(item.time) + EMPTY_TEXT + String.valueOf(item.comboNum) + EMPTY_TEXT);
        Drawable planeDrawable = ContextCompat.getDrawable(context, com.yy.union.builtin.R.drawable.ic_danmu_plane);

        int fromNickIndex = spannableStringBuilder.toString().indexOf(fromNick);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), fromNickIndex, fromNickIndex + fromNick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.chatMessageColor)),
                fromNickIndex, fromNickIndex + fromNick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(11, true), fromNickIndex + fromNick.length(), fromNickIndex + fromNick.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.chatMessageColor)),
                fromNickIndex + fromNick.length(), fromNickIndex + fromNick.length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        int toNickIndex = spannableStringBuilder.toString().indexOf(toNick);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), toNickIndex, toNickIndex + toNick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.chatMessageColor)),
                toNickIndex, toNickIndex + toNick.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        String gttCountIndex = EMPTY_TEXT + String.valueOf(item.time) + EMPTY_TEXT + item.comboNum + EMPTY_TEXT;
        int gttCountStart = spannableStringBuilder.toString().indexOf(gttCountIndex);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), gttCountStart, gttCountStart + gttCountIndex.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.chatMessageColor)),
                gttCountStart, gttCountStart + gttCountIndex.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        /**
         * 礼物图片
         */
        String giftIconUrl = GiftConfigParser.getConfigApi().getGiftIconById(item.type);
        int giftIconSize = (int) ResolutionUtils.convertDpToPixel(23, context) + 1;
        final ImageConfig config = new ImageConfig(giftIconSize, giftIconSize);
        Drawable giftIcon = ImageLoader.getCachedBitmapWithConfig(giftIconUrl, config);
        if (giftIcon == null) {
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), giftIconUrl, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    BitmapDrawable gift = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                    ImageLoader.cacheBitmapWithConfig(giftIconUrl, gift, config);
                }

                @Override
                public void onLoadFailed(Exception e) {

                }
            });
            giftIcon = context.getResources().getDrawable(com.yy.union.builtin.R.drawable.lr_ic_default_gift);
        }
        int sucEmoticonFlagIndex = spannableStringBuilder.toString().indexOf(GIFT_TAG);
        giftIcon.setBounds(0, 0, giftIconSize, giftIconSize);
        CustomImageSpan span = new CustomImageSpan(giftIcon, 2, 0.0F, 0.0F);
        spannableStringBuilder.setSpan(span, sucEmoticonFlagIndex, sucEmoticonFlagIndex + GIFT_TAG.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String siucEmoticonFlag = EMPTY_TEXT;
        int msgIndex = spannableStringBuilder.toString().indexOf(siucEmoticonFlag);
        if (planeDrawable != null) {
            planeDrawable.setBounds(0, 0, iconSize, iconSize);
            CustomImageSpan planespan = new CustomImageSpan(planeDrawable, 2, 0.0F, 8.0F);
            spannableStringBuilder.setSpan(planespan, msgIndex, msgIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.replace(msgIndex, msgIndex + 4, EMPTY_TEXT);
        }

        return spannableStringBuilder;
    }


    public SpannableStringBuilder buildGiftSpannable(Context context, int defaultGifIconId,
                                                     int defaultMedalId, int width, int height, GiftChannelMessage item) {

        if (FP.empty((CharSequence) item.text)) {
            return null;
        }

        SpannableStringBuilder giftBuilder = new SpannableStringBuilder(item.text);

        int giftId = item.giftTypeId;
        String giftIconUrl = GiftConfigParser.getConfigApi().getGiftIconById(giftId);
        MLog.infoTagged(TAG, "#getSpannableString giftIconUrl1=%s, giftIconUrl2=%s", giftIconUrl, item.giftIconUrl);

        if (TextUtils.isEmpty(giftIconUrl)) {
            giftIconUrl = item.giftIconUrl;
        }

        if (!TextUtils.isEmpty(giftIconUrl)) {// 如果有礼物图标
            try {
                final ImageConfig config = new ImageConfig(width, height);
                Drawable icon = ImageLoader.getCachedBitmapWithConfig(giftIconUrl, config);

                if (icon == null) {
                    ImageConfig defaultConfig = ImageConfig.defaultImageConfig();
                    icon = ImageLoader.getCachedBitmapWithConfig(giftIconUrl, defaultConfig);
                    if (icon == null) {
                        ImageLoader.loadWithConfig(giftIconUrl, config, defaultGifIconId);
                        icon = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(context, defaultGifIconId);
                    }
                }

                icon.setBounds(0, 0, width, height);
                String matchString = "{" + giftId + "}";
                int matchIndex = giftBuilder.toString().indexOf(matchString);
                int matchEnd = matchIndex + matchString.length();
                if (matchIndex > -1 && giftBuilder.length() >= matchEnd) {
                    CustomImageSpan span = new CustomImageSpan(icon, 2.0F);
                    giftBuilder.setSpan(span, matchIndex, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                loadMedal(context, giftBuilder, defaultMedalId, width, height, item.medalUrl);
            } catch (Throwable t) {
                MLog.errorWithThrowable(TAG, t);
            }
        }
        return giftBuilder;
    }

    public static boolean containsGiftId(int id) {
        return registeredGiftIds.contains(id);
    }

}
