/*
 * Carries one of two noble broadcast payloads: each constructor sets only its own field and leaves
 * the other null. ownerUid and ownerSid are not set by either constructor.
 */
package com.garvato.core.messagequeue;

import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.bean.NobleCommenBCBean;

public class NobleBroadCastEntity extends BroadCastEntity {

    public EntIdentity.BuyNobleBcInfo buyNobleInfo;
    public NobleCommenBCBean nobleBean;

    public long ownerUid;
    public long ownerSid;

    public NobleBroadCastEntity(NobleCommenBCBean bean) {
        nobleBean = bean;
    }

    public NobleBroadCastEntity(EntIdentity.BuyNobleBcInfo info) {
        buyNobleInfo = info;
    }

}
