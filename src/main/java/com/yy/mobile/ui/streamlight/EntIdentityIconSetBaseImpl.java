/*
 * Implements the identity icon lookup by passing each code to EntIdentityIconSet.getIconResource.
 */
package com.yy.mobile.ui.streamlight;

import com.yy.mobile.ui.utils.EntIdentityIconSet;

public class EntIdentityIconSetBaseImpl extends EntIdentityIconSetBase {

    @Override
    public int getIdentityIcon(int identity) {
        return EntIdentityIconSet.getIconResource(identity);
    }
}
