/*
 * Frees large bitmaps held by RecycleImageView instances in stopped activities and restores them
 * on resume. registerRecycler stores the caller's IRecycler and hooks the activity lifecycle. A
 * stop queues a delayed recycle task in pendingTasks, a resume or destroy cancels it, and a resume
 * also runs recovery. Recycling walks the decor view tree, skips GIFs and bitmaps under a
 * screen-relative limit, and delegates to the IRecycler. The R.id.yy_bigpic_recycled tag on the
 * decor view and on each image view records where recycling happened, so recovery can act only
 * there.
 */
package com.yy.mobile.imageloader;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.yy.minlib.simple.SimpleActivityLifecycleCallbacks;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;

import java.util.ArrayList;

public class BigPicRecycler {
    /**
     * Set only by registerRecycler. While it is null, recycleImageView and recoverImageView change
     * no view and no tag.
     */
    public static IRecycler recycler;
    /**
     * Holds the delayed recycle tasks, each carrying its Activity as data. A task removes itself
     * when it runs, and resume or destroy removes the first task that matches the activity.
     */
    public static final ArrayList<YYTaskExecutor.RunnableEx> pendingTasks = new ArrayList<>(12);
    public static volatile boolean enabled = true;
    /**
     * Multiplies the screen-derived minimum in recycleImageView. With the default 5, a bitmap must
     * reach five times that minimum before it is recycled.
     */
    public static volatile int recycleThreshold = 5; // 回收阈值倍数

    public static ArrayList getPendingTasks() {
        return pendingTasks;
    }

    public static void recycleActivity(Activity activity) {
        recycleBigPic(activity);
    }

    public static void recoverActivity(Activity activity) {
        recoverBigPic(activity);
    }

    public static void registerRecycler(Application application, IRecycler r) {
        // On API 24 and above this returns before anything is stored or registered, so recycling
        // and recovery never start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        recycler = r;
        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // The loop breaks right after remove so the for-each iterator is not advanced over
                // a modified list, which would throw ConcurrentModificationException.
                for (YYTaskExecutor.RunnableEx task : (ArrayList<YYTaskExecutor.RunnableEx>) BigPicRecycler.getPendingTasks()) {
                    if (task.getData() == activity) {
                        YYTaskExecutor.cancelIdleTask(task);
                        BigPicRecycler.getPendingTasks().remove(task);
                        break;
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (YYTaskExecutor.RunnableEx task : (ArrayList<YYTaskExecutor.RunnableEx>) BigPicRecycler.getPendingTasks()) {
                    if (task.getData() == activity) {
                        YYTaskExecutor.cancelIdleTask(task);
                        BigPicRecycler.getPendingTasks().remove(task);
                        break;
                    }
                }
                // Recovery runs on every resume, not only after a recycle. The recycled tags make
                // it skip views that were never freed.
                BigPicRecycler.recoverActivity(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Recycling is scheduled 5000 ms after the stop. An activity that resumes or is
                // destroyed within that window has the task cancelled above and keeps its bitmaps.
                YYTaskExecutor.RunnableEx pendingTask = new YYTaskExecutor.RunnableEx() {
                    @Override
                    public void run() {
                        if (getData() instanceof Activity) {
                            BigPicRecycler.recycleActivity((Activity) getData());
                        }
                        BigPicRecycler.getPendingTasks().remove(this);
                    }
                };
                pendingTask.setData(activity);
                BigPicRecycler.getPendingTasks().add(pendingTask);
                YYTaskExecutor.postToMainThreadDelayed(pendingTask, 5000L);
            }
        });
    }

    public static void setConfig(boolean enable, int threshold) {
        enabled = enable;
        recycleThreshold = threshold;
    }

