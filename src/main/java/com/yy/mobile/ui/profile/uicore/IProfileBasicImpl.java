/*
 * Keeps the profile core's state: an auth listener, a cached portrait bitmap and an
 * insert-priority flag. Several calls post an RxBus event carrying their arguments for profile UI
 * subscribers. The head, info and key view setters and openFragment keep no state of their own.
 * loadAuthV hands the work to the registered listener and then posts the auth icon event, while
 * reset clears only the bitmap.
 */
package com.yy.mobile.ui.profile.uicore;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_addFragmentContent_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_addNobleIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_addRevenueBusinessView_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_hidePersonalPageComponent_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_priorityToInsertFragmentContent_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_showAuthVIcon_EventArgs;
import com.yy.mobile.ui.profile.IProfileBasicCore;
import com.yy.mobile.ui.profile.ISetArguments;
import com.garvato.core.AbstractBaseCore;

/**
 * 资料内核实现类
 *
 */
public class IProfileBasicImpl extends AbstractBaseCore implements IProfileBasicCore {

	public OnSetAuthVListener authVListener;
	public Bitmap portraitBitmap = null;
	public boolean insertPriority;

	/**
	 * insertPriority starts false, so isAuthShown returns false until setAuthVisible changes it.
	 */
	public IProfileBasicImpl() {
		onEventBind();
		insertPriority = false;
	}

	@Override
	public void setAuthVisible(boolean insertPriority) {
		// The flag is stored before posting, so a subscriber that calls isAuthShown while handling
		// the event sees the new value.
		this.insertPriority = insertPriority;
		RxBus.getDefault().post(new IProfileBasicClient_priorityToInsertFragmentContent_EventArgs(this.insertPriority));
	}

	@Override
	public Bitmap getBackgroundBitmap() {
		return portraitBitmap;
	}

	@Override
	public boolean isAuthShown() {
		return insertPriority;
	}

	@Override
	public void setOnSetAuthVListener(OnSetAuthVListener listener) {
		this.authVListener = listener;
	}

	@Override
	public void setBackgroundBitmap(Bitmap bitmap) {
		this.portraitBitmap = bitmap;
	}

	@Override
	public void setHeadView(View view) {
		RxBus.getDefault().post(new IProfileBasicClient_addRevenueBusinessView_EventArgs(view));
	}

	@Override
	public void setInfoView(View view) {
		RxBus.getDefault().post(new IProfileBasicClient_addNobleIcon_EventArgs(view));
	}


	@Override
	public void setKeyView(View view) {
		RxBus.getDefault().post(new IProfileBasicClient_hidePersonalPageComponent_EventArgs(view));
	}

	@Override
	public void reset() {
		this.portraitBitmap = null;
	}

	@Override
	public void loadAuthV(long uid, ImageView airifyButton) {
		// The field is read once into a local, so the null check and the call use the same
		// listener. With no listener registered, nothing happens and no showAuthVIcon event is
		// posted.
		OnSetAuthVListener listener = authVListener;
		if (listener != null) {
			listener.onSetAuthV(uid, airifyButton);
			RxBus.getDefault().post(new IProfileBasicClient_showAuthVIcon_EventArgs());
		}
	}

	@Override
	public void openFragment(int layoutId, Class<? extends Fragment> c, ISetArguments arguments, View titleView, boolean insertPriority) {
		RxBus.getDefault().post(new IProfileBasicClient_addFragmentContent_EventArgs(layoutId, c, arguments, titleView, insertPriority));
	}

}
