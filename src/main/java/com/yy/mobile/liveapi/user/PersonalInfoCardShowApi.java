/*
 * Abstract API for showing the personal info card. It builds the dialog fragment from a
 * PersonalInfoCardBuilder and manages card listeners through add, get, set and a deprecated
 * remove. isShowing and dismiss report and end the card's showing state.
 */
package com.yy.mobile.liveapi.user;

import androidx.fragment.app.DialogFragment;

import com.yy.mobile.liveapi.user.personalinfocard.PersonalCardListener;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class PersonalInfoCardShowApi extends BaseApi {

    public abstract DialogFragment createDialogFragment(PersonalInfoCardBuilder builder);

    public abstract void addListener(PersonalCardListener listener);

    @Deprecated
    public abstract void removeListener(PersonalCardListener listener);

    public abstract PersonalCardListener getListener();

    public abstract void setListener(PersonalCardListener listener);

    public abstract boolean isShowing();

    public abstract void dismiss();
}
