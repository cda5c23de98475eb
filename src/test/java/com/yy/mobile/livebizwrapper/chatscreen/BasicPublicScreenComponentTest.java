/*
 * Robolectric tests for the live public screen's chat list. The first test builds a minimal
 * Screen, attaches the room's chat view to its list view through PublicChatConstructor and binds a
 * LivePublicScreenPresenter to it. It then feeds three messages through onNotify and compares the
 * chat view's data after the main looper runs. Darts and the A/B kinds are registered inside that
 * test, before the presenter exists. The second test exercises PublicChatView.removeLast directly
 * on a list holding equal rows.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.main.kinds.Kinds;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.PublicChatMessage;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.minlib.channel.publicchat.IPublicChatView;
import com.yy.minlib.channel.publicchat.PublicChatConstructor;
import com.yy.minlib.channel.publicchat.PublicChatView;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.minlib.statistics.UnionCompletionRateStatisticImpl;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.presenter.LivePublicScreenPresenter;
import com.yy.mobile.livebizwrapper.chatscreen.view.ILivePublicScreenView;
import com.yy.mobile.livebizwrapper.chatscreen.view.PublicScreenListView;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Public-screen messages the presenter is notified of reach the screen's chat list in the order
 * they arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicPublicScreenComponentTest {

    /** The smallest live screen: the list container is the view it is given. */
    public static class Screen extends BasicPublicScreenComponent<LivePublicScreenPresenter, ILivePublicScreenView>
            implements ILivePublicScreenView {
        /**
         * 0 means no layout; the test hands the container and the list view to the screen itself.
         */
        @Override
        public int getLayoutResId() {
            return 0;
        }

        @Override
        public void initListContainer(ViewGroup container) {
            // chatContainer is the field the test later passes to PublicChatConstructor.attach.
            chatContainer = container;
        }

        @Override
        public ViewGroup getBottomContainer() {
            // No bottom area.
            return null;
        }

        @Override
        public PublicScreenListView getListView() {
            // Returns the inherited field that the test assigns before init.
            return listView;
        }

        @Override
        public ViewGroup getRootView() {
            return rootView;
        }
    }

    /**
     * Each message carries the same nickname, so only the text tells them apart. It is returned as
     * ChannelMessage, the element type onNotify's list takes.
     */
    private static ChannelMessage message(String text) {
        PublicChatMessage message = new PublicChatMessage();
        message.nickname = "Ann";
        message.text = text;
        return message;
    }

    @Test
    public void arrivingMessagesShowInOrder() {
        // A fully set-up activity whose context the views are built with.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        BasicConfig.getInstance().setAppContext(activity.getApplication());
        // The load statistic the presenter reports to, as minlib's Darts table registers it.
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.singletonMap(ICompletionRateStatistic.class,
                        new Darts<>(true, () -> new UnionCompletionRateStatisticImpl()));
            }

            @Override
            public String getDartsFactoryName() {
                return "minlib";
            }
        });
        // The wrapper's A/B kinds (the public-screen interaction tests), as its start registers them.
        Kinds.registerModuleArray(new String[]{"yysdklivebasebizandroidKINDSlivebizwrapper"});
        Screen screen = new Screen();
        screen.initListContainer(new FrameLayout(activity));
        // What the screen's view set-up does: a list view bound to the room's shared chat view.
        screen.listView = new PublicScreenListView(activity);
        // The returned chat view is the object whose getData the test asserts on.
        IPublicChatView chatView = PublicChatConstructor.INSTANCE.attach(screen.chatContainer, screen.listView, true);
        // A data model whose every call answers null, giving the list view a model object without
        // a real implementation.
        IPublicChatDataModel model = (IPublicChatDataModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IPublicChatDataModel.class}, (proxy, method, args) -> null);
        screen.listView.init(model, null, chatView, screen);
        LivePublicScreenPresenter presenter = new LivePublicScreenPresenter();
        // The view must be set before onNotify, so the presenter has a screen to push the messages
        // to.
        presenter.setView(screen);

        List<ChannelMessage> arrived = Arrays.asList(message("first"), message("second"), message("third"));
        presenter.onNotify(arrived);
        // Runs the main-looper tasks queued by the notification before the data is read.
        shadowOf(Looper.getMainLooper()).idle();

        // List equality compares element by element in order. The same three instances must
        // therefore arrive in the order first, second, third.
        assertEquals(new ArrayList<Object>(arrived), chatView.getData());
    }

    @Test
    public void removeLastTakesOffTheLastRowEvenWhenAnEarlierRowIsEqual() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PublicChatView chatView = new PublicChatView(activity);
        chatView.setAdapter(new MultiTypeAdapter());
        // Rows are added straight to the data list; the second "hi" equals the first.
        chatView.getData().addAll(Arrays.asList("hi", "ok", "hi"));

        // If the first element equal to the last row were removed, the result would be ["ok",
        // "hi"]. The expected ["hi", "ok"] shows that the row at the last index goes.
        chatView.removeLast(true);

        assertEquals(Arrays.asList("hi", "ok"), chatView.getData());
    }
}
