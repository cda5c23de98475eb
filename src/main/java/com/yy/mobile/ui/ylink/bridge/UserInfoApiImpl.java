/*
 * Maps a noble level to an icon resource id by asking EntIdentityIconSet.
 */
package com.yy.mobile.ui.ylink.bridge;

import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.ylink.bridge.coreapi.UserInfoApi;

public class UserInfoApiImpl extends UserInfoApi {

	@Override
	public int getNobleIconResourId(int nobleLevel)
	{
		return EntIdentityIconSet.getIconResource(nobleLevel);
	}
}
