/*
 * Pauses and resumes animated GIFs inside BaseFragment views by switching GifDrawable visibility.
 * registerFragmentListener maps selection, hide/show and pause/resume events to pauseGifOnFragment
 * or resumeGifOnFragment. Pausing only tags the fragment root with R.id.yy_gif_auto_pause_id.
 * updateGifVisibility then hides a GIF that has a tagged ancestor and marks its view with
 * R.id.yy_gif_set_visible. Resuming clears the group tags down the tree and shows again only the
 * GIFs carrying that mark, so GIFs hidden elsewhere stay hidden.
 */
package com.yy.mobile.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 保持gif的播放处理逻辑
 *
 */
public class GifHandler {
    public static final String TAG = "GifHandler";

    /**
     * 恢复定页面中的gif播放
     */
    public static void resumeGifOnFragment(BaseFragment fragment) {
        restartFragmentGif(fragment);
    }

    /**
     * 暂停指定页面中的gif播放
     */
    public static void pauseGifOnFragment(BaseFragment fragment) {
        markGifAutoPause(fragment);
    }

    /**
     * 恢复指定Fragment中的gif播放
     */
    public static void restartFragmentGif(BaseFragment fragment) {
        // Nothing is restored unless the fragment is shown, selected and not paused. A resume
        // event on a hidden or unselected fragment therefore leaves its GIFs paused.
        if (fragment == null || fragment.isHiddened() || !fragment.isSelected() || fragment.isPaused()) {
            if (BasicConfig.getInstance().isDebuggable() && MLog.isDebuggable3()) {
                MLog.debug(TAG, "restart gif return:" + fragment);
            }
            return;
        }

        if (BasicConfig.getInstance().isDebuggable() && MLog.isDebuggable3()) {
            MLog.debug(TAG, "restart fragment gif:" + fragment);
        }

        final View v = fragment.getView();
        if (v instanceof ViewGroup) {
            restoreGifsInGroup((ViewGroup) v);
        }
    }

    /**
     * Only the root view is tagged, and a root that is not a ViewGroup gets no tag. No drawable
     * changes here: updateGifVisibility is the method that hides GIFs under a tagged group.
     */
    public static void markGifAutoPause(BaseFragment fragment) {
        if (null == fragment) {
            return;
        }

        View v = fragment.getView();
        if (v instanceof ViewGroup) {
            v.setTag(R.id.yy_gif_auto_pause_id, true);
        }
    }

    /**
     * 注册监听fragment生命周期
     */
    public static void registerFragmentListener() {
        // Each resume path goes through restartFragmentGif, which checks every visibility
        // condition again. A single resume event therefore cannot show GIFs on a fragment that is
        // still hidden or unselected.
        BaseFragment.addLifeCycleListener(new BaseFragment.SimpleLifeCycleListener() {
            @Override
            public void onSelectedChanged(BaseFragment fragment, boolean isSelected) {
                if (isSelected) {
                    if (BasicConfig.getInstance().isDebuggable() && MLog.isDebuggable3()) {
                        MLog.debug(TAG, "BaseFragment selected:" + fragment);
                    }
                    resumeGifOnFragment(fragment);
                } else {
                    if (BasicConfig.getInstance().isDebuggable() && MLog.isDebuggable3()) {
                        MLog.debug(TAG, "BaseFragment unselected:" + fragment);
                    }
                    pauseGifOnFragment(fragment);
                }
            }

            @Override
            public void onHiddenChanged2(BaseFragment fragment, boolean hidden) {
                if (hidden) {
                    if (BasicConfig.getInstance().isDebuggable() && MLog.isDebuggable3()) {
                        MLog.debug(TAG, "BaseFragment hidden:" + fragment);
                    }
                    pauseGifOnFragment(fragment);
                } else {
                    if (BasicConfig.getInstance().isDebuggable() && MLog.isDebuggable3()) {
                        MLog.debug(TAG, "BaseFragment shown:" + fragment);
                    }
                    resumeGifOnFragment(fragment);
                }
            }

            @Override
            public void onPause2(BaseFragment fragment) {
                if (BasicConfig.getInstance().isDebuggable() && MLog.isDebuggable3()) {
                    MLog.debug(TAG, "BaseFragment onpause:" + fragment);
                }
                pauseGifOnFragment(fragment);
            }

            @Override
            public void onResume2(BaseFragment fragment) {
                if (BasicConfig.getInstance().isDebuggable() && MLog.isDebuggable3()) {
                    MLog.debug(TAG, "BaseFragment onResumed:" + fragment);
                }
                resumeGifOnFragment(fragment);
            }
        });
    }

    public static void onGifDrawableSet(final RecycleImageView imageView, Drawable drawable) {
    }

