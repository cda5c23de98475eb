/*
 * Static helpers for the home live list: they format counts and start times, decide from a
 * fragment tag and the live core's page state whether a navigation entry counts as selected, look
 * up category names, show a location toast, and style tag badges on TextViews. bindTag is the
 * entry point for badges: it hides the view for an empty tag or style 0, otherwise picks a bind
 * helper by style, and for styles 3, 4, 5 and the default case then sets text colour and left icon
 * itself. Every bind helper that shows a badge casts the view's layout params to
 * RelativeLayout.LayoutParams, so the view must sit in a RelativeLayout. Selection checks query
 * IHomepageLiveCore and IHomeCore through IHomePageDartsApi on each call.
 */
package com.yy.mobile.plugin.homeapi.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.homeapi.core.IHomeCore;
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringSafeUtils;
import com.yy.union.builtin.R;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.live.livedata.LocationInfo;
import com.garvato.core.live.livedata.NearTabInfo;
import com.garvato.core.live.livenav.LiveNavInfo;

import java.util.Date;
import java.util.HashMap;

public class LivingClientConstant {

    /**
     * Badge style values matched in bindTag: 0 hides, 3, 4, 5 and 10 get their own layouts, and
     * any value without a case, such as 1 or 2, falls to the default yellow badge.
     */
    public static final int TAG_ID_NONE = 0;
    public static final int TAG_ID_ONE = 1;
    public static final int TAG_ID_TWO = 2;
    public static final int TAG_ID_THREE = 3;
    public static final int TAG_ID_FOUR = 4;
    public static final int TAG_ID_FIVE = 5;
    public static final int TAG_ID_TEN = 10;
    /**
     * 杀敌数角标
     */
    public static final int WEAPON_TAG_KILL = 100;

    /**
     * AWM
     */
    public static final int WEAPON_TAG_AWM = 101;

    /**
     * M24
     */
    public static final int WEAPON_TAG_M24 = 102;

    /**
     * 98K
     */
    public static final int WEAPON_TAG_98K = 103;

    /**
     * M249
     */
    public static final int WEAPON_TAG_M249 = 104;

    /**
     * Ten minutes, 1000 * 60 * 10 = 600000 ms; formatStartTime reads it on each call, and since it
     * is not final any code may change it.
     */
    public static long UPCOMING_THRESHOLD_MILLIS = 1000 * 60 * 10;
    public static long DEFAULT_ID = 33554514L;
    public static final int TAG_STYLE_NONE = 0;

    /**
     * Same value as TAG_STYLE_ONE, so both name style 1, which bindTag renders through its default
     * case.
     */
    public static final int TAG_STYLE_DEFAULT = 1;//默认
    public static final int TAG_STYLE_ONE = 1;
    public static final int TAG_STYLE_TWO = 2;
    public static final int TAG_STYLE_TEN = 10;


    public static final String TAB_SHENQU = "shenqu";
    public static final String TAB_DUANPAI = "duanpai";
    public static final String TAB_LIVEMORE = "livemore";

    public static final String CHOOSE_LOCATE_TAG = "choose_locate";

    public static final String ACTION_MAIN_LOGIN_SUCCEED = "MAIN_ON_LOGIN_SUCCEED_FROM_MOBILE_LIVE";

    public static final String KEY_SUB_PAGE_INDEX = "key_sub_page_index";

    public static final String KEY_IS_BUBBLE_EXPOSURE = "key_is_bubble_exposure";

    /**
     * 数量格式化，不足一万直接显示，否则保留一位小数并加上单位.
     */
    public static String formatCount(long count, String unit) {
        // A null or empty unit falls back to 万, so formatCount(12345, null) returns 1.2万.
        if (TextUtils.isEmpty(unit)) {
            unit = "万";
        }
        String result;
        // Values below 10000, including every negative count, are returned as plain digits with no
        // unit.
        if (count < 10000L) {
            result = String.valueOf(count);
        } else {
            // One decimal by truncation, not rounding: for 129999, tenThousands is 12 and 129999 /
            // 1000 = 129, so the digit is 129 - 120 = 9 and the result is 12.9 plus the unit;
            // 10000 gives 1.0.
            long tenThousands = count / 10000L;
            result = String.valueOf(tenThousands) + "." + String.valueOf(count / 1000L - tenThousands * 10L) + unit;
        }
        return result;
    }

