/*
 * Contract for a per-user medal service: request medal info for a uid; save, read and clear what
 * is held for that uid; and turn an extend map into an ActMedalInfo. The count and version lookups
 * take a Context.
 */
package com.yy.mobile.ui.actmedal.core;

import android.content.Context;

import com.garvato.core.IBaseCore;
import com.garvato.core.medal.ActMedalInfo;

import java.util.Map;

public interface IActMedalCore extends IBaseCore {

    /**
     * 请求 勋章的信息
     */
    public void requestMedalInfo(long uid);

    /**
     * 保存用户的勋章信息
     */
    public void saveMedalInfo(long uid, ActMedalInfo info);

    /**
     * 通过uid获取勋章信息
     */
    public ActMedalInfo getMedalInfo(long uid);

    /**
     * 通过uid清除用户存储的勋章信息
     */
    public void clearMedalInfo(long uid);

    /**
     * 勋章信息中的拓展区域内容
     */
    public Map<String, String> getExtendInfo();

    public int getMedalCount(final Context context);

    public int getMedalVersion(final Context context);

    /**
     * 将拓展信息解析，返回解析出来的勋章信息
     */
    ActMedalInfo parseMedalInfo(final Map<String, String> extendInfo);
}
