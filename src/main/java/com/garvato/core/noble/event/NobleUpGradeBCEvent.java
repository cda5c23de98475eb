/*
 * Wraps a noble broadcast as either a NobleCommenBCBean or a NobleProtocol.BuyNobleBc. Each
 * constructor fills only its own field and leaves the other null, so a reader checks which getter
 * returns a value.
 */
package com.garvato.core.noble.event;

import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.noble.NobleProtocol;
import com.garvato.core.noble.bean.NobleCommenBCBean;

@DontProguardClass
public class NobleUpGradeBCEvent {
    public NobleCommenBCBean mBCBean;
    public NobleProtocol.BuyNobleBc mBcInfo;

    public NobleUpGradeBCEvent(NobleCommenBCBean bean) {
        mBCBean = bean;
    }


    public NobleCommenBCBean getBean() {
        return mBCBean;
    }


    public NobleProtocol.BuyNobleBc getOldBean() {
        return mBcInfo;
    }

    public NobleUpGradeBCEvent(NobleProtocol.BuyNobleBc bc) {
        mBcInfo = bc;
    }
}
