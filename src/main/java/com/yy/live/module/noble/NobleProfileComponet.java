/*
 * Builds the current user's noble profile card: nickname, honour progress, level, points, an
 * expiry note, and a paged grid that shows four activity icons per page from actList. The values
 * come from static EntIdentity state (userGrowthInfo and the cached actFlashLightRsp) and from bus
 * events delivered through the generated binder. Login and growth-card events re-run
 * refreshGrowthInfo. A flash-light response rebuilds actList, the pager pages and the indicator
 * dots, then moves to the page that holds the first lit icon. Tapping an icon may send
 * setNobleChannel and shows a popup above it that closes itself after 1000 ms. The popup's touch
 * interceptor passes touches on to other icons. onCreateView must run first, because initViews
 * fills the view fields that the handlers use.
 */
package com.yy.live.module.noble;

import static com.garvato.core.noble.EntIdentity.actFlashLightRsp;
import static com.garvato.core.noble.EntIdentity.getNobleExpireText;
import static com.garvato.core.noble.EntIdentity.isNobleActive;
import static com.garvato.core.noble.EntIdentity.isNobleLongValid;
import static com.garvato.core.noble.EntIdentity.userGrowthInfo;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelActFlastLightRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleHonourChanged_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.profile.IProfileBasicCore;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.AutoAdjustImageView;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.EntIdentity.WebEntry;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.noble.NobleProtocol;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener for the renew button, the portrait, the progress area and the
 * more-profile link, all routed through onClick.
 */
public class NobleProfileComponet extends Component implements View.OnClickListener {

    public static final String TAG = "NobleProfileComponet";
    public static final String PAGE_MARGIN_KEY = "key_page_margin";

    public RecycleImageView metaView;
    public Button xufeiButton;
    public View mRoot;
    public AutoAdjustImageView iconView;
    public View expireLayout;
    public RecycleImageView superIconView;
    public TextView nameView;
    public TextView levelView;
    public ProgressBar progressBar;
    public TextView honorView;
    public TextView dataInfoView;
    public TextView pointView;
    public LinearLayout indicatorLayout;
    public RecycleImageView updateIconView;
    public ViewPager viewPager;
    public TextView moreProfileView;
    public ItemAdapter adapter;

    public ChannelApi channelApi;

    /** 为true时，已点亮(state为2)的图标高亮显示 */
    public boolean isOn = true;
    /**
     * Left margin, in pixels, given to every indicator dot except the first.
     */
    public int indicatorMargin;
    public long pendingTime;
    /**
     * Each map describes one icon, using the keys state, type, id, level, uri and endTime as read
     * below. handleActFlastLightRsp replaces the whole contents.
     */
    public List<Map<String, String>> actList = new ArrayList();
    public EventBinder mEventBinder;

    /**
     * Weak references to the logo views of bound pages. The popup's touch interceptor hit-tests
     * against them. They are cleared together with actList and pruned in destroyItem.
     */
    public List<WeakReference<ImageView>> imageRefs = new ArrayList<WeakReference<ImageView>>();
    /**
     * Pool of inflated page layouts. instantiateItem reuses any pooled view that currently has no
     * parent before inflating a new one.
     */
    public List<View> pageViews = new ArrayList<View>();
    /**
     * Used as both the width and the height of each indicator dot, so the dots are square.
     */
    public int topMargin = 0;

    /**
     * Computes a negative page margin so neighbouring pages overlap. For example, with w=1080 and
     * s=200: margin=(1080-800)/3=93 and offset=1080-200-93=787, so the next page starts 293 px
     * (one item plus one gap) after the current one. The listener removes itself so the
     * computation runs only once.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
            int w = viewPager.getWidth();
            int s = getResources().getDimensionPixelOffset(R.dimen.noble_profile_item_size);
            int margin = (w - s * 4) / 3;
            if (MLog.isDebuggable3()) {
                MLog.debug("OnGlobalLayoutListener", "w=" + w + ",item-size=" + s + ",margin=" + margin);
            }
            pageMarginOffset = w - s - margin;
            viewPager.setPageMargin(-pageMarginOffset);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    };

    /**
     * Set by layoutListener and applied negated as the ViewPager page margin.
     */
    public int pageMarginOffset;

    /**
     * Pager adapter in which page p shows the actList items from 4p up to 4p+3.
     */
    private class ItemAdapter extends PagerAdapter {

        /**
         * Counts the getItemPosition calls that still return POSITION_NONE after
         * notifyDataSetChanged. This forces ViewPager to destroy and re-instantiate pages that
         * already exist, so they pick up the new actList.
         */
        public int pendingRefresh = 0;

        @Override
        public float getPageWidth(int position) {
            return 1;
        }

