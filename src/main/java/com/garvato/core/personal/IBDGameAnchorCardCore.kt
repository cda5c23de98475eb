package com.garvato.core.personal

import androidx.fragment.app.FragmentManager

import com.yy.mobile.annotation.ImplementationInfo

/**
 * Points to BDGameAnchorCardCoreImpl in plugin main; renaming that class requires updating this
 * annotation.
 */
@ImplementationInfo(implClassName = "BDGameAnchorCardCoreImpl", pluginName = "main")
public interface IBDGameAnchorCardCore {

    /**
     * 展示名片
     *
     *
     * @param userUid 自己的uid
     * @param isLogin  是否登录
     * @param isAnchor 是主播还是游戏主持
     * @param aesUid  被加密后的uid
     * @param gameName  游戏名
     * @param distensibility  点击名片列表，点击头像，上麦，被踢，换麦弹的名片传true
     */
    public fun showPersonalCard(fragmentManager: FragmentManager, userUid: Long,
                                isLogin: Boolean, isAnchor: Boolean, aesUid: Long,
                                gameName: String, distensibility: Boolean
                                ,listener: BDGamePersonalCardListener);
}
