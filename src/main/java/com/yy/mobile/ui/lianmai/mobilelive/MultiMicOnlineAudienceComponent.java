/*
 * Online-audience bar for the multi-mic room that puts a confirmation step on the exit button.
 * After the base view setup, a click opens an ok/cancel dialog through DialogLinkManager.
 * Cancelling does nothing. Confirming sends a statistic event for the current uid and then
 * notifies the mobile live model of state 28.
 */
package com.yy.mobile.ui.lianmai.mobilelive;

import android.os.Bundle;
import android.view.View;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.mobilelive.model.MobileLiveModelManager;
import com.yy.mobile.livebizwrapper.audience.BizOnlineAudienceComponent;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class MultiMicOnlineAudienceComponent extends BizOnlineAudienceComponent {

    public MultiMicOnlineAudienceComponent() {
        super();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated, so the base view setup has finished before this listener
        // is attached.
        setExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new DialogLinkManager is made on every click, bound to the context current at
                // that moment.
                DialogLinkManager dialogManager = new DialogLinkManager(getContext());
                dialogManager.showDialog(
                        new OkCancelDialog("确认结束连麦并离开直播间？", "离开房间", "取消", true, true, new
                                OkCancelDialogListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onOk() {
                                        // The statistic goes out before notifyState, using the uid
                                        // that is logged in at the moment of confirmation.
                                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil
                                                .getCurrentUid(), "51017", "0009");
                                        MobileLiveModelManager.getInstance().notifyState(28);
                                    }
                                }));
            }
        });
    }
}
