/*
 * Contract for opening personal info cards and the anchor card, together with the single-bit masks
 * that callers OR into the int flag argument of the option-taking show methods. The annotation
 * names the implementing class and its plugin by string.
 */
package com.yy.mobile.ui.anchorInfoCard.uicore;

import androidx.fragment.app.FragmentManager;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalCardListener;

/**
 * The implementation is identified only by these strings, and the compiler does not check them
 * against any class name, so a rename must be mirrored here by hand.
 */
@ImplementationInfo(implClassName = "AnchorInfoCardCoreImpl",
        pluginName = "entlive")
public interface IAnchorInfoCardCore {
    void showAnchorCard(long zId, String mobileId, boolean canUserVoice);

    /**
     * The implementation posts an event instead of opening a card, and debounces it together with
     * showPersonalInfoCard.
     */
    void postShowCardEvent(long uid, boolean isSiteWeb, String strUidOrYyId);

    void showPersonalInfoCardInFragment(FragmentManager fragmentManager, long uid, boolean isFromUserList);

    void showPersonalInfoCard(long uid);

    void showPersonalInfoCardWithFlag(FragmentManager fragmentManager, long uid, boolean isFromGameRoom);

    @Deprecated
    void showPersonalInfoCardWithOptions(FragmentManager fragmentManager, long uid, boolean isFromGameRoom, int flag, boolean isApp, PersonalCardListener selectedListener);

    void showPersonalInfoCardForUser(FragmentManager fragmentManager, long selfUid, boolean isFromGameRoom, int flag, boolean isApp, long appPresenterUid, PersonalCardListener selectedListener);

    void showPersonalInfoCardForUserWithName(FragmentManager fragmentManager, long selfUid, boolean isFromGameRoom, int flag, boolean isApp, long appPresenterUid, String name, PersonalCardListener selectedListener);

    void showPersonalInfoCardForUserWithNameAndFlag(FragmentManager fragmentManager, long selfUid, boolean isFromGameRoom, int flag, boolean isApp, long appPresenterUid, String name, boolean isFromYest, PersonalCardListener selectedListener);

    void showPersonalInfoCardWithMessage(long uid, String in);

    /**
     * Single-bit masks meant to be combined with |; for example, FLAG_VALUE_2 | FLAG_VALUE_8 gives
     * 0x0A.
     */
    public static final int FLAG_VALUE_1 = 0X01;
    public static final int FLAG_VALUE_2 = 0X02;
    public static final int FLAG_VALUE_4 = 0X04;
    public static final int FLAG_VALUE_8 = 0X08;

    /**
     * Same value as FLAG_VALUE_1; the implementation's ForUser methods test bit 1 with this
     * constant instead.
     */
    public static final int FLAG_VALUE_1_ALT = 1;
}
