/*
 * Checks that MvpApi finds a presenter binder by class name for a view or, failing that, for its
 * superclass, and gives null when neither has one.
 */
package com.yy.android.sniper.api.mvp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MvpApiTest {
    public static class Presenter {
        Object view;
    }

    public static class Screen {
    }

    public static class SubScreen extends Screen {
    }

    /** Shaped like the generated binders: found by the view class name plus $$PresenterBinder. */
    public static class Screen$$PresenterBinder implements PresenterBinder<Presenter, Screen> {
        @Override
        public Presenter bindPresenter(Screen view) {
            Presenter presenter = new Presenter();
            presenter.view = view;
            return presenter;
        }

        @Override
        public void unbindPresenter() {
        }
    }

    @Test
    public void binderOfTheViewOrItsSuperclassAttachesThePresenter() {
        SubScreen view = new SubScreen();
        // SubScreen has no binder of its own, so the lookup must reach
        // MvpApiTest$Screen$$PresenterBinder, which is Screen's binary name plus the suffix.
        PresenterBinder<Presenter, Screen> binder = MvpApi.getPresenterBinder(view);
        assertTrue(binder instanceof Screen$$PresenterBinder);
        assertSame(view, binder.bindPresenter(view).view);
        // Object has no binder anywhere up its class chain.
        assertNull(MvpApi.getPresenterBinder(new Object()));
    }
}
