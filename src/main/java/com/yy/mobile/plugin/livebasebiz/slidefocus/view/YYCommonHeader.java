/*
 * Drives a pull-down header for a SmartRefresh layout. It shows a text for each refresh state and
 * starts the loading icon's animation on every state change. A DropdownConfigInfo set through
 * setDropdownConfigInfo switches it into a drop mode: a custom release label, an optional
 * background image and conditional text visibility. onStateChanged records the current state in
 * state, and callback a reads it to decide how maxDragOffset follows the drag offset. When the
 * Dropping state is reached with a config present, home swiping is re-enabled and the drop is
 * reported.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.yy.mobile.plugin.homeapi.core.IHomeCore;
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi;
import com.yy.mobile.plugin.homepage.core.statistic.hiido.HiidoReportHelper;
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.IMoreChannelEnterCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.live.livedata.DropdownConfigInfo;

public class YYCommonHeader extends RelativeLayout implements RefreshHeader{
    public static final String TAG = "YYCommonHeader";

    public View container;
    public TextView headerText;
    public ImageView loadingIcon;
    public String pullDownText = "下拉开始刷新";
    public String refreshingText = "正在刷新";
    public String releaseToRefreshText = "释放立即刷新";
    public String releaseToDropText = "释放立即下拉";
    public String droppingText = "";

    /**
     * Null means plain refresh mode. While it is non-null, setBgColor is ignored and the Dropping
     * branch of onStateChanged is active.
     */
    public DropdownConfigInfo configInfo;
    /**
     * Written only by onStateChanged. Read by a to tell a ReleaseToDrop drag from any other state.
     */
    public RefreshState state;
    /**
     * Only written by a, and only for config types 3 and 4.
     */
    public int maxDragOffset;

    public YYCommonHeader(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public YYCommonHeader(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public YYCommonHeader(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * True only with a config whose bgImg is non-empty or whose type is 3 or 4. With a null config
     * it is always false.
     */
    private boolean isDropStyle(){
        if(configInfo != null){
            if(!FP.isNullOrEmpty(configInfo.bgImg) ||
                    configInfo.type == 3 || configInfo.type == 4){
                return true;
            }
        }
        return false;
    }

    private void hideDropView(){
        headerText.setVisibility(GONE);
    }

    private int getPullingImageResource(){
        return R.drawable.pulling_animation_list_newstyle;
    }

    private void setBg(String imgUrl){
        if(FP.isNullOrEmpty(imgUrl)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                container.setBackground(null);
            } else {
                container.setBackgroundDrawable(null);
            }
        }
        // Glide loads the image asynchronously and sets it as the container background once it is
        // ready. The pre-Jelly Bean branch uses setBackgroundDrawable because setBackground only
        // exists from API 16.
        Glide.with(getContext()).load(imgUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    container.setBackground(resource);
                } else {
                    container.setBackgroundDrawable(resource);
                }
            }
        });
    }

    private void setDropView(boolean show){
        if(show){
            headerText.setVisibility(VISIBLE);
        }else{
            headerText.setVisibility(GONE);
        }
    }

    private void setReleaseToDropStr(String dropStr){
        releaseToDropText = dropStr;
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr){
        // Inflating with this as the parent attaches the layout directly, so root is this view.
        View root = LayoutInflater.from(context).inflate(R.layout.lbb_yy_common_header, this);
        MLog.info("YYSpecialHeader", "YYSpecialHeader init");
        container = root.findViewById(R.id.yy_header_container);
        headerText = root.findViewById(R.id.yy_header_text);
        loadingIcon = root.findViewById(R.id.yy_header_img_loading_icon);
        // The pulling animation list is installed only when IMoreChannelEnterCore reports itself
        // unavailable. Otherwise the icon keeps whatever the layout defines.
        if(!ICoreManagerBase.getCore(IMoreChannelEnterCore.class).isAvailable()) {
            loadingIcon.setImageResource(R.drawable.pulling_animation_list_newstyle);
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {}

    /**
     * Applies only while no dropdown config is set, so a config's background image is not
     * overwritten by a plain color.
     */
    public void setBgColor(int colorId){
        if(configInfo == null) {
            container.setBackgroundColor(colorId);
        }
    }

    /**
     * With a config, the release label always becomes configInfo.name. Type 4 hides the text and
     * loads no background. Any other type loads bgImg and shows the text only when canPull is 1. A
     * null config hides the text.
     */
    public void setDropdownConfigInfo(DropdownConfigInfo dropdownConfigInfo) {
        configInfo = dropdownConfigInfo;
        if(configInfo != null){
            setReleaseToDropStr(configInfo.name);
            if(configInfo.type == 4){
                hideDropView();
            }else {
                setBg(configInfo.bgImg);
                setDropView(configInfo.canPull == 1);
            }
        }else{
            setDropView(false);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void a(float percent, int offset, int headerHeight, int extendHeight) {
        // Nested check: isDropStyle also passes on bgImg alone, but only types 3 and 4 track the
        // offset. For example, offsets 120, 180 and 150 during ReleaseToDrop leave maxDragOffset
        // at 180, while the same offsets in any other state leave it at 150.
        if(isDropStyle()){
            if(configInfo.type == 3 || configInfo.type == 4){
                // 下拉进入二楼时只记录最大偏移
                if(state == RefreshState.ReleaseToDrop){
                    if(maxDragOffset < offset){
                        maxDragOffset = offset;
                    }
                }else {
                    maxDragOffset = offset;
                }
            }
        }
    }

    @Override
    public void b(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headHeight, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The library reads the return value as milliseconds to wait before it closes the header
        // after finishing.
        return 500;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        MLog.debugWithObject(TAG, "onStateChanged, %s -> %s", oldState, newState);
        state = newState;
        // The animation is started on every state change if the icon holds an AnimationDrawable. A
        // plain drawable is left untouched.
        Drawable drawableContainer = loadingIcon.getDrawable();
        if(drawableContainer instanceof AnimationDrawable){
            ((AnimationDrawable)drawableContainer).start();
        }
        // States not listed here leave the previous text in place.
        switch (newState) {
            case PullDownToRefresh:
                headerText.setText(pullDownText);
                break;
            case Refreshing:
                headerText.setText(refreshingText);
                break;
            case ReleaseToRefresh:
                headerText.setText(releaseToRefreshText);
                break;
            case ReleaseToDrop:
                headerText.setText(releaseToDropText);
                break;
            case Dropping:
                // Without a config nothing happens. With one, the text is set to droppingText
                // (empty by default), home swiping is re-enabled if the home core is available,
                // and the drop is reported.
                if (configInfo != null) {
                    headerText.setText(droppingText);
                    IHomeCore homeCore = IHomePageDartsApi.getDartsNullable(IHomeCore.class);
                    if(homeCore != null){
                        homeCore.setSwipeEnabled(true);
                    }
                    HiidoReportHelper.INSTANCE.pullDropModule();
                }
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }
}
