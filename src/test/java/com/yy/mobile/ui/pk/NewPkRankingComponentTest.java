/*
 * Drives the PK ranking dialog fragment under Robolectric in its two modes. With refresh on and an
 * activity id, it must fetch the ranking from the pick core. Without refresh, it must show the
 * anchors handed in through updateData and make no request. RankingCore records the requested id
 * and answers with two fixed anchors; setUp registers it with DartsApi and makes RxJava's IO
 * scheduler run inline, so the answer arrives before the assertions. show attaches the fragment to
 * a real activity and drains pending work, and anchorAdapter reads the list's adapter back for
 * checking.
 */
package com.yy.mobile.ui.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yy.mobile.core.INewPkActivitiesCore;
import com.yy.mobile.core.INewPkActivitiesCoreImpl;
import com.yy.mobile.ui.pk.adapter.NewPkRankingAdapter;
import com.yy.mobile.ui.pk.model.NewPkRankingModel;
import com.yy.union.builtin.R;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/**
 * The PK ranking popup: shown with refresh on, it asks the pick core for the activity's anchor
 * ranking and lists the anchors in server order, marking those the user has picked.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPkRankingComponentTest {

    /** The pick core with the server's answer to the anchor ranking request. */
    static class RankingCore extends INewPkActivitiesCoreImpl {
        /**
         * Stays null until requestAnchorRanking is called, which lets the no-refresh test prove
         * that no request was made.
         */
        Long askedActivity;

        @Override
        public Flowable<Activity.ActAnchorRankingRsp> requestAnchorRanking(Long activityId) {
            askedActivity = activityId;
            Activity.ActAnchorRankingRsp rsp = new Activity.ActAnchorRankingRsp();
            // Server order puts uid 11 with score 900 first and uid 22 with 400 second; the
            // refresh test checks that ranks 1 and 2 follow this array order.
            rsp.anchors = new Activity.PkAnchor[]{anchor(11L, "first", 900L), anchor(22L, "second", 400L)};
            return Flowable.just(rsp);
        }
    }

    /**
     * Sets only uid, name and score; the avatar keeps its default unless a test assigns it.
     */
    static Activity.PkAnchor anchor(long uid, String name, long score) {
        Activity.PkAnchor anchor = new Activity.PkAnchor();
        anchor.anchorUid = uid;
        anchor.anchorName = name;
        anchor.score = score;
        return anchor;
    }

    private final RankingCore core = new RankingCore();

    @Before
    public void setUp() {
        // With trampoline in place of the IO scheduler, any work placed on Schedulers.io() runs on
        // the calling thread, so the request finishes during show; tearDown resets the plugins so
        // other tests get real schedulers.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.<Class, Darts>singletonMap(INewPkActivitiesCore.class,
                        new Darts(true, new Darts.InnerClass() {
                            @Override
                            public Object getImplInstance() {
                                return core;
                            }
                        }));
            }

            @Override
            public String getDartsFactoryName() {
                return "plugin_ent_live_client";
            }
        });
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * show only schedules the transaction. Executing pending transactions creates the view now,
     * and idling the main looper then runs the main-thread work queued during creation, before the
     * test inspects the list.
     */
    private static NewPkRankingComponent show(NewPkRankingComponent ranking) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        ranking.show(manager, "NewPkRankingComponent");
        manager.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return ranking;
    }

    private static NewPkRankingAdapter anchorAdapter(NewPkRankingComponent ranking) {
        // requireView throws if show did not create the view, so a failed attach surfaces here.
        RecyclerView list = ranking.requireView().findViewById(R.id.rv_rank_list);
        return (NewPkRankingAdapter) list.getAdapter();
    }

    @Test
    public void refreshingPopupListsTheActivitysAnchorsInServerOrderMarkingPickedOnes() {
        NewPkRankingComponent ranking = new NewPkRankingComponent();
        // Id 7 must reach requestAnchorRanking unchanged, as the first assertion checks.
        ranking.setActIdValue(7L);
        ranking.setNeedRefresh(true);
        LongSparseArray<Boolean> picked = new LongSparseArray<>();
        // Only uid 22 is marked picked, so only the second row may come out with isTop true; the
        // checked map, not the position, drives that flag.
        picked.put(22L, true);
        ranking.setCheckedMap(picked);

        show(ranking);

        assertEquals(Long.valueOf(7L), core.askedActivity);
        NewPkRankingAdapter adapter = anchorAdapter(ranking);
        assertEquals(2, adapter.getItemCount());
        NewPkRankingModel first = adapter.getItem(0);
        NewPkRankingModel second = adapter.getItem(1);
        assertEquals("first", first.getNickname());
        // Ranks are 1-based positions in the server array: index 0 gets rank 1.
        assertEquals(1, first.getRank());
        assertEquals(900, first.getScore());
        assertFalse(first.isTop());
        assertEquals(2, second.getRank());
        assertTrue(second.isTop());
    }

    @Test
    public void popupWithoutRefreshShowsTheRankingItWasGivenAndAsksNothing() {
        NewPkRankingComponent ranking = new NewPkRankingComponent();
        // Both trailing arguments are null, and the popup must still show the given anchor.
        ranking.updateData(new Activity.PkAnchor[]{anchor(33L, "given", 5L)}, null, null);

        show(ranking);

        // Still null, so the popup never called requestAnchorRanking.
        assertEquals(null, core.askedActivity);
        NewPkRankingAdapter adapter = anchorAdapter(ranking);
        assertEquals(1, adapter.getItemCount());
        assertEquals("given", adapter.getItem(0).getNickname());
    }

    @Test
    public void rankingRowShowsTheAnchorsNameNotItsAvatarAddress() {
        NewPkRankingComponent ranking = new NewPkRankingComponent();
        Activity.PkAnchor given = anchor(33L, "given", 5L);
        // The avatar is set so that a row binding it into the name view would fail the text
        // comparison below.
        given.avatar = "http://127.0.0.1/avatar/33.png";
        ranking.updateData(new Activity.PkAnchor[]{given}, null, null);

        show(ranking);

        RecyclerView list = ranking.requireView().findViewById(R.id.rv_rank_list);
        // One child means the RecyclerView laid out its single row during show.
        assertEquals(1, list.getChildCount());
        TextView name = list.getChildAt(0).findViewById(R.id.tv_ranking_nick_item);
        assertEquals("given", name.getText().toString());
    }
}
