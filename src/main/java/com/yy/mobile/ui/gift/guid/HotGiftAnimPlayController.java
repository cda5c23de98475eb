/*
 * Plays a two-stage hot-gift guide animation in a full-screen RelativeLayout that holds one
 * Y2APlayer. playAnimation stores the file name in the shared PlayerListener, which also
 * repositions the player, and then requests the matching remote resource. When the file arrives it
 * is loaded, onLoaded starts playback, and once the "up" animation has played a delayed task posts
 * a hide event and starts the "spark" animation. onViewCreated must run before playAnimation,
 * because it creates the mListener that playAnimation dereferences. onDestroy nulls mPlayer, and
 * the callbacks that touch the player check it first.
 */
package com.yy.mobile.ui.gift.guid;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPKClient_hidHotGiftGuid_EventArgs;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.RxBus;
import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.liveapi.gift.listener.DefaultOnLoadResourcesListener;
import com.yy.mobile.ui.gift.BigGift.BigGiftEffectDownloader;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yy.y2aplayerandroid.Y2APlayerListener;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.core.IGiftUICore;
import com.garvato.core.resources.YYResourcesManagerImpl;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class HotGiftAnimPlayController extends AbstractViewController {

    public static final String TAG = "HotGiftAnimPlayController";
    /**
     * Created in onViewCreated and set to null in onDestroy; while it is null, loads, plays and
     * the delayed spark step are skipped.
     */
    public Y2APlayer mPlayer;
    /**
     * Holds the name of the current animation file, which decides the layout, whether onPlayed
     * chains, and what onOrientationChanged restores.
     */
    public PlayerListener mListener;
    // Y2A动画文件
    public static final String UP_ANIM_FILE = "hot_gift_up.y2a";
    public static final String SPARK_ANIM_FILE = "hot_gift_spark.y2a";

    public static  final String UP_ANIM_URL = "https://cdn.example/485799ec-df8c-41e7-b009-72736fe36eb0.y2a";
    public static  final String SPARK_ANIM_URL = "https://cdn.example/a28cfc14-0a40-4369-bb41-de5722de7be4.y2a";
    /**
     * The shorter screen side in pixels, used as the side of the square spark layout; for example,
     * a 1080x1920 screen gives 1080.
     */
    public int mSize;

    /**
     * Disposed and cleared in onDestroy, but only inside the branch where mPlayer is non-null.
     */
    public Disposable mDisposable;


    /**
     * 播放对应动画
     *
     * @param path 动画文件名
     */
    public void playAnimation(String path) {
        show();
        // setPath relayouts the player before the download starts, so it is already positioned
        // when frames arrive; this still runs if loadAnimation returns early.
        mListener.setPath(path);
        loadAnimation(path);
    }

    /**
     * 下载资源
     */
    private void loadAnimation(String path) {
        if (StringUtils.isEmpty(path) || mPlayer == null) {
            return;
        }
        //远程下载
        String url;
        // Any name other than UP_ANIM_FILE, including SPARK_ANIM_FILE, maps to the spark URL.
        if( path.equals(UP_ANIM_FILE)){
            url = UP_ANIM_URL;
        }else{
            url = SPARK_ANIM_URL;
        }
        YYResourcesManagerImpl.INSTANCE.request3(url, new DefaultOnLoadResourcesListener() {
            @Override
            public void onFileLoaded(File path) {
                String a2mFilePath = BigGiftEffectDownloader.INSTANCE.findA2mFilePath(path);
                // A blank path means nothing is loaded; mPlayer is checked again because the
                // result can arrive after onDestroy. A successful load leads to onLoaded, which
                // starts playback.
                if (!StringUtils.isBlank(a2mFilePath) && mPlayer!=null) {
                    mPlayer.load(a2mFilePath);
                    recordLru(a2mFilePath);
                }
            }

            @Override
            public void onUnzipError2(String message) {
                MLog.info(TAG, "onDownloadError, error:" + message);
            }

            @Override
            public void onError(String message) {
                MLog.info(TAG, "onUnzipError, error:" + message);
            }
        }, true, true);
    }

    private void recordLru(String filePath) {
        try {
            // Registers the file's parent directory under TAG; a failure is only logged, so
            // playback is unaffected.
            BaseLruHelper.INSTANCE.putGiftLru(new File(filePath).getParent(), TAG);
        } catch (Exception e) {
            MLog.warn(TAG, "y2a lru fail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        mSize = Math.min(ResolutionUtils.getScreenWidth(getActivity()), ResolutionUtils.getScreenHeight(getActivity()));
        return root;
    }

    @Override
    public void onViewCreated(View rootView, final Bundle savedInstanceState) {
        // Forces the root to fill its parent only when the parent uses RelativeLayout params;
        // other params are left unchanged.
        if (mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            rootParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rootParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        mPlayer = new Y2APlayer(getActivity());
        // Built without a path, so getPath returns null until the first playAnimation, and
        // orientation changes then choose the square layout.
        mListener = new PlayerListener();
        mPlayer.setListener(mListener);
        ((RelativeLayout) mRootView).addView(mPlayer);
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            // Nulling mPlayer after stop and close is what makes pending load callbacks and the
            // delayed spark task return early.
            mPlayer.stop();
            mPlayer.close();
            mPlayer = null;
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the view is hidden; playback is not stopped here.
        mRootView.setVisibility(View.GONE);
    }

    @Override
    public void onOrientationChanged(boolean configChanged) {
        super.onOrientationChanged(configChanged);
        // Before onViewCreated there is no listener or player, so updateLayout leaves the layout
        // as it is.
        String path = mListener == null ? "" : mListener.getPath();
        updateLayout(UP_ANIM_FILE.equals(path));
    }

    /**
     * 如果是上升动画，固定尺寸，显示在右下角
     * 如果是闪烁动画，正方形居中显示
     *
     * @param up 是否为上升动画
     */
    private void updateLayout(boolean up) {
        // Skips the relayout when there is no player or its params are not RelativeLayout params.
        if (mPlayer != null && mPlayer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) mPlayer.getLayoutParams());
            if (up) {
                params.height = DensityUtil.dip2px(getActivity(), 117.5f);
                params.width = DensityUtil.dip2px(getActivity(), 45f);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Clears the centering rule that a previous spark layout may have set.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                Rect rect = CoreFactory.getCore(IGiftUICore.class).getGiftAnchorRect();
                int w = ResolutionUtils.getScreenWidth(getActivity());
                // Margins are set only when an anchor rect exists; otherwise earlier margins stay.
                // In portrait the player's right edge sits 3dp left of the anchor's left edge:
                // with w=1080, rect.left=900 and density 3, rightMargin = 9 + 180 = 189.
                if (rect != null) {
                    if (isLandScape()) {
                        params.bottomMargin = DensityUtil.dip2px(getActivity(), 7f);
                        params.rightMargin = DensityUtil.dip2px(getActivity(), 40f);
                    } else {
                        params.bottomMargin = DensityUtil.dip2px(getActivity(), 40f);
                        params.rightMargin = DensityUtil.dip2px(getActivity(), 3f) + (w - rect.left);
                    }
                }
            } else {
                params.height = params.width = mSize;
                // Removes the bottom-right rules and margins left by the up layout, then centers
                // an mSize square.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.rightMargin = 0;
                params.bottomMargin = 0;
            }
            mPlayer.requestLayout();
        }
    }

    public class PlayerListener implements Y2APlayerListener {

        /**
         * Name of the file this listener currently plays.
         */
        public String mPath;

        public String getPath() {
            return mPath;
        }

        /**
         * Unlike setPath, this constructor does not update the layout.
         */
        public PlayerListener(String path) {
            mPath = path;
        }


        public PlayerListener() {
        }

        @Override
        public void onLoaded(int errorCode) {
            MLog.info(TAG, "ly onLoaded errorCode=" + errorCode);
            if (mPlayer != null) {
                // Playback starts whatever errorCode is.
                mPlayer.play(1, 1);
            }
        }

        @Override
        public void onPlayed(int errorCode) {
            MLog.info(TAG, "ly onPlayed errorCode=" + errorCode);
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            // Only the up animation chains: after 400 * 6 = 2400 ms, if the player still exists,
            // it posts the hide-guide event and plays the spark animation. The spark animation
            // does not chain, so the sequence ends there.
            if (UP_ANIM_FILE.equals(mPath)) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayer == null) {
                            return;
                        }
                        RxBus.getDefault().post(new IPKClient_hidHotGiftGuid_EventArgs());
                        playAnimation(SPARK_ANIM_FILE);
                    }
                }, 400 * 6);
            }

        }

        @Override
        public void onStopped() {
            MLog.info(TAG, "ly Player onStopped!");
            if (mPlayer != null) {
                // Stops the player again, then posts hide through the handler.
                mPlayer.stop();
            }
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            });
        }

        @Override
        public void onDestroyed() {

        }

        public void setPath(String path) {
            this.mPath = path;
            // Every path change repositions the player: UP_ANIM_FILE gets the bottom-right box and
            // any other path gets the centered square.
            updateLayout(UP_ANIM_FILE.equals(path));
        }
    }

}
