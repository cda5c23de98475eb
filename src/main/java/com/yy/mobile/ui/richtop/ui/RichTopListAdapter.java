/*
 * Drives a ListView that shows a ranking followed by an optional gift section. Positions are laid
 * out as top slots (never fewer than three, with a shared placeholder filling empty slots), then
 * one header row, then one row per gift; the header row is counted only when gifts exist.
 * getCount, getItem and getItemViewType all derive these boundaries from getTopSlotCount, so they
 * must change together. The setters for ranks and gifts copy into lists the adapter owns and
 * refresh the list, while the honour-cap data only takes effect the next time rows are bound. Each
 * row view keeps a holder in its tag so recycled views skip the findViewById lookups.
 */
package com.yy.mobile.ui.richtop.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.live.module.guard.GuardIconSet;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.utils.RoleMobuleUtil;
import com.yy.mobile.ui.richtop.core.RichTopGiftInfo;
import com.yy.mobile.ui.richtop.core.RichTopInfo;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.businesstranport.TrueLoveInfo;
import com.garvato.core.medal.MedalJsonManager;
import com.garvato.core.medal.MedalJsonView;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.EntUserNobleInfo;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.bean.NobleInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RichTopListAdapter extends BaseAdapter {

    /**
     * Row types returned by getItemViewType; TYPE_COUNT must stay equal to the number of distinct
     * types (0 to 2), because ListView sizes its recycling pools from getViewTypeCount.
     */
    public static final String TAG = "RichTopListAdapter";
    public static final int TYPE_TOP = 0;
    public static final int TYPE_GIFT_HEAD = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_COUNT = 3;

    /**
     * Filled only by copying the caller's elements in the setters, so later changes to the
     * caller's list do not show up here. The getters hand out these same lists.
     */
    public List<RichTopInfo> topInfos = new ArrayList<>();
    public List<RichTopGiftInfo> giftInfos = new ArrayList<>();
    /**
     * Each map is looked up by the keys "uid" and "hasHonourCap" in hasHonourCap to decide the
     * nickname colour.
     */
    public List<Map<String, String>> honourCapMaps = new ArrayList<>();
    /**
     * Created lazily by getEmptyTopInfo, then shared by every placeholder slot.
     */
    public RichTopInfo emptyTopInfo;
    public Context context;
    /**
     * Fallback size in pixels for the guard icon, 18dp converted, used when the medal config gives
     * no width or height.
     */
    public int iconSizePx = ScreenUtil.getInstance().dpToPx(18);
    /**
     * When true, the reach-rank icon is shown on the row whose uid equals the logged-in user's
     * uid.
     */
    public boolean showOwnMark = false;
    /**
     * context is assigned before the setters run, and the setters' notifyDataSetChanged calls
     * reach no observers yet because the adapter is not attached.
     */
    public RichTopListAdapter(Context context, List<RichTopInfo> topInfos, List<RichTopGiftInfo> giftInfos, boolean showOwnMark) {
        this.context = context;
        setTopInfos(topInfos);
        setGiftInfos(giftInfos);
        this.showOwnMark = showOwnMark;
    }

    /**
     * For example, one ranked entry gives 3 slots, with positions 1 and 2 filled by the
     * placeholder; five entries give 5 slots.
     */
    private int getTopSlotCount() {
        //榜单至少占3个位置
        return topInfos.size() >= 3 ? topInfos.size() : 3;
    }

    /**
     * The null check re-creates the list if the public field was set to null. Null or empty input
     * leaves the gift section empty, which also drops the header row from getCount.
     */
    public void setGiftInfos(List<RichTopGiftInfo> giftInfos) {
        if (this.giftInfos == null) {
            this.giftInfos = new ArrayList<>();
        }

        this.giftInfos.clear();

        if (null != giftInfos && !giftInfos.isEmpty()) {
            this.giftInfos.addAll(giftInfos);
        }

        notifyDataSetChanged();
    }

    /**
     * A non-empty argument is kept by reference, not copied. Null or empty clears whichever list
     * is currently held, which after an earlier non-empty call is the caller's own list. No
     * refresh is triggered, so colours change on the next bind.
     */
    public void setHonourCapMaps(List<Map<String, String>> honourCapMaps) {
        if (null != honourCapMaps && !honourCapMaps.isEmpty()) {
            this.honourCapMaps = honourCapMaps;
        } else {
            this.honourCapMaps.clear();
        }
    }

    /**
     * Returns the adapter's own list; callers that change it must call notifyDataSetChanged
     * themselves.
     */
    public List<RichTopGiftInfo> getGiftInfos() {
        return giftInfos;
    }

    public List<RichTopInfo> getTopInfos() {
        return topInfos;
    }

    /**
     * The same clear-then-copy pattern as setGiftInfos. An empty list still yields three
     * placeholder rows.
     */
    public void setTopInfos(List<RichTopInfo> topInfos) {
        if (this.topInfos == null) {
            this.topInfos = new ArrayList<>();
        }

        this.topInfos.clear();
        if (null != topInfos && !topInfos.isEmpty()) {
            this.topInfos.addAll(topInfos);
        }

        notifyDataSetChanged();
    }

    /**
     * The extra 1 is the gift header. For example, 2 ranked entries and 4 gifts give 3 + 4 + 1 = 8
     * rows; with no gifts the count is just the top slots.
     */
    @Override
    public int getCount() {
        if (giftInfos.size() > 0) {
            return getTopSlotCount() + giftInfos.size() + 1;
        }

        return getTopSlotCount();
    }

    @Override
    public Object getItem(int position) {
        // Worked case with 2 ranked entries and 4 gifts (topCount 3): position 0 or 1 is a real
        // entry, 2 is the placeholder, 3 is the header, and 4 to 7 map to gift indices 0 to 3.
        int topCount = getTopSlotCount();
        if (position < topInfos.size()) {
            return topInfos.get(position);
        }

        if (position < topCount) {
            return getEmptyTopInfo();
        }

        if (position == topCount) {
            // The header has no model object, so the boxed Integer 1 only marks the row; getView
            // never reads it.
            return 1; // gift head
        }

        // treated as gift info
        int giftIndex = position - topCount - 1;
        if (giftIndex < giftInfos.size() && giftIndex >= 0) {
            return giftInfos.get(giftIndex);
        }

        // Reached only for positions beyond the gift list, which getCount never produces.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; BaseAdapter's default hasStableIds is false, so ListView does
        // not rely on these ids.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int topCount = getTopSlotCount();
        if (position < topCount) {
            return TYPE_TOP;
        }

        // This header type can only come up when gifts exist, since otherwise getCount ends at
        // topCount.
        if (position == topCount) {
            return TYPE_GIFT_HEAD;
        }

        return TYPE_GIFT;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TOP:
                TopInfoHolder topInfoHolder;
                // The tag type is checked before reuse, so only a view that already holds a
                // TopInfoHolder is rebound.
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof TopInfoHolder)) {
                    topInfoHolder = new TopInfoHolder();
                    convertView = inflateTopItem(topInfoHolder, parent);
                } else {
                    topInfoHolder = (TopInfoHolder) convertView.getTag();
                }

                RichTopInfo topInfo = (RichTopInfo) getItem(position);
                // Placeholder rows take the normal branch with the placeholder's name and uid -1.
                if (topInfo != null) {
                    // Mystery rows take only the style switch, a hidden own-rank mark and the
                    // contribution text. Portrait, nickname, medals and the other icons are left as
                    // updateRankStyle set them.
                    if ("1".equals(topInfo.nobleHide)) {
                        updateRankStyle(topInfoHolder, true, position);
                        // Clears the own-rank mark a recycled view may still show, because
                        // updateRankStyle does not touch it.
                        topInfoHolder.reachRankIcon.setVisibility(View.GONE);
                    } else {
                        updateRankStyle(topInfoHolder, false, position);
                        loadPortrait(topInfo.portraitUrl, topInfo.portraitIndex, topInfoHolder.portraitView);

                        String nickName = topInfo.name;
                        if (nickName != null) {
                            topInfoHolder.nicknameText.setText(nickName);
                        }
                        // setTextDirection exists only from API 17, hence the version check. LTR
                        // keeps mixed-direction nicknames in a fixed order.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            topInfoHolder.nicknameText.setTextDirection(View.TEXT_DIRECTION_LTR);
                        }
                        // Red marks a user with an honour cap in honourCapMaps; every other row
                        // gets the normal colour again, which also resets recycled views.
                        if (hasHonourCap(topInfo)) {
                            topInfoHolder.nicknameText.setTextColor(context.getResources().getColor(R.color.color_red));
                        } else {
                            topInfoHolder.nicknameText.setTextColor(context.getResources().getColor(R.color.social_color_1));
                        }

                        // updateRankStyle has just made the medal view visible, so these branches
                        // hide it again when there is no medal JSON or when filterOut with
                        // HEAD_PIC returns nothing.
                        if (TextUtils.isEmpty(topInfo.medalJson)) {
                            topInfoHolder.medalListView.setVisibility(View.GONE);
                        } else {
                            List<BaseMedalConfig> configs = MedalJsonManager.INSTANCE.filterOut(MedalJsonGiftParse.INSTANCE.parseJson(topInfo.medalJson), BaseMedalConfig.Position.HEAD_PIC);
                            if (null != configs && !configs.isEmpty()) {
                                topInfoHolder.medalListView.showMedals(configs);
                            } else {
                                topInfoHolder.medalListView.setVisibility(View.GONE);
                            }
                        }

                        // The role icon is shown only when a drawable is found for the uid;
                        // otherwise it is hidden to clear a recycled row.
                        Drawable roleDrawable = RoleMobuleUtil.getRoleDrawableByUid(topInfo.uid);
                        if (roleDrawable != null) {
                            topInfoHolder.roleIcon.setVisibility(View.VISIBLE);
                            topInfoHolder.roleIcon.setImageDrawable(roleDrawable);
                        } else {
                            topInfoHolder.roleIcon.setVisibility(View.GONE);
                        }

                        if (topInfo.uid == LoginUtil.getUid() && showOwnMark) {
                            topInfoHolder.reachRankIcon.setVisibility(View.VISIBLE);
                        } else {
                            topInfoHolder.reachRankIcon.setVisibility(View.GONE);
                        }

                        // The medal JSON is parsed a second time to find the head-picture medal.
                        // Finding one turns on both the guard icon and the portrait cover, and the
                        // cover image is chosen from guardType.
                        BaseMedalConfig baseMedalConfig = MedalJsonManager.INSTANCE.findByPosition(MedalJsonGiftParse.INSTANCE.parseJson(topInfo.medalJson), BaseMedalConfig.Position.HEAD_PIC);
                        if (baseMedalConfig != null) {
                            topInfoHolder.guardIcon.setVisibility(View.VISIBLE);
                            topInfoHolder.portraitCover.setVisibility(View.VISIBLE);
                            int rankCrown = GuardIconSet.Companion.getCoverRes(topInfo.guardType);
                            topInfoHolder.portraitCover.setImageResource(rankCrown);

                            if (baseMedalConfig != null && baseMedalConfig.getRes() != null && baseMedalConfig.getRes().getUrl() != null) {
                                //配置宽高为两倍尺寸,未配置时使用默认大小
                                int width = iconSizePx;
                                int height = iconSizePx;
                                // Configured sizes are double the display size, so they are halved
                                // before the dp conversion. For example, a width of 72 becomes
                                // dpToPx(36), and an odd 73 also gives 36 through integer
                                // division. A size of zero or less keeps the 18dp fallback.
                                if (baseMedalConfig.getRes().getWidth() > 0) {
                                    width = ScreenUtil.getInstance().dpToPx(baseMedalConfig.getRes().getWidth() / 2);
                                }
                                if (baseMedalConfig.getRes().getHeight() > 0) {
                                    height = ScreenUtil.getInstance().dpToPx(baseMedalConfig.getRes().getHeight() / 2);
                                }
                                // override makes Glide decode the medal image at the computed
                                // pixel size instead of the view's measured size.
                                RequestOptions requestOptions = new RequestOptions().override(width, height);
                                Glide.with(topInfoHolder.guardIcon)
                                        .load(baseMedalConfig.getRes().getUrl())
                                        .apply(requestOptions)
                                        .into(topInfoHolder.guardIcon);
                            }
                        } else {
                            // Hidden when no head-picture medal is found, so a recycled row does
                            // not keep the previous user's guard icon or cover.
                            topInfoHolder.guardIcon.setVisibility(View.GONE);
                            topInfoHolder.portraitCover.setVisibility(View.GONE);
                        }
                    }
                    // An empty contribution is written back into the model as "0", so the item
                    // itself is changed. This runs for mystery rows as well.
                    if (StringUtils.isEmpty(topInfo.contribution)) {
                        topInfo.contribution = "0";
                    }
                    topInfoHolder.contributionText.setText(topInfo.contribution);
                    topInfoHolder.contributionText.setVisibility(View.VISIBLE);
                    topInfoHolder.contributionSubText.setVisibility(View.VISIBLE);
                }

                break;
            case TYPE_GIFT_HEAD:
                GiftInfoHeadHolder headHolder;
                // No data is bound to the header. A recycled convertView is reused as-is, because
                // ListView only passes back views of the same type.
                if (convertView == null) {
                    headHolder = new GiftInfoHeadHolder();
                    convertView = inflateGiftHead(headHolder, parent);
                }
                break;
            case TYPE_GIFT:
                GiftInfoHolder holder;
                if (convertView == null) {
                    holder = new GiftInfoHolder();
                    convertView = inflateGiftItem(holder, parent);
                } else {
                    // The cast relies on ListView handing back only a view of TYPE_GIFT, which
                    // inflateGiftItem tagged with a GiftInfoHolder.
                    holder = (GiftInfoHolder) convertView.getTag();
                }
                // Never null here: gift positions run from topCount + 1 to getCount() - 1, and
                // getItem maps those to valid gift indices.
                RichTopGiftInfo giftInfo = (RichTopGiftInfo) getItem(position);
                String nickName = giftInfo.name;
                if (nickName != null) {
                    holder.nicknameText.setText(nickName);
                }

                // lr_ic_default_gift is the drawable passed to the loader for use when the gift
                // image is missing or fails.
                ImageLoader.displayImage(giftInfo.giftUrl, holder.giftIcon, ImageConfig.defaultImageConfig(), R.drawable.lr_ic_default_gift);

                holder.giftNumberText.setText(context.getString(R.string.channel_contribution_send_gift_number, giftInfo.giftNumber));

                // The visibility is set on both branches so a recycled row does not carry over the
                // previous gift's state.
                if (giftInfo.hideContribution) {
                    holder.giftContributionText.setVisibility(View.GONE);
                } else {
                    holder.giftContributionText.setVisibility(View.VISIBLE);
                    holder.giftContributionText.setText(context.getString(R.string.channel_contribution_counts, giftInfo.contribution));
                }

                break;
        }

        return convertView;
    }


    /**
     * uid -1 marks the placeholder; its name comes from a string resource, so context must be set
     * before the first call.
     */
    private RichTopInfo getEmptyTopInfo() {
        if (null == emptyTopInfo) {
            emptyTopInfo = new RichTopInfo();
            emptyTopInfo.uid = -1;
            emptyTopInfo.name = context.getString(R.string.channel_contribution_list_top_empty);
        }

        return emptyTopInfo;
    }

    /**
     * In the mystery branch the real identity views are hidden and the mystery icon and name are
     * shown. The normal branch does the reverse but leaves guardIcon and portraitCover to the
     * caller, and it makes the medal and role views visible for the caller to hide again.
     */
    public void updateRankStyle(TopInfoHolder topInfoHolder, boolean isMysterious, int position) {
        if (isMysterious) {
            topInfoHolder.portraitView.setVisibility(View.INVISIBLE);
            topInfoHolder.mysteriousIcon.setVisibility(View.VISIBLE);
            topInfoHolder.nicknameText.setVisibility(View.GONE);
            topInfoHolder.medalListView.setVisibility(View.GONE);
            topInfoHolder.roleIcon.setVisibility(View.GONE);
            topInfoHolder.mysteriousNameText.setVisibility(View.VISIBLE);
            topInfoHolder.portraitCover.setVisibility(View.GONE);
            topInfoHolder.guardIcon.setVisibility(View.GONE);
        } else {
            topInfoHolder.portraitView.setVisibility(View.VISIBLE);
            topInfoHolder.mysteriousIcon.setVisibility(View.GONE);
            topInfoHolder.nicknameText.setVisibility(View.VISIBLE);
            topInfoHolder.medalListView.setVisibility(View.VISIBLE);
            topInfoHolder.roleIcon.setVisibility(View.VISIBLE);
            topInfoHolder.mysteriousNameText.setVisibility(View.GONE);
        }


        // The first three positions show a badge drawable with no text. Later positions show a
        // plain 1-based number with no background and a zero portrait border; for example,
        // position 4 shows "5".
        if (position < 3) {
            topInfoHolder.rankText.setText("");
            topInfoHolder.rankText.setBackgroundResource(getRankBackground(position + 1));
        } else {
            topInfoHolder.portraitView.setBorderWidth(0);
            topInfoHolder.rankText.setText(String.valueOf(position + 1));
            topInfoHolder.rankText.setBackgroundResource(0);
        }
    }

    /**
     * Takes a 1-based rank; anything outside 1 to 3 returns 0, which means no background.
     */
    private int getRankBackground(int rank) {
        switch (rank) {
            case 1:
                return R.drawable.icon_ranked_new_1;
            case 2:
                return R.drawable.icon_ranked_new_2;
            case 3:
                return R.drawable.icon_ranked_new_3;
            default:
                return 0;
        }
    }

    /**
     * Inflating with attachToRoot false lets ListView add the row itself. The holder is stored as
     * the tag so getView can recover it on reuse.
     */
    private View inflateTopItem(TopInfoHolder holder, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_richtop_list_item, parent, false);
        holder.rankText = (TextView) convertView.findViewById(R.id.iv_rank_icon);
        holder.portraitView = (CircleImageView) convertView.findViewById(R.id.iv_portrait);
        holder.mysteriousIcon = (ImageView) convertView.findViewById(R.id.mysterious_person_iv);
        holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.mysteriousNameText = (TextView) convertView.findViewById(R.id.tv_mysterious_person);
        holder.contributionText = (TextView) convertView.findViewById(R.id.tv_contribution);
        holder.contributionSubText = (TextView) convertView.findViewById(R.id.tv_contribution_sub);
        holder.reachRankIcon = (RecycleImageView) convertView.findViewById(R.id.iv_reach_rank);
        holder.guardIcon = (ImageView) convertView.findViewById(R.id.rt_guard_icon);
        holder.portraitCover = (ImageView) convertView.findViewById(R.id.iv_portrait_cover);
        holder.medalListView = (MedalJsonView) convertView.findViewById(R.id.medal_list);
        holder.roleIcon = (ImageView) convertView.findViewById(R.id.role);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Fills the holder for a gift row and stores it in the view's tag. giftNameText is looked up
     * here, but getView never binds it.
     */
    private View inflateGiftItem(GiftInfoHolder holder, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_richtop_list_gift_item, parent, false);
        holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.giftNameText = (TextView) convertView.findViewById(R.id.tv_gift_name);
        holder.giftIcon = (RecycleImageView) convertView.findViewById(R.id.iv_gift_icon);
        holder.giftNumberText = (TextView) convertView.findViewById(R.id.tv_gift_number);
        holder.giftContributionText = (TextView) convertView.findViewById(R.id.tv_gift_contribution);
        convertView.setTag(holder);
        return convertView;
    }

    private View inflateGiftHead(GiftInfoHeadHolder holder, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_richtop_list_gift_head, parent, false);
        // The cast assumes the root of the header layout is itself a TextView.
        holder.titleText = (TextView) convertView;
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * 获取贵族图标
     */
    private int getIdentityIcon(int uid) {
        // The int argument is used directly as the key into EntIdentityIconSet.
        return EntIdentityIconSet.getIconResource(uid);
    }

    /**
     * 获取贵族图标
     */
    private int getNobleIcon(long uid) {
        // The result depends only on the noble core state and the static EntUserNobleInfo levels,
        // not on the uid argument. When noble mode is off but displayed, nobleLevel is used first
        // and fallbackNobleLevel second. When it is on, the bean's type and sub-level are used.
        // Any other case returns 0.
        if (!CoreFactory.getCore(INNobleCore.class).isNobleEnabled()) {
            if (CoreFactory.getCore(INNobleCore.class).isNobleDisplayed() && EntUserNobleInfo.nobleLevel > 0) {
                //用自己的等级取
                return EntIdentityIconSet.getIconResource(EntUserNobleInfo.nobleLevel);
            } else if (CoreFactory.getCore(INNobleCore.class).isNobleDisplayed() && EntUserNobleInfo.fallbackNobleLevel > 0){
                //用自己的等级取
                return EntIdentityIconSet.getIconResource(EntUserNobleInfo.fallbackNobleLevel);
            }
        } else {
            NobleInfoBean info = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
            if (null != info && info.type > 0) {
                return EntIdentityIconSet.getIconResourceWithSubLevel(info.type, info.level);
            }
        }

        return 0;
    }

    /**
     * A linear scan over honourCapMaps that skips null or empty maps. For example, uid 12345
     * matches a map whose "uid" is "12345" and whose "hasHonourCap" is "1"; any other value means
     * no cap.
     */
    private boolean hasHonourCap(RichTopInfo info) {
        for (int i = 0; i < honourCapMaps.size(); i++) {
            Map<String, String> honourCapData = honourCapMaps.get(i);
            if (null != honourCapData && honourCapData.size() != 0) {
                if (MLog.isDebugEnabled()) {
                    MLog.debug(TAG, "isShowNobleInfo" + "uid" + honourCapData.get("uid") + "hasHonourCap" + honourCapData.get("hasHonourCap"));
                }
                if (String.valueOf(info.uid).equals(honourCapData.get("uid")) && "1".equals(honourCapData.get("hasHonourCap"))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the "level" of the first map whose parsed "uid" equals the entry's uid, and records
     * that uid as true in TrueLoveInfo.userFlagMap. It returns null when nothing matches.
     */
    private String findTrueLoveLevel(ArrayList<Map<String, String>> maps, RichTopInfo info) {
        for (Map<String, String> map : maps) {
            String uid = map.get("uid");
            if (info.uid == StringUtils.safeParseLong(uid)) {
                TrueLoveInfo.userFlagMap.put(info.uid, true);
                return map.get("level");
            }
        }

        return null;
    }

    /**
     * Caches the views of a top row between binds; inflateTopItem fills it once per inflated view.
     */
    public class TopInfoHolder {

        public TextView rankText;

        public CircleImageView portraitView;

        public ImageView mysteriousIcon;

        public TextView nicknameText;

        public TextView contributionText;

        public TextView contributionSubText;

        public TextView mysteriousNameText;

        public RecycleImageView reachRankIcon;

        public ImageView guardIcon;

        public ImageView portraitCover;

        //勋章系统
        public MedalJsonView medalListView;

        public ImageView roleIcon;
    }

    /**
     * Caches the views of one gift row; inflateGiftItem fills it.
     */
    public class GiftInfoHolder {
        public TextView nicknameText;

        public TextView giftNameText;

        public RecycleImageView giftIcon;

        public TextView giftNumberText;

        public TextView giftContributionText;
    }

    private static class GiftInfoHeadHolder {
        public TextView titleText;
    }

    /**
     * Index 999 and any index of zero or less both load portraitUrl with the portrait config.
     * Indices 1 to 998 and above 999 build the URL from a format string instead; for example,
     * index 5 is substituted into str_friend_head_index_url_format.
     */
    private void loadPortrait(String portraitUrl, int index, RecycleImageView imageView) {
        int emptyIconRes = R.drawable.default_portrait;
        int failIconRes = R.drawable.default_portrait;
        String portrait;
        if (index == 999) {
            ImageLoader.displayImageLegacy(portraitUrl, imageView, ImageConfig.portraitConfig(), failIconRes);
        } else if (index > 0) {
            portrait = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, index);
            ImageLoader.displayImageLegacy(portrait, imageView, ImageConfig.defaultImageConfig(), emptyIconRes, failIconRes);
        } else {
            ImageLoader.displayImageLegacy(portraitUrl, imageView, ImageConfig.portraitConfig(), failIconRes);
        }
    }

}
