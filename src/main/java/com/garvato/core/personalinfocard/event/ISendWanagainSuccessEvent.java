/*
 * Carries the result code and the reply from a "wan again" request as one event object, with both
 * set by the constructor.
 */
package com.garvato.core.personalinfocard.event;

import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro;

public class ISendWanagainSuccessEvent {

    public int resultCode;

    public PersonalInfoCardPro.WanAgainRsp response;

    public ISendWanagainSuccessEvent(int code, PersonalInfoCardPro.WanAgainRsp rsp) {
        resultCode = code;
        response = rsp;
    }
}
