/*
 * Entry points that open the personal info card for a user id, each one configuring a
 * PersonalInfoCardBuilder and ending with showCard. showPersonalInfoCard and
 * showPersonalInfoCardWithMessage look up the current activity themselves, while the other show
 * methods use the FragmentManager the caller supplies. showPersonalInfoCard,
 * showPersonalInfoCardWithMessage and postShowCardEvent share lastCallTime as a 500 ms debounce,
 * so an accepted call to any one of them suppresses the other two inside that window.
 * postShowCardEvent builds no card; it only posts an event on RxBus.
 */
package com.yy.mobile.ui.anchorInfoCard.uicore;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity;
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalCardListener;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IAnchorInfoCardClient_onShowCard_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;

/**
 * desc: 打开个人资料卡接口<br>
 */

public class AnchorInfoCardCoreImpl extends AbstractBaseCore implements IAnchorInfoCardCore {

    /**
     * Millisecond time of the last accepted debounced call; it starts at 0, so the first call
     * after construction always passes the 500 ms check.
     */
    public long lastCallTime= 0;

    /**
     * onEventBind runs inside the constructor, so it runs exactly once per instance, before any
     * method can be called on it.
     */
    public AnchorInfoCardCoreImpl(){
        onEventBind();
    }

    @Override
    public void showPersonalInfoCard(long uid) {
        long time = System.currentTimeMillis();
        // Debounce check: the call is accepted only if more than 500 ms have passed since the last
        // accepted call. For example, with lastCallTime 10000 and time 10400 the difference is
        // 400, so the call is dropped silently and lastCallTime stays 10000; at exactly 500 the
        // call is also dropped.
        if((time - lastCallTime ) > 500){
            // The timestamp is updated before the activity checks, so a call that finds no valid
            // activity still blocks the next 500 ms.
            lastCallTime = time;
            final Activity mActivity = YYActivityManager.INSTANCE.getCurrentActivity();
            if (ActivityCheckUtils.isActivityValid(mActivity)){
                String cls = mActivity.getComponentName().getClassName();
                // The replay activity is matched by its full class-name string, so renaming or
                // moving that activity silently sends it to the other branch. In this branch the
                // card hides the private-chat button.
                if (cls.equals("com.yy.mobile.ui.mobilelive.replay.MobileLiveReplayActivity")){
                    new PersonalInfoCardBuilder(uid)
                            .setExtraOption(false)
                            .addVisibilityRule(OrignBtn.PrivateChat,false)
                            .withStyleCode(CoreFactory.getCore(IPersonalCardDiversity.class).getCardDiversity())
                            .setFromGameRoom(true)
                            .withFragmentManager(((FragmentActivity)mActivity).getSupportFragmentManager())
                            .showCard();
                }else if(mActivity instanceof FragmentActivity){
                    // Any other FragmentActivity gets the same card with private chat visible; an
                    // activity that is not a FragmentActivity gets no card at all, although the
                    // timestamp was already updated.
                    new PersonalInfoCardBuilder(uid)
                            .setExtraOption(false)
                            .addVisibilityRule(OrignBtn.PrivateChat,true)
                            .setFromGameRoom(true)
                            .withStyleCode(CoreFactory.getCore(IPersonalCardDiversity.class).getCardDiversity())
                            .withFragmentManager(((FragmentActivity)mActivity).getSupportFragmentManager())
                            .showCard();
                }
            }
        }
    }

    @Override
    public void postShowCardEvent(long uid, boolean isSiteWeb, String strUid) {
        long time = System.currentTimeMillis();
        // This uses the same 500 ms window and the same lastCallTime as the direct show methods,
        // so a card opened directly just before blocks this post, and the other way round.
        if ((time - lastCallTime) > 500){
            lastCallTime = time;
            // uid, isSiteWeb and strUid are handed unchanged to whatever subscribes to
            // IAnchorInfoCardClient_onShowCard_EventArgs; showing the card is left to that
            // subscriber.
            RxBus.getDefault().post(new IAnchorInfoCardClient_onShowCard_EventArgs(uid, isSiteWeb, strUid));
        }
    }

    @Override
    public void showPersonalInfoCardInFragment(FragmentManager supportFramgentManager, long uid, boolean isFromGameRoom) {
        // No debounce and no activity lookup here: the caller's FragmentManager decides where the
        // card appears, and private-chat visibility and style code are not set.
        new PersonalInfoCardBuilder(uid)
                .setFromGameRoom(isFromGameRoom)
                .withFragmentManager(supportFramgentManager)
                .showCard();
    }

    @Override
    public void showAnchorCard(long zId, String mobileId, boolean canUserVoice) {

    }

    @Override
    public void showPersonalInfoCardWithMessage(long uid, String in) {
        // Same debounce and the same replay-versus-FragmentActivity routing as
        // showPersonalInfoCard; the only addition is setMessage(in) in both branches.
        long time = System.currentTimeMillis();
        if ((time - lastCallTime) > 500){
            lastCallTime = time;
            final Activity mActivity = YYActivityManager.INSTANCE.getCurrentActivity();
            if (ActivityCheckUtils.isActivityValid(mActivity)){
                String cls = mActivity.getComponentName().getClassName();
                if (cls.equals("com.yy.mobile.ui.mobilelive.replay.MobileLiveReplayActivity")){
                    new PersonalInfoCardBuilder(uid)
                            .setExtraOption(false)
                            .addVisibilityRule(OrignBtn.PrivateChat,false)
                            .withStyleCode(CoreFactory.getCore(IPersonalCardDiversity.class).getCardDiversity())
                            .setFromGameRoom(true)
                            .setMessage(in)
                            .withFragmentManager(((FragmentActivity)mActivity).getSupportFragmentManager())
                            .showCard();
                }else if(mActivity instanceof FragmentActivity){
                    new PersonalInfoCardBuilder(uid)
                            .setExtraOption(false)
                            .addVisibilityRule(OrignBtn.PrivateChat,true)
                            .withStyleCode(CoreFactory.getCore(IPersonalCardDiversity.class).getCardDiversity())
                            .setFromGameRoom(true)
                            .setMessage(in)
                            .withFragmentManager(((FragmentActivity)mActivity).getSupportFragmentManager())
                            .showCard();
                }
            }
        }
    }

