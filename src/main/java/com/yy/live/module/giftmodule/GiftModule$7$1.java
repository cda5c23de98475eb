/*
 * Click handler for the reward tip: it reports the gift statistic, then handles reward tips using
 * the module and account preferences held by its task.
 */
package com.yy.live.module.giftmodule;

import android.view.View;

public class GiftModule$7$1 implements View.OnClickListener {
    
    public final GiftModule$7 task;
    
    public GiftModule$7$1(GiftModule$7 finaltask) {
        task = finaltask;
    }

    @Override
    public void onClick(View view) {
        GiftModule.reportGiftStatTask(task.giftModule);
        GiftModule.handleRewardTipsTask(task.giftModule, task.pref);
    }
}
