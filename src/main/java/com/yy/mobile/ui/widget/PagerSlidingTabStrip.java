/*
 * Draws a horizontally scrolling row of tabs bound to a ViewPager, one tab per adapter page, with
 * a rounded indicator bar under the selected tab. setViewPager requires an adapter, installs the
 * internal PageListener on the pager and calls populateTabs to build icon, custom or text tabs; a
 * one-shot global layout observer then syncs the scroll position and tab styles. Pager callbacks
 * update currentPosition and currentPositionOffset, which onDraw reads to slide the indicator, and
 * in fade modes they cross-fade or resize the text views kept in tabViews. Style flags such as
 * setFadeEnabled and setNewStyle are read while tabs are built, so they must be set before
 * setViewPager or populateTabs.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TextSizeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * PagerSlidingTabStrip 是 {@link ViewPager} 的顶部标签条，支持文本/图标类型标签、滑动动效和滚动跟随。
 * 您可以通过 {@link #setViewPager(ViewPager)} 注册目标 {@link ViewPager}，
 * 通过 {@link #setOnPageChangeListener(SlidingTabListener)} 订阅标签变化回调，
 * 并通过 {@code pstsXxx} 属性调整指示线、间距和字号等样式。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	// vars for indicator
	int indicatorOffset = 18;
	private static final String LOG_TAG = "PagerSlidingTabStrip";

	/**
	 * Keys into each tabViews map: NORMAL_KEY holds the only TextView of single and new-style
	 * tabs, while SELECTED_KEY exists only for dual-text tabs.
	 */
	private static final String NORMAL_KEY = "normal";
	private static final String SELECTED_KEY = "selected";

	/**
	 * When the adapter implements this (and not IconTabProvider, which populateTabs checks first),
	 * each tab is the view returned here.
	 */
	public interface CustomTabProvider {
		/**
		 * 返回指定位置的自定义 Tab 视图。
		 * @param position Pager 索引
		 * @return Tab 对应的 View
		 */
		View getTabView(int position);
	}

	/**
	 * Called from applyTabStyles and from the non-fade selection path; in applyTabStyles it runs
	 * before the strip sets text color and size, so on TextView tabs those two values override the
	 * decorator's.
	 */
	public interface CustomTabDecorator {
		/**
		 * 在 Tab 呈现前装饰视图，可修改背景或文字颜色等样式。
		 * @param position Tab 索引
		 * @param isSelected 是否处于选中状态
		 * @param tabView 对应的 Tab 视图
		 */
		void decorateTab(int position, boolean isSelected, View tabView);
	}

	/**
	 * Consulted only by updateTabText, and only when the adapter is a CustomTabProvider or
	 * IconTabProvider.
	 */
	public interface CustomTabUpdateTextDecorator {
		/**
		 * 当 Tab 文案需要更新时，对指定 Tab 视图做额外修饰。
		 * @param position Tab 索引
		 * @param text 新文案
		 * @param status 更新状态码
		 * @param tabView 对应的 Tab 视图
		 */
		void decorateTabText(int position, String text, int status, View tabView);
	}

	/**
	 * In new-style fade mode an adapter implementing this gets text tabs whose selected state can
	 * carry an expand icon; it also switches tab width handling in addTabView and gates the V80
	 * click callback.
	 */
	public interface NewSytleTabProviderV80 {
		/**
		 * 判断指定 Tab 是否展示展开图标。
		 * @param position Pager 索引
		 * @return 是否显示展开图标
		 */
		boolean isShowExpandIcon(int position);

		/**
		 * 判断指定 Tab 是否显示红点徽标。
		 * @param position Pager 索引
		 * @return 是否显示红点
		 */
		boolean shouldShowTabBadge(int position);
	}

	/**
	 * Fired from the tab click handler when the clicked index already equals the pager's current
	 * item; the page switch and scroll still run afterwards.
	 */
	public interface OnClickCallBack {
		/**
		 * 当已选中的 Tab 被再次点击时触发的回调。
		 * @param position 被点击的 Tab 索引
		 */
		void onTabReselected(int position);
	}

	/**
	 * currentPosition here is the pager item before the click changes it.
	 */
	public interface OnTabClickListener {
		/**
		 * 传统 Tab 点击回调。
		 * @param clickedIndex 被点击的索引
		 * @param currentPosition 当前 ViewPager 位置
		 */
		void onTabClick(int clickedIndex, int currentPosition);
	}

	/**
	 * Invoked only when the adapter also implements NewSytleTabProviderV80.
	 */
	public interface OnTabClickListenerV80 {
		/**
		 * 带 View 信息的 Tab 点击回调，方便外部自定义动画。
		 * @param view 被点击的 Tab View
		 * @param clickedIndex 被点击的索引
		 * @param currentPosition 当前 ViewPager 位置
		 */
		void onTabClickWithView(View view, int clickedIndex, int currentPosition);
	}

	/**
	 * Takes priority over CustomTabProvider when an adapter implements both.
	 */
	public interface IconTabProvider {
		/**
		 * 返回指定位置的图标资源 ID。
		 * @param position Pager 索引
		 * @return 图标资源
		 */
		int getTabIconResId(int position);
	}

	// @formatter:off
	private static final int[] ATTRS = new int[]{
			android.R.attr.textSize,
			android.R.attr.textColor
	};
	// @formatter:on

	private LinearLayout tabsContainer;
	/**
	 * Null until setViewPager; populateTabs, the click handler and the page listener all
	 * dereference it.
	 */
	private ViewPager viewPager;

	/**
	 * When false, tab clicks return at once: no callbacks, no page change and no scroll. Swiping
	 * the pager is not affected here.
	 */
	private boolean	slidingEnabled	= true;

	/**
	 * Copied from the adapter count in populateTabs and used as the loop bound for styling and
	 * badge index checks.
	 */
	private int tabCount;

	/**
	 * For enabling/disabling scrolling to tab. True means a smooth transition, false mean no animation occurs
	 */
	private boolean smoothScroll = false;

	/**
	 * Left-hand page of the current scroll, written by onPageScrolled, clicks, updateAfterLayout
	 * and state restore; onDraw places the indicator on this tab and applyTabStyles highlights it.
	 */
	private int currentPosition = 0;
	/**
	 * Fraction from 0 to 1 of the way from currentPosition toward the next tab; onDraw blends the
	 * indicator between the two by this value.
	 */
	private float currentPositionOffset = 0f;
	/**
	 * Last page reported by onPageSelected; the fade styling and the initial onLayout callback
	 * read it instead of currentPosition.
	 */
	private int currentPage = 0;

	/**
	 * Returns the pager's item rather than the currentPosition field, and -1 before a pager is
	 * set.
	 */
	public int getCurrentPosition() {
		if (viewPager == null) {
			return -1;
		}
		return viewPager.getCurrentItem();
	}

	/**
	 * Fills the indicator rectangle in onDraw.
	 */
	private Paint rectPaint;
	private Paint linePaint;

	private int indicatorColor = 0xFFFF8900;
	private int underlineColor = 0xFFFFDD00;
	private int dividerColor = 0xFFFFFEFD;

	private boolean shouldExpand = false;
	private boolean expandWrap = false;
	private boolean allCaps = false;

	/**
	 * Pixel distance subtracted (halved unless center scroll is enabled) in scrollToTab so the
	 * target tab lands away from the left edge; it starts as the screen width.
	 */
	private int scrollOffset;
	private int indicatorHeight = 3;
	private int underlineHeight = 0;
	private int dividerPadding = 12;
	/**
	 * The strip's own left padding, captured once in the constructor and added to the indicator's
	 * x coordinates.
	 */
	private int tabsPaddingLeft;

	/**
	 * Horizontal padding given to every tab in addTabView; in new style onDraw also insets the
	 * indicator by this amount on each side.
	 */
	private int tabPaddingLeftRight = 16;
	/**
	 * Shared parameter objects: plain WRAP_CONTENT tabs, weight-1 tabs when shouldExpand is set,
	 * and MATCH_PARENT children inside the dual-text frame.
	 */
	private LinearLayout.LayoutParams tabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;
	private LinearLayout.LayoutParams fillLayoutParams;

	/**
	 * Extra length added on each side of the indicator beyond the text width or fixed length;
	 * negative offsets in onDraw come from it.
	 */
	private int indicatorPadding = 5;
	private int strokeWidth = 1;

	private SlidingTabListener pageChangeListener;

	/** The y-padding from the bottom of the sliding tab linear layout. For drawing the indicator and bottom line. */
	private int lineBottomPadding = 4;

	/**
	 * Reused by every onDraw call so drawing allocates no rectangle.
	 */
	private RectF indicatorRect;

	private float cornerRadiusX = 2;
	private float cornerRadiusY = 2;
	/**
	 * Starts as 16sp converted to pixels, then android:textSize and pstsTextSize override it;
	 * applyTabStyles applies it in px units.
	 */
	private int textSize = 16;
	private int pressTextSize = 16;

	//new style start
	private boolean newStyle;
	/**
	 * Makes computeIndicatorOffset shrink the indicator to the fixed indicatorOffset width, and
	 * applyStyleMode sets both new-style font sizes to 18.
	 */
	private boolean indicatorNewStyle;
	/**
	 * Sizes in dp, passed with COMPLEX_UNIT_DIP; animateFade interpolates between them during a
	 * drag.
	 */
	private float newStyleSelectedTextSize = 20;
	private float newStyleNormalTextSize = 15;
	private float newStyleIndicatorHeightDp = 2f;
	//new style end

	private int textColor = 0xFF999999;
	/**
	 * Color for unselected tabs; pressTextColor is used for the selected tab.
	 */
	private int normalTextColor = 0xFF999999;
	private int pressTextColor = 0xFF1D1D1D;

	private Typeface typeface = null;
	private int typefaceStyle = Typeface.NORMAL;

	/**
	 * Last target passed to smoothScrollTo, so scrollToTab skips repeated calls with the same x.
	 */
	private int lastScrollX = 0;

	/**
	 * When set, the tab container centers its tabs through gravity.
	 */
	private boolean centerMode = false;

	// Tab 背景资源 id
	private int tabBackgroundResId = R.drawable.pst_background_tab;

	/**
	 * Holds the strip through a WeakReference so the view tree's listener list does not keep it
	 * alive; on its first callback it unregisters itself, making it one-shot, and runs
	 * updateAfterLayout. API levels below 16 only offer the older removal method name.
	 */
	private static class MyViewTreeGlobalLayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {
		private WeakReference<PagerSlidingTabStrip> weakStrip;

		public MyViewTreeGlobalLayoutObserver(PagerSlidingTabStrip strip) {
			weakStrip = new WeakReference<>(strip);
		}

		@Override
		public void onGlobalLayout() {
			PagerSlidingTabStrip strip;
			if(weakStrip != null && (strip = weakStrip.get()) != null) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				strip.updateAfterLayout();
			}
		}
	}

	/**
	 * Non-null while a one-shot observer is pending, so repeated populateTabs calls before layout
	 * share one registration; updateAfterLayout clears it.
	 */
	private MyViewTreeGlobalLayoutObserver layoutObserver;

	/**
	 * Per-tab text views indexed by tab position, filled only for dual, single and new-style text
	 * tabs built in fade mode; it stays empty for plain text, icon and custom tabs.
	 */
	private List<Map<String, TextView>> tabViews = new ArrayList<Map<String, TextView>>();
	
	/**
	 * Chooses the fade tab variants in populateTabs, and in onPageScrolled replaces drag-following
	 * scrolling with alpha or size animation; the strip then scrolls only on page selection.
	 */
	private boolean fadeEnabled = false;

	/**
	 * When set, an idle pager state re-applies the selection styling and turns fadeEnabled on.
	 */
	private boolean useFadeEffect = false;

	private boolean scrollCenterEnabled = false;

	/**
	 * Armed by setViewPager and onAttachedToWindow, consumed by the next onLayout.
	 */
	private boolean needsInitialScroll;

	/**
	 * When true, addTabView attaches a BadgeView to each new tab.
	 */
	private boolean needBadge = true;

	/**
	 * Makes the indicator follow the measured text width of each tab instead of
	 * indicatorLengthFetcher.
	 */
	private boolean indicatorLineWidthAdapt = false;

	private boolean animateEnabled = true;//滑动切换时，是否可以对Tab做透明度渐变以及文字颜色渐变
	/**
	 * Drag direction for fade mode. It starts as null rather than IDLE, so direction detection
	 * begins only after a scroll callback with a near-zero offset has set IDLE.
	 */
	private State mState;

	/**
	 * fetchIndicatorSize 用来获取 indicatorSize
	 * 默认为一个14sp的固定值
	 */
	private IndicatorSizeFetcher indicatorLengthFetcher = new IndicatorSizeFetcher() {
		@Override
		public float fetchSize(int position) {
			return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		}
	};

	/**
	 * Measures the tab's text through getTabContentBounds and falls back to 14sp only when that
	 * width equals -1.
	 */
	private IndicatorSizeFetcher textWidthFetcher = new IndicatorSizeFetcher() {
		@Override
		public float fetchSize(int position) {
			float tabViewWidth = getTabContentBounds(position).width();
			if (tabViewWidth != -1.0f) {
				return tabViewWidth;
			}
			return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		}
	};

	private float zoomMax = 0.2f;

	/**
	 * Tab that animateFade last snapped to selected, so it can reset that tab when the drag
	 * settles on another one.
	 */
	private int selectedNewStyleIndex = 0;

	private CustomTabDecorator tabDecorator;

	private CustomTabUpdateTextDecorator tabUpdateTextDecorator;

	private OnClickCallBack onClickCallBack;

	private OnTabClickListener tabClickListener;

	private OnTabClickListenerV80 tabClickListenerV80;

	private boolean disableLeftEdgeFading;

	/**
	 * Returning 0 removes the left fading edge while still allowing the right one.
	 */
	@Override
	public float getLeftFadingEdgeStrength() {
		if (disableLeftEdgeFading) {
			return 0f;
		}
		return super.getLeftFadingEdgeStrength();
	}

	/** 滚动状态 */
	private enum State {
		/** 滚动空闲 */
		IDLE,
		/** 向左滚动 */
		GOING_LEFT,
		/** 向右滚动 */
		GOING_RIGHT
	}
	/**
	 * Pager item captured at the start of a fade-mode drag, compared against each reported
	 * position to tell direction.
	 */
	private int scrollPosition;
	/**
	 * Used for upper-casing titles on API levels without setAllCaps.
	 */
	private Locale locale;
	private Context context;
	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Order matters: dp and sp defaults are converted to pixels first, then android:textSize and
	 * android:textColor, then pstsXxx attributes override them, and finally applyStyleMode forces
	 * new-style values.
	 */
	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Lets the tab container stretch to the strip width when tabs are narrower, which weights
		// and centerMode gravity rely on.
		setFillViewport(true);
		// Scroll containers skip onDraw by default; the indicator is drawn there.
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		DisplayMetrics dm = getResources().getDisplayMetrics();
		scrollOffset = ResolutionUtils.getScreenWidth(context);
		// Example: 18dp at density 3 becomes 54 px, the fixed indicator width used by
		// computeIndicatorOffset.
		indicatorOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
		dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
		indicatorPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorPadding, dm);
		strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, dm);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);
		pressTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pressTextSize, dm);
		lineBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineBottomPadding, dm);
		cornerRadiusX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusX, dm);
		cornerRadiusY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusY, dm);

		// Indices follow ATTRS: 0 is textSize, which seeds both textSize and pressTextSize, and 1
		// is textColor.
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		textSize = a.getDimensionPixelSize(0, textSize);
		pressTextSize = a.getDimensionPixelSize(0, pressTextSize);

		normalTextColor = textColor = a.getColor(1, textColor);
		a.recycle();

		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		newStyle = attr.getBoolean(R.styleable.PagerSlidingTabStrip_pstsNewStyle, false);
		indicatorNewStyle = attr.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorNewStyle, false);
		indicatorLineWidthAdapt = attr.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorLineWidthAdapt, false);
		indicatorColor = attr.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		// Taken from a color resource, not from an attribute; onDraw paints the indicator with
		// this color.
		underlineColor = context.getResources().getColor(R.color.sliding_tab_strip_color);
		dividerColor = attr.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);

		indicatorHeight = attr.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = attr.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		dividerPadding = attr.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
		tabPaddingLeftRight = attr.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPaddingLeftRight);
		indicatorPadding = attr.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorPadding, indicatorPadding);

		tabBackgroundResId = attr.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
		shouldExpand = attr.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		expandWrap = attr.getBoolean(R.styleable.PagerSlidingTabStrip_pstsExpandWrap, expandWrap);
		allCaps = attr.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, allCaps);
		smoothScroll = attr.getBoolean(R.styleable.PagerSlidingTabStrip_pstsSmoothScroll, smoothScroll);
		textSize = attr.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTextSize, textSize);
		pressTextSize = attr.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsPressTextSize, pressTextSize);
		lineBottomPadding = attr.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsLineBottomPadding, lineBottomPadding);
		centerMode = attr.getBoolean(R.styleable.PagerSlidingTabStrip_pstsCenterMode, false);
		normalTextColor = textColor = attr.getColor(R.styleable.PagerSlidingTabStrip_pstsTextColor, textColor);
		pressTextColor = attr.getColor(R.styleable.PagerSlidingTabStrip_pstsTextPressColor, pressTextColor);
		needBadge = attr.getBoolean(R.styleable.PagerSlidingTabStrip_pstsNeedBadge, needBadge);
		showIndicator = attr.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShowIndicator, showIndicator);
		// Runs after the attributes so new style can override indicatorHeight, lineBottomPadding
		// and textColor.
		applyStyleMode();
		// Re-reads the XML color and bottom padding so they win over applyStyleMode; with no
		// pstsTextColor the default is the color applyStyleMode just set, and normalTextColor
		// takes it too.
		if (indicatorNewStyle) {
			normalTextColor = textColor = attr.getColor(R.styleable.PagerSlidingTabStrip_pstsTextColor, textColor);
			lineBottomPadding = attr.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsLineBottomPadding, lineBottomPadding);
		}
		attr.recycle();

		indicatorRect = new RectF();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(strokeWidth);

		// Captured once; later setPadding calls do not move the indicator.
		tabsPaddingLeft = getPaddingLeft();
		tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		expandedTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
		fillLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}

		if (centerMode) {
			tabsContainer.setGravity(Gravity.CENTER);
		}
		// The container is the scroll view's single child and holds every tab.
		addView(tabsContainer);
	}

	public void setAllCaps(boolean allCaps) {
		this.allCaps = allCaps;
	}

	public void setDisableLeftEdgeFading(boolean value) {
		this.disableLeftEdgeFading = value;
	}

	/**
	 * 设置 {@link ViewPager} 并初始化标签视图。
	 * @param pager 与标签条关联的 ViewPager
	 * @throws IllegalStateException 当 ViewPager 未设置 Adapter 时抛出
	 */
	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;

		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		needsInitialScroll = true;
		pager.setOnPageChangeListener(pageListener);
		populateTabs();
	}

	/**
	 * Receives events forwarded by PageListener after the strip has updated itself.
	 */
	public void setOnPageChangeListener(SlidingTabListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * 根据 Adapter 动态填充 Tab 视图。
	 */
	public void populateTabs() {
		tabsContainer.removeAllViews();
		tabViews.clear();
		tabCount = viewPager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			if (viewPager.getAdapter() instanceof IconTabProvider) {
				int iconResId = ((IconTabProvider) viewPager.getAdapter()).getTabIconResId(i);
				addIconTab(i, iconResId);
			} else if (viewPager.getAdapter() instanceof CustomTabProvider) {
				View tabView = ((CustomTabProvider) viewPager.getAdapter()).getTabView(i);
				addTabView(i, tabView);
			} else {
				if (fadeEnabled) {
					if (newStyle) {
						if(viewPager.getAdapter() instanceof NewSytleTabProviderV80) {
							boolean isShowExpandIcon = ((NewSytleTabProviderV80) viewPager.getAdapter()).isShowExpandIcon(i);
							addNewStyleTextTab(i, viewPager.getAdapter().getPageTitle(i).toString(), isShowExpandIcon);
						} else {
							addSingleTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
						}
					} else {
						addDualTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
					}
				} else {
					addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
				}
			}
		}
		MLog.debug(LOG_TAG,"notifyDataSetChanged tabsContainer.childCount"+tabsContainer.getChildCount());
		// The observer is registered only when none is pending, so updateAfterLayout runs once
		// after the next layout.
		if (null == layoutObserver) {
			layoutObserver = new MyViewTreeGlobalLayoutObserver(this);
			getViewTreeObserver().addOnGlobalLayoutListener(layoutObserver);
		}
	}

	/**
	 * 在布局完成后更新滚动位置与标签样式。
	 */
	public void updateAfterLayout() {
		currentPosition = viewPager.getCurrentItem();
		scrollToTab(currentPosition, 0);
		refreshTabStyles();
		layoutObserver = null;
	}

	/**
	 * 添加仅使用图片的 Tab。
	 *
	 * @param position 索引
	 * @param resId 图标资源
	 */
	private void addIconTab(final int position, int resId) {
		ImageButton tab = new ImageButton(getContext());
		tab.setImageResource(resId);
		addTabView(position, tab);
	}

	/**
	 * 添加纯文字 Tab。
	 * @param position Tab 索引
	 * @param title 文案
	 */
	private void addTextTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		addTabView(position, tab);
	}

	/**
	 * Stacks a normal TextView and a bold pressed TextView in one frame; alpha 1 and 0 show the
	 * normal one, and the fade code cross-fades by swapping the two alphas.
	 */
	private void addDualTextTab(final int position, String title) {
		// Add normal text view
		TextView tabNormal = new TextView(getContext());
		tabNormal.setText(title);
		tabNormal.setGravity(Gravity.CENTER);
		tabNormal.setSingleLine();
		tabNormal.setTextColor(normalTextColor);
		// Add pressed text view
		TextView tabPressed = new TextView(getContext());
		tabPressed.setText(title);
		tabPressed.setGravity(Gravity.CENTER);
		tabPressed.setSingleLine();
		tabPressed.setTextColor(pressTextColor);

		tabPressed.setTypeface(null, Typeface.BOLD);
		// Wrap them in a frame layout
		FrameLayout frame = new FrameLayout(context);
		// The pressed view is added at index 1 so it draws over the normal one.
		frame.addView(tabNormal, 0, fillLayoutParams);
		frame.addView(tabPressed, 1, fillLayoutParams);
		// Set up map
		Map<String, TextView> tabMap = new HashMap<String, TextView>();
		tabNormal.setAlpha(1.0f);
		tabMap.put(NORMAL_KEY, tabNormal);
		tabPressed.setAlpha(0);
		tabMap.put(SELECTED_KEY, tabPressed);
		// Add holder to views list
		tabViews.add(position, tabMap);
		// Add tab to container
		addTabView(position, frame);
	}

	/**
	 * Starts at the selected size, so the width measured in addTabView leaves room for the largest
	 * text size reached during animation.
	 */
	private void addSingleTextTab(final int position, String title) {
		TextView tabSingle = new TextView(getContext());
		tabSingle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, newStyleSelectedTextSize);
		tabSingle.setText(title);
		tabSingle.setGravity(Gravity.CENTER);
		tabSingle.setSingleLine();
		tabSingle.setTextColor(normalTextColor);
		FrameLayout frame = new FrameLayout(context);
		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		frame.addView(tabSingle, 0, params);
		Map<String, TextView> tabMap = new HashMap<String, TextView>();
		tabSingle.setAlpha(1.0f);
		tabMap.put(NORMAL_KEY, tabSingle);
		tabViews.add(position, tabMap);
		addTabView(position, frame);
	}

	/**
	 * The inner TextView gets the tag "TextView_"+position so onPageSelected can find it to add or
	 * clear the expand icon; the icon is added here only when this tab is the pager's current
	 * item.
	 */
	private void addNewStyleTextTab(final int position, String title, boolean isShowExpandIcon) {
		TextView tabSingle = new TextView(getContext());
		tabSingle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, newStyleSelectedTextSize);
		tabSingle.setText(title);
		tabSingle.setGravity(Gravity.CENTER);
		tabSingle.setSingleLine();
		tabSingle.setTextColor(normalTextColor);
		tabSingle.setTag("TextView_"+position);
		if(isShowExpandIcon){
			MLog.debug(LOG_TAG, "addNewStyleTextTab pos=" + position+" title="+title +" isShowExpandIcon=" + isShowExpandIcon+" currentItem="+viewPager.getCurrentItem());
		}
		if (isShowExpandIcon && viewPager.getCurrentItem() == position){//当前TAB且有子分类，则显示展开标识
			MLog.debug(LOG_TAG, "addNewStyleTextTab has expandIcon");
			Drawable expandIcon = context.getResources().getDrawable(R.drawable.nearby_tab_show_icon);
			// 需要确保每个定义的Drawable都要调用setBounds方法，否则导致图片无法显示等现象，因为图片需要知道它自己绘制在哪个位置。
			expandIcon.setBounds(0, 0, expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
			tabSingle.setCompoundDrawables(null, null, expandIcon, null);
			// Padding between text and icon, in raw pixels.
			tabSingle.setCompoundDrawablePadding(5);
		}
		FrameLayout frame = new FrameLayout(context);
		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		frame.addView(tabSingle, 0, params);
		Map<String, TextView> tabMap = new HashMap<String, TextView>();
		tabSingle.setAlpha(1.0f);
		tabMap.put(NORMAL_KEY, tabSingle);
		tabViews.add(position, tabMap);
		addTabView(position, frame);
	}

	/**
	 * @param position
	 * @return 获取指定位置 TAB 的视图
	 */
	public View getTabView(int position) {
		return tabsContainer.getChildAt(position);
	}

	/**
	 * 将 Tab 视图加入容器，并设置布局属性。
	 *
	 * @param position 索引
	 * @param tabView 视图
	 */
	private void addTabView(final int position, View tabView) {
		tabView.setFocusable(true);
		tabView.setId(R.id.tab_content);
		final int index = position;
		tabView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!slidingEnabled){
					return;
				}
				// Compared before setCurrentItem, so the reselect check sees the page shown before
				// the click.
				if (viewPager.getCurrentItem() == index) {
					if (onClickCallBack != null) {
						onClickCallBack.onTabReselected(index);
					}
				}
				if (tabClickListener != null) {//各个业务用途不同，允许设置若干特殊Callback
					tabClickListener.onTabClick(index, viewPager.getCurrentItem());
				}
				if (tabClickListenerV80 != null) {//各个业务用途不同，允许设置若干特殊Callback
					if(viewPager.getAdapter() instanceof NewSytleTabProviderV80){
					tabClickListenerV80.onTabClickWithView(tabView,index, viewPager.getCurrentItem());
					}
				}
				if(viewPager != null){
					viewPager.setCurrentItem(index, smoothScroll);
				}
				// Set directly so the indicator jumps to the clicked tab without waiting for pager
				// callbacks.
				currentPosition = index;
				scrollToTab(index, 0);
			}
		});

		// Padding is set before measuring so the fixed new-style width includes it.
		tabView.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
		tabView.setTag(position);
		// New style without an expand icon fixes the width from a measurement; the specs built
		// from the current measured size are 0 before layout, which MeasureSpec reads as
		// UNSPECIFIED. Tabs with an expand icon use WRAP_CONTENT because the icon is added and
		// removed.
		if (newStyle) {
			if(viewPager.getAdapter() instanceof NewSytleTabProviderV80){
				boolean isShowExpandIcon = ((NewSytleTabProviderV80) viewPager.getAdapter()).isShowExpandIcon(position);
				if(!isShowExpandIcon){
					tabView.measure(tabView.getMeasuredWidth(), tabView.getMeasuredHeight());
					int measuredWidth = tabView.getMeasuredWidth();
					MLog.debug(LOG_TAG, "[addTab] measuredWidth = " + measuredWidth);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(measuredWidth, LayoutParams.MATCH_PARENT);
					lp.gravity = Gravity.CENTER;
					tabsContainer.addView(tabView, position, lp);
				}else{
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					lp.gravity = Gravity.CENTER;
					tabsContainer.addView(tabView, position, lp);
				}
			}else{
			tabView.measure(tabView.getMeasuredWidth(), tabView.getMeasuredHeight());
			int measuredWidth = tabView.getMeasuredWidth();
			MLog.debug(LOG_TAG, "[addTab] measuredWidth = " + measuredWidth);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(measuredWidth, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			tabsContainer.addView(tabView, position, lp);
			}
		} else {
			// The layout parameters are chosen at add time, so changing shouldExpand later affects
			// only tabs added by the next populateTabs.
			tabsContainer.addView(tabView, position, shouldExpand ? expandedTabLayoutParams : tabLayoutParams);
		}

		if (needBadge) {
			addBadge(position, tabView);
		}
	}



	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-arms the initial onTabChanged(0, 0) callback for the next layout after attaching.
		needsInitialScroll = true;
	}

	/**
	 * 根据状态更新 Tab 的文字与颜色。
	 */
	private void refreshTabStyles(){
		if(fadeEnabled){
			updateFadeTabStyles();
		} else {
			applyTabStyles();
		}
	}

	/**
	 * 应用常规样式（文字颜色、字号与装饰器）。
	 */
	private void applyTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i).findViewById(R.id.tab_content);

			v.setBackgroundResource(tabBackgroundResId);

			boolean isSelectedTab = (i == currentPosition);
			if (tabDecorator != null) {
				tabDecorator.decorateTab(i, isSelectedTab, v);
			}

			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTypeface(typeface, typefaceStyle);
				if (i == currentPosition) {
					tab.setTextColor(pressTextColor);
					tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, pressTextSize);
				} else {
					tab.setTextColor(normalTextColor);
					tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
				if (allCaps) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						tab.setAllCaps(true);
					} else {
						tab.setText(tab.getText().toString().toUpperCase(locale));
					}
				}
			}
		}
	}

	/**
	 * Styles from currentPage and does nothing while tabViews is empty; new style changes size,
	 * weight and color, while dual tabs swap the alphas of their two views.
	 */
	private void updateFadeTabStyles() {
		int count = tabCount;
		for (int i = 0; i < count; i++) {
			if (tabsContainer.getChildAt(i) != null && !tabViews.isEmpty()) {
				if (i == currentPage) {
					if (newStyle) {
						TextView text = tabViews.get(i).get(NORMAL_KEY);
						MLog.debug(LOG_TAG, "[updateTabTextStyles] text = " + text.getText() + ", i = " + i);
						setNewStyleTextSelected(text);
					} else {
						tabViews.get(i).get(NORMAL_KEY).setAlpha(0f);
						tabViews.get(i).get(SELECTED_KEY).setAlpha(1f);
					}
				} else {
					if (newStyle) {
						TextView text = tabViews.get(i).get(NORMAL_KEY);
						MLog.debug(LOG_TAG, "[updateTabTextStyles] text = " + text.getText() + ", i = " + i);
						setNewStyleTextNormal(text);
					} else {
						tabViews.get(i).get(NORMAL_KEY).setAlpha(1f);
						tabViews.get(i).get(SELECTED_KEY).setAlpha(0f);
					}
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws nothing while tabs are absent or showIndicator is false. Example, fixed length:
		// tab 100..300, length 42px, indicatorPadding 15px gives lineOffset (200-42)/2-15 = 64, so
		// the line spans 164..236.
		if (isInEditMode() || tabCount == 0 || !showIndicator) {
			return;
		}

		final int height = getHeight();

		// draw indicator line
		rectPaint.setColor(underlineColor);

		// currentPosition can point past the last tab after a rebuild; falling back to 0 keeps the
		// draw from dereferencing a missing child.
		if (tabsContainer.getChildAt(currentPosition) == null) {
			currentPosition = 0;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();

		if (newStyle){
			lineLeft = lineLeft + tabPaddingLeftRight;
			lineRight = lineRight - tabPaddingLeftRight;
		} else {

			if (indicatorLineWidthAdapt) {
				float tvwidth = textWidthFetcher.fetchSize(currentPosition);
				float containerwidth = lineRight - lineLeft;
				MLog.debug(LOG_TAG, "container length = " + containerwidth + " ,tvlong = " + tvwidth);
				lineLeft += (containerwidth - tvwidth) / 2 - indicatorPadding;
				lineRight -= (containerwidth - tvwidth) / 2 - indicatorPadding;
			} else {
				float lineOffset = (lineRight - lineLeft - indicatorLengthFetcher.fetchSize(currentPosition)) / 2 - indicatorPadding;
				lineLeft += lineOffset;
				lineRight -= lineOffset;
			}
		}
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			float nextTabLeft = nextTab.getLeft();
			float nextTabRight = nextTab.getRight();

			if (newStyle) {
				float expandedOffset = tabPaddingLeftRight;
				nextTabLeft = nextTabLeft + expandedOffset;
				nextTabRight = nextTabRight - expandedOffset;
				lineLeft = currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft;
				lineRight = currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight;
			} else {
				if (indicatorLineWidthAdapt) {
					float tvwidth = textWidthFetcher.fetchSize(currentPosition + 1);
					float containerwidth = nextTabRight - nextTabLeft;
					float lineOffset = (containerwidth - tvwidth) / 2 - indicatorPadding;
					nextTabLeft += lineOffset;
					nextTabRight -= lineOffset;
				} else {
					float nextTabOffset = (nextTabRight - nextTabLeft - indicatorLengthFetcher.fetchSize(currentPosition + 1)) / 2 - indicatorPadding;
					nextTabLeft += nextTabOffset;
					nextTabRight -= nextTabOffset;
				}
				lineLeft = currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft;
				lineRight = currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight;
			}
			// The rectangle sits indicatorHeight tall, lineBottomPadding above the strip's bottom,
			// shifted by the left padding and narrowed by computeIndicatorOffset.
			indicatorRect.left = lineLeft + tabsPaddingLeft + computeIndicatorOffset(lineRight, lineLeft);
			indicatorRect.top = height - lineBottomPadding - indicatorHeight;
			indicatorRect.right = lineRight + tabsPaddingLeft - computeIndicatorOffset(lineRight, lineLeft);
			indicatorRect.bottom = height - lineBottomPadding;
		} else {
			indicatorRect.left = lineLeft + tabsPaddingLeft + computeIndicatorOffset(lineRight, lineLeft);
			indicatorRect.top = height - lineBottomPadding - indicatorHeight;
			indicatorRect.right = lineRight + tabsPaddingLeft - computeIndicatorOffset(lineRight, lineLeft);
			indicatorRect.bottom = height - lineBottomPadding;
		}

		// The paint color was set to underlineColor above.
		canvas.drawRoundRect(indicatorRect, cornerRadiusX, cornerRadiusY, rectPaint);
	}

	/**
	 * 在首次布局完成后触发初始页面选择回调。
	 * @param changed 布局发生变化
	 * @param left 左侧
	 * @param top 顶部
	 * @param right 右侧
	 * @param bottom 底部
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Fires onTabChanged(0, 0) once after setViewPager or attach while page 0 is shown,
		// because a pager starting on page 0 reports no onPageSelected; the flag is cleared on
		// every layout.
		super.onLayout(changed, left, top, right, bottom);

		// override on layout for initial setup
		if (needsInitialScroll && currentPage == 0) {
			if (pageChangeListener != null) {
				pageChangeListener.onTabChanged(0, 0);
			}
		}
		needsInitialScroll = false;
	}

	/**
	 * Saved state that encapsulates the current tab position.
	 */
	static class SavedState extends BaseSavedState {
		/** The position of the currently selected tab on the bar. */
		int currentPosition;

		/**
		 * Constructor called from {@link PagerSlidingTabStrip#onSaveInstanceState()}
		 */
		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Private constructor called from {@link #CREATOR}
		 */
		private SavedState(Parcel in) {
			super(in);
			// Fields must be read in the same order writeToParcel writes them.
			currentPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPosition);
		}

		/**
		 * Parcelable requires this static CREATOR to rebuild the state from a parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<PagerSlidingTabStrip.SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	/**
	 * 恢复标签条位置。
	 * @param state 保存的状态
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from this class's onSaveInstanceState; only
		// currentPosition is restored, and requestLayout redraws with it.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.currentPosition;
		requestLayout();
	}

	/**
	 * 保存当前标签条状态。
	 * @return 状态恢复对象
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.currentPosition = currentPosition;
		return savedState;
	}

	/**
	 * With indicatorNewStyle it returns the inset that leaves exactly indicatorOffset pixels; the
	 * two tabsPaddingLeft terms cancel. Example: span 72px and indicatorOffset 54px give 9px per
	 * side. Otherwise it returns 0.
	 */
	private float computeIndicatorOffset(float curTabRight, float curTabLeft) {
		float indicatorOffsetValue = 0.0f;
		if (indicatorNewStyle) {
			// indicator的偏移量等于（当前TAB的宽度 - indicator的宽度（indicatorOffset））/ 2
			indicatorOffsetValue = ((curTabRight + tabsPaddingLeft) - (curTabLeft + tabsPaddingLeft) - indicatorOffset) / 2;
		}
		return indicatorOffsetValue;
	}

	public int getDividerColor() {
		return dividerColor;
	}

	public int getDividerPadding() {
		return dividerPadding;
	}

	public int getIndicatorColor() {
		return indicatorColor;
	}

	public int getIndicatorHeight() {
		return indicatorHeight;
	}

	public int getLineBottomPadding() {
		return lineBottomPadding;
	}

	public int getPressTextSize() {
		return pressTextSize;
	}

	public int getScrollOffset() {
		return scrollOffset;
	}

	public boolean getShouldExpand() {
		return shouldExpand;
	}

	public int getTabBackground() {
		return tabBackgroundResId;
	}

	public int getTabPaddingLeftRight() {
		return tabPaddingLeftRight;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getUnderlineColor() {
		return underlineColor;
	}

	public int getUnderlineHeight() {
		return underlineHeight;
	}

	/**
	 * 设置分割线颜色资源。
	 * @param resId 颜色资源 ID
	 */
	public void setDividerColorResource(int resId) {
		dividerColor = getResources().getColor(resId);
		invalidate();
	}

	public void setDividerPadding(int dividerPaddingPx) {
		dividerPadding = dividerPaddingPx;
		invalidate();
	}

	/**
	 * 控制是否支持左右滑动切换。
	 * @param value true 允许滑动
	 */
	public void setSlidingEnabled(boolean value){
		this.slidingEnabled = value;
	}

	/**
	 * 是否绘制指示器。
	 */
	private boolean showIndicator = true;

	/**
	 * 设置指示器长度获取策略。
	 * @param fethcher 自定义策略
	 */
	public void setIndicatotLengthFetcher(IndicatorSizeFetcher fethcher){
		indicatorLengthFetcher = fethcher;
	}

	/**
	 * Sets the padding on the bottom of the linear layout containing the tabs.
	 *
	 * @param paddingBottomPixels Bottom padding, in pixels.
	 */
	public void setLineBottomPadding(int paddingBottomPixels) {
		lineBottomPadding = paddingBottomPixels;
		invalidate();
	}

	/**
	 * 设置指示线的高度。
	 * @param indicatorLineHeightPx 高度（像素）
	 */
	public void setIndicatorHeight(int indicatorLineHeightPx) {
		indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	/**
	 * 设置 Tab 的文字颜色（普通与默认颜色），不会立即刷新样式。
	 * @param value 颜色值
     */
	public void setTabTextColor (int value) {
		textColor = value;
		normalTextColor = value;
	}

	/**
	 * 设置 Tab 文字颜色并刷新样式。
	 * @param value 颜色值
	 */
	public void setTextColor(int value) {
		textColor = value;
		normalTextColor = value;
		refreshTabStyles();
	}

	/**
	 * 设置 Tab 文字颜色资源。
	 * @param resId 颜色资源
	 */
	public void setTextColorResource(int resId) {
		textColor = getResources().getColor(resId);
		normalTextColor = textColor;
		applyTabStyles();
	}

	/**
	 * 设置选中状态下的文字颜色。
	 * @param color 颜色值
	 */
	public void setPressTextColor(int color) {
		pressTextColor = color;
		if (fadeEnabled && !newStyle) {
			for (int i = 0; i < tabCount; i++) {
				if (tabsContainer.getChildAt(i) != null && !tabViews.isEmpty()) {
					tabViews.get(i).get(SELECTED_KEY).setTextColor(pressTextColor);
				}
			}
		}
		refreshTabStyles();
	}

	/**
	 * 设置 Tab 文字字号。
	 * @param size 字号
	 */
	public void setTextSize(int size) {
		textSize = size;
		refreshTabStyles();
	}

	/**
	 * 设置选中状态下的文字字号（px）。
	 * @param size 字号
	 */
	public void setPressTextSize(int size) {
		pressTextSize = size;
		applyTabStyles();
	}

	/**
	 * Takes effect on the next scrollToTab call.
	 */
	public void setScrollOffset(int scrollOffsetPx) {
		scrollOffset = scrollOffsetPx;
		invalidate();
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		requestLayout();
	}

	public void setTabBackground(int resId) {
		tabBackgroundResId = resId;
	}

	/**
	 * applyTabStyles does not change padding, so existing tabs keep their old padding; onDraw's
	 * new-style inset uses the new value at once.
	 */
	public void setTabPaddingLeftRight(int paddingPx) {
		tabPaddingLeftRight = paddingPx;
		applyTabStyles();
	}

	public void setZoomMax(float zoomMax) {
		this.zoomMax = zoomMax;
	}

	/**
	 * 设置指示线底部与分割线的高度
	 * @param underlineHeight 高度
     */
	public void setUnderlineHeight(int underlineHeight) {
		this.underlineHeight = underlineHeight;
		invalidate();
	}

	/**
	 * 设置指示线的颜色资源
	 * @param resid 颜色资源
     */
	public void setIndicatorColorResource(int resid) {
		this.indicatorColor = getResources().getColor(resid);
		invalidate();
	}

	/**
	 * 设置指示线的颜色
	 * @param indicatorColor 颜色值
     */
	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/**
	 * 设置底部分割线的颜色
	 * @param underlineColorResource 颜色值
     */
	public void setUnderlineColorResource(int underlineColorResource) {
		this.underlineColor = getResources().getColor(underlineColorResource);
		invalidate();
	}

	/**
	 * 设置底部分割线的颜色
	 * @param underlineColor 颜色值
     */
	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	/**
	 * 设置分割线的颜色
	 * @param dividerColor  颜色值
     */
	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	/**
	 * One instance, registered on the pager by setViewPager.
	 */
	private final PageListener pageListener = new PageListener();

	private class PageListener implements ViewPager.OnPageChangeListener {
		private int lastPosition;

		@Override
		public void onPageScrollStateChanged(int state) {
			MLog.info(LOG_TAG, "[onPageScrollStateChanged] position = " + viewPager.getCurrentItem() +
					", state = " + state);
			if (useFadeEffect && state == ViewPager.SCROLL_STATE_IDLE) {
				animateEnabled = true;
				applyTabSelection(viewPager.getCurrentItem());
				fadeEnabled = true;
			}
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		/**
		 * New style resizes every tabViews text; useFadeEffect swaps alphas; otherwise each
		 * TextView root gets color and px size, and the decorator runs for every tab.
		 */
		private void applyTabSelection(final int position) {
			if (newStyle) {
				for (int i = 0; i < tabViews.size(); i++) {
					if (i == position) {
						setNewStyleTextSelected(tabViews.get(i).get(NORMAL_KEY));
					} else {
						setNewStyleTextNormal(tabViews.get(i).get(NORMAL_KEY));
					}
				}
			} else if (useFadeEffect) {
				for (int i = 0; i < tabViews.size(); i++) {
					if (i == position) {
						tabViews.get(i).get(NORMAL_KEY).setAlpha(0f);
						tabViews.get(i).get(SELECTED_KEY).setAlpha(1f);
					} else {
						tabViews.get(i).get(NORMAL_KEY).setAlpha(1f);
						tabViews.get(i).get(SELECTED_KEY).setAlpha(0f);
					}
				}
			} else {
				for (int i = 0; i <= tabCount-1; i++) {
					View v = tabsContainer.getChildAt(i).findViewById(R.id.tab_content);
					if (v instanceof TextView) {
						if (i == position) {
							((TextView) v).setTextColor(pressTextColor);
							((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, pressTextSize);

						} else {
							((TextView) v).setTextColor(normalTextColor);
							((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						}
					}
					if (tabDecorator != null) {
						tabDecorator.decorateTab(i, (i == position), v);
					}
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;

			if (fadeEnabled) {
				if (mState == State.IDLE && positionOffset > 0) {
					scrollPosition = viewPager.getCurrentItem();
					mState = (position == scrollPosition) ?
							State.GOING_RIGHT : State.GOING_LEFT;
				}

				boolean settling = position == scrollPosition;
				if (mState == State.GOING_RIGHT && !settling) {
					mState = State.GOING_LEFT;
				} else if (mState == State.GOING_LEFT && settling) {
					mState = State.GOING_RIGHT;
				}
				float fadeOffset = positionOffset;
				// Offsets below 0.0001 count as 0, so rounding noise at rest still reaches IDLE
				// and the snap branch of animateFade.
				if (isNearZero(positionOffset)) {
					fadeOffset = 0;
				}
				View leftView = tabsContainer.getChildAt(position);
				View rightView = tabsContainer.getChildAt(position + 1);
				if (fadeOffset == 0) {
					mState = State.IDLE;
				}

				if (animateEnabled) {
					animateFade(leftView, rightView, fadeOffset, position);
				}
			} else {
				// Without fade the strip follows the drag. Example: left tab 200px wide at offset
				// 0.5 adds 100px to the scroll target.
				View leftView = tabsContainer.getChildAt(position);
                int width = 0;
				if (leftView != null) {
                    width = leftView.getWidth();
                }
				scrollToTab(position, (int) (width * positionOffset));
				invalidate();
			}

			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			lastPosition = currentPage;
			currentPage = position;
			MLog.debug(LOG_TAG, "[onPageSelected] position current:" + position + ", previous:" + lastPosition);
			applyTabSelection(position);
			scrollToTab(position, 0);
			if (pageChangeListener != null) {
				pageChangeListener.onTabChanged(lastPosition, position);
			}
			// 只有 TAB 有子分类的才显示此图标，且展开图标只展示在当前选中的TAB上
			if(viewPager.getAdapter() !=null && viewPager.getAdapter() instanceof NewSytleTabProviderV80){
				boolean currentShowExpandIcon = ((NewSytleTabProviderV80)viewPager.getAdapter()).isShowExpandIcon(position);
				if (currentShowExpandIcon){ //当前选中且带有二级分类的TAB，显示展开图标。
					if (tabsContainer != null && position < tabsContainer.getChildCount()){
						View child = tabsContainer.getChildAt(position);
						View text = child.findViewWithTag("TextView_"+position);
						if(text !=null && text instanceof TextView){ // 找到TextView
							TextView tabText = (TextView) text;
							Drawable expandIcon = context.getResources().getDrawable(R.drawable.nearby_tab_show_icon);
							// 需要确保每个定义的Drawable都要调用setBounds方法，否则导致图片无法显示等现象，因为图片需要知道它自己绘制在哪个位置。
							expandIcon.setBounds(0, 0, expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
							tabText.setCompoundDrawables(null, null, expandIcon, null);
							tabText.setCompoundDrawablePadding(5);
							MLog.debug(LOG_TAG, "onPageSelected has expandIcon");
						}
					}
				}
				if (lastPosition != position) {
					// Clears the icon from the previous tab whenever the selection moves to
					// another tab.
					boolean lastShowExpandIcon = ((NewSytleTabProviderV80)viewPager.getAdapter()).isShowExpandIcon(lastPosition);
					if (lastShowExpandIcon){ //上个选中的TAB带有子分类，则把展开标识置空。
						if (tabsContainer != null && lastPosition <tabsContainer.getChildCount()){
							View lastChild = tabsContainer.getChildAt(lastPosition);
							View lastTextView = lastChild.findViewWithTag("TextView_"+lastPosition);
							if (lastTextView !=null && lastTextView instanceof TextView){
								((TextView) lastTextView).setCompoundDrawables(null, null, null, null);
								MLog.debug(LOG_TAG, "onPageSelected has not expandIcon");
							}
						}
					}

				}
			}
			invalidate();
		}

	}

	/**
	 * Threshold used to treat a scroll offset as finished.
	 */
	private static boolean isNearZero(float positionOffset) {
		return Math.abs(positionOffset) < 0.0001;
	}

	/**
	 * 启用或禁用滚动时的透明度渐变效果。
	 * @param fadeEnabled true 表示启用
	 */
	public void setFadeEnabled(boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
	}

	/**
	 * 是否启用透明度渐变效果
	 */
	public void setUseFadeEffect(boolean enable) {
		useFadeEffect = enable;
	}

	/**
	 * 批量设置文字颜色。
	 * @param textColor 默认颜色
	 * @param normalTextColor 未选中颜色
     */
	public void setTextColors (int textColor,int normalTextColor) {
		this.textColor = textColor;
		this.normalTextColor = normalTextColor;

		refreshTabStyles();
	}

	/**
	 * Example: scrollOffset 1080, tab left 1000 and width 200 give 1000+100-540 = 560, putting the
	 * tab center at 540, mid-screen; a negative target is clamped by the scroll view. Tab 0 at
	 * rest targets its left edge without subtraction.
	 */
	private void scrollToTab(int tabPosition, int positionOffset) {
		if (tabCount == 0) {
			return;
		}

		View tabView = tabsContainer.getChildAt(tabPosition);
		int startOffset = (tabView != null) ? tabView.getWidth() / 2 : 0;
		int newScrollX;
		if (tabPosition > 0) {
			newScrollX = ((tabView != null) ? tabView.getLeft() : 0) + positionOffset + startOffset;
		} else {
			newScrollX = (tabView != null) ? tabView.getLeft() : 0;
		}

		if (tabPosition > 0 || positionOffset > 0) {
			newScrollX -= scrollCenterEnabled ? scrollOffset : scrollOffset / 2;
		}

		// Skipping an unchanged target avoids restarting the smooth scroll on every frame.
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			smoothScrollTo(newScrollX, 0);
		}
	}

	/**
	 * While dragging, the left tab gets factor 1-offset and the right tab offset; at IDLE the left
	 * tab snaps to selected and the tab recorded in selectedNewStyleIndex is reset. Example, new
	 * style at offset 0.3 with sizes 20 and 15: left 18.5, right 16.5.
	 */
	public void animateFade(View leftView, View rightView, float positionOffset, int left) {
		MLog.debug(LOG_TAG, "[animateFadeScale], positionOffset = " + positionOffset +", position = " + left +
				", mNewStyle = " + newStyle + ", mState = " + mState);
		if (newStyle) {
			int size = tabViews.size();
			if (mState != State.IDLE) {
				if (leftView != null && size != 0 && size >= left) {
					interpolateTextSize(tabViews.get(left).get(NORMAL_KEY), 1f - positionOffset);
				}
				if (rightView != null && size != 0 && size >= left + 1) {
					interpolateTextSize(tabViews.get(left + 1).get(NORMAL_KEY), positionOffset);
				}
			} else {
				if (size != 0 && size > left) {
					setNewStyleTextSelected(tabViews.get(left).get(NORMAL_KEY));
					if (selectedNewStyleIndex != left) {
						setNewStyleTextNormal(tabViews.get(selectedNewStyleIndex).get(NORMAL_KEY));
						selectedNewStyleIndex = left;
					}
				}
			}
		} else {
			int size = tabViews.size();
			if (mState != State.IDLE) {
				if (leftView != null && size != 0 && size >= left) {
					// Non-new-style tabs cross-fade: at offset 0.3 the left tab shows its normal
					// view at 0.3 and its pressed view at 0.7.
					tabViews.get(left).get(NORMAL_KEY).setAlpha(positionOffset);
					tabViews.get(left).get(SELECTED_KEY).setAlpha(1f - positionOffset);
				}
				if (rightView != null && size != 0 && size >= left + 1) {
					tabViews.get(left + 1).get(NORMAL_KEY).setAlpha(1f - positionOffset);
					tabViews.get(left + 1).get(SELECTED_KEY).setAlpha(positionOffset);
				}
			} else {
				if (leftView != null && size != 0 && size >= left) {
					tabViews.get(left).get(NORMAL_KEY).setAlpha(0f);
					tabViews.get(left).get(SELECTED_KEY).setAlpha(1.0f);
					if (selectedNewStyleIndex != left && selectedNewStyleIndex < size) {
						tabViews.get(selectedNewStyleIndex).get(NORMAL_KEY).setAlpha(1.0f);
						tabViews.get(selectedNewStyleIndex).get(SELECTED_KEY).setAlpha(0f);
						selectedNewStyleIndex = left;
					}
				}

			}
		}
		invalidate();
	}

	/**
	 * Linear blend in dp: factor 0 gives the normal size and factor 1 the selected size; with
	 * indicatorNewStyle both are 18, so the text does not change.
	 */
	private void interpolateTextSize(TextView text, float factor) {
		float interpolatedSize = newStyleNormalTextSize + (newStyleSelectedTextSize - newStyleNormalTextSize) * factor;
		MLog.debug(LOG_TAG, "[setTextSize] text = " + text.getText() + ", size = " + interpolatedSize);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, interpolatedSize);
	}

	/**
	 * 获取指定位置 Tab 文字的测量边界。
	 */
	private Rect getTabContentBounds(int position) {
		View textView = tabsContainer.getChildAt(position).findViewById(R.id.tab_content);
		if (textView != null && textView instanceof TextView) {
			String text = ((TextView)textView).getText().toString();
			return measureTextBounds(text);
		} else if(textView != null && textView instanceof FrameLayout){
			FrameLayout frameLayout = (FrameLayout)textView;
			if(frameLayout.getChildAt(0) != null && frameLayout.getChildAt(0) instanceof  TextView){
				String text = ((TextView)frameLayout.getChildAt(0)).getText().toString();
				return measureTextBounds(text);
			}
		}
		return new Rect();
	}

	/**
	 * Empty text gives an empty Rect; if filtering throws, the unfiltered text is measured.
	 */
	private Rect measureTextBounds(String text) {
		if (TextUtils.isEmpty(text)) {
			return new Rect();
		}

		try {
			text = StringUtils.filterText(text);
		} catch (Exception ex) {
			MLog.error(LOG_TAG, "getTextWidth text filter err = " + ex.getMessage());
		}

		return TextSizeUtil.getTextBounds(text, textSize);
	}

	private int measureTextHeight(String string) {
		return TextSizeUtil.getTextBounds(string, textSize).height();
	}

	/**
	 * Places the badge from the tab center: half the text width plus 6.5dp to the right and half
	 * the text height plus 5dp up. Example at density 2, text 60x30: margins 43 left and 25
	 * bottom.
	 */
	private void addBadge(int position, View tabView) {
		final BadgeView badge = new BadgeView(getContext());
		badge.setBadgeGravity(Gravity.CENTER);
		badge.setTargetView(tabView);
		Rect textBounds = getTabContentBounds(position);
		badge.setBadgeMargin(textBounds.width() / 2 + DimenConverter.dip2px(getContext(), 6.5f), 0, 0, textBounds.height() / 2 + DimenConverter.dip2px(getContext(), 5));
	}

	/**
	 * 对所有 Tab 的标记控件设置偏移。
	 */
	public void setBadgeOffset(int left, int top, int right, int bottom) {
		int childCount = tabsContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View tabContent = tabsContainer.getChildAt(i).findViewById(R.id.red_dot);
			if (tabContent instanceof BadgeView) {
				((BadgeView) tabContent).setBadgeOffset(left, top, right, bottom);
			}
		}
	}

	/**
	 * @param index Tab 索引
	 * @param show 是否需要显示
	 */
	public void setBadgeVisible(int index,boolean show) {
		if(index>=tabCount||index<0){
			return;
		}
		View tabContent = tabsContainer.getChildAt(index).findViewById(R.id.red_dot);
		if (tabContent instanceof BadgeView) {
			((BadgeView) tabContent).showBadge(show);
		}
	}

	/**
	 * 显示标记控件并设置文案
	 * @param index Tab 索引
	 * @param isRedDot 是否显示红点，true 显示红点 false 显示文字
	 * @param text 红点位置的文案
	 */
	public void setBadgeText(int index, boolean isRedDot, String text){
		if (TextUtils.isEmpty(text)){
			setBadgeVisible(index, isRedDot);
		}else{
			if (index >= tabCount || index < 0){ // 越界判断
				return;
			}
			View tabContent = tabsContainer.getChildAt(index).findViewById(R.id.red_dot);
			if (tabContent instanceof BadgeView){
				((BadgeView) tabContent).showBadgeText(text, isRedDot);
				((BadgeView)tabContent).setBackgroundWithBorder(R.drawable.badge_view_with_border);
				// 文字drawable在标记控件的左上角部分，超出控件外部的部分会因为父控件裁剪而无法显示。
				tabsContainer.setClipChildren(false);
			}
		}
	}
	/**
	 * Returns an indicator length in pixels for the given tab position.
	 */
	public static interface IndicatorSizeFetcher {
		float fetchSize(int position);
	}

	/**
	 * 设置普通与选中状态的文字颜色资源。
	 */
	public void setTabColorResources(int textId,int pressTextId){
		this.pressTextColor = getResources().getColor(pressTextId);
		this.textColor = getResources().getColor(textId);
		this.normalTextColor = this.textColor;

		applyTabStyles();
	}

	/**
	 * 设置字体的样式和字体风格
	 * @param typeface 字样
	 * @param typefaceStyle 字样风格
     */
	public void setTypefaceStyle(Typeface typeface, int typefaceStyle) {
		this.typeface = typeface;
		this.typefaceStyle = typefaceStyle;

		applyTabStyles();
	}

	/**
	 * Set the text to display on a tab.
	 * @param position the tab position to set text to
	 * @param text the text that will be places on a tab.
     */
	public void setTabText(int position, CharSequence text) {
		if(viewPager.getAdapter() instanceof IconTabProvider) {
			return;
		}
		if(viewPager.getAdapter() instanceof CustomTabProvider) {
			return;
		}
		View rootView = tabsContainer.getChildAt(position);
		View tabContent = rootView.findViewById(R.id.tab_content);
		if (tabContent instanceof TextView) {
			((TextView) tabContent).setText(text);
			tabContent.setPadding(0, 0, 0, 0);
		} else if(fadeEnabled && tabContent instanceof FrameLayout) {
			FrameLayout textViewContainer = (FrameLayout) tabContent;
			for (int i = 0; i < textViewContainer.getChildCount(); i++) {
				if (textViewContainer.getChildAt(i) instanceof TextView) {
					((TextView) textViewContainer.getChildAt(i)).setText(text);
				}
			}
		}
	}

	/**
	 * 更新指定位置的文案并触发自定义装饰。
	 * @param position TAB 的位置
	 * @param text 待设置的文本内容
     * @param status Tab 更新状态码
     */
	public void updateTabText(int position, String text, int status) {
		if (viewPager.getAdapter() instanceof CustomTabProvider || viewPager.getAdapter() instanceof IconTabProvider) {
			if (tabUpdateTextDecorator != null) {
				View tabView = tabsContainer.getChildAt(position);
				tabUpdateTextDecorator.decorateTabText(position, text, status, tabView);
			}
		}else{
			View rootView = tabsContainer.getChildAt(position);
			if (rootView instanceof TextView) {
				TextView tabView = (TextView) rootView;
				tabView.setText(text);
				tabView.setPadding(0, 0, 0, 0);
			}
		}
	}

	public void setTabDecorator(CustomTabDecorator decorator) {
		tabDecorator = decorator;
	}

	public void setTabUpdateTextDecorator(CustomTabUpdateTextDecorator decorator) {
		tabUpdateTextDecorator = decorator;
	}

	public void setOnClickCallBack(OnClickCallBack callBack) {
		onClickCallBack = callBack;
	}

	/**
	 * @param listener  用户点击Tab时的回调
	 */
	public void setOnTabClickListener(OnTabClickListener listener) {
		this.tabClickListener = listener;
	}

	/**
	 * @param listener  用户点击Tab时的回调
	 * 带有View参数
	 */
	public void setOnTabClickListenerV80(OnTabClickListenerV80 listener) {
		this.tabClickListenerV80 = listener;
	}

	public boolean isAllCaps() {
		return allCaps;
	}

	/**
	 * 启用居中滚动，并按给定偏移重新计算滚动偏移量。
	 */
	public void	enableCenterScroll(int centerOffset){
		this.scrollCenterEnabled = true;
		scrollOffset = (scrollOffset - centerOffset) / 2;
	}

	public static interface SlidingTabListener {

		/**
		 * 页面切换时回调。
		 * @param lastPage 上一个页面索引
		 * @param newPage 新页面索引
		 */
		void onTabChanged(int lastPage, int newPage);

		/**
		 * 滚动过程中的回调，用于同步自定义动画。
		 * @param position 当前页面
		 * @param positionOffset 当前偏移
		 * @param positionOffsetPixels 像素偏移
		 */
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		/**
		 * 滚动状态变化回调。
		 * @param state ViewPager 状态值
		 */
		void onPageScrollStateChanged(int state);

	}

	/**
	 * New style forces fadeEnabled, the social text color, a 2dp indicator and no bottom padding;
	 * indicatorNewStyle runs after it, so its 4dp height wins when both are on.
	 */
	private void applyStyleMode() {
        if (newStyle) {
            fadeEnabled = true;
            textColor = getResources().getColor(R.color.social_color_txt1);
            indicatorHeight = DimensUtils.dip2px(getContext(), newStyleIndicatorHeightDp);
            lineBottomPadding = 0;
        }
        if (indicatorNewStyle) {
            newStyleSelectedTextSize = 18;
            newStyleNormalTextSize = 18;
            indicatorHeight = DimensUtils.dip2px(getContext(), 4);
        }
    }

    /**
     * 设置newStyle
     *
     * @param enable
     */
    public void setNewStyle(boolean enable) {
        MLog.debug(LOG_TAG, "[setNewStyle] enabled " + enable);
        newStyle = enable;
        applyStyleMode();
    }

    /**
     * Read at the next styling or animation step; existing text keeps its size until then.
     */
    public void setNewStyleSelectedTextSize(int newStyleSelectedTextSize) {
        this.newStyleSelectedTextSize = newStyleSelectedTextSize;
    }

    public void setNewStyleNormalTextSize(int newStyleNormalTextSize) {
        this.newStyleNormalTextSize = newStyleNormalTextSize;
    }

    /**
     * Selected text becomes bold at the selected size, using pressTextColor under
     * indicatorNewStyle and textColor otherwise.
     */
    private void setNewStyleTextSelected(TextView text) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, newStyleSelectedTextSize);
        text.setTypeface(null, Typeface.BOLD);
        if (indicatorNewStyle) {
            text.setTextColor(pressTextColor);
        } else {
            text.setTextColor(textColor);
        }
    }

    private void setNewStyleTextNormal(TextView text) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, newStyleNormalTextSize);
        text.setTypeface(null, Typeface.NORMAL);
        text.setTextColor(normalTextColor);
    }
}
