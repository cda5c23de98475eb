/*
 * Forwards a Context to the SensorMgr singleton's one-time sensor setup.
 */
package com.dw.android.itna;

import android.content.Context;

import taltetia.duowan.com.taltetia.hide.YYDTCProtect;

public class ItnaPublic {
	
	@YYDTCProtect
	public static void  InitData(Context context)
	{
		SensorMgr.getInstance().init(context);
	}

}
