/*
 * Interface for the user section of a card. It takes user data such as uid, avatar and frame URLs,
 * dress-up, extend data and room ids, exposes its root view, layout resource and dress-up
 * ImageView, and declares init4/deInit together with start, resume and pause hooks.
 * UserInfoViewFactory creates the implementations and calls setCardNameType and then
 * setOnHeadClickListener right after construction, before any caller sees the view.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import android.view.View;
import android.widget.ImageView;

import com.garvato.core.vip.dressup.Dressup;

import java.util.Map;

public interface IUserInfoView {

    public void setExtendData(Map<String, String> extendData);
    /**
     * 设置头像点击监听
     */
    public void setOnHeadClickListener(OnHeadClickListener l);

    /**
     * 设置是否显示Vip头像框
     */
    public void setDressUp(Dressup dressUp);

    /**
     * 重置数据
     */
    public void reset();

    /**
     * 设置uid，切换用户
     */
    public void setUid(Long seiId);

    /**
     * 获取当前主播昵称
     * @return nike名称
     */
    public String getNikeName();

    /**
     * 设置主播头像
     */
    void setHostImageUrl(String hostImageUrl);

    /**
     * 设置头像挂件
     */
    void setPictureFrameUrl(String pictureFrameUrl);

    /**
     * 设置是否隐藏等级
     */
    void setNeedHideUserLevel(Boolean needHide);

    /**
     * 设置游戏房间Id
     */
    void setGameRoomId(Long gameRoomId);

    /**
     * 设置个人资料卡样式，VIP专属，普通用户
     */
    void setCardStyle(int cardStyle);

    /**
     * 返回头像dialog当前头像挂件ImageView进行动画特效播放
     */
    ImageView getDressUpView();

    /**
     * 返回布局资源Id
     */
    int getLayoutResource();

    /**
     * 刷新头像挂件信息
     */
    public void refresh();
    /**
     * 手动更新用户信息
     */
    public void update();
    /**
     * 隐藏用户信息界面
     */
    public void hide();
    /**
     * 显示用户信息界面
     */
    public void show();
    /**
     * 反初始化函数，释放资源
     */
    void deInit();

    /**
     * 初始化函数
     */
    void init4();

    public void setShown(boolean shown);

    public void onPause();

    public void onStart();

    public View getRootView();

    /**
     * UserInfoViewFactory passes its cardNameType argument here, which is 0 when the
     * single-argument build is used.
     */
    public void setCardNameType(int nickNameType);

    public void setClickable(boolean clickable);

    public void setUserInfo2(long uid, String name);

    public void setMedalVisible(boolean visible);

    /**
     * Both callbacks return a boolean; a view built with the single-argument factory method
     * receives a null listener, so implementations must allow for null.
     */
    interface OnHeadClickListener {
        boolean onClick(View v);
        boolean onLongClick(View v);
    }

    public void onResume();

    public void updateSpeakForbidState();

    public void setFollowed(boolean followed);

    public void setLiving(boolean living);

    /**
     * 强制不显示守护
     */
    public void hideGuard();

    /**
     * 强制不显示宝贝邻居
     */
    public void hideTreasureNeighbor();

    /**
     * 强制不显示宝贝心愿
     */
    public void hideTrueLove();

    /**
     * 强制不显示成为贵族
     */
    public void hideBecomeNoble();

    /**
     * 显示宝贝心愿
     */
    public void showTrueLove();

    /**
     * 设置是否显示贵族
     */
    public void showNoble(boolean show);

    /**
     * The channel's room id changed.
     */
    public void updateRoomId(long roomId);


}
