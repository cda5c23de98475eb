/*
 * Renders a ranked contribution list for a multi-anchor PK in a RecyclerView, padding it with
 * placeholder rows so at least minItemCount rows show. setRankInfos replaces the adapter-owned
 * items list and refreshes it. getItemCount and getItemViewType mark every position past the real
 * items as an empty row, onCreateViewHolder turns that type into an EmptyViewHolder, and
 * onBindViewHolder dispatches on the holder class. Real rows show a name, portrait and noble
 * badge, or a hidden-identity state; both kinds share the rank badge and score text. The charmMode
 * flag, fixed at construction, switches the empty-row caption and the score label and icon.
 */
package com.yy.mobile.ui.richtop.ui.mulitfightpk;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.multifightpk.GuestContRankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播pk 贡献值 adapter
 */
public class FightGuestContRankAdapter extends RecyclerView.Adapter<FightGuestContRankAdapter.ViewHolder> {

    public static final String TAG = "FightGuestContRankAdapter";
    /**
     * View type for padding rows at positions at or beyond items.size(); onCreateViewHolder builds
     * an EmptyViewHolder for it.
     */
    public static final int RANK_TYPE_EMPTY = 0; //空白
    public static final int RANK_TYPE_ITEM = 1; //正常贡献

    /**
     * Initial value only, since the constructor always overwrites minItemCount with its own
     * argument.
     */
    public static final int DEFAULT_MIN_COUNT = 3;
    public static final int MAX_RANK_ICON = 5;

    /**
     * Selects the charm label and icon in setContribution and which of two captions empty rows
     * show.
     */
    public boolean charmMode = false;

    /**
     * Replaced as a whole by setRankInfos; each entry's index plus one is drawn as its rank.
     */
    public List<GuestContRankInfo> items = new ArrayList<>();
    public int minItemCount = DEFAULT_MIN_COUNT;
    public Context context;

    /**
     * Holds the row views of multi_guest_cont_rank_item; both row kinds inflate that same layout,
     * so every lookup here also works for empty rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView rankText;
        public CircleImageView portrait;  // 头像
        public ImageView mysteriousIcon;  // 问号
        public TextView nicknameText;  // 昵称
        public TextView mysteriousText;  // 神秘人
        public TextView contributionText;  // 贡献值

        public ViewHolder(View itemView) {
            super(itemView);

            rankText = itemView.findViewById(R.id.iv_rank_icon);
            portrait = itemView.findViewById(R.id.iv_portrait);
            mysteriousIcon =  itemView.findViewById(R.id.mysterious_person_iv);
            nicknameText =  itemView.findViewById(R.id.tv_nickname);
            mysteriousText =  itemView.findViewById(R.id.tv_mysterious_person);
            contributionText =  itemView.findViewById(R.id.tv_contribution);

        }
    }

    class EmptyViewHolder extends ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills only the caption and portrait; onBindViewHolder sets the rank badge and a zero
         * score before calling this.
         */
        public void bindEmptyState(EmptyViewHolder holder, boolean charmMode) {
            holder.setEmptyText(charmMode);
        }

