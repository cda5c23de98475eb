/*
 * Pulls ReportListConfigData from the config center and posts either its plugin or its host report
 * types on RxBus. It substitutes six built-in types when the chosen map is empty.
 */
package com.garvato.core.report.config;

import com.example.configcenter.Publess;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_updateReportTypeList_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;

public class ReportListConfigImp extends AbstractBaseCore implements IReportListConfigCore {

    @Override
    public void updateReportTypeList(final boolean isPlugin) {
        // The consumer runs for each value the pull emits and reads the isPlugin flag captured
        // from this call.
        Publess.of(ReportListConfigData.class)
                .pull()
                .subscribe(new Consumer<ReportListConfigData>() {
                    @Override
                    public void accept(ReportListConfigData reportListConfigData) throws Exception {
                        MLog.info("ReportListConfigImp", "onUpdate: " + reportListConfigData);
                        LinkedHashMap reportTypes = null;
                        if (isPlugin) {
                            reportTypes = reportListConfigData.pluginReportType;
                        } else {
                            reportTypes = reportListConfigData.hostReportType;
                        }
                        // An empty pulled map never reaches subscribers; for example, a config
                        // whose hostReportType is empty makes a host call post keys 1 through 6
                        // instead.
                        if (reportTypes.isEmpty()) {
                            reportTypes = getDefaultReportTypes();
                        }
                        RxBus.getDefault().post(new IReportClient_updateReportTypeList_EventArgs(reportTypes));
                    }
                });
    }

    @Override
    public void onDestory() {

    }

    private LinkedHashMap<Integer, String> getDefaultReportTypes() {
        // Insertion order keeps keys 1 to 6 in sequence, ending with the catch-all "other" entry.
        LinkedHashMap<Integer, String> reportTypes = new LinkedHashMap<>();
        reportTypes.put(1, "政治敏感");
        reportTypes.put(2, "色情低俗");
        reportTypes.put(3, "广告骚扰");
        reportTypes.put(4, "人身攻击");
        reportTypes.put(5, "欺诈行为");
        reportTypes.put(6, "其它");
        return reportTypes;
    }
}
