/*
 * Static helpers that each send one fixed event code under APP_ID through the statistic core's
 * reportEvent. reportShow is called from the popup's newInstance, and the follow and cancel
 * reports from its buttons. reportTipShow and reportBtnClick come from the follow-guide bar. Every
 * call fetches the core from CoreFactory at the time it is made.
 */
package com.yy.mobile.ui.basefunction.followguide.expand;

import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class FollowGuideExpandStatistic {

  /**
   * Shared by every event below and also passed directly by the popup's guide-enabled follow
   * click.
   */
  public static final String APP_ID = "51210";

  public static final String EVENT_SHOW = "0001";
  public static final String EVENT_FOLLOW_CLICK = "0002";
  public static final String EVENT_CANCEL_CLICK = "0003";

  public static final String EVENT_TIP_SHOW = "0006";
  public static final String EVENT_BTN_CLICK = "0007";

  public static void reportFollowClick() {
    CoreFactory.getCore(IHiidoStatisticCore.class)
        .reportEvent(APP_ID, EVENT_FOLLOW_CLICK);
  }

  public static void reportShow() {
    CoreFactory.getCore(IHiidoStatisticCore.class).
        reportEvent(APP_ID,EVENT_SHOW);
  }
  public static void reportCancelClick(){
    CoreFactory.getCore(IHiidoStatisticCore.class).
        reportEvent(APP_ID,EVENT_CANCEL_CLICK);
  }

  public static void reportBtnClick(){
    CoreFactory.getCore(IHiidoStatisticCore.class).
        reportEvent(APP_ID,EVENT_BTN_CLICK);
  }

  public static void reportTipShow(){
    CoreFactory.getCore(IHiidoStatisticCore.class).
        reportEvent(APP_ID,EVENT_TIP_SHOW);
  }
}
