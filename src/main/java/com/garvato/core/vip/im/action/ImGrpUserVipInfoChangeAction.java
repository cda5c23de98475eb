/*
 * A ReqAction with a kotlin Unit result type. It carries a uid and an ImVipInfo, set once by the
 * constructor in final fields and exposed through public fields and getters.
 */
package com.garvato.core.vip.im.action;

import com.yy.mobile.model.ReqAction;
import com.garvato.core.vip.im.ImVipInfo;

import kotlin.Unit;

public class ImGrpUserVipInfoChangeAction implements ReqAction<Unit>  {
    public final long uid;
    public final ImVipInfo vipInfo;

    public ImGrpUserVipInfoChangeAction(long uid, ImVipInfo vipInfo) {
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
