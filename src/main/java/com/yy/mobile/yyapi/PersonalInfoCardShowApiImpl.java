/*
 * Fans out personal info card callbacks from one combined listener to a single main listener plus
 * a list of registered listeners. Callers set the main listener with setListener and register
 * extra listeners with addListener. They then hand the object from getListener to the card, which
 * reads both the main listener and the list each time a callback runs. Boolean queries are an OR
 * that checks the main listener first and stops at the first true answer. Notifications reach
 * every listener, the main one first. dismiss clears only the main listener; registered listeners
 * stay until removeListener removes them.
 */
package com.yy.mobile.yyapi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.liveapi.user.personalinfocard.IViewVisibility;
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalCardListener;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class PersonalInfoCardShowApiImpl extends PersonalInfoCardShowApi {
    /**
     * Main listener, consulted before the list; when it is null, only the registered listeners and
     * the base behaviour apply.
     */
    public PersonalCardListener listener;
    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot: a listener added or removed from
     * inside a callback does not disturb the loop in progress and takes effect on the next
     * dispatch.
     */
    public CopyOnWriteArrayList<PersonalCardListener> listeners = new CopyOnWriteArrayList();

    public PersonalInfoCardShowApiImpl() {
    }

    @Override
    public boolean isShowing() {
        // Reports showing unconditionally, whatever the listener state.
        return true;
    }

    @Override
    public void addListener(PersonalCardListener listener) {
        //判断一下listeners里面是否有这个listener对象，有就不添加进去了
        if(!listeners.contains(listener)){
            this.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PersonalCardListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void dismiss() {
        this.listener = null;
    }

    @Override
    public DialogFragment createDialogFragment(PersonalInfoCardBuilder builder) {
        return BasePersonalCardComponent.Companion.createDialogFragment(builder);
    }

    @Override
    public void setListener(PersonalCardListener listener) {
        this.listener = listener;
    }

    // Each call returns a new listener that forwards to the main listener and all registered listeners
    @Override
    public PersonalCardListener getListener() {
        // The returned object holds no state of its own and reads listener and listeners on every
        // callback, so a later setListener or addListener also affects wrappers obtained earlier.
        return new PersonalCardListener() {
            @Override
            public void setViewVisibilityCallback(IViewVisibility visibility) {
                // The same visibility callback goes to the main listener and then to every
                // registered listener, with no base call.
                if (PersonalInfoCardShowApiImpl.this.listener != null) {
                    PersonalInfoCardShowApiImpl.this.listener.setViewVisibilityCallback(visibility);
                }

                Iterator iterator = PersonalInfoCardShowApiImpl.this.listeners.iterator();

                while(iterator.hasNext()) {
                    PersonalCardListener item = (PersonalCardListener)iterator.next();
                    item.setViewVisibilityCallback(visibility);
                }

            }

            @Override
            public boolean isReportAllowed(long uid) {
                // Example: the main listener returns false, and the list holds A returning false
                // and B returning true; A and then B are asked, true is returned, and listeners
                // after B are never asked. Only when every listener says false does the base
                // PersonalCardListener answer decide.
                if (PersonalInfoCardShowApiImpl.this.listener != null && PersonalInfoCardShowApiImpl.this.listener.isReportAllowed(uid)) {
                    return true;
                } else {
                    Iterator iterator = PersonalInfoCardShowApiImpl.this.listeners.iterator();
                    PersonalCardListener item;

                    do {
                        if (!iterator.hasNext()) {
                            // Reached once the list is exhausted without a true answer, including
                            // when the list is empty.
                            return super.isReportAllowed(uid);
                        }

                        item = (PersonalCardListener)iterator.next();
                    } while(!item.isReportAllowed(uid));

                    return true;
                }
            }

            @Override
            public boolean isFollowAllowed(long uid) {
                // Same first-true-wins order as isReportAllowed.
                if (PersonalInfoCardShowApiImpl.this.listener != null && PersonalInfoCardShowApiImpl.this.listener.isFollowAllowed(uid)) {
                    return true;
                } else {
                    Iterator iterator = PersonalInfoCardShowApiImpl.this.listeners.iterator();
                    PersonalCardListener item;

                    do {
                        if (!iterator.hasNext()) {
                            return super.isFollowAllowed(uid);
                        }

                        item = (PersonalCardListener)iterator.next();
                    } while(!item.isFollowAllowed(uid));

                    return true;
                }
            }

            @Override
            public boolean shouldHideCard(long uid) {
                // Same order; a true from any listener hides the card without consulting the rest.
                if (PersonalInfoCardShowApiImpl.this.listener != null && PersonalInfoCardShowApiImpl.this.listener.shouldHideCard(uid)) {
                    return true;
                } else {
                    Iterator iterator = PersonalInfoCardShowApiImpl.this.listeners.iterator();
                    PersonalCardListener item;

                    do {
                        if (!iterator.hasNext()) {
                            return super.shouldHideCard(uid);
                        }

                        item = (PersonalCardListener)iterator.next();
                    } while(!item.shouldHideCard(uid));

                    return true;
                }
            }

            @Override
            public boolean onButtonClicked(long uid, OrignBtn btn, View view) {
                // A true result stops the chain, so later listeners and the base handler are not
                // called for this click.
                if (PersonalInfoCardShowApiImpl.this.listener != null && PersonalInfoCardShowApiImpl.this.listener.onButtonClicked(uid, btn, view)) {
                    return true;
                } else {
                    Iterator iterator = PersonalInfoCardShowApiImpl.this.listeners.iterator();
                    PersonalCardListener item;

                    do {
                        if (!iterator.hasNext()) {
                            return super.onButtonClicked(uid, btn, view);
                        }

                        item = (PersonalCardListener)iterator.next();
                    } while(!item.onButtonClicked(uid, btn, view));

                    return true;
                }
            }

            @Override
            public String modifyButtonText(OrignBtn btn, String text) {
                // Text comes from exactly one source: the main listener if set, otherwise the
                // first registered listener, otherwise the base implementation; later listeners
                // are never consulted.
                if (PersonalInfoCardShowApiImpl.this.listener != null) {
                    return PersonalInfoCardShowApiImpl.this.listener.modifyButtonText(btn, text);
                } else {
                    Iterator iterator = PersonalInfoCardShowApiImpl.this.listeners.iterator();
                    if (iterator.hasNext()) {
                        PersonalCardListener item = (PersonalCardListener)iterator.next();
                        return item.modifyButtonText(btn, text);
                    } else {
                        return super.modifyButtonText(btn, text);
                    }
                }
            }

            @Override
            public void onCardLayoutReady(long uid, DialogFragment fragment, ViewGroup container, LinearLayout layout) {
                // Base handling runs before any listener, then the main listener, then each
                // registered listener in registration order.
                super.onCardLayoutReady(uid, fragment, container, layout);
                if (PersonalInfoCardShowApiImpl.this.listener != null) {
                    PersonalInfoCardShowApiImpl.this.listener.onCardLayoutReady(uid, fragment, container, layout);
                }

                Iterator iterator = PersonalInfoCardShowApiImpl.this.listeners.iterator();

                while(iterator.hasNext()) {
                    PersonalCardListener item = (PersonalCardListener)iterator.next();
                    item.onCardLayoutReady(uid, fragment, container, layout);
                }

            }

            @Override
            public void onCardShown(long uid, DialogFragment fragment) {
                // Same order as onCardLayoutReady: base, then the main listener, then every
                // registered one.
                super.onCardShown(uid, fragment);
                if (PersonalInfoCardShowApiImpl.this.listener != null) {
                    PersonalInfoCardShowApiImpl.this.listener.onCardShown(uid, fragment);
                }

                Iterator iterator = PersonalInfoCardShowApiImpl.this.listeners.iterator();

                while(iterator.hasNext()) {
                    PersonalCardListener item = (PersonalCardListener)iterator.next();
                    item.onCardShown(uid, fragment);
                }

            }
        };
    }
};