        private void setEmptyText(boolean showEmptySeat) {
            if (showEmptySeat) {
                nicknameText.setText("虚位以待");
            } else {
                nicknameText.setText("榜上无人");
            }
            // portraitId 0 makes loadPortrait skip the indexed-avatar branch and load the empty
            // logo, with default_portrait as placeholder and error image.
            loadPortraitFor(FightGuestContRankAdapter.this, "", 0, portrait);
        }
    }

    public FightGuestContRankAdapter(Context context, boolean charmMode, int minItemCount) {
        this.charmMode = charmMode;
        this.minItemCount = minItemCount;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Acts as max(items.size(), minItemCount): with 1 item and a floor of 3 this returns 3,
        // and positions 1 and 2 become empty rows.
        if (items.size() >= minItemCount) {
            return items.size();
        }
        return minItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With no items at all, every row up to minItemCount is a placeholder.
        if (position >= items.size()) {
            return RANK_TYPE_EMPTY;
        }
        return RANK_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView recycles holders only within their view type, so the holder class here
        // matches the type from getItemViewType.
        if (holder instanceof EmptyViewHolder) {
            setContribution(holder, 0);
            bindRankBadge(holder, position);
            ((EmptyViewHolder) holder).bindEmptyState((EmptyViewHolder) holder, charmMode);
            return;
        }

        // A mystictype of 1 marks a hidden-identity row: its name, portrait and badge are not
        // rebound, and setMysteriousState hides those views instead.
        GuestContRankInfo data = items.get(position);
        // A null entry returns early, leaving whatever the recycled holder showed before.
        if (data == null) {
            return;
        }

        // 用户信息
        if (data.getMystictype() != 1) {
            //主播昵称
            holder.nicknameText.setText(!FP.empty(data.getName()) ? data.getName() : "");
            // setTextDirection exists only from API 17, hence the guard; LTR keeps names laid out
            // left to right whatever the locale.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                holder.nicknameText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            //头像
            loadPortrait(data.getLogo(), 0, holder.portrait);

            //设置贵族标志
            setNobleBadge(holder, data);
        }

        //是否神秘人
        setMysteriousState(holder, data.getMystictype() == 1);

        //排名
        bindRankBadge(holder, position);

        //贡献值
        setContribution(holder, data.getScore());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        // Both branches inflate the same layout; only the holder class differs, and that class is
        // what onBindViewHolder tests.
        if (type == RANK_TYPE_ITEM) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multi_guest_cont_rank_item, viewGroup, false));
        } else {
            return new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multi_guest_cont_rank_item, viewGroup, false));
        }

    }

    public void setRankInfos(List<GuestContRankInfo> infoList) {

        // A list that FP.empty treats as empty leaves the current items and display untouched, so
        // this method cannot clear the ranking.
        if (!FP.empty(infoList)) {
            items.clear();
            items.addAll(infoList);
            // A full refresh is used because the row count and the empty/real split can both
            // change.
            notifyDataSetChanged();
        }

    }

    /**
     * 设置神秘人的隐身状态.
     *
     * @param mysterious 是否隐身
     */
    private void setMysteriousState(ViewHolder holder, boolean mysterious) {
        // Both view pairs are set in each branch so a recycled holder never keeps the other
        // state's views visible.
        if (mysterious) {  // 隐身
            //显示隐身内容
            holder.portrait.setVisibility(View.GONE);
            holder.mysteriousIcon.setVisibility(View.VISIBLE);
            holder.mysteriousIcon.setImageResource(R.drawable.icon_list_head_invisible);
            holder.nicknameText.setVisibility(View.GONE);
            holder.mysteriousText.setVisibility(View.VISIBLE);
        } else {
            holder.portrait.setVisibility(View.VISIBLE);
            holder.mysteriousIcon.setVisibility(View.GONE);
            holder.nicknameText.setVisibility(View.VISIBLE);
            holder.mysteriousText.setVisibility(View.GONE);
        }
    }

    /**
     * Empty rows pass 0; the icon is placed to the right of the text and the number goes through
     * StringUtils.formatNumber.
     */
    private void setContribution(ViewHolder holder, long contributionValue) {
        if(charmMode){
            holder.contributionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.multi_icon_charm, 0);
            holder.contributionText.setText(String.format("魅力值: %s", StringUtils.formatNumber(contributionValue)));
        }else{
            holder.contributionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_red_diamond, 0);
            holder.contributionText.setText(String.format("贡献值: %s", StringUtils.formatNumber(contributionValue)));
        }
    }

    /**
     * 设置贵族标志.
     */
    private void setNobleBadge(ViewHolder holder, GuestContRankInfo rankInfo) {
        // A positive nobleType wins, exactly 0 falls back to nobleType2, and a negative value
        // keeps entType 0 and clears the badge; e.g. nobleType 0 with nobleType2 3 shows the icon
        // for 3.
        int entType = 0;
        if (rankInfo.nobleType > 0) {
            entType = EntIdentityIconSet.getIconResource(rankInfo.nobleType);
        } else if (rankInfo.nobleType == 0) {
            entType = EntIdentityIconSet.getIconResource(rankInfo.nobleType2);
        }
        if (entType != 0) {
            // setCompoundDrawables draws only with explicit bounds, hence the fixed 34x16 dp box
            // to the left of the nickname.
            BitmapDrawable drawable = ImageLoader.createDrawable(entType, ImageConfig.defaultConfig());
            if (drawable != null)
                drawable.setBounds(0, 0, DensityUtils.dpToPx(34), DensityUtils.dpToPx(16));
            holder.nicknameText.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Clears any badge left by a recycled row.
            holder.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void loadPortrait(String logo, int portraitId, RecycleImageView imageView) {
        int defResId = R.drawable.default_portrait;
        int err = R.drawable.default_portrait;
        MLog.info(TAG, "load url :" + logo + " index :" + portraitId);
        // 999 或不大于 0 时使用 URL 加载头像,否则按 portraitId 拼出默认头像地址
        if (portraitId != 999 && portraitId > 0) {
            // The index is passed as the argument of the format string, so each positive index
            // other than 999 yields its own avatar address.
            String defFriendHeadUrl = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, portraitId);
            ImageLoader.loadImageSized(imageView, defFriendHeadUrl, defResId, err);
            return;
        }
        ImageLoader.loadImageSized(imageView, logo, defResId, err);
    }

    /**
     * Static bridge used by EmptyViewHolder that forwards to the given adapter's private
     * loadPortrait.
     */
    public static void loadPortraitFor(FightGuestContRankAdapter adapter, String logo, int portraitId, RecycleImageView imageView) {
        adapter.loadPortrait(logo, portraitId, imageView);
    }

    private void bindRankBadge(ViewHolder holder, int position) {
        // Positions 0 to 2 get the icon for rank position+1 with blank text; from position 3 on,
        // the rank is drawn as text with no background, e.g. position 4 shows "5".
        if (position < 3) {  // 前三名显示图标
            holder.rankText.setText("");
            holder.rankText.setBackgroundResource(getRankIconRes(position + 1));
        } else {
            // 展现排名
            holder.portrait.setBorderWidth(0);
            holder.rankText.setText(String.valueOf(position + 1));
            holder.rankText.setBackgroundResource(0);
        }
    }

    /**
     * Takes a 1-based rank; anything outside 1 to 3 returns 0, which setBackgroundResource treats
     * as no background.
     */
    private int getRankIconRes(int position) {
        int resId = 0;
        switch (position) {
            case 1:
                resId = R.drawable.icon_ranked_1;
                break;
            case 2:
                resId = R.drawable.icon_ranked_2;
                break;
            case 3:
                resId = R.drawable.icon_ranked_3;
                break;
        }
        return resId;
    }

}
