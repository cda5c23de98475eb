package com.yy.mobile.ui.pk.giftmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.live.module.giftmodule.event.NewPkShowGiftEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class NewPkActivitiesGiftPresentTest {

    private NewPkActivitiesGiftPresent presenter;

    @After
    public void tearDown() {
        // Detaching unbinds the presenter from the buses it bound when its view was set.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    /**
     * A pick tapped before any round is running only tells the user the round is over: no anchor
     * is chosen and the gift panel is not opened for one.
     */
    @Test
    public void pickWithoutRunningRoundSaysRoundIsOver() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        NewPkActivitiesGiftMvpView view = (NewPkActivitiesGiftMvpView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{NewPkActivitiesGiftMvpView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("showBossAvatar")) {
                        calls.add((String) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        presenter = new NewPkActivitiesGiftPresent();
        presenter.setView(view);
        List<Object> shown = new ArrayList<>();
        Disposable disposable = RxBus.getDefault().register(NewPkShowGiftEvent.class).subscribe(shown::add);
        try {
            presenter.pickClick(0);
        } finally {
            disposable.dispose();
        }
        assertEquals(1, calls.size());
        assertEquals("本轮比赛已结束", calls.get(0));
        assertTrue(shown.isEmpty());
    }
}
