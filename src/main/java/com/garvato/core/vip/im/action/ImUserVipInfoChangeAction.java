/*
 * Request action typed with Unit whose constructor fixes a uid and matching ImVipInfo into final
 * fields. Callers read them either directly or through the two getters.
 */
package com.garvato.core.vip.im.action;

import com.yy.mobile.model.ReqAction;
import com.garvato.core.vip.im.ImVipInfo;

import kotlin.Unit;

public class ImUserVipInfoChangeAction implements ReqAction<Unit> {
    public final long uid;
    public final ImVipInfo vipInfo;

    public ImUserVipInfoChangeAction(long uid, ImVipInfo vipInfo) {
        this.uid = uid;
        this.vipInfo = vipInfo;
    }

    public long getUid() {
        return uid;
    }

    public ImVipInfo getVipInfo() {
        return vipInfo;
    }
}
