/*
 * Manages AR gift effects. It keeps the sticker configurations from IArGiftCore and checks each
 * one's unpacked files on disk against an MD5 stored in preferences. Missing stickers are
 * downloaded and unzipped, and a ready sticker becomes an ArEntity posted on RxBus. Requests that
 * arrive during a download wait in downloadingQueue, and drainDecompressedItems shows them once
 * their status reaches DECOMPRESSED. File checks, the delayed init pass and post-download
 * unpacking run on one single-thread scheduler, while queue bookkeeping happens in callbacks
 * observed on the Android main thread. Entities given to addToShowQueue are played one at a time
 * by ArQueueManager's loop, which blocks on a lock condition until a render-finished callback or a
 * 30-second timeout releases it.
 */
package com.yy.mobile.gift.argift;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.download.i.UnzipResponseErrorListener;
import com.yy.mobile.http.download.i.UnzipResponseListener;
import com.yy.mobile.liveapi.gift.IArGiftCore;
import com.yy.mobile.liveapi.gift.entity.GiftStickerItem;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.artextgift.ArTextGiftRenderListener;
import com.garvato.core.gift.artextgift.ArTextGiftRenderMgr;
import com.garvato.core.resources.OnLoadResourcesListener;
import com.garvato.core.resources.YYResourcesManagerImpl;
import com.garvato.event.gift.ArEntity;
import com.garvato.event.gift.IMobileLiveStickerClient_onShowArGift_EventArgs;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 负责处理AR礼物的业务逻辑
 */
public class ARGiftManager {
    public static final String TAG = "ARGiftManager";
    /**
     * Private preferences file that holds only the per-item MD5 strings; the unpacked resource
     * path is kept in the default preferences instead.
     */
    public static final String PREFERENCES_NAME = "ARGiftManagerPreferences";
    /**
     * Prefix of the MD5 preference key, so item id 42 is stored under res_md5_42.
     */
    public static final String RES_MD5_PREFIX = "res_md5_";
    public static final String GIFT_STICKER_DIR_NAME = "giftstickers";
    /**
     * Evaluated once when the class loads and always ends with a separator, so paths built from it
     * append the item id directly: id 42 gives <root>/giftstickers/42.
     */
    public static final String STICKER_ROOT_PATH = BasicConfig.getInstance().getRootDir()
            + File.separator + GIFT_STICKER_DIR_NAME + File.separator;
    // 礼物种类集合
    public List<GiftStickerItem> stickerItems = new CopyOnWriteArrayList<>();
    // 礼物待展示队列
    public ArQueueManager queueManager = new ArQueueManager();
    // 记录当前正在下载的
    public List<GiftStickerItem> downloadingQueue = new ArrayList<>();
    /**
     * Set by initData and cleared by onDispose; while it is true, a non-forced initData call
     * returns at once.
     */
    public boolean isInit;
    /**
     * Read only in showArEffect, where it suppresses new-style AR gifts that have no text resource
     * URL; gifts that download a text resource are posted regardless of it.
     */
    public boolean isBlack;

    /**
     * Handle for the pending delayed check from initData; it is disposed before a new one is
     * scheduled, so repeated init calls keep at most one pending check.
     */
    public Disposable initDisposable;

    /**
     * Text gifts are rendered outside the queue loop. This listener ends the loop's wait after a
     * text gift finishes, by clearing isShowing and signalling the condition. It is registered in
     * initData and removed in onDispose.
     */
    public ArTextGiftRenderListener mTextGiftRenderListener = new ArTextGiftRenderListener() {
        @Override
        public void onRenderFinished() {
            MLog.info(TAG,"textGift render stopped");
            queueManager.isShowing = false;
            queueManager.signalRenderThread();
        }
    };


