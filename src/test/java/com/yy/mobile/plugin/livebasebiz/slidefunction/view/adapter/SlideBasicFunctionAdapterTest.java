package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.livebasebiz.ISlideFunctionDeversity;
import com.yy.mobile.livebasebiz.IUpdateSmallWindowDiversity;
import com.yy.mobile.plugin.livebasebiz.pluginsconfig.PluginPropertyCoreImpl;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.basicfunction.ActionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * The slide panel's basic-function menu: an action item shows its name and a tap on it runs the
 * action's own click listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideBasicFunctionAdapterTest {

    /** The flavour's menu hook; here it leaves every action as it is. */
    static class PlainDiversity implements ISlideFunctionDeversity {
        /**
         * getActions adds no actions and filterActions returns an unchanged copy of newActions, so
         * whatever the adapter filters stays as given.
         */
        @Override public void prepare() { }
        @Override public void destroy() { }
        @Override public List<ActionInfo> getActions(IComponentRoot root) { return Collections.emptyList(); }
        @Override public <T> List<ActionInfo> filterActions(List<? extends ActionInfo> newActions, T oldActions, boolean isUpdate,
                boolean isFullScreenOrLand, boolean isFavored) { return new ArrayList<>(newActions); }
        @Override public <T> void applyAction(ActionInfo action, T data) { }
    }

    /**
     * Wraps an already built object, so every getImplInstance call returns that same instance.
     */
    private static Darts darts(final Object impl) {
        return new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return impl;
            }
        });
    }

    @Before
    public void setUp() {
        // The host start fills the process's app context; the menu items size themselves from it.
        // The program's start sets the runtime info.
        com.yy.mobile.testing.ProgramStart.start();
        final Map<Class, Darts> map = new HashMap<>();
        map.put(IPluginPropertyCore.class, darts(new PluginPropertyCoreImpl()));
        map.put(ISlideFunctionDeversity.class, darts(new PlainDiversity()));
        map.put(IUpdateSmallWindowDiversity.class, darts(new IUpdateSmallWindowDiversity() {
            @Override
            public <T> void updateSmallWindow(ActionInfo action, T data) { }
        }));
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return map;
            }

            @Override
            public String getDartsFactoryName() {
                return "slide_function_menu_test";
            }
        });
    }

    @Test
    public void tappingAMenuItemRunsItsAction() {
        Context context = RuntimeEnvironment.getApplication();
        SlideBasicFunctionAdapter adapter = new SlideBasicFunctionAdapter(context, 2);
        final int[] clicks = {0};
        ActionInfo floatView = new ActionInfo();
        floatView.actionTag = "FLOATVIEW";
        floatView.actionName = "小窗播放";
        floatView.actionClickListener = new ActionInfo.ActionClickListener() {
            @Override
            public void onClick() {
                clicks[0]++;
            }
        };
        // Added straight to the adapter's list with no notify call; the test binds by position
        // itself, so no RecyclerView is needed.
        adapter.getActionInfos().add(floatView);

        FrameLayout parent = new FrameLayout(context);
        // The view type is taken from position 0, so the holder matches the one the adapter would
        // pick for this action.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("小窗播放",
                ((SlideBasicFunctionAdapter.BaseActionInfoHolder) holder).getName().getText().toString());

        // performClick on the root item view goes through whatever click listener onBindViewHolder
        // set. The counter must reach exactly 1, so one tap runs the action once.
        holder.itemView.performClick();

        assertEquals(1, clicks[0]);
    }
}
