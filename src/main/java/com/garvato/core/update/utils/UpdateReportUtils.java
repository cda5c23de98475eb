package com.garvato.core.update.utils;

import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.yy.mobile.bizmodel.login.LoginUtil;

/**
 * Statistics of the update dialog's steps: shown (1), update pressed (2), put off (3). Each is
 * one event of the current user, labelled with its step.
 */
public class UpdateReportUtils {

    public static final String EVENT_ID = "update_dialog";
    public static final String LABEL_SHOW = "step1";
    public static final String LABEL_UPDATE = "step2";
    public static final String LABEL_LATER = "step3";

    public static void reportHiidoStep1() {
        report(LABEL_SHOW);
    }

    public static void reportHiidoStep2() {
        report(LABEL_UPDATE);
    }

    public static void reportHiidoStep3() {
        report(LABEL_LATER);
    }

    private static void report(String label) {
        IHiidoStatisticCore core = CoreFactory.getCore(IHiidoStatisticCore.class);
        if (core != null) {
            core.reportEvent(LoginUtil.getCurrentUid(), EVENT_ID, label);
        }
    }
}
