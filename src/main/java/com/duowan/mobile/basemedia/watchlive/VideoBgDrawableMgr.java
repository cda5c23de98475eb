/*
 * Shows a blurred copy of the anchor's avatar behind the video while the layout parser is a
 * VerticalFoldFullParser on landscape large screens or foldables. attachComponent subscribes to
 * the shared layout parser LiveData, and entering that layout requests anchor info. The anchor
 * info observer then loads the blurred avatar with Glide into the video container background,
 * while any other parser clears it. Observers use the component as lifecycle owner, so they stop
 * with it.
 */
package com.duowan.mobile.basemedia.watchlive;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.VerticalFoldFullParser;
import com.duowan.mobile.basemedia.watchlive.viewmodel.WatchLiveViewModel;
import com.yy.minlib.utils.LargeScreenUtils;
import com.yy.mobile.anchorarea.MinAnchorInfo;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

import tv.athena.util.RuntimeInfo;

/**
 * 横屏情况下，设置直播间背景图，高斯模糊
 */
public class VideoBgDrawableMgr {
    public static final String TAG = "VideoBgDrawableMgr";

    /**
     * Created lazily on the first fold-full layout; while it is non-null the anchor info observer
     * is not registered again.
     */
    public WatchLiveViewModel viewModel;
    /**
     * Stays null on devices that are not landscape large screens or foldables, so no observers are
     * registered there.
     */
    public WatchLiveComponent component;

    public Observer<MinAnchorInfo> minAnchorInfoObserver = new Observer<MinAnchorInfo>() {
        @Override
        public void onChanged(MinAnchorInfo minAnchorInfo) {
            showAvatarBlurBg(minAnchorInfo);
        }
    };

    public Observer<AbsVideoLayoutParser> layoutParserObserver = new Observer<AbsVideoLayoutParser>() {
        @Override
        public void onChanged(AbsVideoLayoutParser layoutParser) {
            MLog.debug(TAG, "initParseListener layoutParser=" + layoutParser);
            // Entering the fold-full layout fetches anchor info, which reaches showAvatarBlurBg
            // through the anchor info observer.
            if (layoutParser instanceof VerticalFoldFullParser) {
                requestOwnerInfo();
            } else {
                if (component != null && component.getVideoContainer() != null) {
                    // Leaving that layout removes the blurred background so it does not remain
                    // behind other layouts.
                    component.getVideoContainer().setBackground(null);
                }
            }
        }
    };




    private void requestOwnerInfo() {
        MLog.debug(TAG, "requestOwnerInfo mComponent=" + component + ",mWatchLiveViewModel=" + viewModel);
        // The observer is added only when the view model is first obtained, preventing duplicate
        // observers that would load the avatar several times per update.
        if (viewModel == null && component != null) {
            viewModel = new ViewModelProvider(component).get(WatchLiveViewModel.class);
            viewModel.getAnchorInfoLiveData().observe(component, minAnchorInfoObserver);
        }

        if (viewModel != null) {
            // Runs on every switch into the fold-full layout, so re-entering it refreshes the
            // avatar.
            viewModel.requestAnchorInfo();
        }
    }

    public void attachComponent(WatchLiveComponent component) {
        // On other devices the component is not stored and no listener is set up, so this manager
        // does nothing.
        if (LargeScreenUtils.INSTANCE.isLandLargeScreenOrFoldable(RuntimeInfo.getSAppContext())) {
            this.component = component;
            initParseListener();
        }
    }

    private void initParseListener() {
        if (component != null) {
            LiveData<AbsVideoLayoutParser> liveData = VideoLayoutParserHolder.getInstance().getVideoLayoutParserLiveData();
            liveData.observe(component, layoutParserObserver);
        }
    }

    /**
     * Drops references so a pending Glide callback and later layout changes no longer touch the
     * old component; registered observers are not removed here.
     */
    public void clear() {
        viewModel = null;
        component = null;
    }

    /**
     * 横屏情况下，设置直播间背景图，高斯模糊
     */
    private void showAvatarBlurBg(MinAnchorInfo minAnchorInfo) {
        AbsVideoLayoutParser layoutParser = VideoLayoutParserHolder.getInstance().getVideoLayoutParser();
        MLog.debug(TAG, "showAvatarBlurBg minAnchorInfo=" + minAnchorInfo.toString() + "，curParse=" + layoutParser);
        // Checked here because anchor info may arrive after the layout has switched away.
        if (layoutParser instanceof VerticalFoldFullParser) {
            RequestOptions mRequestOptions = new RequestOptions()
                    .placeholder(R.drawable.hp_loading_default_portrait)
                    .error(R.drawable.hp_default_portrait)
                    .transform(new BlurTransformation());
            Context context = RuntimeInfo.getSAppContext();
            if (context != null) {
                Glide.with(context).load(minAnchorInfo.avatar).apply(mRequestOptions).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        AbsVideoLayoutParser parse = VideoLayoutParserHolder.getInstance().getVideoLayoutParser();
                        MLog.debug(TAG, "onResourceReady drawable=" + resource + ",parse=" + parse);
                        // The layout may change while the image loads, so the parser is read fresh
                        // before setting the background.
                        if (component != null && component.getVideoContainer() != null && parse instanceof VerticalFoldFullParser) {
                            component.getVideoContainer().setBackground(resource);
                        }
                    }
                });
            }
        }
    }

}
