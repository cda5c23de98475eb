/*
 * Test harness that pushes timestamp messages into a danmu display every 100 ms on the Android
 * main thread. It is an enum singleton, so both testSendDanmu variants share currentLine,
 * totalLine and mMessageDisposable. mMessageDisposable holds only the latest subscription, and
 * destory stops that one.
 */
package com.yy.mobile.ui.basicfunction.danmu;

import android.text.SpannableStringBuilder;

import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.danmu.BasicDanMuUtil;
import com.yy.mobile.util.RxUtils;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.PublicChatMessage;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * describe: 弹幕功能测试
 */

public enum DanMuTester {

    INSTANCE;


    public static final String TAG = "DanMuTester";
    public Disposable mMessageDisposable;

    /**
     * Counts messages sent in the current cycle and is shared by both test loops.
     */
    public int currentLine;
    /**
     * Each cycle sends this many messages, then spends one tick resetting the counter.
     */
    public int totalLine = 10;

    DanMuTester(){

    }

    /**
     * Formats the current time with seconds, so successive messages within a second show the same
     * text.
     */
    private String dateToString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(date);

    }
    /**
     * The check makes repeated calls harmless once the stream is disposed.
     */
    public void destory(){
        if (mMessageDisposable != null && !mMessageDisposable.isDisposed()) {
            mMessageDisposable.dispose();
        }
    }
    public void testSendDanmu(){

        // onBackpressureDrop discards ticks the main thread has not consumed, so a slow UI skips
        // messages rather than queuing them.
        Flowable<Long> rxTimeZoneCal = Flowable.interval(100, TimeUnit.MILLISECONDS)
                .onBackpressureDrop().observeOn(

                        AndroidSchedulers.mainThread());

        // Errors go to RxUtils.errorConsumer under TAG and end the stream.
        mMessageDisposable = rxTimeZoneCal.subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long temp) throws Exception {

                        // With totalLine 10, ticks 0 to 9 send messages and the 11th tick resets
                        // to 0. One cycle therefore takes about 1.1 s.
                        if(currentLine < totalLine) {
                            String text = dateToString(new Date());
                            ChannelMessage msg = new PublicChatMessage();
                            msg.pureText = text;
                            msg.text = text;
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(text);
                            msg.spannable = builder;
                            // This variant always uses the shared LiveDanMuUtil instance; the
                            // overload below uses the caller's util.
                            LiveDanMuUtil.getInstance().appendSpannableDanMu(msg,BasicConfig.getInstance().getAppContext());
                            currentLine ++;
                        }else{
                            currentLine = 0;
                        }
                    }
                },RxUtils.errorConsumer(TAG)
        );

    }

    public void testSendDanmu(final BasicDanMuUtil danMuUtil){

        Flowable<Long> rxTimeZoneCal = Flowable.interval(100, TimeUnit.MILLISECONDS)
                .onBackpressureDrop().observeOn(

                        AndroidSchedulers.mainThread());

        mMessageDisposable = rxTimeZoneCal.subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long temp) throws Exception {

                        if(currentLine < totalLine) {
                            String text = dateToString(new Date());
                            ChannelMessage msg = new PublicChatMessage();
                            // Tracing currentLine 0 to 9: 1, 5 and 9 set only nobleLevel; 2 and 8
                            // set only vulgarLevel; 0, 3, 4, 6 and 7 set both.
                            if( currentLine % 4 == 1 ){
                                msg.nobleLevel = 7;
                            }else if( currentLine % 3 == 2 ){
                                msg.vulgarLevel = 21001;
                            }else {
                                msg.vulgarLevel = 21001;
                                msg.nobleLevel = 7;
                            }
                            // Every test message carries the same fixed nickname.
                            msg.nickname = "YY新人";
                            msg.pureText = text;
                            msg.text = text;
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(text);
                            msg.spannable = builder;
                            danMuUtil.appendSpannableDanMu(msg,BasicConfig.getInstance().getAppContext());
                            currentLine ++;
                        }else{
                            currentLine = 0;
                        }
                    }
                },RxUtils.errorConsumer(TAG)
        );

    }
}
