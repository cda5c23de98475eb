/*
 * Sends fixed statistic events through IHiidoStatisticCore. Each method sends one event code along
 * with the current user's uid and the shared APP_ID. The methods keep no state and do not depend
 * on each other, so they can be called in any order.
 */
package com.yy.mobile.ui.swivelChair;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class SCHildoEvent {

    /**
     * Passed with every event below, so all four codes are recorded under this one app id.
     */
    public static final String APP_ID = "51709";

    public static final String EVENT_CODE_0003 = "0003";
    public static final String EVENT_CODE_0005 = "0005";
    public static final String EVENT_CODE_0004 = "0004";
    public static final String EVENT_CODE_0006 = "0006";

    public static void reportEvent3() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), APP_ID, EVENT_CODE_0003);
    }

    public static void reportEvent5() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), APP_ID, EVENT_CODE_0005);

    }

    public static void reportEvent4() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), APP_ID, EVENT_CODE_0004);

    }

    public static void reportEvent6() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), APP_ID, EVENT_CODE_0006);
    }
}