    public static void recoverBigPic(Activity activity) {
        if (null == activity) {
            return;
        }

        View v = activity.getWindow().getDecorView();
        if (v instanceof ViewGroup) {
            boolean alreayRecycled = false;
            Object tag = v.getTag(R.id.yy_bigpic_recycled);
            if (tag instanceof Boolean) {
                alreayRecycled = (boolean) tag;
            }
            // Recovery also runs when enabled is false if this decor view was recycled earlier, so
            // bitmaps freed before the switch are not left missing.
            if (enabled || alreayRecycled) {
                if (BasicConfig.getInstance().isDebuggable() && ImageLoader.debuggable) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug("BigPicRecycler", "recovery:" + activity);
                    }
                }
                recoverViewGroup((ViewGroup) v);
                // Only the decor-level mark is cleared here. recoverImageView clears the mark on
                // each image view.
                v.setTag(R.id.yy_bigpic_recycled, false);
            }
        }
    }

    public static void recycleBigPic(Activity activity) {
        if (!enabled || null == activity) {
            return;
        }
        if (BasicConfig.getInstance().isDebuggable() && ImageLoader.debuggable) {
            if (MLog.isDebuggable3()) {
                MLog.debug("BigPicRecycler", "recycleBigPic activity:" + activity);
            }
        }
        View v = activity.getWindow().getDecorView();
        if (v instanceof ViewGroup) {
            recycleViewGroup((ViewGroup) v);
            v.setTag(R.id.yy_bigpic_recycled, true);
        }
    }

    /**
     * Depth-first walk that recurses into nested ViewGroups and passes each leaf ImageView to
     * recycleImageView. Other leaf views are ignored.
     */
    public static void recycleViewGroup(ViewGroup viewGroup) {
        final int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                recycleViewGroup((ViewGroup) v);
            } else if (v instanceof ImageView) {
                recycleImageView((ImageView) v);
            }
        }
    }

    public static void recycleImageView(ImageView iv) {
        if (!(iv instanceof RecycleImageView)) {
            return;
        }

        RecycleImageView riv = (RecycleImageView) iv;
        Drawable d = riv.getImageDrawableInner();
        // Views with no drawable and GIF drawables are skipped.
        if (d == null || d instanceof GifDrawable) {
            return;
        }

        Bitmap bitmap = ImageLoader.drawableToBitmap(d);
        // Example: a default image size of 1080x1920 gives pixelSize 2073600 and screenSize
        // 207360. With recycleThreshold 5, the value from ImageUtil.getBitmapSize must reach
        // 1036800. Any size below 777600 pixels uses the floor 77760, which equals the 10% result
        // at exactly 777600.
        float pixelSize = ImageConfig.getDefault().getImageSize().getWidth() * ImageConfig.getDefault().getImageSize().getHeight();
        float screenSize;
        if (pixelSize < 777600.0f) {
            screenSize = 77760.0f;
        } else {
            screenSize = pixelSize * 0.1f;
        }

        int textureSize = ImageUtil.getBitmapSize(bitmap);
        if (textureSize < screenSize * recycleThreshold) {
            return;
        }

        if (recycler != null) {
            if (recycler.recycle(riv)) {
                // The view is tagged only when the IRecycler reports success, so only those views
                // are restored later.
                iv.setTag(R.id.yy_bigpic_recycled, true);
                MLog.info("BigPicRecycler", "recycle imageView:" + riv);
            }
        }
    }

    public static void recoverViewGroup(ViewGroup viewGroup) {
        final int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                recoverViewGroup((ViewGroup) v);
            } else if (v instanceof ImageView) {
                recoverImageView((ImageView) v);
            }
        }
    }

    public static void recoverImageView(ImageView iv) {
        if (!(iv instanceof RecycleImageView)) {
            return;
        }

        RecycleImageView riv = (RecycleImageView) iv;
        // A view that already shows a drawable is left alone, even if it is still tagged as
        // recycled.
        if (riv.getImageDrawableInner() != null) {
            return;
        }

        boolean alreayRecycled = false;
        Object tag = riv.getTag(R.id.yy_bigpic_recycled);
        if (tag instanceof Boolean) {
            alreayRecycled = (boolean) tag;
        }
        // The tag is cleared only if a recycler is set. The boolean returned by recover is not
        // checked.
        if (alreayRecycled) {
            if (recycler != null) {
                recycler.recover(riv);
                iv.setTag(R.id.yy_bigpic_recycled, false);
                MLog.info("BigPicRecycler", "recovery imageView:" + riv);
            }
        }
    }
}
