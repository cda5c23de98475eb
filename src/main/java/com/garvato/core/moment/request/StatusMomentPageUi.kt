package com.garvato.core.moment.request

import com.yy.mobile.ui.IDataStatus

/** A moment page that shows its loading, empty and error states. */
public interface StatusMomentPageUi : MomentPageUi, IDataStatus
