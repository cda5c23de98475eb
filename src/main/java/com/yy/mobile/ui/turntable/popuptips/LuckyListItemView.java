/*
 * Builds one row of the lucky list from a LuckyListItemInfo. It inflates the row layout, picks the
 * gift icon, fills the name and amount, marks the rank and adds the row at 40dp high. All of this
 * work happens in the constructor, so the info must be complete before the view is created; later
 * changes to the info are not shown.
 */
package com.yy.mobile.ui.turntable.popuptips;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.union.builtin.R;
import com.garvato.core.gift.GiftConfigParser;

public class LuckyListItemView extends RelativeLayout{
    public LuckyListItemInfo info = new LuckyListItemInfo();
    public Context context;
    public RelativeLayout layout;
    public TextView nameView, numView, rankView;
    public RecycleImageView iconView;

    public LuckyListItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LuckyListItemView(Context context, LuckyListItemInfo info) {
        super(context);
        this.context = context;
        this.info = info;
        initViews();
    }

    private void initViews(){
        // The layout is inflated without a parent and then added to this view, which wraps it.
        layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_luckylist_item, null);
        nameView = (TextView) layout.findViewById(R.id.tv_name);
        numView = (TextView) layout.findViewById(R.id.tv_num);
        rankView = (TextView) layout.findViewById(R.id.tv_rank);
        iconView = (RecycleImageView) layout.findViewById(R.id.gift_icon);

        // Gift type "1" uses the red diamond icon. Other types look up the gift's icon by giftId,
        // falling back to an empty path and the default gift drawable when no config item exists.
        if ("1".equals(info.giftType)) {
            iconView.setImageResource(R.drawable.icon_red_diamond);
        } else {
            ImageLoader.displayImageLegacy(GiftConfigParser.getConfigApi().getGiftItem(StringUtils.safeParseInt(info.giftId)) == null ? "" : GiftConfigParser.getConfigApi().getGiftItem(StringUtils.safeParseInt(info.giftId)).iconPath, iconView,
                    ImageConfig.defaultImageConfig(), R.drawable.lr_ic_default_gift);
        }

        // Replaces a null or empty name with a fixed placeholder and writes it back into the info
        // object.
        if(info.nickName==null || "".equals(info.nickName)){
            info.nickName = "手机YY新人";
        }
        nameView.setText(info.nickName);
        numView.setText(info.grabVal);
        // rank 0 marks an entry outside the top three
        if(info.rank == 0){
            rankView.setText("4+");
        }else if (info.rank == 1) {
            rankView.setBackgroundResource(R.drawable.bg_luckylist_rank1);
        } else if (info.rank == 2) {
            rankView.setBackgroundResource(R.drawable.bg_luckylist_rank2);
        } else if (info.rank == 3) {
            rankView.setBackgroundResource(R.drawable.bg_luckylist_rank3);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)ResolutionUtils.convertDpToPixel(40, context));
        this.addView(layout, lp);
    }
}
