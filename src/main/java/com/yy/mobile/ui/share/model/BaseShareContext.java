/*
 * Default share content: a fixed icon, description and challenge text, no title, and a share link
 * built from a fixed page plus the edition number.
 */
package com.yy.mobile.ui.share.model;

import com.yy.union.builtin.R;

public class BaseShareContext implements ShareContext {

    @Override
    public int getIconResId() {
        return R.drawable.yy_bear_logo;
    }

    @Override
    public String getShareTitle() {
        // Null here lets SharePresenter keep the title its caller passed, because it only replaces
        // the title when this value is non-empty.
        return null;
    }

    @Override
    public String getShareDesc() {
        return "20秒就能玩，high起来!";
    }

    @Override
    public String getShareUrl() {
        return url();
    }

    @Override
    public String getChallengeText() {
        return "来呀来呀打败我呀~";
    }

    @Override
    public String url() {
        // The edition is appended as the appsharefrom query value, so with getEdition returning 3
        // the link ends in "&appsharefrom=3"; a subclass that overrides getEdition changes only
        // that part.
        StringBuilder stringBuilder = new StringBuilder("https://www.share.example/topic/index.html");
        stringBuilder.append("?id=1502336459425405592");
        stringBuilder.append("&edition=1");
        stringBuilder.append("&appsharefrom=");
        stringBuilder.append(getEdition());
        return stringBuilder.toString();
    }

    @Override
    public int getEdition() {
        return 3;
    }

    @Override
    public boolean isSharable() {
        return true;
    }
}
