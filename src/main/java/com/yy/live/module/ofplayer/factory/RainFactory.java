/*
 * Builds gift rain messages. addRainToQueue finds the rain config for a gift id, and when both url
 * and res are set, enqueueRain starts the two download-and-unzip streams. Once both paths arrive,
 * it counts the plain files in the resource folder and puts a RainEntity on "bottom_area_queue".
 * The current user's own rain goes in with addMsgToFirst2, and anyone else's with addMsgToLast2.
 */
package com.yy.live.module.ofplayer.factory;

import com.yy.live.module.ofplayer.bean.RainEntity;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.Log;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.gift.config.bean.GiftRainBean;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileFilter;
import java.util.Map;

import tv.athena.util.FP;

public class RainFactory  extends BasicFactory{
    public static final String logTag = "[3-OF播放器-RainFactory]";

    public static RainFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        public static final RainFactory instance = new RainFactory();

        public SingletonHolder() {}

        public static RainFactory getInstance() {
            return instance;
        }
    }

    /**
     * Unlike AIFactory, construction binds no events.
     */
    private RainFactory() {
        super();
    }

    public void addRainToQueue(Map<String, GiftRainBean> rainBeans, final int giftId, final String random,
                               final long uid, final long batchId) {
        // Keys are gift ids written as decimal strings, so giftId 20 looks up "20". An unknown id,
        // or an empty url or res, returns without logging or enqueueing.
        if (rainBeans.containsKey(String.valueOf(giftId))) {
            final GiftRainBean rainBean = rainBeans.get(String.valueOf(giftId));
            final String url = rainBean.getUrl();
            String res = rainBean.getRes();
            final String msg = rainBean.getMsg();
            if (!FP.empty(url) && !FP.empty(res)) {
                MLog.info(logTag, "[addQueue][礼物雨参数] url = " + url + " res = " + res + " msg = " + msg);
                enqueueRain(url, res, msg, random, uid, batchId);
            }
        }
    }

    private void enqueueRain(String url, String res, final String msg, final String random
            , final long uid, final long batchId) {
        // zip pairs the first path from each download. Since downloadAndUnzip never completes,
        // take(1) ends the stream after one pair and disposes both sources. A failure in either
        // download fails the whole chain.
        disposables.add(
                Observable.zip(downloadAndUnzip(url), downloadAndUnzip(res),
                        new BiFunction<String, String, RainEntity>() {
                            @Override
                            public RainEntity apply(String path, String resDir) {
                                // The queue insertion happens inside this zip function, not in
                                // subscribe. It therefore runs on whichever thread delivers the
                                // later of the two download results, with no scheduler switch.
                                String filePath = path + File.separator  + "effect0.ofeffect";
                                File dir = new File(resDir);
                                // listFiles returns null when resDir is not a readable directory,
                                // and length then stays 0. Only plain files count, so a folder
                                // with 3 files and 1 subfolder gives n = 3.
                                File[] files = dir.listFiles(new FileFilter() {
                                    @Override
                                    public boolean accept(File pathname) {
                                        return pathname.isFile();
                                    }
                                });
                                int length = 0;
                                if (files != null) {
                                    length = files.length;
                                }
                                MLog.info(logTag, "addQueue() files.length=" + length);

                                RainEntity rainEntity = new RainEntity();
                                rainEntity.filePath = filePath;
                                rainEntity.resDir = resDir;
                                rainEntity.n = length;
                                rainEntity.extendInfo = msg;
                                rainEntity.ofRandomSeed = random;
                                //礼物雨特殊处理，自己发送的与其他人发送的入队方式不同
                                if(LoginUtil.getCurrentUid() == uid){
                                    BroadCastQueueManager.INSTANCE
                                            .addMsgToFirst2(rainEntity, "bottom_area_queue");
                                }else {
                                    BroadCastQueueManager.INSTANCE
                                            .addMsgToLast2(rainEntity, "bottom_area_queue");
                                }
                                return rainEntity;
                            }
                        })
                        .take(1)
                        .subscribe(new Consumer<RainEntity>() {
                            @Override public void accept(RainEntity rainEntity) throws Exception {
                                MLog.info(logTag, "[accept][入队完成]" + rainEntity);
                            }
                        }, new Consumer<Throwable>() {
                            // If either download fails, nothing is enqueued and the chain does not
                            // retry.
                            @Override public void accept(Throwable e) throws Exception {
                                MLog.info(logTag, "[accept][入队失败]" + Log.getStackTraceString(e));
                            }
                        },new Action() {
                            // Runs right after the single entity is delivered, because take(1)
                            // completes once it has one item.
                            @Override
                            public void run() throws Exception {
                                MLog.info(logTag, "[run][入队完成]");
                            }
                        }

        )
        );
    }
}
