/*
 * Lists gift and noble-commission records as rows of three kinds: gift entries, noble entries and
 * dividers. getItemViewType sorts each item by its class, createView inflates the layout for that
 * kind, and bindView fills it. Gift rows are built from the gift config and a formatted time.
 * Noble rows are one styled sentence built from the name, the noble title and the commission. The
 * context stored by the two-argument constructor is needed to inflate and format rows.
 */
package com.yy.mobile.ui.richtop.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.richtop.core.RichTopLiveGiftInfo;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.ViewHolderAdapterCompatV2;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.noble.EntIdentity;

import java.util.Date;
import java.util.List;

public class RichTopGiftRecordAdapter extends ViewHolderAdapterCompatV2 {

    public static final String TAG = "RichTopGiftRecordAdapter";
    /**
     * Set only by the two-argument constructor, and used by createView and bindView; the
     * one-argument constructor leaves it null.
     */
    public Context context;
    //图标尺寸
    public int iconSizeDp = 34;
    //间距大小
    public int spacingDp = 16;

    public RichTopGiftRecordAdapter(List datas) {
        super(datas);
    }

    /**
     * Converts 34 and 16 dp to pixels, so after this constructor both fields hold pixel values
     * rather than the literal defaults.
     */
    public RichTopGiftRecordAdapter(List datas, Context context) {
        this(datas);
        this.context = context;
        iconSizeDp = DensityUtil.dip2px(context, 34.0F);
        spacingDp = DensityUtil.dip2px(this.context, 16.0F);
    }

    @Override
    public View createView(ViewGroup parent, int type) {
        View view = null;

        // Layouts: type 0 is a gift record row, type 1 a noble record row, and anything else a
        // divider.
        if (getItemViewType(type) == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_richtop_gift_record_item, parent, false);
        } else if (getItemViewType(type) == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_richtop_nobal_record_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.divider, parent, false);
        }

        return view;
    }

    /**
     * 获取当前item的类型：礼物记录返回0，分隔线返回2，其他返回1
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof RichTopLiveGiftInfo) {
            return 0;
        } else if (getItem(position) instanceof RichTopGiftRecordComponent.DividerEntity) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void bindView(ViewHolderAdapterCompatV2.ViewHolder viewHolder, int position) {
        if (viewHolder.getViewType() == 0) {
            final RichTopLiveGiftInfo info = (RichTopLiveGiftInfo) getItem(position);
            TextView tv_nickname = (TextView) viewHolder.findView(R.id.tv_nickname);
            RecycleImageView iv_gift_icon = (RecycleImageView) viewHolder.findView(R.id.iv_gift_icon);
            TextView tv_gift_number = (TextView) viewHolder.findView(R.id.tv_gift_number);
            TextView tv_time = (TextView) viewHolder.findView(R.id.tv_time);
            if (info != null) {
                // timeSpan is in seconds and is scaled to milliseconds. For example, 90 becomes
                // 90000, which formatTime renders as HH:mm:ss.
                tv_time.setText(formatTime(info.timeSpan * 1000L));
                tv_nickname.setText(info.nick != null ? info.nick : "");

                // The icon is loaded only when the gift id has a config entry, with the default
                // gift drawable passed to the image loader.
                GiftConfigItemBase giftItem = GiftConfigParser.getConfigApi().getGiftItem(info.giftId);
                if (giftItem != null) {
                    ImageLoader.displayImage(giftItem.iconPath, iv_gift_icon, ImageConfig.defaultImageConfig(), R.drawable.lr_ic_default_gift);
                }
                tv_gift_number.setText(context.getString(R.string.channel_contribution_send_gift_number, info.giftNumber));
            }
        } else if (viewHolder.getViewType() == 1) {
            EntIdentity.SaleNobelCommissionWarn info = null;
            try {
                // A failed cast is logged and leaves info null, so the method returns before any
                // text is set.
                info = (EntIdentity.SaleNobelCommissionWarn) getItem(position);
            } catch (Exception e) {
                MLog.error(TAG, e.getMessage());
            }
            TextView tv_time = (TextView) viewHolder.findView(R.id.tv_time);
            TextView tv_context = (TextView) viewHolder.findView(R.id.tv_context);
            if (info == null) {
                return;
            }
            tv_time.setText(info.time);
            String nickName = info.nick;
            nickName = nickName == null ? "" : nickName;
            // A name over 80 characters keeps its first 80 plus "...", so a 100-character name
            // becomes 83 characters.
            if (nickName.length() > 80) {
                nickName = nickName.substring(0, 80) + "...";
            }

            SpannableStringBuilder strBuilder = new SpannableStringBuilder(nickName);
            //名称
            strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //中间若干文字
            strBuilder.append("为您开通了");
            //贵族
            String nobelTitle = EntIdentity.getNobleTitle(info.nobleType);
            // Each span's start is the builder length taken before appending, so the span covers
            // exactly the appended piece. Example: a 2-character name plus the 5-character phrase
            // puts the title span from 7 to 7 plus the title's length.
            int start = strBuilder.length();
            int end = start + nobelTitle.length();
            strBuilder.append(nobelTitle);
            strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4f4f")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append("，您获得");
            //佣金
            String fee = String.valueOf(info.commissions);
            start = strBuilder.length();
            end = start + fee.length();
            strBuilder.append(fee);
            strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4f4f")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //结尾
            strBuilder.append("佣金");
            tv_context.setText(strBuilder);
            // setTextDirection exists only from API 17, where the row is forced to lay out left to
            // right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tv_context.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three values returned by getItemViewType.
        return 3;
    }

    private String formatTime(long timestamp) {
        String time = "";
        // A zero or negative timestamp gives an empty string instead of a formatted epoch time.
        if (timestamp > 0) {
            time = CommonUtils.getSimpleDateFormat("HH:mm:ss").format(new Date(timestamp));
        }
        return time;
    }

}