        /**
         * Returns the ceiling of size/4: 0 gives 0, 3 gives 1, 8 gives 2, 9 gives 3. The size<4
         * branch yields the same value as the general case.
         */
        @Override
        public int getCount() {
            int size = actList.size();
            if (size == 0) {
                return 0;
            } else if (size < 4) {
                return 1;
            } else {
                int a = size % 4;
                int p = size / 4;
                if (a == 0) {
                    return p;
                } else {
                    return p + 1;
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Each call uses up one pending refresh, so at most getCount() existing pages are
            // reported as changed.
            if (pendingRefresh > 0) {
                pendingRefresh--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the first pooled page that is detached. A page still attached to a container
            // is never bound twice.
            View view = null;
            for (View v : pageViews) {
                if (v.getParent() == null) {
                    view = v;
                    break;
                }
            }
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.noble_profile_item_layout, null);
                pageViews.add(view);
            }

            // Slot k (1 to 4) views are found by resource name, such as iv_logo1. For example,
            // page 2 binds items 8 to 11 into slots 1 to 4. Slots past the last item are not
            // touched here, so they keep the INVISIBLE state set by destroyItem.
            int k = 0;
            for (int i = position * 4; i < Math.min(position * 4 + 4, actList.size()); i++) {
                k++;
                int logoId = getResources().getIdentifier(getActivity().getPackageName() + ":id/iv_logo" + k, null, null);
                int infoId = getResources().getIdentifier(getActivity().getPackageName() + ":id/txt_info" + k, null, null);
                int flagId = getResources().getIdentifier(getActivity().getPackageName() + ":id/iv_flag" + k, null, null);
                int lockId = getResources().getIdentifier(getActivity().getPackageName() + ":id/iv_lock" + k, null, null);
                RecycleImageView logoView = (RecycleImageView) view.findViewById(logoId);
                ImageView flagView = (ImageView) view.findViewById(flagId);
                ImageView lockView = (ImageView) view.findViewById(lockId);
                TextView txtInfo = (TextView) view.findViewById(infoId);
                // A reference is added on every bind, so a rebound page can add duplicates until
                // destroyItem prunes them or handleActFlastLightRsp clears the list.
                imageRefs.add(new WeakReference<ImageView>(logoView));
                // Stores the actList index under the key R.id.iv_logo1. The touch listener reads
                // it back. The untagged setTag slot is used separately for the icon uri in
                // bindItemView.
                logoView.setTag(R.id.iv_logo1, i);
                if (actList.size() > i && i >= 0) {
                    bindItemView(flagView, lockView, logoView, txtInfo, actList.get(i));
                }
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewGroup view = (ViewGroup) object;
            container.removeView(view);
            // Hides all sixteen slot views so that a pooled page reused later does not show stale
            // items in slots the next bind leaves empty.
            view.findViewById(R.id.iv_logo1).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_logo2).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_logo3).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_logo4).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.txt_info1).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.txt_info2).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.txt_info3).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.txt_info4).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_flag1).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_flag2).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_flag3).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_flag4).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_lock1).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_lock2).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_lock3).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.iv_lock4).setVisibility(View.INVISIBLE);
            // Drops references whose image has a parent and a grandparent but no
            // great-grandparent. After removeView the detached page has no parent, so this matches
            // logos nested two levels inside that page.
            Iterator<WeakReference<ImageView>> it = imageRefs.iterator();
            while (it.hasNext()) {
                WeakReference<ImageView> ref = it.next();
                if (ref != null) {
                    ImageView image = ref.get();
                    if (image != null && image.getParent() != null && image.getParent().getParent() != null
                            && image.getParent().getParent().getParent() == null) {
                        it.remove();
                    }
                }
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Arms pendingRefresh with the new page count before the base class asks
            // getItemPosition about each existing page.
            pendingRefresh = getCount();
            super.notifyDataSetChanged();
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override public void onPageSelected(final int position) {
            updateDots(position);
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Marks dot i as selected when i equals position. Every child is assumed to be a TextView, as
     * created in handleActFlastLightRsp.
     */
    private void updateDots(int position) {
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView dot = (TextView) indicatorLayout.getChildAt(i);
            if (position == i) {
                dot.setBackgroundResource(R.drawable.noble_profile_dot_bg_selected);
            } else {
                dot.setBackgroundResource(R.drawable.noble_profile_dot_bg_unselected);
            }
        }
    }

    public PopupWindow popupWindow;
    public LinearLayout popupContentLayout;

    /**
     * Posted by showPopup with a 1000 ms delay, and re-posted on each show so the timer restarts.
     */
    public Runnable dismissTask = new Runnable() {
        @Override public void run() {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Installed as the popup's touch interceptor. It scans imageRefs in order and acts on the
     * first live logo whose screen rect contains the raw touch point. If that logo's centre X
     * equals the popup arrow's centre X, it is the icon the popup already points at, and the touch
     * is consumed. Otherwise the popup is dismissed. When the stored index is within actList and
     * the item's state is not "0", the popup is reopened over that logo and its click handler is
     * run. Any hit returns true. No hit returns false, so the popup handles the touch itself.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
            Rect rectRes = ViewUtils.getViewRectOnScreen(popupContentLayout.findViewById(R.id.iv_arrow));
            Iterator<WeakReference<ImageView>> it = imageRefs.iterator();
            while (true) {
                if (it.hasNext()) {
                    WeakReference<ImageView> ref = it.next();
                    // The item index stored on the logo when its page was bound is used as an index
                    // into actList. The bounds check below keeps it from reading past the list.
                    int index = ref != null && ref.get() != null && ref.get().getTag(R.id.iv_logo1) instanceof Integer
                            ? (Integer) ref.get().getTag(R.id.iv_logo1) : -1;
                    if (ref != null && ref.get() != null) {
                        ImageView image = ref.get();
                        Rect rect = ViewUtils.getViewRectOnScreen(image);
                        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {

                            if (rect.centerX() == rectRes.centerX()) {
                                if (MLog.isDebuggable3()) {
                                    MLog.debug("ly", "hit item view self");
                                }
                                return true;
                            }

                            popupWindow.dismiss();

                            if (actList != null && index >= 0 && index <= actList.size() - 1
                                    && actList.get(index) != null &&
                                    !"0".equals(actList.get(index).get("state"))) {
                                ImageView img = ref.get();
                                if (img != null) {
                                    showPopup(img);
                                    img.performClick();
                                    return true;
                                }
                            }
                            return true;
                        }
                    }
                } else {
                    return false;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Hands the clicked view to IProfileBasicCore when that core exists, before any branch
        // runs.
        if (CoreFactory.getCore(IProfileBasicCore.class) != null) {
            CoreFactory.getCore(IProfileBasicCore.class).setKeyView(v);
        }
        int id = v.getId();
        if (id == R.id.btn_xufei) {
            // A top mic id above 0 is required to build the web URL. Without it only a toast is
            // shown.
            if (channelApi.getCurrentTopMicId() > 0) {
                WebEntry entry;
                // The statistic code sent below matches this choice: 0001 for the open_noble entry
                // and 0002 for recharge.
                if (isNobleLongValid()) {
                    entry = WebEntry.open_noble;
                } else {
                    entry = WebEntry.channelNobleRecharge;
                }
                String entryUrl =
                        EntIdentity.buildNobleWebUrl(
                                entry,
                                channelApi.getCurrentTopMicId(),
                                channelApi.getCurrentChannelInfo().topSid,
                                channelApi.getCurrentChannelInfo().subSid,
                                LoginUtil.getCurrentUid());
                YYJumpWebUtils.toWindowForActivity(getActivity(), entryUrl, "");
                if (entry == WebEntry.open_noble) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51007", "0001", LiveStatistic.buildParams());
                } else {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51007", "0002", LiveStatistic.buildParams());
                }
            } else {
                Toast
                        .makeText(getActivity().getApplicationContext(), "正在获取麦序...", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (id == R.id.iv_icon || id == R.id.tv_more_profile || id == R.id.progress_layout) {
            // The portrait, the more-profile link and the progress area all open the noble-centre
            // page with the same channel and uid parameters.
            WebEntry entry = WebEntry.noble_center;
            String entryUrl =
                    EntIdentity.buildNobleWebUrl(
                            entry,
                            channelApi.getCurrentTopMicId(),
                            channelApi.getCurrentChannelInfo().topSid,
                            channelApi.getCurrentChannelInfo().subSid,
                            LoginUtil.getCurrentUid());
            YYJumpWebUtils.toWindowForActivity(getActivity(), entryUrl, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.noble_profile_layout, container, false);
        // channelApi is set here, before any click can reach onClick, which dereferences it.
        channelApi = ChannelApi.Factory.get();
        initViews(savedInstanceState);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onCreateView");
        }
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a showing popup so it does not stay on screen after its anchor views are gone.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reads the dimensions, binds the view fields and installs the adapter, then fills the profile
     * from cached static data. If a flash-light response is already cached, the icon grid is built
     * from it at once. Otherwise growth info is requested and the results arrive later through the
     * bus handlers.
     */
    public void initViews(Bundle savedInstanceState) {

        topMargin = getResources().getDimensionPixelOffset(R.dimen.noble_profile_xufei_margin_top2);
        indicatorMargin = getResources().getDimensionPixelOffset(R.dimen.noble_indicator_marging);

        iconView = (AutoAdjustImageView) mRoot.findViewById(R.id.iv_icon);
        // Adjust type 4 is passed to AutoAdjustImageView as it stands.
        iconView.setAdjustType(4);
        iconView.setOnClickListener(this);
        metaView = (RecycleImageView) mRoot.findViewById(R.id.iv_meta);
        superIconView = (RecycleImageView) mRoot.findViewById(R.id.iv_super);
        updateIconView = (RecycleImageView) mRoot.findViewById(R.id.icon_update);

        expireLayout = mRoot.findViewById(R.id.layout_expire);
        pointView = (TextView) mRoot.findViewById(R.id.tv_point);

        honorView = (TextView) mRoot.findViewById(R.id.tv_honor);
        dataInfoView = (TextView) mRoot.findViewById(R.id.tv_data_info);
        xufeiButton = (Button) mRoot.findViewById(R.id.btn_xufei);
        xufeiButton.setOnClickListener(this);

        nameView = (TextView) mRoot.findViewById(R.id.tv_name);
        levelView = (TextView) mRoot.findViewById(R.id.tv_jingqi);
        progressBar = (ProgressBar) mRoot.findViewById(R.id.progress);
        moreProfileView = (TextView) mRoot.findViewById(R.id.tv_more_profile);
        moreProfileView.setOnClickListener(this);
        mRoot.findViewById(R.id.progress_layout).setOnClickListener(this);
        indicatorLayout = (LinearLayout) mRoot.findViewById(R.id.layout_indicate);
        viewPager = (ViewPager) mRoot.findViewById(R.id.viewpager);
        adapter = new ItemAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        refreshGrowthInfo();

        NobleProtocol.PMobNobelActFlastLightRsp rsp = actFlashLightRsp;
        if (rsp != null) {
            handleActFlastLightRsp(rsp);
        } else {
            CoreFactory.getCore(IEntIdentityCore.class).requestGrowthInfo(LoginUtil.getCurrentUid());
        }
    }

    /**
     * 绑定数据
     * @param itemData
     */
    public void bindItemView(final ImageView flagView, final ImageView lockView, final RecycleImageView logoView, final TextView txtInfo,
            final Map<String, String> itemData) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "initItemView--itemData=" + itemData);
        }
        // A missing id becomes "0", so parsing in the click handler still succeeds and yields 0.
        final String state = itemData.get("state");
        final String type = itemData.get("type");
        final String actId = itemData.get("id") != null ? itemData.get("id") : "0";
        txtInfo.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.VISIBLE);

        // Type "1" items get a fixed label. Other items show "LV" plus the level when one is
        // present, and otherwise keep whatever text the slot already had.
        if ("1".equals(type)) {
            txtInfo.setText("活动");
        } else if (itemData.get("level") != null) {
            txtInfo.setText("LV" + itemData.get("level"));
        }

        // The uri is also stored as the view's plain tag, and showPopup loads the popup icon from
        // it. The placeholder image is chosen by userGrowthInfo.sex.
        if (itemData.get("uri") != null) {
            logoView.setTag(itemData.get("uri"));
            int placeHolder;
            if ("1".equals(userGrowthInfo.sex)) {
                placeHolder = R.drawable.noble_flow_facecoder_boy;
            } else {
                placeHolder = R.drawable.noble_flow_facecoder_girl;
            }
            ImageConfig.defaultImageConfig();
            // When isNobleActive() is true every icon is drawn plainly, with no flag or lock,
            // whatever its state. Otherwise state "0" shows the lock, "1" is plain, and "2" is
            // highlighted with the flag only when isOn is true. Any other state leaves the
            // background and the flag and lock visibility unchanged.
            if (EntIdentity.isNobleActive()) {
                new ImageConfig(80, 79);

                logoView.setBackgroundResource(R.drawable.noble_profile_item_unselected);
                flagView.setVisibility(View.INVISIBLE);
                lockView.setVisibility(View.INVISIBLE);

            } else {
                if ("0".equals(state)) {
                    new ImageConfig(80, 79);
                    logoView.setBackgroundResource(R.drawable.noble_profile_item_unselected);
                    flagView.setVisibility(View.INVISIBLE);
                    lockView.setVisibility(View.VISIBLE);
                } else if ("1".equals(state)) {
                    logoView.setBackgroundResource(R.drawable.noble_profile_item_unselected);
                    flagView.setVisibility(View.INVISIBLE);
                    lockView.setVisibility(View.INVISIBLE);
                } else if ("2".equals(state)) {
                    if (MLog.isDebuggable3()) {
                        MLog.debugWithObject(TAG, "mIsOn=%b,level=%s",
                                new Object[]{isOn, itemData.get("level")});
                    }
                    if (isOn) {
                        logoView.setBackgroundResource(R.drawable.noble_profile_item_selected);
                        flagView.setVisibility(View.VISIBLE);
                        lockView.setVisibility(View.INVISIBLE);
                    } else {
                        logoView.setBackgroundResource(R.drawable.noble_profile_item_unselected);
                        flagView.setVisibility(View.INVISIBLE);
                        lockView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            ImageLoader.loadSquare(logoView, itemData.get("uri"), placeHolder);
        }

        // For type "0", the click does nothing when nobleEndTime is 0 or less, and also for state
        // "0". State "1" shows the popup and sends setNobleChannel. State "2" sends
        // setNobleChannel only while isOn is false, and always shows the popup. For type "1", the
        // click does nothing when endTime is "0"; otherwise it sends setNobleChannel without a
        // popup.
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (MLog.isDebuggable3()) {
                    MLog.debug("NobleProfileFragment", "[item onClick] state=" + state);
                }

                if ("0".equals(type)) {
                    if (userGrowthInfo.nobleEndTime <= 0L) {
                        return;
                    }
                    if ("1".equals(state)) {
                        showPopup(v);
                        long id = 0;
                        try {
                            // An actId that does not parse is logged and sent as id 0.
                            id = Long.parseLong(actId);
                        } catch (NumberFormatException e) {
                            MLog.error(TAG, "NobleProfileFragment actId invalid!");
                        }
                        CoreFactory.getCore(IEntIdentityCore.class).setNobleChannel(LoginUtil.getCurrentUid(), id);
                    } else if ("2".equals(state)) {
                        if (!isOn) {
                            long id = 0;
                            try {
                                id = Long.parseLong(actId);
                            } catch (NumberFormatException e) {
                                MLog.error(TAG, "NobleProfileFragment actId invalid!");
                            }
                            CoreFactory.getCore(IEntIdentityCore.class).setNobleChannel(LoginUtil.getCurrentUid(), id);
                        }
                        showPopup(v);
                    }
                } else if ("1".equals(type)) {
                    if ("0".equals(itemData.get("endTime"))) {
                        return;
                    }
                    long id = 0;
                    try {
                        id = Long.parseLong(actId);
                    } catch (NumberFormatException e) {
                        MLog.error(TAG, "NobleProfileFragment actId invalid!");
                    }
                    CoreFactory.getCore(IEntIdentityCore.class).setNobleChannel(LoginUtil.getCurrentUid(), id);
                }
            }
        });
        logoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                // A long press runs the same logic as a tap. Returning true consumes the long click.
                v.performClick();
                return true;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 在所点图标上方弹出浮层
     * @param v
     */
    private void showPopup(View v) {
        // New popup content is inflated on every call. The window itself is created once, with its
        // touch interceptor, and later calls swap in the new content. popupContentLayout always
        // refers to the current content, which the touch listener reads the arrow from.
        popupContentLayout = (LinearLayout) LayoutInflater
                .from(getActivity())
                .inflate(R.layout.noble_select_flash_pop, null);
        int width = getResources().getDimensionPixelOffset(R.dimen.noble_profile_pop_width);
        int height = getResources().getDimensionPixelOffset(R.dimen.noble_profile_pop_height);
        if (popupWindow == null) {

            popupWindow = new PopupWindow(popupContentLayout, width, height);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchInterceptor(touchListener);
        } else {
            popupWindow.setContentView(popupContentLayout);
        }
        Rect rect = ViewUtils.getViewRectInWindow(v);

        // Centres the popup on the icon and moves it left when it would pass the screen's right
        // edge. For example, with centre 1000, width 300 and screen 1080, originX is 850; 850+300
        // is at least 1080, so originX becomes 780.
        int half = width / 2;
        int originX = rect.centerX() - half;

        if (ResolutionUtils.getScreenWidth(getActivity()) <= originX + width) {
            originX = ResolutionUtils.getScreenWidth(getActivity()) - width;
        }
        RecycleImageView img = (RecycleImageView) popupContentLayout.findViewById(R.id.iv_pop_icon);
        int dsSfid;
        if ("1".equals(userGrowthInfo.sex)) {
            dsSfid = R.drawable.noble_flow_facecoder_boy;
        } else {
            dsSfid = R.drawable.noble_flow_facecoder_girl;
        }

        if (v.getTag() != null) {
            ImageLoader.loadSquare(img, v.getTag().toString(), dsSfid);
        }

        View arrowView = popupContentLayout.findViewById(R.id.iv_arrow);
        int aw = getResources().getDimensionPixelOffset(R.dimen.noble_profile_pop_arrow_width);
        int ah = getResources().getDimensionPixelOffset(R.dimen.noble_profile_pop_arrow_height);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(aw, ah);
        // Keeps the arrow over the icon's centre after the shift. For example, with aw=20:
        // 1000-780-10 gives a margin of 210.
        pp.leftMargin = rect.centerX() - originX - aw / 2;
        arrowView.setLayoutParams(pp);
        // The y value rect.top minus height puts the popup's bottom edge on the icon's top edge.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY
                , originX, rect.top - height);

        getHandler().removeCallbacks(dismissTask);
        getHandler().postDelayed(dismissTask, 1000);
    }

    private void shakeView(View view) {
        // Four 400 ms translations start at 0, 400, 800 and 1200 ms, giving a 1600 ms jitter.
        // Passing true to AnimationSet makes every child use the set's CycleInterpolator(100).
        AnimationSet set = new AnimationSet(true);
        int shakeFactor = 5;
        TranslateAnimation animation1 = new TranslateAnimation(0, -shakeFactor, 0, -shakeFactor);
        animation1.setDuration(400);

        TranslateAnimation animation2 = new TranslateAnimation(0, shakeFactor, 0, -shakeFactor);
        animation2.setStartOffset(400);
        animation2.setDuration(400);

        TranslateAnimation animation3 = new TranslateAnimation(0, -shakeFactor, 0, shakeFactor);
        animation3.setStartOffset(400 + 400);
        animation3.setDuration(400);

        TranslateAnimation animation4 = new TranslateAnimation(0, shakeFactor, 0, shakeFactor);
        animation4.setStartOffset(400 + 400 + 400);
        animation4.setDuration(400);

        set.addAnimation(animation1);
        set.addAnimation(animation2);
        set.addAnimation(animation3);
        set.addAnimation(animation4);

        CycleInterpolator cycleInterpolator = new CycleInterpolator(100);

        set.setInterpolator(cycleInterpolator);
        view.startAnimation(set);
    }

    private void playScaleAnimation(View view) {
        // Grows the view from 10% to full size around its own centre over 500 ms.
        ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * 更新人物头像、人物名字
     */
    private void refreshGrowthInfo() {
        // Does nothing when userGrowthInfo is null. Every value shown is read from that static
        // object.
        if (userGrowthInfo != null) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "initNobleGrowthInfo " + userGrowthInfo);
            }
            nameView.setText(userGrowthInfo.nick);

            // 显示当前荣誉值和目标荣誉值
            honorView.setText(
                    formatCurrentGrowth(userGrowthInfo.curHonour)
                            + "/"
                            + formatTotalGrowth(userGrowthInfo.goalHonour));

            // The percentage is computed in double: 350/1000 gives 35. With goalHonour 0 the
            // result is Infinity, which the cast turns into Integer.MAX_VALUE, or NaN (when
            // curHonour is also 0), which the cast turns into 0.
            progressBar.setProgress((int) ((1.0 * userGrowthInfo.curHonour) / userGrowthInfo.goalHonour * 100));
            int defaultPortriatRsId;
            if ("1".equals(userGrowthInfo.sex)) {
                defaultPortriatRsId = R.drawable.noble_profile_fragment_default_portriat_boy;
            } else {
                defaultPortriatRsId = R.drawable.noble_profile_fragment_default_portriat_girl;
            }
            ImageConfig.defaultImageConfig();
            if (EntIdentity.isNobleActive()) {
                new ImageConfig(150, 199);
            }
            ImageLoader
                    .loadImageWithListener(
                            iconView,
                            userGrowthInfo.cardImgUri,
                            defaultPortriatRsId,
                            defaultPortriatRsId,
                            new ImageLoader.ImageLoadListener() {
                                // The grayscale filter is applied after loading finishes, because
                                // the loaded bitmap replaces the drawable that was there before.
                                @Override public void onImageReady(Object ret) {
                                    if (EntIdentity.isNobleActive()) {
                                        ViewUtils.grayscaleImageView(iconView);
                                    }
                                }

                                @Override public void onLoadFailed(Exception e) {

                                }
                            });


            levelView.setText("LV" + userGrowthInfo.honourLevel);

            int imageSource = EntIdentityIconSet.getIconResource(userGrowthInfo.nobleLevel);
            metaView.setImageResource(imageSource);

            // The point value is parsed with safeParseLong and scaled and formatted the same way
            // as the honour goal.
            String jifen = formatTotalGrowth(StringUtils.safeParseLong(userGrowthInfo.jifen));
            if (jifen != null) {
                pointView.setText(jifen);
            }

            // nobleEndTime is matched against consecutive 86400-wide bands. For example, 200000
            // lies in (172800, 259200] and gets the "2" text. Values above 604800, or 0 and below,
            // fall through to the isNobleActive() text or leave the note empty.
            String invalidDate = "";
            long seconds = userGrowthInfo.nobleEndTime;
            if (seconds > 518400 && seconds <= 604800) {
                invalidDate += "<font color='#FF0000'>";
                invalidDate += "6天后到期";
                invalidDate += "</font>";
            } else if (seconds > 432000 && seconds <= 518400) {
                invalidDate += "<font color='#FF0000'>";
                invalidDate += "5天后到期";
                invalidDate += "</font>";
            } else if (seconds > 345600 && seconds <= 432000) {
                invalidDate += "<font color='#FF0000'>";
                invalidDate += "4天后到期";
                invalidDate += "</font>";
            } else if (seconds > 259200 && seconds <= 345600) {
                invalidDate += "<font color='#FF0000'>";
                invalidDate += "3天后到期";
                invalidDate += "</font>";

            } else if (seconds > 172800 && seconds <= 259200) {
                invalidDate += "<font color='#FF0000'>";
                invalidDate += "2天后到期";
                invalidDate += "</font>";
            } else if (seconds > 86400 && seconds <= 172800) {
                invalidDate += "<font color='#FF0000'>";
                invalidDate += "1天后到期";
                invalidDate += "</font>";
            } else if (seconds > 0 && seconds <= 86400) {
                invalidDate += "<font color='#FF0000'>";
                invalidDate += "今天24:00到期";
                invalidDate += "</font>";
            } else if (isNobleActive()) {
                invalidDate += "<font color='#FF0000'>" + getNobleExpireText() + "</font>";
            }

            // An empty note clears the text instead of showing stale expiry text.
            if (!FP.isNullOrEmpty((CharSequence) invalidDate)) {
                dataInfoView.setText(Html.fromHtml(invalidDate));
            } else {
                dataInfoView.setText("");
            }

            // hasHonourCap values other than 0 and 1 leave the update icon's visibility as it was.
            if (userGrowthInfo.hasHonourCap == 0) {
                updateIconView.setVisibility(View.GONE);
            } else if (userGrowthInfo.hasHonourCap == 1) {
                updateIconView.setVisibility(View.VISIBLE);
            }

            // When isNobleActive() is true, the expired layout is shown, the level badge and
            // update icon are grayed, and the overdue progress style is used. Otherwise those
            // filters are cleared, the normal style is restored, and the seat icon appears only
            // when hasSeat is true.
            if (isNobleActive()) {
                // 已过期样式
                expireLayout.setVisibility(View.VISIBLE);
                ViewUtils.grayscaleImageView(metaView);
                superIconView.setVisibility(View.GONE);
                ViewUtils.toGrayscale(updateIconView.getBackground());
                ViewUtils.toGrayscale(levelView.getBackground());
                levelView.setTextColor(getResources().getColor(R.color.white));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.noble_profile_overdue_progress_bg));
                honorView.setTextColor(Color.parseColor("#333333"));
            } else {
                // 未过期样式
                expireLayout.setVisibility(View.GONE);
                ViewUtils.clearDrawableColorFilter(metaView.getDrawable());
                ViewUtils.clearDrawableColorFilter(updateIconView.getBackground());
                ViewUtils.clearDrawableColorFilter(levelView.getBackground());
                levelView.setTextColor(getResources().getColor(R.color.color_yellow));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.noble_profile_progress_bg2));
                if (userGrowthInfo.hasSeat) {
                    superIconView.setVisibility(View.VISIBLE);
                    ImageLoader.displayImageLegacy(userGrowthInfo.portriatUrl, superIconView, ImageConfig.portraitConfig(),
                            R.drawable.king, R.drawable.king);
                } else {
                    superIconView.setVisibility(View.GONE);
                }
                honorView.setTextColor(Color.parseColor("#8b4b00"));
            }

            // The button label and colour follow isNobleLongValid(), the same test onClick uses to
            // choose the web entry.
            if (isNobleLongValid()) {
                xufeiButton.setText("开通");
                xufeiButton.setBackgroundResource(R.drawable.btn_orange_selector);
            } else {
                xufeiButton.setText("续费");
                xufeiButton.setBackgroundResource(R.drawable.btn_green_selector);
            }
        }
    }

    public void onNobelActFlastLightRspEvent(IEntIdentityClient_onNobelActFlastLightRsp_EventArgs event) {
        NobleProtocol.PMobNobelActFlastLightRsp rsp = event.getResponse();
        handleActFlastLightRsp(rsp);
    }

    /**
     * 刷新图标列表和页码指示点，并切到首个点亮图标所在页
     * @param rsp
     */
    public void handleActFlastLightRsp(NobleProtocol.PMobNobelActFlastLightRsp rsp) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onNobelActFlastLightRsp");
        }
        // Responses that failed or that belong to another uid are ignored.
        if (rsp.result.intValue() == 0 && rsp.uid.longValue() == LoginUtil.getCurrentUid()) {
            // isOn becomes true when the response's isOn field is 0.
            isOn = rsp.isOn.intValue() == 0;

            actList.clear();
            // References are cleared along with the list, since their stored indices point into
            // the old actList.
            imageRefs.clear();
            actList.addAll(rsp.vecInfo);
            // Notifying first makes getCount() below reflect the new list, so exactly one dot is
            // made per page.
            adapter.notifyDataSetChanged();
            if (MLog.isDebuggable3())
                MLog.debugWithObject(TAG, "onNobelActFlastLightRsp list.size=%d,rsp.vecInfo.size=%d",
                        new Object[]{actList.size(), rsp.vecInfo.size()});
            indicatorLayout.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView dot = new TextView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(topMargin, topMargin);
                if (i > 0) {
                    lp.leftMargin = indicatorMargin;
                }
                dot.setLayoutParams(lp);
                dot.setBackgroundResource(R.drawable.noble_profile_dot_bg_unselected);
                indicatorLayout.addView(dot);
            }

            // l ends as the 1-based position of the first state-"2" item, and k counts the items
            // before it. For example, with states [0,1,1,1,0,2] l is 6, and page (6-1)/4=1 is
            // selected. When no item is lit, k equals the list size, including when the list is
            // empty.
            int l = 0;
            int k = 0;
            for (Map<String, String> itemData : actList) {
                l++;
                if (!"2".equals(itemData.get("state"))) {
                    k++;
                } else if ("2".equals(itemData.get("state"))) {
                    break;
                }
            }

            if (k == actList.size()) {
                // When nothing is lit, honourLevel below 4 selects page 0 and above 7 selects the
                // last page. Levels 4 to 7 keep the current page.
                if (userGrowthInfo.honourLevel < 4) {
                    viewPager.setCurrentItem(0);
                } else if (userGrowthInfo.honourLevel > 7) {
                    viewPager.setCurrentItem(adapter.getCount() - 1 >= 0 ? adapter.getCount() - 1 : 0);
                }
            } else {
                viewPager.setCurrentItem((l - 1) / 4);
            }

            // Syncs the dots explicitly, because setCurrentItem does not fire onPageSelected when
            // the page does not change.
            updateDots(viewPager.getCurrentItem());
        }
    }

    /*
     * 设置高光
     */
    public void onSetActFlastLightRsp(IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs event) {
        NobleProtocol.PMobSetNobelActFlastLightRsp rsp = event.getRsp();
        if (rsp.result.intValue() == 0 && rsp.uid.longValue() == LoginUtil.getCurrentUid()) {
        }
    }

    public void onHonourChanged(IEntIdentityClient_onNobleHonourChanged_EventArgs event) {
        NobleProtocol.PMobNobelCardHonour honour = event.getHonour();
        // Returns when the view has not been created or is already destroyed, since the fields
        // below would be stale.
        if (getView() == null) {
            return;
        }

        // The event's honour object is used only for its uid. The refreshed values all come from
        // the static userGrowthInfo, and only a subset of refreshGrowthInfo is repeated here.
        if (userGrowthInfo != null && honour.myUid.longValue() == LoginUtil.getCurrentUid()) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "onNobleHonourChanged");
            }
            nameView.setText(userGrowthInfo.nick);
            honorView.setText(
                    formatCurrentGrowth(userGrowthInfo.curHonour)
                            + "/"
                            + formatTotalGrowth(userGrowthInfo.goalHonour));
            progressBar.setProgress((int) ((1.0 * userGrowthInfo.curHonour) / userGrowthInfo.goalHonour * 100));
            if (pointView != null) {
                String jifen = formatTotalGrowth(StringUtils.safeParseLong(userGrowthInfo.jifen));
                if (jifen != null) {
                    pointView.setText(jifen);
                }
            }
            if (userGrowthInfo.hasHonourCap == 0) {
                updateIconView.setVisibility(View.GONE);
            } else if (userGrowthInfo.hasHonourCap == 1) {
                updateIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scales by 0.1. Above 10000 the value is shown in 万 units, truncated to one decimal: 123456
     * gives 12345.6, then floor(12.3456)=12, then "1.2万". Otherwise one decimal is shown, as in
     * 5005 giving "500.5".
     */
    private String formatCurrentGrowth(long value) {

        double d = value * .1;
        if (d > 10000) {
            double d1 = Math.floor(d / 1000) / 10;
            return d1 + "万";
        } else {
            return String.format("%.1f", d);
        }
    }

    /**
     * Like formatCurrentGrowth, but %.1f rounds instead of truncating: 199999 gives 1.99999 and so
     * "2.0万", where the current-value format would show "1.9万".
     */
    private String formatTotalGrowth(long value) {
        double d = value * .1;
        if (d > 10000) {
            String x = String.format("%.1f", d / 10000);
            return x + "万";
        } else {
            return String.format("%.1f", d);
        }
    }

    @Override public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind cycles. Its own flag stops repeated
        // bindEvent calls from subscribing twice.
        if (mEventBinder == null) {
            mEventBinder = new NobleProfileComponet$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs arg) {
        arg.getUid();
        // Acts only once the view exists. It shows the current static data at once, then requests
        // fresh growth info, whose response arrives through onGrowupCardRsp.
        if (mRoot != null) {
            refreshGrowthInfo();
            CoreFactory.getCore(IEntIdentityCore.class).requestGrowthInfo(LoginUtil.getCurrentUid());
        }
    }

    /**
     * 成长信息返回
     * @param event
     */
    public void onGrowupCardRsp(IEntIdentityClient_onNobelGrowupCardRsp_EventArgs event) {
        NobleProtocol.PMobNobelGrowupCardRsp rsp = event.getResponse();
        // On success for the current uid it re-renders from the static userGrowthInfo. Fields of
        // rsp other than result and uid are not read here.
        if (rsp.result.intValue() == 0 && rsp.uid.longValue() == LoginUtil.getCurrentUid()) {
            refreshGrowthInfo();
        }
    }
}