    @Override
    public void showPersonalInfoCardWithFlag(FragmentManager supportFramgentManager, long uid, boolean isFromGameRoom) {
        // Like showPersonalInfoCardInFragment, but with setFlag(true); it is not debounced either.
        new PersonalInfoCardBuilder(uid)
                .setFlag(true)
                .setFromGameRoom(isFromGameRoom)
                .withFragmentManager(supportFramgentManager)
                .showCard();
    }

    @Override
    public void showPersonalInfoCardWithOptions(FragmentManager supportFragmentManager, long uid, boolean isFromGameRoom, int flag, boolean isApp, PersonalCardListener selectedListener) {
        // Each flag bit becomes one boolean. For flag 0x0A (binary 1010), FLAG_VALUE_2 and
        // FLAG_VALUE_8 come out true and FLAG_VALUE_1 and FLAG_VALUE_4 false; bits above 0x08 are
        // ignored and flag 0 clears all four.
        new PersonalInfoCardBuilder(uid)
                .setFromGameRoom(isFromGameRoom)
                .setFlagValue2((flag & FLAG_VALUE_2) == FLAG_VALUE_2)
                .setFlagValue8((flag & FLAG_VALUE_8) == FLAG_VALUE_8)
                .setFlagValue1((flag & FLAG_VALUE_1) == FLAG_VALUE_1)
                .setFlagValue4((flag & FLAG_VALUE_4) == FLAG_VALUE_4)
                .setIsApp(isApp)
                .withListener(selectedListener)
                .withFragmentManager(supportFragmentManager)
                .showCard();
    }

    @Override
    public void showPersonalInfoCardForUser(FragmentManager supportFramgentManager, long uid, boolean isFromGameRoom,
                                            int flag, boolean isApp, long appPresenterUid,
                                            PersonalCardListener selectedListener) {
        // Same bit decoding as showPersonalInfoCardWithOptions, except that bit 1 is tested with
        // FLAG_VALUE_1_ALT. That constant equals FLAG_VALUE_1, so the result is the same;
        // appPresenterUid is passed on as well.
        new PersonalInfoCardBuilder(uid)
                .setFromGameRoom(isFromGameRoom)
                .setAppPresenterUid(appPresenterUid)
                .setFlagValue2((flag & FLAG_VALUE_2) == FLAG_VALUE_2)
                .setFlagValue8((flag & FLAG_VALUE_8) == FLAG_VALUE_8)
                .setFlagValue1((flag & FLAG_VALUE_1_ALT) == FLAG_VALUE_1_ALT)
                .setFlagValue4((flag & FLAG_VALUE_4) == FLAG_VALUE_4)
                .setIsApp(isApp)
                .withListener(selectedListener)
                .withFragmentManager(supportFramgentManager)
                .showCard();
    }

    @Override
    public void showPersonalInfoCardForUserWithName(FragmentManager supportFramgentManager, long uid, boolean isFromGameRoom, int flag, boolean isApp, long appPresenterUid, String name, PersonalCardListener selectedListener) {
        // Same as showPersonalInfoCardForUser, plus setName(name).
        new PersonalInfoCardBuilder(uid)
                .setFromGameRoom(isFromGameRoom)
                .setAppPresenterUid(appPresenterUid)
                .setFlagValue2((flag & FLAG_VALUE_2) == FLAG_VALUE_2)
                .setFlagValue8((flag & FLAG_VALUE_8) == FLAG_VALUE_8)
                .setFlagValue1((flag & FLAG_VALUE_1_ALT) == FLAG_VALUE_1_ALT)
                .setFlagValue4((flag & FLAG_VALUE_4) == FLAG_VALUE_4)
                .setIsApp(isApp)
                .withListener(selectedListener)
                .setName(name)
                .withFragmentManager(supportFramgentManager)
                .showCard();
    }

    @Override
    public void showPersonalInfoCardForUserWithNameAndFlag(FragmentManager supportFramgentManager, long uid, boolean isFromGameRoom, int flag, boolean isApp, long appPresenterUid, String name, boolean flag2, PersonalCardListener selectedListener) {
        // Same as showPersonalInfoCardForUserWithName, plus setFromYest(flag2); the interface
        // calls this parameter isFromYest.
        new PersonalInfoCardBuilder(uid)
                .setFromGameRoom(isFromGameRoom)
                .setAppPresenterUid(appPresenterUid)
                .setFromYest(flag2)
                .setFlagValue2((flag & FLAG_VALUE_2) == FLAG_VALUE_2)
                .setFlagValue8((flag & FLAG_VALUE_8) == FLAG_VALUE_8)
                .setFlagValue1((flag & FLAG_VALUE_1_ALT) == FLAG_VALUE_1_ALT)
                .setFlagValue4((flag & FLAG_VALUE_4) == FLAG_VALUE_4)
                .setIsApp(isApp)
                .withListener(selectedListener)
                .setName(name)
                .withFragmentManager(supportFramgentManager)
                .showCard();
    }

}
