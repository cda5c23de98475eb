/*
 * Checks that showPersonalInfoCardForUserWithName carries its arguments into the
 * PersonalInfoCardParams the card reads. CapturingShowApi is registered as the show API, so the
 * builder is caught and no dialog is made. The params are then written to a Parcel and read back
 * through CREATOR, so only what survives the parcel is asserted.
 */
package com.yy.mobile.ui.anchorInfoCard.uicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.entliveunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalCardListener;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardParams;
import com.yy.mobile.ylink.bridge.CoreApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnchorInfoCardCoreImplTest {

    /** Takes the builder the card would be made from. */
    public static class CapturingShowApi extends PersonalInfoCardShowApi {
        /**
         * Static because CoreApiManager is handed the class, not an instance, so the test can
         * reach it only through the class. It holds the builder from the last call and is never
         * reset.
         */
        static PersonalInfoCardBuilder built;

        @Override
        public DialogFragment createDialogFragment(PersonalInfoCardBuilder builder) {
            built = builder;
            // Returning null means no dialog is made; the other overrides do nothing or return
            // empty values.
            return null;
        }

        @Override
        public void addListener(PersonalCardListener listener) {
        }

        @Override
        public void removeListener(PersonalCardListener listener) {
        }

        @Override
        public PersonalCardListener getListener() {
            return null;
        }

        @Override
        public void setListener(PersonalCardListener listener) {
        }

        @Override
        public boolean isShowing() {
            return false;
        }

        @Override
        public void dismiss() {
        }
    }

    @Test
    public void userCardCarriesTheCallersOptionsThroughTheParcelTheCardReads() {
        DartsApi.init(new entliveunionimpl$$$DartsFactory$$$proxy());
        // Registered before the call below so the core picks up this capturing class.
        CoreApiManager.getInstance().putApi(PersonalInfoCardShowApi.class, CapturingShowApi.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Example: uid 42, the first true becomes fromGameRoom, flags 2|8 set flags 2 and 8 while
        // 1 and 4 stay false, the second true becomes isApp, 77 becomes the presenter uid, and
        // "nick" the name.
        new AnchorInfoCardCoreImpl().showPersonalInfoCardForUserWithName(activity.getSupportFragmentManager(),
                42L, true, IAnchorInfoCardCore.FLAG_VALUE_2 | IAnchorInfoCardCore.FLAG_VALUE_8, true, 77L,
                "nick", null);

        assertNotNull(CapturingShowApi.built);
        Parcel parcel = Parcel.obtain();
        CapturingShowApi.built.getParams().writeToParcel(parcel, 0);
        // The write leaves the position at the end, so it is rewound to 0 before createFromParcel
        // reads.
        parcel.setDataPosition(0);
        PersonalInfoCardParams card = PersonalInfoCardParams.CREATOR.createFromParcel(parcel);
        // Recycled only after the params have been rebuilt from it.
        parcel.recycle();

        assertEquals(42L, card.getUid());
        assertTrue(card.isFromGameRoom());
        assertFalse(card.getFlagValue1());
        assertTrue(card.getFlagValue2());
        assertFalse(card.getFlagValue4());
        assertTrue(card.getFlagValue8());
        assertTrue(card.isApp());
        assertEquals(77L, card.getAppPresenterUid());
        assertEquals("nick", card.getName());
    }
}
