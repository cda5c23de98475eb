/*
 * Checks, under Robolectric, how AbstractComponentRoot shows and hides popup components through a
 * FragmentManager, and how it finds a component by a behavior interface. A small Root subclass
 * supplies the manager and a fixed component list. The popup test expects the popup to be stored
 * under its class's canonical name as the fragment tag. It also expects a repeated show to leave
 * one fragment, and a hide by that class to remove it.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentRootPopupTest {

    public static class GiftPopup extends PopupComponent {
    }

    interface NewPersonBehavior extends IComponentBehavior {
    }

    public static class NewPersonPopup extends PopupComponent implements NewPersonBehavior {
    }

    /**
     * Minimal concrete root: only the manager passed to super and the component list matter to
     * these tests, since the template hooks do nothing and container and content are null.
     */
    static class Root extends AbstractComponentRoot {
        final List<IComponent> components;

        Root(FragmentManager manager, IComponent... components) {
            super(manager);
            // Arrays.asList wraps the varargs array as a fixed-size list, so a root built with no
            // components gets an empty list, not null.
            this.components = Arrays.asList(components);
        }

        @Override public void onAttachToTemplate() { }
        @Override public void onDetachFromTemplate() { }
        @Override public IComponentContainer getContainer() { return null; }
        @Override public Fragment getContent() { return null; }
        @Override public List<IComponent> getComponents() { return components; }
    }

    @Test
    public void popupShownOverTemplateIsHiddenByItsTag() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        Root root = new Root(manager);
        GiftPopup popup = new GiftPopup();

        root.showPopupComponent(popup);
        manager.executePendingTransactions();
        // Idling the main looper runs whatever the show left queued there, so the dialog's state
        // is settled before isShowing is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(popup, manager.findFragmentByTag(GiftPopup.class.getCanonicalName()));
        assertSame(root, popup.getRoot());
        assertTrue(popup.isShowing());
        assertTrue(popup.getDialog().isShowing());

        // The same instance is shown a second time, and the manager must still hold exactly one
        // fragment afterwards.
        root.showPopupComponent(popup);
        manager.executePendingTransactions();
        assertEquals(1, manager.getFragments().size());

        // The first hide names a class that has no fragment under its tag, and only the second one
        // matches the shown popup.
        root.hidePopComponent(NewPersonPopup.class);
        root.hidePopComponent(GiftPopup.class);
        manager.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.findFragmentByTag(GiftPopup.class.getCanonicalName()));
        assertFalse(popup.isShowing());
    }

    @Test
    public void behaviourIsFoundOnTheComponentDeclaringIt() {
        GiftPopup gift = new GiftPopup();
        NewPersonPopup newPerson = new NewPersonPopup();
        // A null manager is enough here because the behavior lookup needs only the component list,
        // with no fragment work.
        Root root = new Root(null, gift, newPerson);

        assertSame(newPerson, root.getComponentBehavior(NewPersonBehavior.class));
        // GiftPopup does not implement NewPersonBehavior, so with it alone the lookup yields null.
        assertNull(new Root(null, gift).getComponentBehavior(NewPersonBehavior.class));
    }
}
