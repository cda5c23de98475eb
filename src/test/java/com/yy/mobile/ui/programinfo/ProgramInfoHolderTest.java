package com.yy.mobile.ui.programinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardParams;
import com.yy.mobile.livebizwrapper.component.LiveBizComponentLinkProvider;
import com.yy.mobile.livebizwrapper.programinfo.IProgramInfoBizHolder;
import com.yy.mobile.ui.personalcard.PersonalCardStandIns;
import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProgramInfoHolderTest {

    private final PersonalCardStandIns cores = new PersonalCardStandIns();
    private ActivityController<FragmentActivity> screen;
    private IProgramInfoBizHolder holder;

    @After
    public void tearDown() {
        if (holder != null) {
            holder.detach(screen.get().getLifecycle());
        }
        // Closing the screen closes the card, which unbinds it and its user view from the buses.
        if (screen != null) {
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        LiveBizComponentLinkProvider.INSTANCE.holderClasses.remove(ProgramInfoHolder.class);
        cores.restore();
    }

    /**
     * The holder the ent-live start registers answers a live info component's request; a change of
     * the programme's anchor (what the live info presenter passes on a tap of the anchor: uid,
     * whether an anchor, nickname) opens that user's card in the anchor card style.
     */
    @Test
    public void programChangeOpensTheAnchorsCard() {
        cores.register();
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();

        LiveBizComponentLinkProvider.INSTANCE.registHolderClass(ProgramInfoHolder.class);
        LiveBizComponentLinkProvider.INSTANCE.callCreateHolder(new LiveBizComponentLinkProvider.OnHolderCreatedListener<IProgramInfoBizHolder>() {
            @Override
            public void onHolderCreated(IProgramInfoBizHolder created) {
                holder = created;
            }

            @Override
            public Class<IProgramInfoBizHolder> getHolderClass() {
                return IProgramInfoBizHolder.class;
            }
        });
        assertTrue(holder instanceof ProgramInfoHolder);
        holder.attach(activity, activity.getLifecycle());

        holder.refreshOnProgramInfo(42L, true, "anchor");
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment card = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(card.getDialog().isShowing());
        PersonalInfoCardParams params = card.getArguments().getParcelable(BasePersonalCardComponent.PARAMS_KEY);
        assertEquals(42L, params.getUid());
        assertEquals(1, card.getArguments().getInt(BasePersonalCardComponent.CARD_NAME_TYPE_KEY));
    }
}
