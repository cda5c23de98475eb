package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.livebizwrapper.slidefunction.SlideBizInfo;
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A slide-panel business entry shows its red dot when its switch is open and the core still has
 * the dot for its tag; a closed switch hides it whatever the core says.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideBizActionCallBackTest {

    /** The core's stored red-dot flags: only the tag "game" has one. */
    static class RedDotCore implements ISlideBizFunctionsCore {
        /**
         * Every member except isShowBizRedDot and isLoaded is a no-op or returns an empty or false
         * value, so only those two can shape the outcome.
         */
        @Override public void addTag(String tag) { }
        @Override public boolean containsTag(String tag) { return false; }
        @Override public void removeTag(String tag) { }
        @Override public void querySlideBizModules() { }
        @Override public Map<String, List<SlideBizInfo>> getSlideBizInfoMap() { return Collections.emptyMap(); }
        @Override public void querySlideBizFunctions(long topSid, long subSid, String moduleFlag) { }
        @Override public List<SlideBizInfo> getSlideBizInfoList() { return Collections.emptyList(); }
        @Override public String getNobleLevel() { return ""; }
        @Override public void setNobleLevel(String level) { }
        @Override public void setRedDotVisible(boolean visible) { }
        @Override public boolean isRedDotVisible() { return false; }
        @Override public void setBizRedDot(String tag, boolean hasBeenOpen) { }
        /**
         * Only the exact tag game has a dot; any other tag, null included, gets false.
         */
        @Override public boolean isShowBizRedDot(String tag) { return "game".equals(tag); }
        @Override public void setLoaded(boolean isLoaded) { }
        @Override public boolean isLoaded() { return true; }
        @Override public void setShowDialogPending(boolean pending) { }
        @Override public boolean isShowDialogPending() { return false; }
    }

    @Test
    public void redDotFollowsSwitchAndCoreFlag() {
        final Map<Class, Darts> map = new HashMap<>();
        // getImplInstance builds a new RedDotCore on each call; the class holds no state, so every
        // instance answers alike.
        map.put(ISlideBizFunctionsCore.class, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return new RedDotCore();
            }
        }));
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return map;
            }

            @Override
            public String getDartsFactoryName() {
                return "slide_biz_red_dot_test";
            }
        });
        SlideBizInfo info = new SlideBizInfo();
        info.actionTag = "game";
        info.redDotSwitch = SlideBizInfo.OPEN;
        // The callback gets a fresh GeneralSlideFunctionPresenter and the same info object whose
        // switch is flipped later.
        SlideBizActionCallBack callBack = new SlideBizActionCallBack(new GeneralSlideFunctionPresenter(), info);
        View dot = new View(RuntimeEnvironment.getApplication());

        // With the switch OPEN, the tag game and the core's dot set, the dot is expected to show.
        callBack.updateRedDotVisibility(dot, info);
        assertEquals(View.VISIBLE, dot.getVisibility());

        info.redDotSwitch = SlideBizInfo.CLOSE;
        // Only the switch changed, so the GONE result shows that the closed switch overrides the
        // core's flag.
        callBack.updateRedDotVisibility(dot, info);
        assertEquals(View.GONE, dot.getVisibility());
    }
}
