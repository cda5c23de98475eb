/*
 * Shows VIP badge icons and opens the VIP web page for the logged-in user. The icon helpers hide
 * the view for levels at or below zero and otherwise load a drawable. The page openers fetch the
 * current user's Vip through IVipCore, choose UriProvider.vipIndex or vipPage, and route to
 * "/Web/View". Pending fetches are tracked in the shared static disposables, so clearDisposables
 * cancels them.
 */
package com.garvato.core.vip;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.UriProvider;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Maybe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class VipController {

    public static final String TAG = "VipController";

    /**
     * All callers share this container. Each page open adds a subscription and removes it once it
     * finishes. Clearing cancels requests that are still pending.
     */
    public static CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A null view is ignored. A non-VIP level sets GONE instead of leaving the previous image, and
     * a VIP level makes the view VISIBLE before loading.
     */
    public static void setVipIcon(int level, RecycleImageView iconView) {
        if (iconView == null) {
            return;
        }
        if (!isVipLevel(level)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            // The drawable id comes from the IVipCore implementation, so the level-to-icon mapping
            // lives there.
            int resId = ICoreManagerBase.getCore(IVipCore.class).getVipIconResId(level);
            ImageConfig imageConfig = ImageConfig.defaultConfig();
            ImageLoader.showDrawable(resId, iconView, imageConfig);
        }
    }

    /**
     * Follows the same visibility rule as setVipIcon, but the caller supplies resId and no
     * IVipCore lookup happens.
     */
    public static void setVipIconWithResId(int level, RecycleImageView rivVipLevel, int resId) {
        if (rivVipLevel == null) {
            return;
        }
        if (!isVipLevel(level)) {
            rivVipLevel.setVisibility(View.GONE);
        } else {
            rivVipLevel.setVisibility(View.VISIBLE);
            ImageConfig imageConfig = ImageConfig.defaultConfig();
            ImageLoader.showDrawable(resId, rivVipLevel, imageConfig);
        }
    }

    public static void openVipPage(final Context context) {
        // The result arrives asynchronously. An empty Maybe calls neither consumer, so no page
        // opens, and errors are only logged.
        keepUntilDone(ICoreManagerBase.getCore(IVipCore.class)
                .getVipInfo(LoginUtil.getCurrentUid()),
                new Consumer<Vip>() {
                    @Override
                    public void accept(Vip vip) throws Exception {
                        String url;
                        // Level 0 goes to vipIndex, and any positive level goes to vipPage.
                        if (!isVipLevel(vip.vipLevel)) {
                            url = UriProvider.vipIndex;
                        } else {
                            url = UriProvider.vipPage;
                        }
                        ARouter.getInstance().build("/Web/View").withString("url", url).navigation(context);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.info(TAG, "[clickToVipPage] throwable:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Subscribes and keeps the subscription in disposables until it finishes, when it is removed
     * again; one that finishes at once is not kept.
     */
    private static void keepUntilDone(Maybe<Vip> vipInfo, Consumer<Vip> onVip, Consumer<Throwable> onError) {
        // The Disposable does not exist until subscribe returns, so doFinally reads it through
        // this holder.
        final AtomicReference<Disposable> holder = new AtomicReference<>();
        Disposable d = vipInfo
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        Disposable own = holder.get();
                        // This is null when the Maybe terminates synchronously inside subscribe;
                        // that case is handled after add below.
                        if (own != null) {
                            disposables.delete(own);
                        }
                    }
                })
                .subscribe(onVip, onError);
        holder.set(d);
        disposables.add(d);
        // A synchronous result has already finished and doFinally could not remove it, so it is
        // removed here to keep the container from growing.
        if (d.isDisposed()) {
            disposables.delete(d);
        }
    }

    /**
     * Disposes every pending fetch, so its consumers never run; later opens can still add new
     * subscriptions.
     */
    public static void clearDisposables() {
        disposables.clear();
    }

    public static void openVipPageWithNew(final Context context, final int isNew) {
        keepUntilDone(ICoreManagerBase.getCore(IVipCore.class)
                .getVipInfo(LoginUtil.getCurrentUid()),
                new Consumer<Vip>() {
                    @Override
                    public void accept(Vip vip) throws Exception {
                        String url;
                        // TYPE_2 overrides the level. Level 0 with TYPE_2 opens vipPage, level 0
                        // with the default TYPE_3 opens vipIndex, and level 3 opens vipPage.
                        if (!isVipLevel(vip.vipLevel) && vip.vipType != Vip.TIME.TYPE_2) {
                            url = UriProvider.vipIndex;
                        } else {
                            url = UriProvider.vipPage;
                        }
                        String realUrl;
                        // A value of -1 means no flag; isNew 1 gives url + "&isnew=1".
                        if (isNew != -1) {
                            realUrl = url + "&isnew=" + isNew;
                        } else {
                            realUrl = url;
                        }
                        ARouter.getInstance().build("/Web/View").withString("url", realUrl).navigation(context);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.info(TAG, "[clickToVipPage] throwable:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Used by both icon helpers and both page openers. It is the same test as Vip.isVip, so
     * negative levels count as non-VIP.
     */
    public static boolean isVipLevel(int level) {
        return level > 0;
    }
}
