/*
 * Grant action for the invite permission prompt: sends the auth request with the parent listener's
 * invite fields, then logs the granted permissions.
 */
package com.yy.mobile.ui.activity;

import com.yanzhenjie.permission.Action;
import com.yy.mobile.permission.PermissionLogger;

import java.util.List;

/**
 * 连麦所需权限授予后发起连麦鉴权
 */
public class LinkMicPermissionGrantedAction implements Action<List<String>> {
    public final LinkMicInviteDialogListener parent;

    public LinkMicPermissionGrantedAction(LinkMicInviteDialogListener  parent) {
        this.parent = parent;
    }

    @Override
    public void onAction(List<String> data) {
        BaseEventChannelManager.requestAudienceLinkMicAuthFor(this.parent.manager, this.parent.inviter, this.parent.invitee, this.parent.topCid, this.parent.subCid, this.parent.dialog);
        PermissionLogger.logGrant("BaseEventChannelManager", data);
    }
}
