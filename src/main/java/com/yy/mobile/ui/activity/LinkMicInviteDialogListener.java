/*
 * Holds one anchor invite's uids, channel ids and dialog, and answers that invite dialog's
 * buttons. Both buttons first cancel the manager's timeout. OK opens a camera and audio prompt,
 * but only when this user is logged in, is the invitee and is on the mic queue; the prompt's grant
 * and deny actions both read these fields to send the auth request. Cancel declines the invite.
 */
package com.yy.mobile.ui.activity;

import android.Manifest;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.policy.dialog.PermissionTips;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播连麦邀请弹窗的按钮回调
 */
public class LinkMicInviteDialogListener implements OkCancelDialogListener {
    public final BaseEventChannelManager manager;
    public final long invitee;
    public final long inviter;
    public final long topCid;
    public final long subCid;
    public final DialogLinkManager dialog;

    public LinkMicInviteDialogListener(BaseEventChannelManager  manager, long invitee, long inviter, long topCid, long subCid, DialogLinkManager dialog) {
        this.manager = manager;
        this.invitee = invitee;
        this.inviter = inviter;
        this.topCid = topCid;
        this.subCid = subCid;
        this.dialog = dialog;
    }

    @Override
    public void onOk() {
        // Cancels the 15 second timeout so it cannot close the dialog after the user has answered.
        if (BaseEventChannelManager.getTimeoutTask(this.manager) != null) {
            BaseEventChannelManager.getMainHandler(this.manager).removeCallbacks(BaseEventChannelManager.getTimeoutTask(this.manager));
        }

        boolean isMicQueueContainMe = BaseEventChannelManager.isUidOnMicQueue(this.manager, this.invitee);
        long myUid = LoginUtil.getCurrentUid();

        MLog.info("BaseEventChannelManager", "ok clicked, uid = " + myUid + ", invitee = " + this.invitee + ", onMicQueue = " + isMicQueueContainMe);
        // If any check fails, the click has no effect beyond the cancelled timeout.
        if (BaseEventChannelManager.checkLoggedIn(this.manager) && myUid == this.invitee && isMicQueueContainMe) {
            List<String> permissions = new ArrayList();
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.RECORD_AUDIO);
            // Uses the application context rather than an activity, and asks for both camera and
            // audio with the combined tip.
            IPerConstantKt.showPermissionTipsForList(BasicConfig.getInstance().getAppContext(), PermissionTips.INSTANCE.getAllTip(), permissions, new LinkMicPermissionGrantedAction(this), new LinkMicPermissionDeniedAction(this), null);
        }
    }

    @Override
    public void onCancel() {
        if (BaseEventChannelManager.getTimeoutTask(this.manager) != null) {
            BaseEventChannelManager.getMainHandler(this.manager).removeCallbacks(BaseEventChannelManager.getTimeoutTask(this.manager));
        }

        if (BaseEventChannelManager.checkLoggedIn(this.manager)) {
            if (LoginUtil.getCurrentUid() == this.invitee && BaseEventChannelManager.isUidOnMicQueue(this.manager, this.invitee)) {
                // Declines with type 1 only for this user's own invite while the user is still on
                // the queue.
                CoreFactory.getCore(ILianMaiCore.class).requestLianMaiWithType(LoginUtil.getCurrentUid(), this.inviter, this.invitee, this.topCid, this.subCid, 1);
            }
        }

        // The statistic and the mic disable run on every cancel, even when the checks above fail.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017", "0007");
        CoreFactory.getCore(ILianMaiCore.class).setMicEnabled(false);
    }
}