    /**
     * Chinese unit: 123456 becomes 12.3万.
     */
    public static String formatCountCn(long count) {
        return formatCount(count, "万");
    }

    /**
     * Latin unit: 123456 becomes 12.3w.
     */
    public static String formatCountLatin(long count) {
        return formatCount(count, "w");
    }

    /**
     * Each of these tag checks is an exact, case-sensitive match against a literal, so a null tag
     * yields false.
     */
    public static boolean isNewDiscoveryFragment(String tag) {
        return "NewDiscoveryFragment".equals(tag);
    }

    public static boolean isFollowLiveFragment(String tag) {
        return "FollowLiveFragment".equals(tag);
    }

    public static boolean isYoungContentFragment(String tag) {
        return "YoungContentFragment".equals(tag);
    }

    public static boolean isIndexFragment(String tag) {
        return "index".equals(tag);
    }

    public static boolean isLivingSubNavFragmentAlone(String tag) {
        return "LivingSubNavFragmentAlone".equals(tag);
    }

    /**
     * True only when tag is LivingSubNavFragment, the live core maps liveNavInfo.biz to
     * currentIndex, and the core's current page id equals that biz; the && chain skips both core
     * calls when the tag does not match.
     */
    public static boolean isLivingSubNavSelected(LiveNavInfo liveNavInfo, String tag, int currentIndex) {
        return "LivingSubNavFragment".equals(tag)
                && IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class).getNavIndexForBiz(liveNavInfo.biz) == currentIndex
                && IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class).getCurrentPageId().equals(liveNavInfo.biz);
    }

    /**
     * Matches SubNavHomeFragment and then compares currentIndex with the value IHomeCore reports
     * from getBottomPadding.
     */
    public static boolean isSubNavHomeSelected(String tag, int currentIndex) {
        return "SubNavHomeFragment".equals(tag)
                && IHomePageDartsApi.getDartsNullable(IHomeCore.class).getBottomPadding() == currentIndex;
    }

    public static boolean isLivingMorePageFragment(String tag) {
        return "LivingMorePageFragment".equals(tag);
    }

    public static boolean isLivingLabelPageFragment(String tag) {
        return "LivingLabelPageFragment".equals(tag);
    }

    /**
     * Requires the LivingHomeFragment tag and biz equal to the current page id, then accepts
     * currentIndex when it equals either the core's item count or the nav index for this biz; biz
     * must be non-null here, which isLivingNavSelected checks first.
     */
    public static boolean isLivingHomeSelected(LiveNavInfo liveNavInfo, String tag, int currentIndex) {
        return "LivingHomeFragment".equals(tag) && liveNavInfo.biz.equals(IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class).getCurrentPageId())
                && (IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class).getItemCount() == currentIndex
                || IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class).getNavIndexForBiz(liveNavInfo.biz) == currentIndex);
    }

    public static boolean isLivingNavSelected(LiveNavInfo liveNavInfo, String tag, int currentIndex) {
        boolean isSelected = false;
        // The guard comes first because isLivingHomeSelected and isLivingSubNavSelected
        // dereference liveNavInfo.biz.
        if (liveNavInfo == null || StringSafeUtils.INSTANCE.isNullOrEmpty(liveNavInfo.biz)) {
            return false;
        }
        // All nine checks are evaluated before combining, but the three core-backed ones
        // short-circuit on a tag mismatch, so a core is queried only when the tag matches.
        boolean livingHomeSelected = isLivingHomeSelected(liveNavInfo, tag, currentIndex);
        boolean subNavHomeSelected = isSubNavHomeSelected(tag, currentIndex);
        boolean livingSubNavSelected = isLivingSubNavSelected(liveNavInfo, tag, currentIndex);
        boolean innerChannel = isLivingLabelPageFragment(tag);
        boolean livingSubNavFragmentAlone = isLivingSubNavFragmentAlone(tag);
        boolean navMore = isLivingMorePageFragment(tag);
        boolean followLive = isFollowLiveFragment(tag);
        boolean newDiscoveryFragment = isNewDiscoveryFragment(tag);
        boolean youngContentFragment = isYoungContentFragment(tag);

        // Any single match is enough; the label, alone, more, follow, discovery and young tags
        // count as selected whatever liveNavInfo and currentIndex are, once biz is non-empty.
        if (livingHomeSelected
                || subNavHomeSelected
                || livingSubNavSelected
                || innerChannel
                || livingSubNavFragmentAlone
                || navMore
                || followLive
                || youngContentFragment
                || newDiscoveryFragment) {
            isSelected = true;
        }
        return isSelected;
    }

    public static String getCategoryName(String category) {
        // The map comes from the live core on each call and may be null; an empty category, a null
        // map or a missing entry all yield the default 其他.
        HashMap<String, String> stringMap = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class).getStringMap();
        String categoryName = "其他";
        if (!FP.isNullOrEmpty(category) && stringMap != null) {
            String temp = stringMap.get(category);
            if (temp != null) {
                categoryName = temp;
            }
        }
        return categoryName;
    }

    public static void showNearLocateTips(Context context, NearTabInfo nearTabInfo) {
        // Does nothing when either argument is null.
        if (context != null && nearTabInfo != null) {
            Resources resources = context.getResources();
            String text = resources.getString(R.string.living_near_locate_tips);
            // A selected tab appends its own secondaryLabel; otherwise the core's current city is
            // appended, or 附近 when the core has no location.
            if (nearTabInfo.selected) {
                text += nearTabInfo.secondaryLabel;
            } else {
                LocationInfo location = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class).getLocationInfo();
                if (location != null) {
                    text += location.city;
                } else {
                    text += "附近";
                }
            }
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }


    public static String formatStartTime(long startTimeInMs) {
        //判断是否是今天
        Time time = new Time();
        time.set(startTimeInMs);
        int year = time.year;
        int month = time.month;
        int monthDay = time.monthDay;

        long current = System.currentTimeMillis();
        time.set(current);

        // A different year or month, then a different day of the month, gets the full date such as
        // 3月5日 09:30, whether the start lies in the past or the future.
        if (year != time.year || month != time.month) {
            return DateUtils.formatDate(new Date(startTimeInMs), "M月d日 HH:mm");
        }

        if (monthDay != time.monthDay) {//跨天了
            return DateUtils.formatDate(new Date(startTimeInMs), "M月d日 HH:mm");
        }

        // diff is negative for a start earlier today, so past times also fall under the threshold:
        // with start 15:00, now 14:55 gives 300000 < 600000 and 即将开始, while now 14:40 gives
        // 1200000 and 今天  15:00.
        long diff = startTimeInMs - current;
        if (diff < UPCOMING_THRESHOLD_MILLIS) {
            return "即将开始";
        } else {
            return "今天  " + DateUtils.formatDate(new Date(startTimeInMs), "HH:mm");
        }
    }

    /**
     * 按角标样式绘制 tagView.
     */
    public static void bindTinyTag(Context context, TextView tagView, int tagStyle, String tag, int drawableId) {
        // Sets text, background and geometry but neither text colour nor compound drawables, which
        // bindTag applies afterwards.
        tagView.setVisibility(View.VISIBLE);
        tagView.setText(tag);
        tagView.setBackgroundResource(drawableId);
        tagView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tagView.setTextSize(11f);
        // Defaults: 4dp left and top margin, 6dp horizontal padding, 2dp icon gap; vertical
        // padding is always 0.
        int leftMargin = ScreenUtil.getInstance().dpToPx(4);
        int topMargin = ScreenUtil.getInstance().dpToPx(4);
        int drawablePadding = ScreenUtil.getInstance().dpToPx(2);
        int paddingLeft = ScreenUtil.getInstance().dpToPx(6);
        int paddingRight = ScreenUtil.getInstance().dpToPx(6);

        // Style 4 widens the icon gap to 4dp and drops right padding, style 5 tightens margins to
        // 3dp and padding to 3dp left and 5dp right, and style 3 only widens the icon gap.
        if (tagStyle == TAG_ID_FOUR) {
            drawablePadding = ScreenUtil.getInstance().dpToPx(4);
            paddingRight = ScreenUtil.getInstance().dpToPx(0);
        } else if (tagStyle == TAG_ID_FIVE) {
            leftMargin = ScreenUtil.getInstance().dpToPx(3);
            topMargin = ScreenUtil.getInstance().dpToPx(3);
            paddingLeft = ScreenUtil.getInstance().dpToPx(3);
            paddingRight = ScreenUtil.getInstance().dpToPx(5);
        } else if (tagStyle == TAG_ID_THREE) {
            drawablePadding = ScreenUtil.getInstance().dpToPx(4);
        }
        tagView.setCompoundDrawablePadding(drawablePadding);
        tagView.setPadding(paddingLeft, 0, paddingRight, 0);
        // The cast throws ClassCastException unless the params are RelativeLayout.LayoutParams;
        // margins are written into the existing params object.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
    }

    /**
     * 杀敌角标的绘制，drawableId 为 -1 时不显示图标.
     */
    public static void bindKillTag(Context context, TextView tagIcon, String tag, int drawableId) {
        // An empty or null tag hides the badge and leaves the rest of its styling unchanged.
        if (TextUtils.isEmpty(tag)) {
            tagIcon.setVisibility(View.GONE);
            return;
        }
        tagIcon.setVisibility(View.VISIBLE);
        tagIcon.setText(tag);
        tagIcon.setBackgroundResource(R.drawable.home_btn_kill_tag_newstyle);
        tagIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        // These values are applied as padding, 6dp horizontal and 3dp vertical; the margin set
        // below is 4dp left and top.
        int leftMargin = ScreenUtil.getInstance().dpToPx(6);
        int rightMargin = ScreenUtil.getInstance().dpToPx(6);
        int topMargin = ScreenUtil.getInstance().dpToPx(3);
        int bottomMargin = ScreenUtil.getInstance().dpToPx(3);
        tagIcon.setPadding(leftMargin, topMargin, rightMargin, bottomMargin);
        tagIcon.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagIcon.getLayoutParams();
        layoutParams.setMargins(ScreenUtil.getInstance().dpToPx(4), ScreenUtil.getInstance().dpToPx(4), 0, 0);
        // -1 clears all four compound drawables and the gap; any other id is loaded as a left icon
        // with a 3dp gap.
        if (drawableId == -1) {
            tagIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tagIcon.setCompoundDrawablePadding(0);
        } else {
            tagIcon.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
            tagIcon.setCompoundDrawablePadding(ScreenUtil.getInstance().dpToPx(3));
        }
    }

    public static void bindHomeItemTag(Context context, TextView tagView, HomeItemInfo homeItemInfo) {
        // Passes an empty typeNumber; style and tag are read from the item, which must be
        // non-null.
        bindHomeItemTag(context, tagView, homeItemInfo, "");
    }

    public static void bindHomeItemTag(Context context, TextView tagView, HomeItemInfo homeItemInfo, String typeNumber) {
        bindTagWithStyle(context, tagView, homeItemInfo.tagStyle, homeItemInfo.tag, typeNumber);

    }

    public static void bindTag2(Context context, TextView tagView, int tagStyle, String tag) {
        bindTagWithStyle(context, tagView, tagStyle, tag, "");
    }

    public static void bindTagWithStyle(Context context, TextView tagView, int tagStyle, String tag,
                                        String typeNumber) {
        // Delegates to bindTag with the style and tag only.
        bindTag(context, tagView, tagStyle, tag);
    }

    /**
     * Appends the literal idxidx, e.g. live becomes liveidxidx; a null tag becomes nullidxidx
     * through string concatenation.
     */
    public static String withIdxSuffix(String tag) {
        return tag + "idxidx";
    }


    public static void bindBrightSpotTag(Context context, TextView tagView, String tag) {
        // Fixed geometry with no style variants: 4dp left and 5dp top margin, 6dp horizontal
        // padding.
        int leftMargin = ScreenUtil.getInstance().dpToPx(4);
        int topMargin = ScreenUtil.getInstance().dpToPx(5);
        int paddingLeft = ScreenUtil.getInstance().dpToPx(6);
        int paddingRight = ScreenUtil.getInstance().dpToPx(6);

        tagView.setVisibility(View.VISIBLE);
        tagView.setText(tag);
        tagView.setBackgroundResource(R.drawable.hp_bright_spot_tag_newstyle);
        tagView.setTextSize(11f);
        tagView.setTextColor(Color.parseColor("#ffffff"));

        tagView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        // Clears every compound drawable, so an icon from an earlier bind of this view does not
        // remain.
        tagView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        tagView.setPadding(paddingLeft, 0, paddingRight, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);

    }

    public static void bindSmallTag(Context context, TextView tagView, int tagStyle, String tag, int drawableId) {
        tagView.setVisibility(View.VISIBLE);
        tagView.setText(tag);
        tagView.setBackgroundResource(drawableId);
        tagView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        // Larger text than the tiny badge, 12 against 11.
        tagView.setTextSize(12f);

        // Left margin defaults to 0 and horizontal padding comes from dimension resources,
        // truncated from float pixels to int.
        int leftMargin = 0;
        int topMargin = ScreenUtil.getInstance().dpToPx(5);
        int drawablePadding = ScreenUtil.getInstance().dpToPx(2);
        int paddingLeft = (int) context.getResources().getDimension(R.dimen.home_living_tag_left);
        int paddingRight = (int) context.getResources().getDimension(R.dimen.home_living_tag_right);

        // Style 4 only widens the icon gap to 4dp; style 5 sets 3dp margins and 3dp left, 5dp
        // right padding, as bindTinyTag does.
        if (tagStyle == TAG_ID_FOUR) {
            drawablePadding = ScreenUtil.getInstance().dpToPx(4);
        } else if (tagStyle == TAG_ID_FIVE) {
            leftMargin = ScreenUtil.getInstance().dpToPx(3);
            topMargin = ScreenUtil.getInstance().dpToPx(3);
            paddingLeft = ScreenUtil.getInstance().dpToPx(3);
            paddingRight = ScreenUtil.getInstance().dpToPx(5);
        }
        tagView.setCompoundDrawablePadding(drawablePadding);
        tagView.setPadding(paddingLeft, 0, paddingRight, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
    }

    /**
     * Same as bindTinyTag with backgroundId passed as drawableId.
     */
    public static void bindTagWithBackground(Context context, TextView tagView, int tagStyle, String tag, int backgroundId) {
        bindTinyTag(context, tagView, tagStyle, tag, backgroundId);
    }

    /**
     * 多彩新角标．
     */
    public static void bindCombineTag(Context context, TextView tagView, String tag) {
        // Uses bindTinyTag's default geometry, then sets white text and a left icon itself, so the
        // caller needs no follow-up.
        tagView.setVisibility(View.VISIBLE);
        tagView.setText(tag);
        tagView.setBackgroundResource(R.drawable.hp_combine_tag_style);
        tagView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tagView.setTextSize(11f);
        int leftMargin = ScreenUtil.getInstance().dpToPx(4);
        int topMargin = ScreenUtil.getInstance().dpToPx(4);
        int drawablePadding = ScreenUtil.getInstance().dpToPx(2);
        int paddingLeft = ScreenUtil.getInstance().dpToPx(6);
        int paddingRight = ScreenUtil.getInstance().dpToPx(6);

        tagView.setCompoundDrawablePadding(drawablePadding);
        tagView.setPadding(paddingLeft, 0, paddingRight, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
        tagView.setTextColor(context.getResources().getColor(R.color.white));
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(R.drawable.hp_combine_tag_icon);
        tagView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
    }

    /**
     * 按角标样式绑定 tagView，tag 为空时隐藏.
     */
    public static void bindTag(Context context, TextView tagView, int tagStyle, String tag) {
        // A null view is ignored; an empty or null tag hides the badge before the style is
        // considered.
        if(null == tagView) return;
        if (TextUtils.isEmpty(tag)) {
            tagView.setVisibility(View.GONE);
            return;
        }

        // Each case first lays out the badge through a helper, then for styles 3, 4, 5 and the
        // default sets colour and left icon, since bindTinyTag and bindSmallTag set neither.
        switch (tagStyle) {
            // Style 0 hides the badge even when tag has text.
            case TAG_STYLE_NONE:
                tagView.setVisibility(View.GONE);
                break;
            case WEAPON_TAG_KILL:
                bindKillTag(context, tagView, tag, R.drawable.hp_tag_icon_kill);
                break;
            case WEAPON_TAG_AWM://AWM
                bindKillTag(context, tagView, tag, R.drawable.awm);
                break;
            case WEAPON_TAG_M24://M24
                bindKillTag(context, tagView, tag, R.drawable.m24);
                break;

            case WEAPON_TAG_98K://98k
                bindKillTag(context, tagView, tag, R.drawable._98k);
                break;

            case WEAPON_TAG_M249://M249
                bindKillTag(context, tagView, tag, R.drawable.m249);
                break;
            // bindTinyTag gives style 3 a 4dp icon gap to suit the icon set here.
            case TAG_ID_THREE:
                bindTinyTag(context, tagView, tagStyle, tag, R.drawable.home_btn_yellow_tag_newstyle);
                tagView.setTextColor(context.getResources().getColor(R.color.color_black));
                tagView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.hp_home_btn_hot_newstyle), null, null, null);
                break;
            case TAG_ID_FOUR:
                bindSmallTag(context, tagView, tagStyle, tag, R.drawable.hp_home_btn_yellow_tag);
                tagView.setTextColor(context.getResources().getColor(R.color.color_black));
                tagView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_onepiece_official), null, null, null);
                break;
            // bindSmallTag gives style 5 its tighter 3dp margins; the text is white on this
            // background.
            case TAG_ID_FIVE://附近
                bindSmallTag(context, tagView, tagStyle, tag, R.drawable.shape_radius_2_soild_66000000);
                tagView.setTextColor(Color.WHITE);
                tagView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_lbs), null, null, null);
                break;
            case TAG_STYLE_TEN:
                bindBrightSpotTag(context, tagView, tag);
                break;
            // Styles without a case, such as 1 and 2, end here and get the yellow tiny badge;
            // compound drawables are cleared so an icon from an earlier style is removed.
            default:
                bindTagWithBackground(context, tagView, tagStyle, tag, R.drawable.home_btn_yellow_tag_newstyle);
                tagView.setTextColor(context.getResources().getColor(R.color.color_black));
                tagView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }

    }

    /**
     * 设定din字体 .
     */
    public static void setDinFont(Context context, TextView view) {
        // Loads the DINCond_Bold typeface through FontUtils and applies it to view.
        Typeface plsm = FontUtils.getTypeface(context,FontUtils.FontType.DINCond_Bold);
        view.setTypeface(plsm);
    }

    /**
     * 判断是否是某个类型.
     *
     * @param type Type.
     * @return 是否是这个类型.
     */
    public static boolean isType1(int type) {
        // isType1, isType1005, isType8Or1Or4 and isType1118Or2005 are plain equality tests on the
        // listed values; no other value returns true.
        boolean result = false;
        if (type == 1) {
            result = true;
        }
        return result;
    }

    /**
     * 判断是否是某个类型.
     *
     * @param type Type.
     * @return 是否是这个类型.
     */
    public static boolean isType1005(int type) {
        boolean result = false;
        if (type == 1005) {
            result = true;
        }
        return result;
    }

    /**
     * 判断是否是某个类型.
     *
     * @param type Type.
     * @return 是否是这个类型.
     */
    public static boolean isType8Or1Or4(int type) {
        boolean result = false;
        if (type == 8
                || type == 1
                || type == 4) {
            result = true;
        }
        return result;
    }

    /**
     * 判断是否是某个类型.
     *
     * @param type Type.
     * @return 是否是这个类型.
     */
    public static boolean isType1118Or2005(int type) {
        boolean result = false;
        if (type == 1118
                || type == 2005) {
            result = true;
        }
        return result;
    }

    /**
     * 计算Item的长度.
     *
     * @param banners 计算长度的信息.
     * @return 长度.
     */
    public static int calcItemWidth(int banners) {
        // Caps banners at 3 and multiplies by 50, so 2 gives 100, 5 gives 150 and 0 gives 0; a
        // negative input is not clamped, -1 gives -50, and no dp conversion is applied.
        int result = 0;
        int emptyDimen = 50;
        int maxVisiableCount = 3;
        if (banners >= maxVisiableCount) {
            banners = maxVisiableCount;
        }
        result = banners * emptyDimen;
        return result;
    }
}
