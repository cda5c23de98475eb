/*
 * Feeds a ListView with a daily contribution ranking followed by an optional gift section,
 * building all rows from two in-memory lists. Positions are laid out in a fixed order: rank rows
 * come first and are padded with a shared placeholder entry up to at least three; then, only when
 * gifts exist, one header row and one row per gift. getCount, getItem and getItemViewType all
 * derive from the same display count, so they stay consistent as long as both lists change only
 * through their setters. getView picks a row layout by type, reuses a recycled view's holder when
 * it has one, and binds avatar, medals, guard decoration, role icon and contribution for rank
 * rows, or noble icon, gift image and counts for gift rows. Honour data supplied separately only
 * changes the nickname color of rank rows.
 */
package com.yy.mobile.ui.richtop.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.utils.RoleMobuleUtil;
import com.yy.mobile.ui.richtop.core.DayRankInfo;
import com.yy.mobile.ui.richtop.core.RichTopGiftInfo;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DayRankListAdapter extends BaseAdapter {
    public static final String TAG = "DayRankListAdapter";
    /**
     * Rank View
     */
    public static final int TYPE_TOP = 0;
    /**
     * Gift Head View
     */
    public static final int TYPE_GIFT_HEAD = 1;
    /**
     * Gift View
     */
    public static final int TYPE_GIFT = 2;

    /**
     * Must equal the number of distinct values getItemViewType can return (0 to 2), because
     * ListView keeps one recycle pool per type and expects every type to be below this count.
     */
    public static final int VIEW_TYPE_COUNT = 3;
    public Context context;

    public List<DayRankInfo> rankList = new ArrayList<>();
    public List<RichTopGiftInfo> giftList = new ArrayList<>();
    /**
     * Each map is read by the "uid" and "hasHonourCap" keys in hasHonourCap; an empty list means
     * no nickname is colored as honoured.
     */
    public List<Map<String, String>> honourInfos = new ArrayList<>();
    /**
     * Lazily created placeholder shared by every padding row; see getEmptyTopInfo.
     */
    public DayRankInfo emptyTopInfo;
    /**
     * Groups digits for contribution values, e.g. 1234567 becomes "1,234,567" with an English
     * locale's grouping separator.
     */
    public DecimalFormat numberFormat = new DecimalFormat("#,###");

    /**
     * Set from the constructor flag; only gates the reach-rank badge shown on the signed-in user's
     * own row.
     */
    public boolean showNobleInfo = false;
    public int defaultIconSize;

    public DayRankListAdapter(Context context, List<DayRankInfo> list, List<RichTopGiftInfo> giftList, boolean isMobileChannel) {
        this.context = context;
        setRankList(list);
        setGiftList(giftList);
        showNobleInfo = isMobileChannel;
        // Fallback pixel size for the guard icon when its medal config gives no positive width or
        // height.
        defaultIconSize = ScreenUtil.getInstance().dpToPx(18);
    }

    /**
     * At least three rank rows are always shown, so the top-three podium icons are present even
     * for short lists; e.g. one entry gives 3 rows, with rows 1 and 2 filled by the placeholder.
     */
    private int getDisplayCount() {
        return this.rankList.size() >= 3 ? this.rankList.size() : 3;
    }

    /**
     * Copies the given entries into the adapter's own list rather than keeping the caller's
     * reference; null or empty input just leaves the list empty, and the ListView is told to
     * redraw either way.
     */
    public void setRankList(List<DayRankInfo> list) {
        // Recreates the list if the public field was set to null from outside, so the clear below
        // cannot throw.
        if (this.rankList == null) {
            this.rankList = new ArrayList<DayRankInfo>();
        }

        rankList.clear();
        if (!(list == null || list.isEmpty())) {
            this.rankList.addAll(list);
        }

        notifyDataSetChanged();
    }

    public List<DayRankInfo> getRankList() {
        return this.rankList;
    }

    /**
     * A non-empty list is stored by reference, while null or empty clears the current list. No
     * notifyDataSetChanged is issued here, so the nickname colors change on the next rebind of
     * each row.
     */
    public void setHonourInfos(List<Map<String, String>> honourInfos) {
        if (honourInfos != null && !honourInfos.isEmpty()) {
            this.honourInfos = honourInfos;

        } else {
            this.honourInfos.clear();
        }
    }

    /**
     * With no gifts only the rank rows appear and no header is added; otherwise it is rank rows
     * plus header plus gifts, e.g. 5 ranks and 4 gifts give 5 + 4 + 1 = 10.
     */
    @Override
    public int getCount() {
        if (giftList.size() <= 0) {
            return getDisplayCount();
        }
        return getDisplayCount() + giftList.size() + 1;
    }

    /**
     * Row mapping for that example: positions 0 to 4 return rank entries, 5 returns the Integer 1
     * marking the header, and 6 to 9 map to gift indices 0 to 3. With 1 rank entry, positions 1
     * and 2 return the placeholder instead.
     */
    @Override
    public Object getItem(int position) {
        int topCount = getDisplayCount();
        if (position < rankList.size()) {
            return rankList.get(position);
        } else if (position < topCount) {
            return getEmptyTopInfo();
        }

        if (position == topCount) {
            // The header row's item is never cast or read by getView; it only has to be non-null.
            return 1;
        }
        // Subtracting the rank rows and the single header turns the list position into a gift
        // index; anything out of range yields null.
        int giftPos = position - topCount - 1;
        if (giftPos < giftList.size() && giftPos >= 0) {
            return giftList.get(giftPos);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the padded count, so placeholder rows also get the rank layout.
        int topCount = getDisplayCount();
        if (position < topCount) {
            return TYPE_TOP;
        }
        if (position == topCount) {
            return TYPE_GIFT_HEAD;
        }

        return TYPE_GIFT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TOP:
                TopInfoHolder holder;
                // A recycled view is reused only if its tag is a TopInfoHolder; otherwise a fresh
                // rank row is inflated, which also sets the tag.
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof TopInfoHolder)) {
                    holder = new TopInfoHolder();
                    convertView = inflateTopInfo(holder, parent);
                } else {
                    holder = (TopInfoHolder) convertView.getTag();
                }

                DayRankInfo dayRankInfo = (DayRankInfo)getItem(position);
                if (null != dayRankInfo) {
                    // A hide value of 1 marks an anonymous entry: only the mystery icon and text
                    // are shown, but the contribution below is still filled in.
                    if (1 == dayRankInfo.getHide()) {
                        bindRankState(holder, true, position);
                    } else {
                        // bindRankState must run before the medal and role steps, because it
                        // resets their visibility and those steps then override it for this entry.
                        bindRankState(holder, false, position);
                        // The uid argument is fixed at 0, so loadAvatar always takes its logo
                        // branch here.
                        loadAvatar(dayRankInfo.getLogo(), 0, holder.portrait);
                        if(dayRankInfo.getNick() != null){
                            holder.nickname.setText(dayRankInfo.getNick());
                        }
                        // setTextDirection exists only from API 17, so older devices skip it;
                        // forcing left-to-right keeps nicknames laid out the same in right-to-left
                        // locales.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            holder.nickname.setTextDirection(View.TEXT_DIRECTION_LTR);
                        }
                        // Nickname is red when the honour list marks this uid with a cap,
                        // otherwise the normal list color.
                        if(hasHonourCap(dayRankInfo)){
                            holder.nickname.setTextColor(context.getResources().getColor(R.color.color_red));
                        }else {
                            holder.nickname.setTextColor(context.getResources().getColor(R.color.social_color_1));
                        }
                        if(TextUtils.isEmpty(dayRankInfo.getMedalJson())){
                            holder.medalList.setVisibility(View.GONE);
                        }else {
                            // The medal row shows the result of filtering the parsed medals with
                            // the HEAD_PIC position; if that leaves nothing, the row is hidden.
                            List<BaseMedalConfig> medals = MedalJsonManager.INSTANCE.
                                    filterOut(MedalJsonGiftParse.INSTANCE.parseJson(dayRankInfo.getMedalJson()),
                                            BaseMedalConfig.Position.HEAD_PIC);
                            if (medals != null && !medals.isEmpty()) {
                                holder.medalList.showMedals(medals);
                            } else {
                                holder.medalList.setVisibility(View.GONE);
                            }
                        }
                        Drawable roleDrawable = RoleMobuleUtil.getRoleDrawableByUid(dayRankInfo.getUid());
                        if (roleDrawable != null) {
                            holder.roleIcon.setVisibility(View.VISIBLE);
                            holder.roleIcon.setImageDrawable(roleDrawable);
                        } else {
                            holder.roleIcon.setVisibility(View.GONE);
                        }

                        // The badge appears only on the row whose uid equals the signed-in user's,
                        // and only when showNobleInfo is on.
                        if(dayRankInfo.getUid() == LoginUtil.getCurrentUid() && showNobleInfo){
                            holder.reachRank.setVisibility(View.VISIBLE);
                        }else{
                            holder.reachRank.setVisibility(View.GONE);
                        }

                        // The HEAD_PIC entry found here drives the guard decoration: when present,
                        // both the guard icon and the portrait cover are shown.
                        BaseMedalConfig guardCfg = MedalJsonManager.INSTANCE.findByPosition(MedalJsonGiftParse.INSTANCE.parseJson(dayRankInfo.getMedalJson()),
                                BaseMedalConfig.Position.HEAD_PIC);
                        if (guardCfg != null) {
                            holder.guardIcon.setVisibility(View.VISIBLE);
                            holder.portraitCover.setVisibility(View.VISIBLE);

                            if (guardCfg.getRes() != null && guardCfg.getRes().getUrl() != null) {
                                int w = defaultIconSize;
                                int h = defaultIconSize;
                                // Config sizes are halved before conversion to pixels, with
                                // integer division, e.g. width 36 or 37 both become dpToPx(18).
                                if (guardCfg.getRes().getWidth() > 0) {
                                    w = ScreenUtil.getInstance().dpToPx(guardCfg.getRes().getWidth() / 2);
                                }
                                if (guardCfg.getRes().getHeight() > 0) {
                                    h = ScreenUtil.getInstance().dpToPx(guardCfg.getRes().getHeight() / 2);
                                }
                                // override makes Glide decode the image at the computed pixel size
                                // instead of the view's measured size.
                                RequestOptions options = new RequestOptions().override(w, h);
                                Glide.with(holder.guardIcon).load(guardCfg.getRes().getUrl())
                                        .apply(options).into(holder.guardIcon);
                            }
                            // The cover drawable is picked from the entry's guardian type,
                            // independently of whether the icon URL was present.
                            holder.portraitCover
                                    .setImageResource(GuardIconSet.Companion.getCoverRes(dayRankInfo.getGuardianType()));
                        }else {
                            holder.guardIcon.setVisibility(View.GONE);
                            holder.portraitCover.setVisibility(View.GONE);
                        }
                    }

                    // Contribution text is set for hidden and normal entries alike and both
                    // contribution views are made visible.
                    String rankText = numberFormat.format(dayRankInfo.getCtbValue());
                    holder.contribution.setText(rankText);
                    holder.contribution.setVisibility(View.VISIBLE);
                    holder.contributionSub.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_GIFT_HEAD:
                // The header layout carries no per-row data, so a recycled header view is returned
                // unchanged.
                if (convertView == null) {
                    convertView = inflateGiftHead(new GiftInfoHeadHolder(), parent);
                }
                break;
            case TYPE_GIFT:
                GiftInfoHolder gholder;
                // ListView hands back only views of the same type, so a recycled view here is
                // expected to carry a GiftInfoHolder tag from inflateGiftInfo.
                if (convertView != null) {
                    gholder = (GiftInfoHolder) convertView.getTag();
                } else {
                    gholder = new GiftInfoHolder();
                    convertView = inflateGiftInfo(gholder, parent);
                }

                RichTopGiftInfo gInfo = (RichTopGiftInfo) getItem(position);
                if (null != gInfo.name) {
                    gholder.nickname.setText(gInfo.name);
                }
                // The noble icon is drawn as the nickname's left compound drawable; compound
                // drawables need explicit bounds, here 34 by 16 dp.
                BitmapDrawable iconBitmap = ImageLoader.createDrawable(getNobleIconRes(gInfo.uid), ImageConfig.defaultImageConfig());
                if (null != iconBitmap) {
                    iconBitmap.setBounds(0, 0, DensityUtils.dip2px(34.0F), DensityUtils.dip2px(16.0F));
                }

                // A null drawable removes any icon left over from the recycled row.
                gholder.nickname.setCompoundDrawables(iconBitmap, null, null, null);
                ImageLoader.displayImage(gInfo.giftUrl, gholder.giftIcon, ImageConfig.defaultImageConfig(), R.drawable.lr_ic_default_gift);

                gholder.giftNumber.setText(context.getString(R.string.channel_contribution_send_gift_number, gInfo.giftNumber));
                // First-charge gifts show no contribution line.
                if (gInfo.isFirstCharge) {
                    gholder.giftContribution.setVisibility(View.GONE);
                } else {
                    gholder.giftContribution.setVisibility(View.VISIBLE);
                    gholder.giftContribution.setText(context.getString(R.string.channel_contribution_counts, gInfo.contribution));
                }
                break;
        }

        return convertView;
    }

    /**
     * Same copy-and-notify behaviour as setRankList, and the count grows by one extra header row
     * when the result is non-empty.
     */
    public void setGiftList(List<RichTopGiftInfo> list) {
        if (this.giftList == null) {
            this.giftList = new ArrayList<RichTopGiftInfo>();
        }
        this.giftList.clear();
        if (!(list == null || list.isEmpty())) {
            this.giftList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Built once and shared by all padding rows; uid -1 cannot equal a real signed-in uid, so the
     * reach-rank badge does not appear on it.
     */
    private DayRankInfo getEmptyTopInfo() {
        if (emptyTopInfo == null) {
            emptyTopInfo = new DayRankInfo();
            emptyTopInfo.setUid(-1L);
            emptyTopInfo.setNick(context.getString(R.string.channel_contribution_list_top_empty));
        }

        return emptyTopInfo;
    }

    public List<RichTopGiftInfo> getGiftList() {
        return giftList;
    }

    private int getNobleIcon(int level){
        return EntIdentityIconSet.getIconResource(level);
    }

    /**
     * Toggles the anonymous versus normal layout, then marks the rank: the first three positions
     * get a podium background with no text, and later ones show their 1-based number with the
     * background cleared. The normal branch does not restore the guard icon, cover or reach badge;
     * getView sets those itself.
     */
    public void bindRankState(TopInfoHolder holder, boolean isHide, int position) {
        if (isHide) {
            holder.portrait.setVisibility(View.INVISIBLE);
            holder.mysteriousIcon.setVisibility(View.VISIBLE);
            holder.nickname.setVisibility(View.GONE);
            holder.medalList.setVisibility(View.GONE);
            holder.roleIcon.setVisibility(View.GONE);
            holder.mysteriousText.setVisibility(View.VISIBLE);
            holder.portraitCover.setVisibility(View.GONE);
            holder.guardIcon.setVisibility(View.GONE);
            holder.reachRank.setVisibility(View.GONE);
        } else {
            holder.portrait.setVisibility(View.VISIBLE);
            holder.mysteriousIcon.setVisibility(View.GONE);
            holder.nickname.setVisibility(View.VISIBLE);
            holder.medalList.setVisibility(View.VISIBLE);
            holder.roleIcon.setVisibility(View.VISIBLE);
            holder.mysteriousText.setVisibility(View.GONE);
        }

        // position is 0-based, so positions 0 to 2 map to ranks 1 to 3 in getRankBackground.
        if (position < 3) {
            holder.rankIcon.setText("");
            holder.rankIcon.setBackgroundResource(getRankBackground(position + 1));
        } else {
            holder.portrait.setBorderWidth(0);
            holder.rankIcon.setText(String.valueOf(position + 1));
            holder.rankIcon.setBackgroundResource(0);
        }
    }

    /**
     * Takes a 1-based rank; any other value returns 0, which clears the background when passed to
     * setBackgroundResource.
     */
    private int getRankBackground(int position) {
        switch (position) {
            case 1:
                return R.drawable.icon_ranked_new_1;
            case 2:
                return R.drawable.icon_ranked_new_2;
            case 3:
                return R.drawable.icon_ranked_new_3;
        }
        return 0;
    }

    /**
     * Inflates against the parent for correct layout params without attaching, caches every
     * rank-row view in the holder, and stores it as the tag that getView checks for reuse.
     */
    private View inflateTopInfo(TopInfoHolder holder, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_richtop_list_item, parent, false);
        holder.rankIcon = view.findViewById(R.id.iv_rank_icon);
        holder.portrait = view.findViewById(R.id.iv_portrait);
        holder.mysteriousIcon = view.findViewById(R.id.mysterious_person_iv);
        holder.nickname = view.findViewById(R.id.tv_nickname);
        holder.medalList = view.findViewById(R.id.medal_list);
        holder.roleIcon = view.findViewById(R.id.role);
        holder.mysteriousText = view.findViewById(R.id.tv_mysterious_person);
        holder.contribution = view.findViewById(R.id.tv_contribution);
        holder.contributionSub = view.findViewById(R.id.tv_contribution_sub);
        holder.reachRank = view.findViewById(R.id.iv_reach_rank);
        holder.guardIcon = view.findViewById(R.id.rt_guard_icon);
        holder.portraitCover = view.findViewById(R.id.iv_portrait_cover);

        view.setTag(holder);
        return view;
    }

    /**
     * Cached child views of one rank row, filled only by inflateTopInfo.
     */
    public class TopInfoHolder {
        public TextView rankIcon;
        public CircleImageView portrait;
        public ImageView mysteriousIcon;
        public TextView nickname;
        public MedalJsonView medalList;
        public ImageView roleIcon;
        public TextView mysteriousText;
        public TextView contribution;
        public TextView contributionSub;
        public RecycleImageView reachRank;
        public ImageView guardIcon;
        public ImageView portraitCover;

    }

    /**
     * Cached child views of one gift row, filled by inflateGiftInfo.
     */
    public class GiftInfoHolder {
        public TextView nickname;
        public TextView giftName;
        public RecycleImageView giftIcon;
        public TextView giftNumber;
        public TextView giftContribution;
    }

    private View inflateGiftInfo(GiftInfoHolder holder, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_richtop_list_gift_item, parent, false);
        holder.nickname = view.findViewById(R.id.tv_nickname);
        holder.giftName = view.findViewById(R.id.tv_gift_name);
        holder.giftIcon = view.findViewById(R.id.iv_gift_icon);
        holder.giftNumber = view.findViewById(R.id.tv_gift_number);
        holder.giftContribution = view.findViewById(R.id.tv_gift_contribution);

        view.setTag(holder);
        return view;
    }

    private static class GiftInfoHeadHolder {
        public TextView title;

    }

    /**
     * The header layout's root view itself must be a TextView, since it is cast directly and
     * stored as the title.
     */
    private View inflateGiftHead(GiftInfoHeadHolder holder, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_richtop_list_gift_head, parent, false);
        holder.title = (TextView) view;

        view.setTag(holder);
        return view;
    }

    /**
     * Picks the noble badge from the global noble state, not from per-user data. When not renewing
     * and the noble identity is active, the main level is used if positive, else the fallback
     * level; while renewing, the bean's type and sub-level are used if the type is positive. Every
     * other case returns 0.
     */
    private int getNobleIconRes(long uid) {
        if (!CoreFactory.getCore(INNobleCore.class).isNobleRenewing()) {
            if (EntIdentity.isNobleActive()) {
                if (EntUserNobleInfo.nobleLevel > 0) {
                    return EntIdentityIconSet.getIconResource(EntUserNobleInfo.nobleLevel);
                } else if (EntUserNobleInfo.fallbackNobleLevel > 0) {
                    return EntIdentityIconSet.getIconResource(EntUserNobleInfo.fallbackNobleLevel);
                }
            }

        } else {
            NobleInfoBean nobleInfoBean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
            if (null != nobleInfoBean && nobleInfoBean.type > 0) {
                return EntIdentityIconSet.getIconResourceWithSubLevel(nobleInfoBean.type, nobleInfoBean.level);
            }
        }
        return 0;
    }

    /**
     * Scans the honour list in order, skipping null or empty maps, and returns true at the first
     * map whose "uid" string equals this entry's uid and whose "hasHonourCap" is exactly "1".
     */
    private boolean hasHonourCap(DayRankInfo dayTopInfo) {
        Map<String, String> honourInfo;
        for (int i = 0; i < honourInfos.size(); i++) {
            honourInfo = honourInfos.get(i);
            if (honourInfo == null || honourInfo.size() == 0) {
                continue;
            }

            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "isShowNobleInfouid" + honourInfo.get("uid") + "hasHonourCap" + honourInfo.get("hasHonourCap"));
            }
            // The uid is compared as text, so e.g. 123 matches "123" but not "0123".
            if (String.valueOf(dayTopInfo.getUid()).equals(honourInfo.get("uid")) && "1".equals(honourInfo.get("hasHonourCap"))) {
                return true;
            }
        }
        return false;
    }

    private String findLevelForUser(ArrayList<Map<String, String>> infos, DayRankInfo dayTopInfo){
        for(Map<String, String> map : infos){
            if(dayTopInfo.getUid() == StringUtils.safeParseLong(map.get("uid"))){
                TrueLoveInfo.userFlagMap.put(dayTopInfo.getUid(), true);
                return map.get("level");
            }
        }
        return null;
    }

    /**
     * uid 999 and any uid of 0 or below load the given logo as a square image; a positive uid
     * other than 999 ignores the logo and builds the image address from a string resource
     * formatted with the uid. Both paths use the default portrait as placeholder.
     */
    private void loadAvatar(String logo, int uid, RecycleImageView contributeAvatar) {
        int defaultImage = R.drawable.default_portrait;
        int defaultIcon = R.drawable.default_portrait;
        if (uid == 999) {
            ImageLoader.loadSquare(contributeAvatar, logo, defaultIcon);
        } else if (0 < uid) {
            ImageLoader.displayImageLegacy(BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, uid),contributeAvatar,ImageConfig.defaultImageConfig(),defaultIcon,defaultImage);
        } else {
            ImageLoader.loadSquare(contributeAvatar, logo, defaultIcon);
        }
    }
}
