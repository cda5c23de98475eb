/*
 * Maps identity and noble-level values to icon resource ids by delegating to EntIdentityIconSet's
 * static lookups; the class itself keeps no state.
 */
package com.yy.mobile.yyapi;

import com.yy.mobile.liveapi.mobilelive.api.EntIdentityIconSetApi;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.garvato.core.AbstractBaseCore;

public class EntIdentityIconSetApiImpl extends AbstractBaseCore implements EntIdentityIconSetApi {
    @Override
    public int getIdentityIcon(int identity, int nobleLevel) {
        // This uses the sub-level lookup, which takes both the identity and the noble level.
        return EntIdentityIconSet.getIconResourceWithSubLevel(identity, nobleLevel);
    }

    @Override
    public int getIdentityIconByLevel(int nobleLevel) {
        return EntIdentityIconSet.getIconResource(nobleLevel);
    }
}
