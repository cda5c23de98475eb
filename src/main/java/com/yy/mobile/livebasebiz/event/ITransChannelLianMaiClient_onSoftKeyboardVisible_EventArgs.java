/*
 * Reports whether the soft keyboard is visible, together with a height. Both values are final.
 */
package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: ITransChannelLianMaiClient_onSoftKeyboardVisible_EventArgs 
 * @Description: 软键盘是否显示
 */
public final class ITransChannelLianMaiClient_onSoftKeyboardVisible_EventArgs {

	public final boolean visible;
	public final int height;

	public boolean isVisible() {
		return visible;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Delegates to the two-argument constructor with a height of 0, so callers that omit the
	 * height get 0.
	 */
	public ITransChannelLianMaiClient_onSoftKeyboardVisible_EventArgs(boolean visible) {
		this(visible, 0);
	}

	public ITransChannelLianMaiClient_onSoftKeyboardVisible_EventArgs(boolean visible, int height) {
		this.visible = visible;
		this.height = height;
	}
}