    /**
     * With one worker thread, file verification, the init pass and post-download unzip and MD5
     * work run one after another on this thread rather than overlapping.
     */
    public Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ARGiftManager_Thread");
        }
    }));


    /**
     * Holds the subscriptions for downloads and open requests; onDispose clears it, which disposes
     * whatever is still pending.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public SharedPreferences preferences = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREFERENCES_NAME, Context.MODE_PRIVATE);

    /**
     * 显示AR特效的队列管理器类
     *
     */
    private static class ArQueueManager {
        public static final String TAG = "ArQueueManager";
        // 显示状态
        public volatile boolean isRunnable = false;
        // 是否正在绘制
        public volatile boolean isShowing = false;
        // 显示队列
        public PriorityBlockingList<ArEntity> messageList = new PriorityBlockingList(new Comparator<ArEntity>() {
            @Override
            public int compare(ArEntity o1, ArEntity o2) {
                // Orders entities by their priority field, with the lower value sorting first in
                // this comparator's sense; which end poll takes from is decided by
                // PriorityBlockingList.
                return o1.priority - o2.priority;
            }
        });

        /**
         * Renders non-text effects. Its render callback is one of the ways the loop's timed wait
         * ends early, and destroy() also goes through it.
         */
        public AREffectRender effectRender = new AREffectRender();

        /**
         * The loop task currently submitted to YYTaskExecutor, kept so that a restart or destroy
         * can cancel it.
         */
        public Runnable showRunnable;
        /**
         * Guards the wait/signal handshake between the render loop and its callers. The loop holds
         * the lock for each iteration except while parked in await, which releases it.
         */
        public ReentrantLock lock = new ReentrantLock();
        public Condition condition = lock.newCondition();

        /**
         * 将当前绘制锁置为可用，防止阻塞
         */
        public void signalRenderThread() {
            // signalAll wakes the loop whether it waits on an empty list or on a running
            // animation. If the lock cannot be taken because the thread is interrupted, both flags
            // are reset, so a later startRendering starts a new loop.
            MLog.info(TAG, "signalRenderThread");
            try {
                lock.lockInterruptibly();
                condition.signalAll();
            } catch (Exception ex) {
                isRunnable = false;
                isShowing = false;
                MLog.error(TAG, "signalDrawThread error: " + ex);
            } finally {
                lock.unlock();
            }
        }

        /**
         * 存在动画时，开启显示线程
         */
        public void startRendering() {
            // There are two cases. A live loop that is idle is woken to take the new entity, and
            // when no loop is live a fresh ShowAREffectRunnable is started. While an effect is
            // showing nothing is signalled, so a queued entity waits for the render-finished
            // signal or the 30-second timeout.
            MLog.info(TAG, "start, isRunnable:" + isRunnable + " isShowing:" + isShowing
                    + " messageListSize:" + messageList.size());

            // 队列不为空且当前未在绘制时，唤醒显示线程
            if (isRunnable && !isShowing && !messageList.isEmpty()) {
                signalRenderThread();
            }

            // Cancels any older task before starting the new one, and sets isRunnable first so the
            // new loop's while condition holds when it begins.
            if (!isRunnable && !messageList.isEmpty()) {
                isRunnable = true;
                isShowing = false;
                if (showRunnable != null) {
                    YYTaskExecutor.cancelTask(showRunnable);
                }
                showRunnable = new ShowAREffectRunnable();
                YYTaskExecutor.execute(showRunnable);
                MLog.info(TAG, "execute showAREffectRunnable:" + showRunnable);
            }
        }

        public void addEntity(ArEntity entity) {
            MLog.info(TAG, "add entity:" + entity);
            // A null entity is not queued but still triggers startRendering, which can wake or
            // restart the loop for entities already waiting.
            if (entity != null) {
                messageList.add(entity);
            }
            startRendering();
        }

        public void destroy() {
            MLog.info(TAG, "destroy, messageListSize:" + messageList.size());
            // Clearing comes first, so a loop woken below finds nothing to poll.
            messageList.clear();
            effectRender.destroy();
            // 避免destroy一直阻塞在该线程里
            if (isRunnable && !isShowing) {
                // Wakes a loop parked on the empty-list wait; it then polls null and rechecks
                // isRunnable, which is cleared next.
                signalRenderThread();
            }
            isRunnable = false;
            isShowing = false;
            if (showRunnable != null) {
                YYTaskExecutor.cancelTask(showRunnable);
            }
            showRunnable = null;
        }

        private class ShowAREffectRunnable implements Runnable {

            @Override
            public void run() {
                // Each pass takes one entity and, if an animation started, holds the loop for up
                // to 30 seconds, so effects play strictly one at a time. Any exception in the
                // body, including an interrupt while waiting, clears both flags and ends the loop
                // once the lock is released.
                while (isRunnable) {
                    try {
                        lock.lockInterruptibly();
                        // Marks the loop idle before it may wait, so startRendering knows that a
                        // signal will be consumed.
                        isShowing = false;
                        if (messageList.isEmpty()) {
                            MLog.debug(TAG, "messageList isEmpty, await message!");
                            // A single await rather than a loop: after waking, poll may still
                            // return null (for example when destroy cleared the list), and then
                            // the pass simply ends and the while condition is checked again.
                            condition.await();
                        }
                        final ArEntity entity = messageList.poll();
                        if (entity != null) {
                            MLog.info(TAG, "[tgw][showArRunable][真正播放AR礼物]" + entity);
                            boolean isAnim = false;
                            //子类型，1是文字礼物
                            if (entity.arType.equals("1")) {
                                // For text gifts, rawPath is the unpacked path saved under the
                                // argift<id>-<grade> key at download time, and the third argument
                                // is FileUtil.listChildNames of the text resource directory.
                                // Completion comes back through mTextGiftRenderListener.
                                ArTextGiftRenderMgr.INSTANCE.startRender(entity.rawPath,entity.textResPath + File.separator,FileUtil.listChildNames(entity.textResPath));
                                isAnim = true;
                            } else {
                                if (entity.path != null) {
                                    // Renders from the directory that holds the effect file, which
                                    // is the sticker's unpacked folder under STICKER_ROOT_PATH.
                                    String path = new File(entity.path).getParent();
                                    MLog.info(TAG, "render path" + entity.path);
                                    // isAnim takes render's return value; when it is false the
                                    // loop does not wait and moves straight on to the next entity.
                                    isAnim = effectRender.render(path, 999, new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            MLog.info(TAG, "render finished, name:" + entity.name
                                                    + " type:" + entity.type + " id:" + entity.entityId);
                                            // Ends the 30-second wait early so the next queued
                                            // entity can start.
                                            isShowing = false;
                                            signalRenderThread();
                                            return null;
                                        }
                                    });
                                } else {
                                    // An entity without a path stops the current effect; isAnim is
                                    // still set to true, so the loop then waits on the condition
                                    // as it would for an animation.
                                    MLog.info(TAG, "render destroy");
                                    effectRender.destroy();
                                    isAnim = true;
                                }
                            }
                            if (isAnim) {
                                // Set while waiting so that startRendering and destroy do not
                                // signal in the middle of an effect. Here the wait ends early only
                                // through a finish callback, which clears isShowing and signals.
                                isShowing = true;
                                MLog.info(TAG, "[tgw][lock][上锁AR礼物]");
                                //保底阈值30秒，超时后自动解锁
                                condition.await(30000, TimeUnit.MILLISECONDS);
                            }
                        }
                    } catch (Exception ex) {
                        isRunnable = false;
                        isShowing = false;
                        MLog.error(TAG, "showArRunnable error:" + ex);
                    } finally {
                        MLog.info(TAG, "showArRunnable finished!");
                        lock.unlock();
                    }
                }
            }
        }
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    /**
     * Forced calls redo the snapshot even when already initialised. An empty sticker list
     * schedules nothing, but the text-gift listener is still registered.
     */
    public void initData(boolean forceInit) {
        MLog.info(TAG, "initDAta: forceInit:" + forceInit + " isInit:" + isInit);
        if (isInit && !forceInit) {
            return;
        }
        isInit = true;
        final List<GiftStickerItem> items = new ArrayList<>();
        // Copies the core's current list so the scheduled task works on a fixed snapshot.
        items.addAll(CoreFactory.getCore(IArGiftCore.class).getStickers());
        if (items.size() > 0) {
            MLog.info(TAG, "aRGiftConfigItems size:" + items.size());
            // 延迟5秒检查AR礼物
            if (initDisposable != null) {
                initDisposable.dispose();
            }
            // fromRunnable runs on subscription, on the scheduler, so stickerItems is replaced
            // promptly. delay postpones only the completion, so checkAllStickerItems runs about
            // five seconds later, back on the scheduler through observeOn.
            initDisposable = Completable.fromRunnable(new Runnable() {
                @Override
                public void run() {
                    stickerItems.clear();
                    stickerItems.addAll(items);
                }
            }).delay(5000, TimeUnit.MILLISECONDS)
              .subscribeOn(scheduler).observeOn(scheduler)
              .subscribe(new Action() {
                  @Override
                  public void run() throws Exception {
                      MLog.debug(TAG, "initData ,check stickerFileCache");
                      checkAllStickerItems();
                  }
              }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                      MLog.error(TAG, "initData , check error: " + throwable);
                  }
              });
        }

        ArTextGiftRenderMgr.INSTANCE.addListener(mTextGiftRenderListener);

    }


    public void onDispose() {
        // Resetting isInit lets the next initData run in full. Clearing disposables cancels
        // in-flight download and open subscriptions, so their success handlers no longer drain the
        // queue.
        isInit = false;
        MLog.debug(TAG, "onDispose");
        stickerItems.clear();
        queueManager.destroy();
        downloadingQueue.clear();
        disposables.clear();
        if (initDisposable != null) {
            initDisposable.dispose();
        }

        ArTextGiftRenderMgr.INSTANCE.removeListener(mTextGiftRenderListener);
    }

    /**
     * 本地有文件， 则检查文件完整性；
     */
    private boolean verifyStickerFiles(GiftStickerItem item) {
        boolean result = false;
        // Items in the middle of downloading or unzipping keep their status untouched.
        // openFaceSticker relies on this: it reads the status after the check and queues such
        // items.
        if (item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.DOWNLOADING ||
                item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.DECOMPRESSING) {
            // 已在下载解压中，直接返回
            return false;
        }

        // Every failing branch below sets UNDOWNLOAD and, except when the folder is missing,
        // deletes the folder, so the next open request triggers a fresh download.
        String stickerFileDir = STICKER_ROOT_PATH + item.id;
        File file = new File(stickerFileDir);
        // listFiles returns null when the path is not a directory or cannot be read. An existing
        // but empty folder yields an empty array and fails later, at findEffectFileName, instead.
        File[] files = file.listFiles();

        if (!file.exists()) { // 文件夹不存在，代表没有下载过，置为未下载
            result = false;
            item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
            MLog.info(TAG, "stickerFileDir is not exists. " + item.id + " isPreLoad:" + item.isPreLoad);
        } else if (files == null) { // 文件夹下没有文件，置为未下载，删除文件夹
            result = false;
            item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
            MLog.info(TAG, "resourceFiles is not exists. " + item.id);
            FileUtil.deleteRecursively(file);
        } else {
            String fileName = findEffectFileName(item);
            if (TextUtils.isEmpty(fileName)) { //未找到oeffect资源文件，置为未下载，删除文件夹
                result = false;
                item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                MLog.info(TAG, "can not get file \".oeffect\" path. " + item.id);
                FileUtil.deleteRecursively(file);
            } else {
                String effectPath = stickerFileDir + File.separator + fileName;
                if (!new File(effectPath).exists()) { //未找到oeffect资源文件，置为未下载，删除文件夹
                    result = false;
                    item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                    MLog.info(TAG, "file \".oeffect\" not found. " + item.id);
                    FileUtil.deleteRecursively(file);
                } else {
                    // 进行文件md5检验
                    String md5 = getStoredMd5(item);
                    // Passes only when a stored MD5 exists and matches the recomputed one. An item
                    // never decompressed here has an empty stored value, so it fails and its
                    // folder is deleted.
                    String newMd5 = computeFilesMd5(item);
                    if (!TextUtils.isEmpty(md5) && md5.equals(newMd5)) {  // md5检验一致，可以直接使用文件
                        result = true;
                        item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.DECOMPRESSED);
                    } else {
                        result = false;
                        item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                        MLog.info(TAG, "Md5 verify failed. " + item.id);
                        FileUtil.deleteRecursively(file);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 检查所有存储在本地的礼物
     */
    private void checkAllStickerItems() {
        try {
            // Runs on the scheduler after initData's delay. One exception ends the pass for all
            // remaining items and is only logged.
            for (GiftStickerItem item : stickerItems) {
                verifyStickerFiles(item);
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * 下载所有需要预加载且未下载的礼物素材
     */
    private void downloadAllPreloadItems() {
        // Fetches only preload items that are still UNDOWNLOAD and have a URL. On success, any
        // queued item that has reached DECOMPRESSED is shown; on failure the status is reset so
        // the item can be tried again, but unlike downloadItem nothing is removed from
        // downloadingQueue.
        for (int i = 0; i < stickerItems.size(); i++) {
            final GiftStickerItem item = stickerItems.get(i);
            if (item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.UNDOWNLOAD && item.isPreLoad
                    && !StringUtils.isEmpty(item.url)) {
                MLog.info(TAG, "downloadAllPreloadWhatNeed, item: " + item.id + " grade: " + item.grade
                        + " type: " + item.type + " name: " + item.name + " status:" + item.getGiftStickerStatus()
                        + " url: " + item.url);
                disposables.add(downloadResource(item, item.url, false).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                MLog.info(TAG, "download succ: " + s + "type:" +
                                        item.type + " gradle:" + item.grade + " itemId:" + item.id + " name:" + item.name);
                                drainDecompressedItems();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.error(TAG, "downloadAllPreloadWhatNeed() download failed: " + throwable.toString()
                                        + " itemId:" + item.id + " itemType:" + item.type + " name:" + item.name);
                                item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                            }
                        }));
            }
        }
    }

    /**
     * 独立显示出一个特效
     */
    public void openFaceSticker(final int type, final int grade, String textResUrl, boolean isArGift) {
        MLog.info(TAG, "openFaceStickerWithInfo() type=" + type + " grade=" + grade + " isNewArGift" + isArGift);
        // The looked-up item is shared, so the textResUrl and isNewArEffect set here overwrite the
        // values from any earlier request for the same type and grade.
        final GiftStickerItem item = findStickerItem(type, grade);
        if (item == null) {
            MLog.info(TAG, "openFaceStickerWithInfo() type=" + type + " grade=" + grade + " null. return");
            return;
        } else {
            item.textResUrl = textResUrl;
            item.isNewArEffect = isArGift;
        }

        // Verification touches the disk on the scheduler; the branch on the resulting status runs
        // on the main thread, which is where downloadingQueue is changed.
        disposables.add(Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                verifyStickerFiles(item);
            }
        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                // Example: the first request for an undownloaded item queues it and starts a
                // download. A second request while it is DOWNLOADING only queues it again, so
                // drainDecompressedItems later shows it twice.
                if (item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.UNDOWNLOAD && !StringUtils.isEmpty(item.url)) {
                    // 如果未被下载，将其放入下载队列
                    addToDownloadingQueue(item);
                    downloadItem(item);

                } else if (item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.DOWNLOADING
                        || item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.DECOMPRESSING) { // 由于下载解压需要一段时间，将其仍放入等待队列
                    addToDownloadingQueue(item);
                } else {
                    // This branch also takes UNDOWNLOAD items that have no URL; showArEffect then
                    // finds no files, logs and returns.
                    GiftStickerItem.GiftStickerStatus status = item.getGiftStickerStatus();
                    MLog.info(TAG, "openFaceStickerWithInfo() type=" + type + " name: " + item.name + " grade=" + grade + " status=" + status);
                    showArEffect(item, false, item.isNewArEffect);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "openFaceStickerWithInfo error: " + throwable);
            }
        }));
    }


    /**
     * 将指定的已在下载的礼物子类型加入到等待队列的集合中
     */
    private void addToDownloadingQueue(GiftStickerItem item) {
        // Duplicates are allowed, and each queued copy produces one show.
        if (item != null) {
            MLog.info(TAG, "addToDownloadingQueue, name:" + item.name + " id:" + item.id + "type:" + item.type);
            downloadingQueue.add(item);
        }
    }

    /**
     * 下载 指定的单个item的相应素材
     */
    private Maybe<String> downloadResource(final GiftStickerItem item, final String url, final boolean autoshow) {
        return Maybe.create(new MaybeOnSubscribe<String>() {

            @Override
            public void subscribe(final MaybeEmitter<String> emitter) throws Exception {
                // The status becomes DOWNLOADING as soon as the Maybe is subscribed, on an io
                // thread, and from then on verifyStickerFiles skips the item.
                item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.DOWNLOADING);
                File rootDir = BasicConfig.getInstance().getRootDir();
                if (!rootDir.exists()) {
                    rootDir.mkdir();
                }
                File stickerDir = new File(rootDir.getAbsolutePath() + File.separator + GIFT_STICKER_DIR_NAME);
                if (!stickerDir.exists()) {
                    stickerDir.mkdir();
                }
                // Any existing zip under the target name is removed, so the downloader writes a
                // fresh copy.
                String filePath = stickerDir.getAbsolutePath() + File.separator + GiftStickerItem.getFileNameByUrl(url);
                final File zipFile = new File(filePath);
                if (zipFile.exists()) {
                    // 如果zip文件存在，需要删除，下载替换
                    FileUtil.deleteRecursively(zipFile);
                }
                // Only onUnzipError2 and onFileUnzipped finish the Maybe; the other callbacks do
                // nothing here.
                YYResourcesManagerImpl.INSTANCE.request2(url, new OnLoadResourcesListener() {

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onUnzipError2(String error) {
                        emitter.onError(new Throwable(error));
                    }

                    @Override
                    public void onUnzipError(String error) {
                    }

                    @Override
                    public void onFileLoaded(File file) {
                    }


                    @Override
                    public void onFileUnzipped(File file) {
                        MLog.info(TAG, "onDownloadSuccess, url:" + item.url
                                + " type:" + item.type + "grade:" + item.grade + "name:" + item.name);
                        emitter.onSuccess(file.getAbsolutePath());
                    }
                }, true, false, false, stickerDir.getAbsolutePath(), zipFile.getName());
            }
        }).subscribeOn(Schedulers.io()).observeOn(scheduler).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // Runs on the scheduler after success. The unzipped path is registered with the
                // LRU helper and stored in default preferences under argift<id>-<grade> (item id
                // 42, grade 3 gives argift42-3), where showArEffect reads it as rawPath. Then the
                // item's zip is unpacked into its own folder and its MD5 saved.
                BaseLruHelper.INSTANCE.putGiftLru(s, TAG);
                SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString("argift" + item.id + "-" + item.grade, StringUtils.toSafeString(s)).apply();
                decompressStickerResource(item);
                return s;
            }
        });

    }

    /**
     * 通过类型和等级从缓存列表中查找sticker item
     */
    private GiftStickerItem findStickerItem(int type, int grade) {
        // Linear search that returns the first item whose type and grade both match. It returns
        // null when none does, and openFaceSticker then returns without doing anything.
        MLog.info(TAG, "mGiftStickeritems size:" + stickerItems.size());
        if (stickerItems.size() > 0) {
            for (GiftStickerItem item : stickerItems) {
                if (item.type == type) {
                    if (grade == item.grade) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 存在动画时，开启显示线程
     */
    public void startManager() {
        MLog.info(TAG, "arNotify, manager start!");
        // Only starts or wakes the render loop; it adds nothing to the queue.
        queueManager.startRendering();
    }

    /**
     * 获取已下载解压的文件名
     */
    private String findEffectFileName(GiftStickerItem item) {
        // Picks the first file accepted by AREffectFilter. java.io.File.listFiles guarantees no
        // order, so with several matches the choice depends on the filesystem.
        final String path = STICKER_ROOT_PATH + item.id + File.separator;
        File dir = new File(path);

        File[] files = dir.listFiles(new AREffectFilter());

        // Null is returned both for an unreadable folder and for a folder with no matching file.
        if (FP.isEmpty(files)) {
            return null;
        }
        return files[0].getName();
    }

    /**
     * 添加AR特效到显示队列中
     */
    public void addToShowQueue(ArEntity entity) {
        MLog.info(TAG, "doShowArGift: add queue: " + entity);
        queueManager.addEntity(entity);
    }

    /**
     * 显示对应的AR特效
     */
    private void showArEffect(GiftStickerItem item, boolean formDownloadingQueue, boolean isNewArGift) {
        // Returns early when the folder has no file accepted by AREffectFilter, so an item
        // reported as ready but missing its effect file is skipped with only a log line.
        String path = STICKER_ROOT_PATH + item.id + File.separator;

        File dir = new File(path);

        File[] files = dir.listFiles(new AREffectFilter());

        if (FP.isEmpty(files)) {
            MLog.info(TAG, "file not found, itemId:" + item.id + " name:" + item.name + " type:" + item.type);
            return;
        }

        String fileName = findEffectFileName(item);
        String filePath = (fileName == null) ? null : STICKER_ROOT_PATH + item.id + File.separator + fileName;
        // Defaults to the empty string when no path was saved under this key.
        String res_path = SharedPreferencesUtils.getDefaultSharedPreferences().getString("argift" + item.id + "-" + item.grade, "");

        final ArEntity entity = new ArEntity(item.id, item.type, item.name, filePath, item.grade);
        entity.rawPath = res_path;
        entity.arType = item.childType;
        if (!FP.isEmpty((CharSequence) item.textResUrl)) {
            // With a text resource URL, the entity is posted only after that download ends. On
            // failure textResPath becomes empty, so the renderer receives just a separator as its
            // text directory. This branch ignores isBlack.
            RequestManager.getInstance().downloadAndUnzip(item.textResUrl, new UnzipResponseListener() {
                @Override
                public void onResponse(String path) {
                    entity.textResPath = path;
                    MLog.info(TAG, "[tgw][showArGift][进队文字礼物]" + entity);
                    RxBus.getDefault().post(new IMobileLiveStickerClient_onShowArGift_EventArgs(entity));
                }
            }, new UnzipResponseErrorListener() {
                @Override
                public void onErrorResponse(String path) {
                    //如果下载出错，采用默认theme
                    entity.textResPath = "";
                    MLog.info(TAG, "[tgw][showArGift][进队默认文字礼物]" + entity);
                    RxBus.getDefault().post(new IMobileLiveStickerClient_onShowArGift_EventArgs(entity));
                }
            });
        } else {
            MLog.info(TAG, "[tgw][showArGift]" + entity + " formDownloadingQueue:" + formDownloadingQueue + " isnewArGift:" + isNewArGift + " isBlack:" + isBlack );
            // Blocks only new-style AR gifts, and only in this branch.
            if(isNewArGift && isBlack){
                return;
            }
            RxBus.getDefault().post(new IMobileLiveStickerClient_onShowArGift_EventArgs(entity));
        }
    }

    /**
     * 下载 礼物的响应的素材，资源，特效等
     * 下载文件，并跳到下载线程，解压
     */
    private void downloadItem(final GiftStickerItem item) {
        MLog.info(TAG, "downloadItemWhatNeed() " + item.toString());
        // Same download as the preload path, but started on demand for an item already placed in
        // downloadingQueue. On failure every queued copy of the item is removed, so no copy stays
        // queued.
        disposables.add(downloadResource(item, item.url, true).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        MLog.info(TAG, "download succ: " + s + "type:" +
                                item.type + " gradle:" + item.grade + " itemId:" + item.id + " name:" + item.name);
                        // Shows every queued item that is now DECOMPRESSED, not only this one, so
                        // items finished by other downloads are flushed as well.
                        drainDecompressedItems();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.info(TAG, "downloadItemWhatNeed() download failed: " + throwable.toString() + "itemId:" + item.id);
                        item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                        downloadingQueue.removeAll(Arrays.asList(item));
                    }
                }));
    }

    /**
     * 保存解压后文件的md5, 用于校验文件完整
     */
    private void saveMd5(GiftStickerItem item, String md5) {
        String key = getMd5Key(item);
        // apply() writes to disk asynchronously, but the in-memory value is visible to
        // getStoredMd5 at once.
        preferences.edit().putString(key, md5).apply();
    }

    /**
     * 获取存储的解压后文件的md5, 用于校验文件完整
     */
    private String getStoredMd5(GiftStickerItem item) {
        return preferences.getString(getMd5Key(item), "");
    }

    private String getMd5Key(GiftStickerItem item) {
        return RES_MD5_PREFIX + item.id;
    }

    /**
     * 解压下载的zip文件，并保存解压后文件的md5
     */
    private void decompressStickerResource(GiftStickerItem item) {
        String md5 = "";
        String stickerDirPath = STICKER_ROOT_PATH;
        // The zip is expected at STICKER_ROOT_PATH plus item.filePath and unpacks into
        // STICKER_ROOT_PATH plus item.id, the folder that every check and show reads.
        String outFilePath = stickerDirPath + item.id;
        String filePath = stickerDirPath + item.filePath;
        File zipFile = new File(filePath);
        // If the zip is missing, the status drops to UNDOWNLOAD but the download still reports
        // success, so drainDecompressedItems leaves the item queued.
        if (!zipFile.exists()) {
            MLog.info(TAG, "method decompressStickResource ops. zip file not exists. " + item.id);
            // 下载的文件不存在，将其状态置为未下载状态
            item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
            return;
        }
        try {
            item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.DECOMPRESSING);

            FileUtil.unzipFile(zipFile, outFilePath, "");

            // The MD5 is taken right after unpacking, so the freshly extracted files become the
            // reference that verifyStickerFiles later compares against.
            md5 = computeFilesMd5(item);
            saveMd5(item, md5);
            item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.DECOMPRESSED);
            BaseLruHelper.INSTANCE.putGiftLru(outFilePath, TAG);

        } catch (Exception e) {
            // Any failure during unpacking or hashing leaves the item UNDOWNLOAD; files already
            // extracted are not removed here.
            MLog.info(TAG, "decompressStickResource error" + item.id + " msg:" + e);
            item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
            MLog.error(TAG, e.toString());
        }
        MLog.info(TAG, "decompressStickResource done. " + item.id + " md5 :" + md5);
    }


    /**
     * 展示下载队列中已解压完成的礼物，并将其移出队列
     */
    private void drainDecompressedItems() {
        // Uses the iterator's remove so entries can be dropped while scanning; items not yet
        // DECOMPRESSED stay for a later drain.
        MLog.info(TAG, "executeDownloadingQueue size:" + downloadingQueue.size());
        Iterator<GiftStickerItem> iterator = downloadingQueue.iterator();
        while (iterator.hasNext()) {
            GiftStickerItem item = iterator.next();
            if (item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.DECOMPRESSED) {
                showArEffect(item, true, item.isNewArEffect);
                iterator.remove();
            }
        }
    }

    /**
     * 计算指定目录下所有文件的md5值
     */
    private String computeFilesMd5(GiftStickerItem item) {
        try {
            // Only top-level regular files are hashed, so the contents of subfolders do not affect
            // the result.
            File directory = new File(STICKER_ROOT_PATH + item.id);
            File[] files = directory.listFiles();

            if (FP.isEmpty(files)) {
                // 未找到资源文件，返回空字符串
                return "";
            }

            // File sorts by pathname, which gives a stable order: files b.png and a.dat yield
            // md5(a.dat)-md5(b.png)-, with a trailing dash.
            Arrays.sort(files);

            StringBuilder result = new StringBuilder();
            for (File file : files) {
                if (file.exists() && !file.isDirectory()) {
                    result.append(MD5Utils.getFileMd5Safe(file)).append("-");
                }
            }

            return result.toString();
        } catch (Exception e) {
            // Errors collapse to the empty string, which never passes verifyStickerFiles, because
            // that check needs a non-empty stored value equal to the new one.
            MLog.error(TAG, e.getMessage());
            return "";
        }
    }


}
