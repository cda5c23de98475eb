/*
 * Decides once per instance whether this install samples QoS data, and keeps the stored sampling
 * percentage in line with the remote config. Construction reads the stored percentage, makes the
 * sampling draw and passes the result to QosManager.onLoginState, which either keeps or releases
 * the QoS handlers. It then subscribes to the config center; the first delivered
 * PerformanceConfigData overwrites the stored percentage. Because the draw is cached, a new
 * percentage only affects a later controller instance, not the current one.
 */
package com.garvato.core.qos;

import com.example.configcenter.Publess;
import com.yy.booster.httz.YocksMonitor;
import com.yy.booster.httz.interfaces.ReportEvent;
import com.yy.booster.httz.task.ReportTask;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginEvent;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class QosConfigController {

    public static final String TAG = "QosConfigController";
    public static final String PERCENTAGE_KEY = "perf.key.qos.config.percentage";
    public boolean configLoaded = false; //config标志
    public boolean sampled = false; //抽样命中标志
    /**
     * -1 marks that the stored percentage has not been read and no sampling draw has been made
     * yet.
     */
    public int savedPercentage = -1;
    public String lastValue;

    public static volatile QosConfigController instance;

    public QosConfigController() {
        MLog.info(TAG, "QOS ConfigController");
        // QosManager.getInstance assigns its instance before creating this controller, so this
        // call made during that construction returns the existing manager instead of recursing.
        QosManager.getInstance().onLoginState(isSampled());
        // configLoaded is still false at this point, so the subscription is made on every
        // construction.
        if (!configLoaded) {
            subscribeConfig();
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            if (CommonPref.getInstance().getBoolean("DEBUG_TEST_IPV6", false)) {
                IProtoMgr.instance().getLogin().watch(new IWatcher() {
                    @Override
                    public void onEvent(ProtoEvent arg) {
                        // Only events of this type are cast to ETAPLinkEstablishedMsg; their text
                        // is posted as a yyp report under the key yyp_signal.
                        if (arg.eventType() == 10015) {
                            LoginEvent.ETAPLinkEstablishedMsg msg = (LoginEvent.ETAPLinkEstablishedMsg) arg;
                            Map<String, String> map = new HashMap<>();
                            map.put("yyp_signal", msg.msg);
                            ReportTask task = new ReportTask(1, ReportEvent.yyp, map);
                            YocksMonitor.INSTANCE.post(task);
                        }
                    }
                });
            }
        }
    }

    private void subscribeConfig() {
        // Waits for the config center to reach Ready, then pulls PerformanceConfigData for each
        // Ready state and hands it to onConfigUpdate; errors are logged through
        // RxUtils.errorConsumer.
        Publess.state
                .filter(new Predicate<Publess.State>() {
                    @Override
                    public boolean test(Publess.State state) throws Exception {
                        return state == Publess.State.Ready;
                    }
                })
                .flatMapSingle(new Function<Publess.State, SingleSource<PerformanceConfigData>>() {
                    @Override
                    public SingleSource<PerformanceConfigData> apply(Publess.State state) throws Exception {
                        return Publess.of(PerformanceConfigData.class).pull();
                    }
                })
                .subscribe(new Consumer<PerformanceConfigData>() {
                    @Override
                    public void accept(PerformanceConfigData performanceConfigData) throws Exception {
                        onConfigUpdate(performanceConfigData);
                    }
                }, RxUtils.errorConsumer(TAG, "updateConfig error"));
    }

    /**
     * 存储抽样概率
     */
    private void savePercentage(int percentage) {
        CommonPref.getInstance().putInt(PERCENTAGE_KEY, percentage);
    }

    public int getSavedPercentage() {
        return CommonPref.getInstance().getInt(PERCENTAGE_KEY, 0);
    }

    private void onConfigUpdate(PerformanceConfigData data) {
        // Only the first delivered config is applied; later deliveries are ignored.
        if (configLoaded) {
            return;
        }
        configLoaded = true;
        int percentage = data.mQosPercentage;
        // Writes only on change, e.g. stored 0 and config 20 stores 20, which the sampling draw
        // reads on a later instance.
        if (percentage != getSavedPercentage()) {
            savePercentage(percentage);
        }
        MLog.infoTagged(TAG, "QOS Config onUpdate, switch=%s ", percentage);
    }

    public boolean isSampled() {
        // nextInt(100) yields 0 to 99, so a percentage of 30 hits for 30 of the 100 values. A
        // percentage of 0, the default when nothing is stored, never samples, and 100 or more
        // always does.
        if (savedPercentage < 0) {
            savedPercentage = getSavedPercentage();
            Random random = new Random();
            int rand = random.nextInt(100);
            sampled = rand < savedPercentage;
            MLog.infoTagged(TAG, "savedPercentage=%d, shot=%b", savedPercentage, sampled);
        }
        return sampled;
    }

    public boolean shouldReport() {
        return isSampled();
    }

    public static QosConfigController getInstance() {
        // Double-checked locking on the volatile field, so only one controller is built.
        if (instance == null) {
            synchronized (QosConfigController.class) {
                if (instance == null) {
                    instance = new QosConfigController();
                }
            }
        }
        return instance;
    }

}