    /**
     * 不在自动暂停区域内时恢复gif播放
     */
    public static void restoreGifVisibility(RecycleImageView imageView, Drawable drawable) {
        if (null == imageView) {
            return;
        }

        // On API 24 and above, neither the drawable nor the mark is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }

        if (!(drawable instanceof GifDrawable)) {
            return;
        }

        // Continues only if this class hid the GIF, as recorded in the yy_gif_set_visible tag.
        boolean gifDrawableSetVisible = false;
        Object tag = imageView.getTag(R.id.yy_gif_set_visible);
        if (tag instanceof Boolean) {
            gifDrawableSetVisible = (boolean) tag;
        }
        if (!gifDrawableSetVisible) {
            return;
        }

        // A hidden GIF is shown again, with restart true, only outside any paused group. If it is
        // already visible, the leftover mark is simply cleared.
        if (!drawable.isVisible()) {
            if (!isInAutoPauseGroup(imageView)) {
                imageView.setTag(R.id.yy_gif_set_visible, false);
                drawable.setVisible(true, true);
            }
        } else {
            imageView.setTag(R.id.yy_gif_set_visible, false);
        }
    }

    public static void restoreGifView(ImageView imageView) {
        if (!(imageView instanceof RecycleImageView)) {
            return;
        }

        boolean gifDrawableSetVisible = false;
        Object tag = imageView.getTag(R.id.yy_gif_set_visible);
        if (tag instanceof Boolean) {
            gifDrawableSetVisible = (boolean) tag;
        }
        if (!gifDrawableSetVisible) {
            return;
        }

        // If an ancestor is still paused, the GIF stays hidden and keeps its mark for a later
        // restore.
        if (isInAutoPauseGroup((RecycleImageView) imageView)) {
            return;
        }

        Drawable d = ((RecycleImageView) imageView).getImageDrawableInner();
        if (d instanceof GifDrawable) {
            imageView.setTag(R.id.yy_gif_set_visible, false);
            d.setVisible(true, true);
        }
    }

    /**
     * 恢复指定ViewGroup内的gif播放显示
     */
    public static void restoreGifsInGroup(ViewGroup viewGroup) {
        if (null == viewGroup) {
            return;
        }

        // The tag is cleared before recursing, so leaves below no longer see this subtree as
        // paused. A paused ancestor above this group still keeps its GIFs hidden.
        viewGroup.setTag(R.id.yy_gif_auto_pause_id, false);
        final int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                restoreGifsInGroup((ViewGroup) v);
            } else if (v instanceof ImageView) {
                restoreGifView((ImageView) v);
            }
        }
    }

    /**
     * 根据是否处于自动暂停区域，暂停或恢复gif播放
     */
    public static void updateGifVisibility(RecycleImageView imageView, Drawable drawable) {
        if (null == imageView) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }

        if (!(drawable instanceof GifDrawable)) {
            return;
        }

        // A visible GIF in a paused group is hidden without restart and marked as hidden by this
        // class. A visible GIF outside one has any old mark cleared.
        if (drawable.isVisible()) {
            if (isInAutoPauseGroup(imageView)) {
                drawable.setVisible(false, false);
                imageView.setTag(R.id.yy_gif_set_visible, true);
            } else {
                imageView.setTag(R.id.yy_gif_set_visible, false);
            }
        } else {
            // An invisible GIF is shown again only if this class hid it and no ancestor is still
            // paused.
            boolean gifDrawableSetVisible = false;
            Object tag = imageView.getTag(R.id.yy_gif_set_visible);
            if (tag instanceof Boolean) {
                gifDrawableSetVisible = (boolean) tag;
            }
            if (!gifDrawableSetVisible) {
                return;
            }

            if (isInAutoPauseGroup(imageView)) {
                return;
            }
            imageView.setTag(R.id.yy_gif_set_visible, false);
            drawable.setVisible(true, true);
        }
    }

    /**
     * A zero flag does nothing, and any other value clears the mark. The tag is written directly
     * on the main thread; from other threads the write is posted through View.post.
     */
    public static void postGifVisibilityReset(final RecycleImageView imageView, int flag) {
        if (0 == flag) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            imageView.setTag(R.id.yy_gif_set_visible, false);
        } else {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setTag(R.id.yy_gif_set_visible, false);
                }
            });
        }
    }

    /**
     * 父链中遇到非ViewGroup的父节点时返回false；
     * 遇到打了自动暂停标记的ViewGroup，或父链以null结束时返回true
     */
    public static boolean isInAutoPauseGroup(RecycleImageView imageView) {
        if (null == imageView) {
            return false;
        }

        // Walks up from the direct parent, and the first ancestor tagged true ends the walk with
        // true.
        ViewParent vp = imageView.getParent();
        if (vp != null) {
            do {
                if (vp instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) vp;
                    if (vg.getTag(R.id.yy_gif_auto_pause_id) instanceof Boolean
                            && (boolean) vg.getTag(R.id.yy_gif_auto_pause_id)) {
                        return true;
                    }

                    vp = vp.getParent();
                } else {
                    // A parent that is not a ViewGroup, such as the window root above an attached
                    // decor view, ends the walk with false.
                    return false;
                }
            } while (vp != null);
        }

        // So a detached view counts as paused and updateGifVisibility hides its GIF. An attached
        // view with no tagged ancestor gets false.
        return true;
    }
}
