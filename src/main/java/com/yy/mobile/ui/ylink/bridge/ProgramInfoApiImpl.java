/*
 * Bridges profile, gallery, replay and push-setting screens to NavigationUtils helpers keyed by
 * uid. It also updates the live viewer count on IMobileLiveCore and requests anchor details
 * through YYStore.
 */
package com.yy.mobile.ui.ylink.bridge;

import android.content.Context;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.im.request.RequestDetailUserInfoAction;
import com.garvato.core.mobilelive.IMobileLiveCore;

public class ProgramInfoApiImpl extends ProgramInfoApi {
	public static final String TAG = "ProgramInfoApiImpl";

	@Override
	public void showUserGalleryActivity(Context context, long uid) {
		NavigationUtils.toUserGallery(context, uid, false);
	}

	@Override
	public void showUserDuanpaiActivity(Context context, long uid) {
		NavigationUtils.toShenquList(context, uid);
	}

	@Override
	public void showProfileActivity(Context context, long uid,
									int playCount, boolean isLive) {
		// When isLive is true, playCount is written as uid's viewer count and the method returns
		// without opening anything. Otherwise, playCount is ignored and the user view opens.
		if (isLive) {
			IMobileLiveCore mobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore.class);
			mobileLiveCore.updateViewerCount(uid, playCount);
			return;
		}
		NavigationUtils.toUserViewDelegate(context, uid);

	}

	@Override
	public void showUserReplayActivity(Context context, long uid) {
		NavigationUtils.toPersonalReplay(context, uid);
	}

	@Override
	public void showPushSettingActivity(Context context) {
		NavigationUtils.toPushSetting(context);
	}

	@Override
	public void getAnchorNickNameByIM(long anchorUid) {
		if (MLog.isDebuggable3()) {
			MLog.debug(TAG, "[ProgramInfoFragment] getAnchorNickNameByIM");
		}
		// The request is sent asynchronously and nothing is returned here; any reply goes to
		// whoever observes the store's result.
		YYStore.INSTANCE.requestAsync(new RequestDetailUserInfoAction(anchorUid));
	}
}
