/*
 * Deny action for the invite permission prompt. Like the grant action, it still sends the auth
 * request with the parent's fields, so a denial only changes what gets logged.
 */
package com.yy.mobile.ui.activity;

import android.Manifest;

import com.yanzhenjie.permission.Action;
import com.yy.mobile.permission.PermissionLogger;

import java.util.List;

/**
 * 连麦所需权限被拒绝时同样发起连麦鉴权
 */
public class LinkMicPermissionDeniedAction implements Action<List<String>> {
    public final LinkMicInviteDialogListener parent;

    public LinkMicPermissionDeniedAction(LinkMicInviteDialogListener  parent) {
        this.parent = parent;
    }

    @Override
    public void onAction(List<String> data) {
        // The request is sent first, then the denied camera and audio permissions are logged.
        BaseEventChannelManager.requestAudienceLinkMicAuthFor(this.parent.manager, this.parent.inviter, this.parent.invitee, this.parent.topCid, this.parent.subCid, this.parent.dialog);
        PermissionLogger.logDeny("BaseEventChannelManager", data, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }
}
